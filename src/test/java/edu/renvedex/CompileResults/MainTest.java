/*
 * Feeds CompileResults a long-format table of SAR values per region, radius and omitted species.
 * It then checks two outputs: out.SAR.csv holds each region's values with no species omitted, and
 * outSARChange.csv holds the mean change across regions when sp1 is left out.
 */
package edu.renvedex.CompileResults;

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
	public void main_WritesSARAndMeanChangeWithOmittedSpecies() throws Exception {
		// R1 writes its radius as 10 and R2 as 10.0, and both must match the single radius passed
		// below.
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "Sampling Region ID,Sampling Plot Radius,Variable,Omitted Species,Value",
				"R1,10,sar predicted,null,15", "R1,10,sar observed,null,14", "R1,10,sar slope predicted,null,0.5", "R1,10,sar slope observed,null,0.25",
				"R1,10,sar predicted,sp1,12", "R1,10,sar observed,sp1,13", "R1,10,sar slope predicted,sp1,0.5", "R1,10,sar slope observed,sp1,0.5",
				"R1,10,omitted species range area,sp1,500",
				"R2,10.0,sar predicted,null,20", "R2,10.0,sar observed,null,18", "R2,10.0,sar slope predicted,null,0.5", "R2,10.0,sar slope observed,null,0.5",
				"R2,10.0,sar predicted,sp1,21", "R2,10.0,sar observed,sp1,16", "R2,10.0,sar slope predicted,sp1,0.5", "R2,10.0,sar slope observed,sp1,0",
				"R2,10.0,omitted species range area,sp1,500");
		Main.main(new String[] {"--sDataPath=" + sData, "--rgdRadii=10", "--sOutputPath=" + tmp.getRoot() + "/out.csv"});
		// The area column is the circle area pi * r^2 with r = 10.
		String sArea = "" + Math.PI * 100;
		// Rows 1 and 2 are sorted, so the check does not depend on region order.
		assertEquals(List.of("R1," + sArea + ",15.0,14.0,0.5,0.25", "R2," + sArea + ",20.0,18.0,0.5,0.5"),
				TestFiles.read(tmp.getRoot() + "/out.SAR.csv").subList(1, 3).stream().sorted().toList());
		// |mean(12-15, 21-20)| = 1, |mean(13-14, 16-18)| = 1.5, |mean(0.25, -0.5)| = 0.125
		assertEquals("sp1,500.0," + sArea + ",2,1.0,1.5,0.0,0.125", TestFiles.read(tmp.getRoot() + "/outSARChange.csv").get(1));
	}
}
