package edu.renvedex.IUCN.DiversityMaps;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;
import edu.renvedex.io.NetcdfIOVersion1;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**A range raster of the species present in the cells {row, col}.**/
	private void writeRange(String sSpecies, int[]... rgiCells) {
		// 360 by 720 cells make a half-degree global grid; 0.5 marks a cell where the species is
		// present.
		double[][] rgd1 = new double[360][720];
		for (int[] rgi1 : rgiCells) rgd1[rgi1[0]][rgi1[1]] = 0.5;
		NetcdfIOVersion1.writeNetCDF(rgd1, "Proportion_Of_Area_Occupied", "NA", tmp.getRoot() + "/r/" + sSpecies + ".Range.nc");
	}

	@Test
	public void main_MapsRichnessAndRangeSizeEvennessOfIncludedSpecies() throws Exception {
		String sDir = tmp.getRoot().getPath();
		// writeRange writes into r, so the directory is created first.
		new File(sDir + "/r").mkdir();
		writeRange("Aus_bus", new int[] {0, 0}, new int[] {1, 1});
		writeRange("Cus_dus", new int[] {1, 1}, new int[] {2, 1});
		// of an order left out, and without an area
		writeRange("Eus_fus", new int[] {0, 0});
		// A file that is not a raster sits among the ranges and must not stop the run.
		TestFiles.write(tmp.getRoot(), "r/notes.txt", "not a raster");
		TestFiles.write(tmp.getRoot(), "t/t.csv", "BINOMIAL,ORDER_NAME", "Aus bus,RODENTIA", "Cus dus,RODENTIA", "Eus fus,CARNIVORA");
		// The same file is passed as both the areas input and the diameters input.
		TestFiles.write(tmp.getRoot(), "a.csv", "SPECIES,AREA", "Aus bus,100", "Cus dus,300");
		TestFiles.write(tmp.getRoot(), "p.txt", "MSW05_Binomial\tTrait", "Aus bus\t1", "Cus dus\t1", "Eus fus\t1");
		// LAGOMORPHA has no species here, so RODENTIA alone decides which species are included.
		Main.main(new String[] {"--lstIncludedOrders=RODENTIA,LAGOMORPHA", "--sTaxonomyDir=" + sDir + "/t", "--sPantheriaPath=" + sDir + "/p.txt", "--sPantheriaTrait=Trait",
				"--sPantheriaTraitValue=1", "--sAreasDir=" + sDir + "/a.csv", "--sDiametersDir=" + sDir + "/a.csv", "--sRastersDir=" + sDir + "/r",
				"--sOutputEvennessPath=" + sDir + "/e.nc", "--sOutputRichnessPath=" + sDir + "/n.nc"});
		double[][] rgdE = new NetcdfIOVersion1(sDir + "/e.nc", "reading").readGrid(0, null), rgdN = new NetcdfIOVersion1(sDir + "/n.nc", "reading").readGrid(0, null);
		// Cell (0, 0) counts only Aus bus, because Eus fus is excluded; (1, 1) holds both included
		// species; (0, 1) holds none. A single species gives evenness 0, and an empty cell gives
		// -9999.
		assertArrayEquals(new double[] {1, 2, 1, 0}, new double[] {rgdN[0][0], rgdN[1][1], rgdN[2][1], rgdN[0][1]}, 0);
		// shares 1/4 and 3/4 where both live: -(0.25 ln 0.25 + 0.75 ln 0.75)
		assertArrayEquals(new double[] {0, 0.562335, 0, -9999}, new double[] {rgdE[0][0], rgdE[1][1], rgdE[2][1], rgdE[0][1]}, 1e-6);
	}
}
