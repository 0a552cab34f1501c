package edu.renvedex.HistoricalPrediction.ProfileModels;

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
	public void main_MarksSelectedVariablesPerDate() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "a,b,c,d,e,DATE,g,VARS", "1,1,1,1,1,1950-06,1,TmpMonthlyCRU;Pre",
				"1,1,1,1,1,1960-06,1,Pre");
		String sOut = sData + ".out";
		Main.main(new String[] {"--sDataPath=" + sData, "--rgsVariables=TmpMonthlyCRU,Pre", "--rgsDates=1950-06,1955-06,1960-06",
				"--sOutputPath=" + sOut});
		// 1955-06 has no data row and gets no column, and TmpMonthlyCRU is labelled Tmp.
		assertEquals(List.of(",1950-06,1960-06", "Tmp,1,0", "Pre,1,1"), TestFiles.read(sOut));
	}
}
