package edu.renvedex.TurnoverEnvironment;

import static org.junit.Assert.*;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;
import edu.renvedex.io.NetcdfIOVersion1;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Land and regions as in the TurnoverRangeShapeIUCN test; the environment on 10 degree cells is
	 * the row index (6 at 20 to 30 N, 7, 8 at 0 to 10 N), null from 0 to 10 N when bNull.
	 */
	public static String[] writeInputs(File dir, boolean bNull) {
		double[][] rgd1 = new double[18][36];
		for (int i = 0; i < 18; i++) for (int j = 0; j < 36; j++) rgd1[i][j] = (bNull && i == 8) ? -9999 : i;
		String sEnv = new File(dir, "env.nc").getPath();
		NetcdfIOVersion1.writeNetCDF(rgd1, "env", "NA", sEnv);
		return new String[] {"--dSamplingArea=20000000", "--dHeight=30", "--sLandRasterPath=" + edu.renvedex.TurnoverRangeShapeIUCN.MainTest.writeGrid(dir, "land.nc", 18, 36, 6, 8, 17, 23),
				"--sRasterPath=" + sEnv, "--sVariable=env", "--iSamplingLocations=4", "--dRadius=50", "--dDistance=1500", "--sOutputPath=" + dir + "/e_obsr.csv"};
	}

	@Test
	public void main_WritesIsoclinesCrossedBetweenPairs() throws Exception {
		String[] rgsArgs = writeInputs(tmp.getRoot(), false);
		String[] rgsAll = java.util.Arrays.copyOf(rgsArgs, rgsArgs.length + 3);
		rgsAll[rgsArgs.length] = "--dEnvironmentMin=0";
		rgsAll[rgsArgs.length + 1] = "--dEnvironmentMax=20";
		rgsAll[rgsArgs.length + 2] = "--dEnvironmentStep=1";
		Main.main(rgsAll);
		// the four pairs' disks read 8|7, 6|6, 7|8 and 6|7: level 8 split by 2 pairs, level 7 by 1
		List<String> lst1 = TestFiles.read(tmp.getRoot() + "/e_envr.csv");
		assertEquals(3, lst1.size());
		assertTrue(lst1.get(1).matches("8,0.0,30.0,-10.6.*,45.85.*,terrestrial,0.75,0.375,2.0"));
		assertTrue(lst1.get(2).startsWith("9,") && lst1.get(2).contains(",coastal,"));
		// null values where the first and third pairs have a disk: only 6|6 and 6|7 count
		rgsAll[0] = writeInputs(tmp.getRoot(), true)[0];
		Main.main(rgsAll);
		assertTrue(TestFiles.read(tmp.getRoot() + "/e_envr.csv").get(1).endsWith(",terrestrial,0.5,0.5,1.0"));
	}

	@Test
	public void main_SkipsRegionsWhereNoPairFits() throws Exception {
		String[] rgsArgs = writeInputs(tmp.getRoot(), false);
		rgsArgs[7] = "--dDistance=8000";
		Main.main(java.util.stream.Stream.concat(java.util.Arrays.stream(rgsArgs), java.util.stream.Stream.of("--dEnvironmentMin=0", "--dEnvironmentMax=20", "--dEnvironmentStep=1")).toArray(String[]::new));
		assertEquals(1, TestFiles.read(tmp.getRoot() + "/e_envr.csv").size());
	}
}
