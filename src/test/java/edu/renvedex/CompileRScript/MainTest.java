/*
 * Runs CompileRScript on a small name file and checks the R script it writes next to it as
 * x.sorenson.r. The script must load the data path, fit seven linear models and seven MARS models,
 * and append each alias-to-name pair to an .outr file.
 */
package edu.renvedex.CompileRScript;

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
	public void main_WritesModelsOfEveryPredictorSubset() throws Exception {
		// Each row after the header pairs a name with its alias in the script, for example TEMP as
		// v1. The data file itself is never created, since only its path goes into the script.
		TestFiles.write(tmp.getRoot(), "x.name", "LONG,SHORT", "TEMP,v1", "LRANGE_PERIMETER_AREA_RATIO,v4", "LSORENSON_OBSERVED_MEAN,v5", "LSORENSON_PREDICTION_GEOMETRY,v6");
		String sData = tmp.getRoot() + "/x.data";
		Main.main(new String[] {"--sDataPath=" + sData, "--sResponseVar=sorenson", "--rgsPredictors=TEMP", "--sTransform=log", "--sLogPath=" + tmp.getRoot() + "/log"});
		List<String> lstScript = TestFiles.read(tmp.getRoot() + "/x.sorenson.r");
		assertEquals("data1=read.csv(\"" + sData + "\")", lstScript.get(1));
		// {TEMP, PA ratio, geometry} without the geometry alone: 6 subsets, plus the geometry model
		assertEquals(7, lstScript.stream().filter(s -> s.startsWith("write(\">model:linear")).count());
		assertEquals(7, lstScript.stream().filter(s -> s.startsWith("write(\">model:mars")).count());
		// The response v5 is modelled with the geometry column v6 as an offset. The MARS form
		// below subtracts v6 from the response instead.
		assertTrue(lstScript.contains("lm1=lm(v5 ~ v1+v4+offset(v6))"));
		assertTrue(lstScript.contains("mars1=mars(cbind(v1),v5-v6)"));
		assertTrue(lstScript.contains("write(\"v1,TEMP\",file=\"" + tmp.getRoot() + "/x.sorenson.outr\",ncolumns=1,append=TRUE)"));
	}
}
