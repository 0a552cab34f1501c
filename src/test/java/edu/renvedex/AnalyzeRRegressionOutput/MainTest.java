/*
 * Builds an R regression output file with R-squared values chosen per model and predictor set. It
 * runs the commonality tool on it and checks both the coefficients it writes and where the output
 * file goes.
 */
package edu.renvedex.AnalyzeRRegressionOutput;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**R2 is 0.1 (linear) or 0.05 (mars) per predictor; a second R-squared line is ignored. The pa
	 * models hold the geometry too, whose alias v10 sorts before v4.**/
	private String writeROutput(String sName) throws Exception {
		ArrayList<String> lstIn = new ArrayList<String>();
		for (String sModel : new String[] {"linear", "mars"}) {
			// Every set includes a predictor that the coefficients subtract against; the linear
			// R-squared is 0.1 per member, so "v1,v4,v10" gives 0.3.
			for (String s : new String[] {"v10", "v4,v10", "v1", "v1,v10", "v1,v4,v10", "v2", "v2,v10", "v2,v4,v10", "v1,v2", "v1,v2,v10", "v1,v2,v4,v10"}) {
				lstIn.addAll(List.of(">model:" + sModel + ";response:v5;predictors:" + s, "", "R-squared: " + (sModel.equals("linear") ? 0.1 : 0.05) * s.split(",").length + " ", "R-squared: 0.99 "));
			}
		}
		// The aliases block maps each v code to the predictor name that the command-line lists
		// refer to.
		lstIn.addAll(List.of(">LIST OF ALIASES", "", "v1,TEMP", "v2,BREADTH", "v4,LRANGE_PERIMETER_AREA_RATIO", "v10,LSORENSON_PREDICTION_GEOMETRY"));
		return TestFiles.write(tmp.getRoot(), sName, lstIn.toArray(new String[0]));
	}

	@Test
	public void main_WritesCommonalityCoefficients() throws Exception {
		String sPath = writeROutput("x.outr");
		Main.main(new String[] {"--sROutputPath=" + sPath, "--lstEnvironmentalPredictors=TEMP", "--lstNicheBreadthPredictors=BREADTH"});
		List<String> lstOut = TestFiles.read(tmp.getRoot() + "/x.cmcf");
		assertEquals("ENVIRONMENTAL_PREDICTORS_ALIAS,MODEL,ENVIRONMENTAL_PREDICTORS_LONG,NICHE_BREADTH_PREDICTORS_LONG,RANGE_SHAPE_PREDICTOR,R^2", lstOut.get(0));
		// One header line and 36 coefficient rows.
		assertEquals(37, lstOut.size());
		// env+other_range = R2(env+pa) - R2(pa); non_env+other_range = 1 - R2(env+pa)
		assertEquals(0.1, value(lstOut, "v1,linear,TEMP,--,other_range,"), 1e-9);
		// 0.4 for v1,v2,v4,v10 minus 0.2 for v4,v10.
		assertEquals(0.2, value(lstOut, "v1;v2,linear,TEMP,BREADTH,other_range,"), 1e-9);
		assertEquals(0.6, value(lstOut, "--,linear,--,--,other_range,"), 1e-9);
		// For mars, 0.15 for v2,v4,v10 minus 0.10 for v4,v10.
		assertEquals(0.05, value(lstOut, "v2,mars,--,BREADTH,other_range,"), 1e-9);
	}

	@Test
	public void main_KeepsInputWithoutOutrExtension() throws Exception {
		String sPath = writeROutput("x.txt");
		List<String> lstIn = TestFiles.read(sPath);
		Main.main(new String[] {"--sROutputPath=" + sPath, "--lstEnvironmentalPredictors=TEMP", "--lstNicheBreadthPredictors=BREADTH"});
		// The input stays untouched, and the output gets .cmcf appended to the full name instead
		// of replacing the extension.
		assertEquals(lstIn, TestFiles.read(sPath));
		assertEquals(37, TestFiles.read(sPath + ".cmcf").size());
	}

	/**
	 * Returns the number that follows the first line starting with the prefix, and fails with the
	 * prefix as the message when no line matches.
	 */
	private static double value(List<String> lstOut, String sPrefix) {
		for (String s : lstOut) if (s.startsWith(sPrefix)) return Double.parseDouble(s.substring(sPrefix.length()));
		throw new AssertionError(sPrefix);
	}
}
