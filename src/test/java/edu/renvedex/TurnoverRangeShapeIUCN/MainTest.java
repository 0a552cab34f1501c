package edu.renvedex.TurnoverRangeShapeIUCN;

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

	/**A global grid of iRows by iCols cells, 1 in the given block of rows and columns, else 0.**/
	public static String writeGrid(File dir, String sName, int iRows, int iCols, int iRowMin, int iRowMax, int iColMin, int iColMax) {
		double[][] rgd1 = new double[iRows][iCols];
		for (int i = iRowMin; i <= iRowMax; i++) for (int j = iColMin; j <= iColMax; j++) rgd1[i][j] = 1;
		String sPath = new File(dir, sName).getPath();
		NetcdfIOVersion1.writeNetCDF(rgd1, "v", "NA", sPath);
		return sPath;
	}

	/**
	 * Land from 0 to 30 N and 10 W to 60 E; the 30 degree high regions of 2e7 km^2 then give region 8
	 * (0 to 30 N, 10.6 W to 45.9 E) all on land and region 9 (to 102.3 E) coastal. Shapes: "Aus bus"
	 * over all of region 8, "Bus cus" west of 10 E, "Cus dus" far off.
	 */
	public static String[] writeInputs(File dir) throws Exception {
		TestFiles.write(dir, "r.dbf.csv", "ID,CODE,BINOMIAL", "0,a,Aus bus", "1,b,Bus cus", "2,c,Cus dus");
		String sShapes = TestFiles.write(dir, "r.shp.txt", "Shape:0", "", "Part:0", "-20,-5", "50,-5", "50,35", "-20,35", "-20,-5", "",
				"Shape:1", "", "Part:0", "-20,-5", "10,-5", "10,35", "-20,35", "-20,-5", "", "Shape:2", "", "Part:0", "100,-60", "110,-60", "110,-50", "100,-50", "100,-60");
		return new String[] {"--sPathShapefile=" + sShapes, "--dSamplingArea=20000000", "--dHeight=30", "--sLandRasterPath=" + writeGrid(dir, "land.nc", 18, 36, 6, 8, 17, 23),
				"--iSamplingLocations=4", "--dRadius=50", "--dDistance=1500", "--sOutputPath=" + dir + "/t_obsr.csv", "--iTaskID=1", "--iTotalTasks=1"};
	}

	@Test
	public void main_WritesTurnoverOfRegionsNotAtSea() throws Exception {
		Main.main(writeInputs(tmp.getRoot()));
		List<String> lst1 = TestFiles.read(tmp.getRoot() + "/t_obsr.csv_1");
		assertEquals(3, lst1.size());
		assertTrue(lst1.get(2).startsWith("9,") && lst1.get(2).contains(",coastal,"));
		// pairs {A,B}-{A,B}, {A,B}-{A}, {A}-{A}, {A}-{A}: Sorenson 0, 1/3, 0, 0; Jaccard 0, 1/2, 0, 0;
		// unpaired disks at 27.5, -9.1, 0.0 and 0.9 E hold A, AB, AB, AB;
		// B's edge at 10 E runs 0.45 to 29.55 N inside the disks' reach
		String[] rgs1 = lst1.get(1).split(",");
		assertEquals(List.of("8", "terrestrial", "2", "1.75", "0.5", "1.25", "1.5", "1"), List.of(rgs1[0], rgs1[6], rgs1[16], rgs1[17], rgs1[18], rgs1[19], rgs1[20], rgs1[21]));
		assertEquals(3236, Double.parseDouble(rgs1[7]), 1);
		assertEquals(1 / 12.0, Double.parseDouble(rgs1[12]), 1e-9);
		assertEquals(1 / 6.0, Double.parseDouble(rgs1[13]), 1e-9);
		assertEquals(0.125, Double.parseDouble(rgs1[14]), 1e-9);
		assertTrue(TestFiles.read(tmp.getRoot() + "/t_spcs.csv_1").get(1).matches("8,.*,terrestrial,(Aus bus;Bus cus|Bus cus;Aus bus)"));
	}

	@Test
	public void main_SkipsRegionsWhereNoPairFits() throws Exception {
		String[] rgsArgs = writeInputs(tmp.getRoot());
		rgsArgs[6] = "--dDistance=8000";
		Main.main(rgsArgs);
		assertEquals(1, TestFiles.read(tmp.getRoot() + "/t_obsr.csv_1").size());
	}
}
