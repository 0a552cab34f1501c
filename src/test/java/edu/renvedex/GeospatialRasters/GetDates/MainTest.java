/*
 * Writes a NetCDF raster of 45 degree cells with three time steps and no grids, then runs GetDates
 * on it and checks that standard output is the times joined by commas on one line, in the order
 * written.
 */
package edu.renvedex.GeospatialRasters.GetDates;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;
import edu.renvedex.base.Time;
import edu.renvedex.io.NetcdfIOVersion1;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_PrintsTimesOnOneLine() throws Exception {
		String sRaster = new File(tmp.getRoot(), "r.nc").getPath();
		ArrayList<Time> lstTimes = new ArrayList<Time>(List.of(new Time("1999-12-31"), new Time("2000-2-15"), new Time("2010-6-1")));
		NetcdfIOVersion1 cdf1 = new NetcdfIOVersion1(sRaster, "writing");
		cdf1.initializeWriter(45, null, null, "days since 1970-01-01", "gregorian", lstTimes, "v", "NA");
		cdf1.closeWriter();
		String sOut = TestFiles.stdout(() -> Main.main(new String[] {"--sRasterPath=" + sRaster}));
		// trim ignores surrounding whitespace, such as a trailing line break.
		assertEquals("1999-12-31,2000-2-15,2010-6-1", sOut.trim());
	}
}
