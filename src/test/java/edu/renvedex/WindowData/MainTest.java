package edu.renvedex.WindowData;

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
	public void main_AveragesValuesPerWindow() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "W,V", "0.5,1", "1.5,3", "2.5,5", "4.0,7");
		String sOut = sData + ".out";
		Main.main(new String[] {"--sDataPath=" + sData, "--sWindowHeader=W", "--sDataHeader=V", "--dWindowSize=2", "--sOutputPath=" + sOut});
		assertEquals(List.of("Window_Median,Mean,StError,N", "1.0,2.0,1.0,2", "3.0,5.0,-9999.0,1", "5.0,7.0,-9999.0,1"), TestFiles.read(sOut));
	}

	@Test
	public void main_PutsValuesOnWindowBoundariesInTheirOwnWindow() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "W,V", "0.1,1", "0.2,2", "0.3,3");
		String sOut = sData + ".out";
		Main.main(new String[] {"--sDataPath=" + sData, "--sWindowHeader=W", "--sDataHeader=V", "--dWindowSize=0.1", "--sOutputPath=" + sOut});
		List<String> lst1 = TestFiles.read(sOut);
		assertEquals(4, lst1.size());
		assertTrue(lst1.get(3).endsWith(",3.0,-9999.0,1"));
	}
}
