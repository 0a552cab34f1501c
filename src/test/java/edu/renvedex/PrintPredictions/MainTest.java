/*
 * Checks that the prediction printer fits the residual model named in the .modl file and writes
 * its coefficients. Each sample's prediction is that model's value with the geometry prediction
 * added back.
 */
package edu.renvedex.PrintPredictions;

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
	public void main_WritesCoefficientsAndUnresidualizedPredictions() throws Exception {
		// The residual on temp gives -0.7 + 1.3 temp; the geometry prediction is added back.
		String sData = TestFiles.write(tmp.getRoot(), "t.data", "SampleID,LAT,LON,A,B,SORENSON_OBSERVED_MEAN,tempRaster,LSORENSON_PREDICTION_GEOMETRY,SORENSON_RESIDUAL",
				"a,1,2,3,4,1,0,10,-1", "b,1,2,3,4,3,1,20,1", "c,1,2,3,4,4,2,30,2", "d,1,2,3,4,7,3,40,3");
		// The model column names temp as the only predictor, and the coefficient file labels it
		// temp even though the data column is tempRaster.
		TestFiles.write(tmp.getRoot(), "t.modl", "m,n,o,MODEL_SORENSON_RESIDUAL", "x,y,z,--> temp");
		Main.main(new String[] {"--sDataPath=" + sData, "--sResponseAlias=sor", "--sLogPath=" + sData + ".log"});
		List<String> lstCoef = TestFiles.read(sData.replace(".data", ".coef"));
		assertEquals(-0.7, Double.parseDouble(lstCoef.get(1).replace("(Intercept),", "")), 1e-9);
		assertEquals(1.3, Double.parseDouble(lstCoef.get(2).replace("temp,", "")), 1e-9);
		List<String> lstPred = TestFiles.read(sData.replace(".data", ".pred"));
		// The alias sor is upper-cased into the two appended column names.
		assertEquals("SampleID,LAT,LON,A,B,PREDICTED_SOR,OBSERVED_SOR", lstPred.get(0));
		assertEquals(5, lstPred.size());
		// Sample d: -0.7 + 1.3 * 3 = 3.2, plus its geometry prediction 40, gives 43.2.
		assertEquals(43.2, Double.parseDouble(lstPred.get(4).split(",")[5]), 1e-9);
		assertTrue(lstPred.get(4).startsWith("d,1,2,3,4,") && lstPred.get(4).endsWith(",7.0"));
	}
}
