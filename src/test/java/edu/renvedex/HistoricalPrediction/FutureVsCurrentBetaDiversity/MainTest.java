package edu.renvedex.HistoricalPrediction.FutureVsCurrentBetaDiversity;

import static edu.renvedex.HistoricalPrediction.MapNumberTaxaIncreasing.MainTest.write;
import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.base.Time;
import edu.renvedex.io.NetcdfIOVersion1;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_MapsBrayCurtisBetweenEndAndStart() throws Exception {
		// Taxon a: 0 in 2000, ln 3 in 2050 (logistic 0.5 to 0.75); taxon b: 0 both times, stored end first,
		// missing at 67.5 N, 157.5 W in 2000.
		write(tmp.getRoot(), "a.nc", new String[] {"2000-1-1", "2050-1-1"}, new double[] {0, Math.log(3)}, 0, 0, Math.log(3));
		write(tmp.getRoot(), "b.nc", new String[] {"2050-1-1", "2000-1-1"}, new double[] {0, 0}, 0, 0, -9999);
		String sOut = new File(tmp.getRoot(), "out.nc").getPath();
		Main.main(new String[] {"--sPredictionDir=" + tmp.getRoot(), "--rgsNetcdfFiles=a.nc,b.nc", "--sOutputPath=" + sOut});
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(sOut, "reading");
		assertEquals("bray_crutis_future_versus_present", cdf1.getVariableName());
		// End shares 0.6 and 0.4 against 0.5 and 0.5: (0.1 + 0.1) / 2, wherever both taxa have values.
		assertEquals(0.1, cdf1.readValue(22.25, -67.25, 0, new Time("2012-12-15")), 1e-12);
		assertEquals(-9999, cdf1.readValue(67.75, -157.75, 0, new Time("2012-12-15")), 0);
	}
}
