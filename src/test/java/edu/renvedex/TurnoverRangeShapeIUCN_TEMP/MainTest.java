package edu.renvedex.TurnoverRangeShapeIUCN_TEMP;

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
	public void main_SkipsCoastalRegionsAndFiltersSpecies() throws Exception {
		String[] rgsArgs = edu.renvedex.TurnoverRangeShapeIUCN.MainTest.writeInputs(tmp.getRoot());
		String[] rgsAll = java.util.Arrays.copyOf(rgsArgs, rgsArgs.length + 1);
		rgsAll[rgsArgs.length] = "--rgsFilters=BINOMIAL:notequals:Bus cus";
		Main.main(rgsAll);
		List<String> lst1 = TestFiles.read(tmp.getRoot() + "/t_obsr.csv_1");
		assertEquals(2, lst1.size());
		// only Aus bus, found everywhere: no turnover; alpha columns hold 1234
		assertTrue(lst1.get(1).matches("8,0.0,30.0,.*,terrestrial,0.0,0.0,.*,0.0,0.0,0.0,0.0,1,1234,1234,1.0,1.0,1"));
		assertTrue(TestFiles.read(tmp.getRoot() + "/t_spcs.csv_1").get(1).endsWith(",terrestrial,Aus bus"));
	}

	@Test
	public void main_SkipsRegionsWhereNoPairFits() throws Exception {
		String[] rgsArgs = edu.renvedex.TurnoverRangeShapeIUCN.MainTest.writeInputs(tmp.getRoot());
		rgsArgs[6] = "--dDistance=8000";
		Main.main(rgsArgs);
		assertEquals(1, TestFiles.read(tmp.getRoot() + "/t_obsr.csv_1").size());
	}
}
