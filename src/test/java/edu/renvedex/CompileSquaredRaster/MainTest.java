/*
 * Writes a two-row grid and runs CompileSquaredRaster on it. The output squaredtemp.nc must square
 * every value, keep -9999 cells as -9999, and append _squared to the variable name and to the
 * units.
 */
package edu.renvedex.CompileSquaredRaster;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.io.NetcdfIOVersion1;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_SquaresEachNonNullCell() throws Exception {
		String sRaster = new File(tmp.getRoot(), "temp.nc").getPath();
		// Negative and fractional inputs check the squaring, so -3 gives 9 and 0.5 gives 0.25. The
		// value 0 must stay 0 rather than be taken as missing.
		NetcdfIOVersion1.writeNetCDF(new double[][] {{-3, -9999, 2, 0.5}, {1, 10, -9999, 0}}, "t", "C", sRaster);
		Main.main(new String[] {"--sInputCDFPath=" + sRaster, "--sOutputDir=" + tmp.getRoot()});
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(new File(tmp.getRoot(), "squaredtemp.nc").getPath(), "reading");
		assertEquals("t_squared", cdf1.getVariableName());
		assertEquals("C_squared", cdf1.getUnits());
		assertArrayEquals(new double[] {9, -9999, 4, 0.25}, cdf1.readGrid(0, null)[0], 0);
		assertArrayEquals(new double[] {1, 100, -9999, 0}, cdf1.readGrid(0, null)[1], 0);
	}
}
