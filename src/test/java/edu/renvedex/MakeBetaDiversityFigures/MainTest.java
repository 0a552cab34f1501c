package edu.renvedex.MakeBetaDiversityFigures;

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
	public void main_WritesPieAndArrowScript() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "b.cmcf", "PREDICTORS,MODEL,ENV,NICHE,RANGE,R2",
				"e1;e2;n1,m,x,x,pa_model,0.30", "--,m,--,--,pa_model,0.05", "e1;e2,m,x,--,pa_model,0.20", "n1,m,--,x,pa_model,0.25",
				"e1,m,x,--,pa_model,0.15", "e2,m,x,--,pa_model,0.05", "e1;e2;n1,m,x,x,other_range,0.40", "--,m,--,--,other_range,0.10",
				"e1;e2,m,x,--,other_range,0.30", "n1,m,--,x,other_range,0.35", "e1;e2;n1,q,x,x,pa_model,0.99");
		Main.main(new String[] {"--sCommonalityCoefficientsPath=" + sData, "--sModel=m", "--iPredictorsEnv=2", "--iPredictorsNiche=1"});
		List<String> lstOut = TestFiles.read(sData.replace(".cmcf", ".m.py"));
		assertTrue(lstOut.get(26).startsWith("ax1.pie([0.7499999999999999,0.25],"));
		assertEquals("ax7.pie([1],colors=['none'],)", lstOut.get(29));
		// niche adds 0.30 - 0.20 on top of env; totals are 0.30 + 0.05 and 0.40 + 0.10
		assertTrue(lstOut.get(50).startsWith("ax2.text(1.2, -3, '10%'"));
		assertTrue(lstOut.get(55).startsWith("ax2.text(1.3, -8.7, '35%'"));
		assertTrue(lstOut.get(56).startsWith("ax8.text(-2.8, -8.7, '50%'"));
		assertTrue(lstOut.get(46).contains("head_length=2.5,head_width=2.5,tail_width=1.04999"));
	}
}
