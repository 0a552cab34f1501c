/*
 * Tests adding great-circle distance in km and time apart in years to each sample pair of a data
 * table. Coordinates and dates come from the metadata.
 */
package edu.renvedex.OtherDataDistanceDecay;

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
	public void main_AddsDistanceAndYearsBetweenSamples() throws Exception {
		// metadata headers match whatever their case
		String sMetadata = TestFiles.write(tmp.getRoot(), "m.csv", "sampleid,Latitude,LONGITUDE,Month,year", "A,0,0,7,2010", "B,0,1,1,2011", "C,10,0,1,2010");
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "S1,S2,BrayCurtis", "A,B,0.3", "C,A,0.5");
		String sOut = tmp.getRoot() + "/out.csv";
		Main.main(new String[] {"--sMetadataPath=" + sMetadata, "--sDataPath=" + sData, "--sOutputPath=" + sOut});
		List<String> lst1 = TestFiles.read(sOut);
		assertEquals("SampleID1,SampleID2,Distance,Time_Difference,BrayCurtis", lst1.get(0));
		// one degree of a great circle is 111.195 km; July 2010 to January 2011 is half a year
		String[] rgs1 = lst1.get(1).split(","), rgs2 = lst1.get(2).split(",");
		// Fields 3 and 4 are the time difference and the carried BrayCurtis value; the distance is
		// checked separately.
		assertEquals("A,B,0.5,0.3", rgs1[0] + "," + rgs1[1] + "," + rgs1[3] + "," + rgs1[4]);
		assertEquals(111.195, Double.parseDouble(rgs1[2]), 0.001);
		// Pairs keep their input order. C is January 2010 and A is July 2010, so they are half a
		// year apart, and ten degrees of latitude give 1111.95 km.
		assertEquals("C,A,0.5,0.5", rgs2[0] + "," + rgs2[1] + "," + rgs2[3] + "," + rgs2[4]);
		assertEquals(1111.95, Double.parseDouble(rgs2[2]), 0.01);
	}
}
