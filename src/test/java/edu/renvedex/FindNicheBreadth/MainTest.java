/*
 * Writes two rasters and a text shapefile of three species ranges, then runs FindNicheBreadth as
 * task 1 of 1. It checks each species' range of raster values and its range area. halves.nc comes
 * from the CompileEnvironmentalCovariates test helper, and row.nc holds each cell's row index.
 * Calidris minutilla gets no output row.
 */
package edu.renvedex.FindNicheBreadth;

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
	public void main_WritesRasterRangesOverEachSpeciesRange() throws Exception {
		File dir = tmp.getRoot();
		edu.renvedex.CompileEnvironmentalCovariates.MainTest.writeHalvesRaster(dir);
		double[][] rgd1 = new double[360][720];
		// Row i covers latitudes 90 - i/2 down to 89.5 - i/2. The band from 0 to 10 N is therefore
		// rows 160 to 179, a spread of 19, and the band from 2 S to 2 N is rows 176 to 183, a
		// spread of 7.
		for (int i = 0; i < 360; i++) for (int j = 0; j < 720; j++) rgd1[i][j] = i;
		NetcdfIOVersion1.writeNetCDF(rgd1, "row", "NA", dir + "/row.nc");
		TestFiles.write(dir, "r.dbf.csv", "ID,CODE,BINOMIAL", "0,a,Aus bus", "1,b,Calidris minutilla", "2,c,Cus dus");
		// Each shape is a closed ring of lon,lat points under Shape and Part headers, numbered
		// like the ID column of the dbf rows.
		String sShapes = TestFiles.write(dir, "r.shp.txt", "Shape:0", "", "Part:0", "-5,0", "5,0", "5,10", "-5,10", "-5,0", "", "Shape:1", "", "Part:0", "0,0", "1,0", "1,1", "0,0",
				"", "Shape:2", "", "Part:0", "20,-2", "24,-2", "24,2", "20,2", "20,-2");
		String sOut = dir + "/out.csv";
		Main.main(new String[] {"--iTaskID=1", "--iTotalTasks=1", "--sPathShapefile=" + sShapes, "--rgsCDFs=halves.nc,row.nc", "--sRasterDir=" + dir, "--sOutputPath=" + sOut});
		List<String> lst1 = TestFiles.read(sOut);
		assertEquals("Species,halvesNicheBreadth,rowNicheBreadth,Range_Area", lst1.get(0));
		// Aus bus spans both halves and the 20 rows from 0 to 10 degrees north; Cus dus one half and 8 rows
		assertTrue(lst1.get(1).startsWith("Aus bus,1.0,19.0,"));
		// The range area is checked against the expected value to within 1000.
		assertEquals(1230163, Double.parseDouble(lst1.get(1).split(",")[3]), 1000);
		assertTrue(lst1.get(2).startsWith("Cus dus,0.0,7.0,"));
		assertEquals(197789, Double.parseDouble(lst1.get(2).split(",")[3]), 200);
		assertEquals(3, lst1.size());
	}
}
