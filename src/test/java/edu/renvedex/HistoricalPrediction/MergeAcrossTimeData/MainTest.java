package edu.renvedex.HistoricalPrediction.MergeAcrossTimeData;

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
	public void main_CountsVariablesOfTheBestModelByYear() throws Exception {
		String sModel = TestFiles.write(tmp.getRoot(), "model.csv", "NPRED,STAT,VALUE,VARS", "2,Cross Validation R^2,0.3,TmpCRU2001-6-15;PreCRU2001-1-15",
				"3,Cross Validation R^2,0.5,--> TmpCRU2001-6-15;PreCRU2002-1-15;FrsCRU2001-12-15", "1,Cross Validation R^2,NA,TmpCRU1999-1-15");
		String sOut = TestFiles.stdout(() -> Main.main(new String[] {"--sModelPath=" + sModel, "--rgiYears=2000,2001,2002"}));
		// The 0.5 row wins: 2001 appears in Tmp and Frs, 2002 in Pre, and 2000 in none, so 2000
		// gets no line.
		assertEquals(List.of("FILE,DATE,COUNT,CVR2,SYMBOL_R,SYMBOL_G,SYMBOL_B", "model.csv,2001,2,0.5,0,0,0", "model.csv,2002,1,0.5,175,175,175"),
				List.of(sOut.split("\\R")));
	}
}
