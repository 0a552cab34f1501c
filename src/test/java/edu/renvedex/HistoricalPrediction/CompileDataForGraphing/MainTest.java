package edu.renvedex.HistoricalPrediction.CompileDataForGraphing;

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
	public void main_JoinsCompiledSeriesSideBySide() throws Exception {
		TestFiles.write(tmp.getRoot(), "Compiled.A.csv", "DATE,VALUE", "2001-05-17,1.5", "2001-06-17,2.5");
		// This file lacks the Compiled. prefix and must add no columns.
		TestFiles.write(tmp.getRoot(), "other.csv", "x,y", "1,2");
		String sOut = tmp.getRoot() + "/out.txt";
		Main.main(new String[] {"--sCompiledDataDir=" + tmp.getRoot(), "--sOutputPath=" + sOut});
		assertEquals(List.of("DATE.A\tVALUE.A", "05/17/2001\t1.5", "06/17/2001\t2.5"), TestFiles.read(sOut));
	}
}
