package edu.renvedex.CompileCovariateData;

import static org.junit.Assert.*;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;
import edu.renvedex.io.NetcdfIOVersion1;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_CompilesTraitRasterLandAndResponseColumns() throws Exception {
		File dir = tmp.getRoot();
		String sRaster = edu.renvedex.CompileEnvironmentalCovariates.MainTest.writeHalvesRaster(dir), sLand = dir + "/land.nc";
		double[][] rgd1 = new double[360][720];
		for (int i = 0; i < 360; i++) for (int j = 0; j < 360; j++) rgd1[i][j] = 1;
		NetcdfIOVersion1.writeNetCDF(rgd1, "land", "NA", sLand);
		String sList = TestFiles.write(dir, "x.spcs", "ID,LATITUDE_MIN,LATITUDE_MAX,LONGITUDE_MIN,LONGITUDE_MAX,SPECIES",
				"1,-10,10,-10,10,Aus bus;Cus dus", "2,20,30,20,30,Aus bus", "3,-30,-20,-30,-20,-9999", "4,40,50,40,50,Aus bus");
		TestFiles.write(dir, "x.obsr", "ID,SORENSON_OBSERVED_MEAN", "1,0.1", "2,0.01", "3,0.5", "4,0");
		TestFiles.write(dir, "x.pred", "ID,SORENSON_PREDICTED", "1,0.2", "2,0.3", "3,0.4", "4,0.2");
		String sTraits = TestFiles.write(dir, "t.csv", "\"species\",mass,status", "Aus bus,10,EN", "Cus dus,30,LC");
		// the trait "colour" is not in the table: it is reported and left out
		Main.main(new String[] {"--sSpeciesListPath=" + sList, "--sTraitDataPath=" + sTraits, "--rgsTraits=mass,status,colour", "--rgsTraitStatistics=mean,fractionendangered,mean",
				"--rgsRasters=halves.nc", "--sRasterDir=" + dir, "--sLocation=coastal", "--sLandRasterPath=" + sLand, "--rgsResponseVars=SORENSON_OBSERVED_MEAN",
				"--sTransform=log", "--sLogPath=" + dir + "/x.log", "--iIterations=1000", "--iRndSeed=1", "--dDistance=200"});
		List<String> lst1 = TestFiles.read(dir + "/x.envr"), lst2 = TestFiles.read(dir + "/x.data");
		assertEquals("ID,LATITUDE_MIN,LATITUDE_MAX,LONGITUDE_MIN,LONGITUDE_MAX,mass_meanRaster,status_fractionendangeredRaster,halves_meanRaster,halves_medianRaster,"
				+ "halves_meanturnoverRaster,halves_medianturnoverRaster,landarea_proportionRaster", lst1.get(0));
		assertEquals("2,20,30,20,30,10.0,1.0,2.0,2.0,0.0,0.0,0.0", lst1.get(2));
		// box 1: half west of 0 degrees (value 1, land), half east (2); about 2 x 200 x 2224 / (pi x 4920654) of pairs cross
		String[] rgs1 = lst1.get(1).split(",");
		assertEquals("1,-10,10,-10,10,20.0,0.5,1.5,1.5", String.join(",", List.of(rgs1).subList(0, 9)));
		assertEquals(0.0575, Double.parseDouble(rgs1[9]), 0.015);
		assertEquals("0.0", rgs1[10]);
		assertEquals(0.5, Double.parseDouble(rgs1[11]), 1e-9);
		// box 3 lists no species: its trait cells are -9999, but trait and raster columns are not
		// filtered, so it stays; box 4's observed 0 has no log, so its -9999 response drops it
		assertEquals(List.of("v1", "v14"), List.of(lst2.get(0).split(",")[0], lst2.get(0).split(",")[13]));
		assertEquals(4, lst2.size());
		assertEquals("3,-30,-20,-30,-20,-9999", lst2.get(3).substring(0, 23));
		assertTrue(lst2.get(2).endsWith(",0.0,-2.0," + Math.log10(0.3)));
		assertEquals("v13,LSORENSON_OBSERVED_MEAN", TestFiles.read(dir + "/x.name").get(13).replaceAll("(.*),(.*)", "$2,$1"));
	}
}
