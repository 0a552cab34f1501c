/*
 * Runs the shared global-attribute check from LoadGlobalRangeAttributes0 against this program,
 * passing the region area and perimeter it uses.
 */
package edu.renvedex.LoadGlobalRangeProperties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_WritesRangeAreaPerimeterAndExpectations() throws Exception {
		edu.renvedex.LoadGlobalRangeAttributes0.MainTest.check(tmp.getRoot(), Main::main, 22938.27585371274, 536.8900032894637);
	}
}
