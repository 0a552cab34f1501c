/*
 * Checks that CompileResults0 turns long rows of region, radius, variable and value into one wide
 * row per region and radius, with observed, predicted and predicted-slope SAR.
 */
package edu.renvedex.CompileResults0;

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
	public void main_TabulatesSARPerRegionAndRadius() throws Exception {
		// The ear observed row matches no output column and is left out.
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "Sampling Region ID,Sampling Plot Radius,Variable,Value",
				"5,10.0,sar observed,2.5", "5,10.0,sar predicted,2.0", "5,10.0,sar slope predicted,0.1", "5,20.0,sar observed,4.0",
				"5,20.0,sar predicted,3.5", "5,20.0,sar slope predicted,0.05", "5,20.0,ear observed,1.0");
		String sOut = sData + ".out";
		Main.main(new String[] {"--sDataPath=" + sData, "--rgdRadii=20,10", "--sOutputPath=" + sOut});
		// Rows follow the order given in --rgdRadii, 20 before 10, not the input order.
		assertEquals(List.of("SamplingRegionID,SamplingPlotRadius,SARObserved,SARPrediction,SARSlopePrediction", "5,20.0,4.0,3.5,0.05",
				"5,10.0,2.5,2.0,0.1"), TestFiles.read(sOut));
	}
}
