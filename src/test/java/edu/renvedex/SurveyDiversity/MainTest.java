package edu.renvedex.SurveyDiversity;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_TaskRecordsPlotsNearItsSpecies() throws Exception {
		// two 10 degree grid cells on the equator centred at 5 and 25 E: 556 km to their edges
		TestFiles.write(tmp.getRoot(), "grid.centers.txt", "GridCellID,CenterLatitude,CenterLongitude", "g1,0,5", "g2,0,25");
		TestFiles.write(tmp.getRoot(), "grid.dbf.csv", "global_id", "g1", "g2");
		TestFiles.write(tmp.getRoot(), "grid.shp.txt", "Shape:0", "", "Part:0", "0,-5", "10,-5", "10,5", "0,5", "0,-5", "", "Shape:1", "", "Part:0", "20,-5", "30,-5", "30,5", "20,5", "20,-5");
		// A covers all of g1; C, 5 to 32 E, covers g2 and its 5 E side crosses g1's cap; B is 2 by 2 degrees at g2's centre;
		// task 1 of 2 takes species 1 and 3, task 2 species 2
		TestFiles.write(tmp.getRoot(), "r.dbf.csv", "ID,BINOMIAL", "0,Aus bus", "1,Cus dus", "2,Bus cus");
		String sShapes = TestFiles.write(tmp.getRoot(), "r.shp.txt", "Shape:0", "", "Part:0", "-10,-10", "20,-10", "20,10", "-10,10", "-10,-10", "",
				"Shape:1", "", "Part:0", "5,-8", "32,-8", "32,8", "5,8", "5,-8", "", "Shape:2", "", "Part:0", "24,-1", "26,-1", "26,1", "24,1", "24,-1");
		String sOut = tmp.getRoot() + "/s.csv";
		Main.main(new String[] {"--iTaskID=1", "--iTotalTasks=2", "--sShapefilePath=" + sShapes, "--sIDHeader=BINOMIAL", "--sGridPath=" + tmp.getRoot() + "/grid",
				"--sOutputPath=" + sOut, "--iSamplingLocations=5", "--sLandRasterPath=" + edu.renvedex.TurnoverRangeShapeIUCN.MainTest.writeGrid(tmp.getRoot(), "l.nc", 1, 2, 0, 0, 0, 1)});
		assertEquals(List.of("SamplingRegionID,LatitudeCenter,LongitudeCenter,Radius", "g1,0.0,5.0,555.974632503827", "g2,0.0,25.0,555.974632503827"), TestFiles.read(sOut.replace(".csv", ".samplingregions_1.csv")));
		assertEquals(List.of("SpeciesID,SpeciesName", "1,Aus bus", "2,Cus dus", "3,Bus cus"), TestFiles.read(sOut.replace(".csv", ".speciesnames_1.csv")));
		List<String> lst1 = TestFiles.read(sOut.replace(".csv", ".plotdistances_1.csv"));
		assertEquals(11, lst1.size());
		assertTrue(lst1.get(1).matches("g[12],0,233.313.*"));
		// plots 0 and 3 of g2 lie 273 and 310 km from its centre, within reach of B (111 to 157 km out)
		List<String> lst2 = TestFiles.read(sOut.replace(".csv", ".occurrences_1.csv"));
		assertEquals(List.of("SpeciesID,SamplingRegionID,SamplingPlotID,MinDistanceToRange,MaxDistanceToRange", "1,g1,all,0,NaN"), lst2.subList(0, 2));
		assertEquals(4, lst2.size());
		assertTrue(lst2.get(2).matches("3,g2,0,138.26.*,NaN") && lst2.get(3).matches("3,g2,3,188.39.*,NaN"));
		assertTrue(new java.io.File(tmp.getRoot(), "s_1.complete").exists());
		// C's 5 E side, whose ends lie outside g1's cap, still reaches the 5 of 20 plots west of it within their cap edge's distance
		Main.main(new String[] {"--iTaskID=2", "--iTotalTasks=2", "--sShapefilePath=" + sShapes, "--sIDHeader=BINOMIAL", "--sGridPath=" + tmp.getRoot() + "/grid",
				"--sOutputPath=" + sOut, "--iSamplingLocations=20", "--sLandRasterPath=" + tmp.getRoot() + "/l.nc"});
		lst2 = TestFiles.read(sOut.replace(".csv", ".occurrences_2.csv"));
		assertEquals(17, lst2.size());
		assertTrue(lst2.contains("2,g2,all,0,NaN") && lst2.stream().anyMatch(s -> s.matches("2,g1,19,14.81.*,NaN")));
	}
}
