/*
 * Reads commonality coefficients (predictor set, model, env and niche flags, range type, R2) and
 * writes a matplotlib script of pies, labels and arrows for the chosen model. The script is
 * written beside the input as <model>.py. The second test calls RSquaredPartitioning2 directly.
 */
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
		// The row for model q has R2 0.99 and must be ignored when model m is requested.
		String sData = TestFiles.write(tmp.getRoot(), "b.cmcf", "PREDICTORS,MODEL,ENV,NICHE,RANGE,R2",
				"e1;e2;n1,m,x,x,pa_model,0.30", "--,m,--,--,pa_model,0.05", "e1;e2,m,x,--,pa_model,0.20", "n1,m,--,x,pa_model,0.25",
				"e1,m,x,--,pa_model,0.15", "e2,m,x,--,pa_model,0.05", "e1;e2;n1,m,x,x,other_range,0.40", "--,m,--,--,other_range,0.10",
				"e1;e2,m,x,--,other_range,0.30", "n1,m,--,x,other_range,0.35", "e1;e2;n1,q,x,x,pa_model,0.99");
		// The counts of env and niche predictors are given here, two env (e1, e2) and one niche
		// (n1).
		Main.main(new String[] {"--sCommonalityCoefficientsPath=" + sData, "--sModel=m", "--iPredictorsEnv=2", "--iPredictorsNiche=1"});
		List<String> lstOut = TestFiles.read(sData.replace(".cmcf", ".m.py"));
		assertTrue(lstOut.get(26).startsWith("ax1.pie([0.7499999999999999,0.25],"));
		// A single-slice pie with no colour.
		assertEquals("ax7.pie([1],colors=['none'],)", lstOut.get(29));
		// niche adds 0.30 - 0.20 on top of env; totals are 0.30 + 0.05 and 0.40 + 0.10
		assertTrue(lstOut.get(50).startsWith("ax2.text(1.2, -3, '10%'"));
		// Totals add the unexplained row's R2: 0.30 + 0.05 is 35%, and 0.40 + 0.10 is 50%.
		assertTrue(lstOut.get(55).startsWith("ax2.text(1.3, -8.7, '35%'"));
		assertTrue(lstOut.get(56).startsWith("ax8.text(-2.8, -8.7, '50%'"));
		// Only a prefix of the tail width is matched because of its floating-point digits.
		assertTrue(lstOut.get(46).contains("head_length=2.5,head_width=2.5,tail_width=1.04999"));
	}

	@Test
	public void writeScript2_DrawsPiesAndArrowsFromTheFile() throws Exception {
		List<String> lstIn = new java.util.ArrayList<>(List.of("PREDICTORS,MODEL,ENV,NICHE,RANGE,R2"));
		// Each of the three range types gets the same six rows: full model 0.4, unexplained 0.1
		// (total 0.5), env a to d 0.25, niche e to h 0.3, and one single-predictor row of each
		// kind.
		for (String sRange : new String[] {"pa_model", "pa_nonmodel", "other_range"}) lstIn.addAll(List.of("a;b;c;d;e;f;g;h,m,x,x," + sRange + ",0.4",
				"--,m,--,--," + sRange + ",0.1", "a;b;c;d,m,x,--," + sRange + ",0.25", "e;f;g;h,m,--,x," + sRange + ",0.3", "a,m,x,--," + sRange + ",0.3", "e,m,--,x," + sRange + ",0.1"));
		String sData = TestFiles.write(tmp.getRoot(), "c.cmcf", lstIn.toArray(new String[0]));
		// The writer takes the coefficient file and the model name, with no predictor counts.
		RSquaredPartitioning2.writeScript(sData, "m");
		List<String> lstOut = TestFiles.read(sData.replace(".cmcf", ".m.py"));
		// Pie colours are written as RGB tuples of floats.
		assertTrue(lstOut.contains("ax4.pie([0.7499999999999999,0.25],colors=[(0.5,0.9948510285106051,0.5700087539984497),(0.8507912547292638,0.8747265096660369,0.20222295463969797)])"));
		// env's 0.25 of the full 0.5 gives a tail of 0.75
		assertTrue(lstOut.stream().anyMatch(s -> s.startsWith("ax1.annotate") && s.contains("head_length=2.5,head_width=2.5,tail_width=0.75\"")));
	}
}
