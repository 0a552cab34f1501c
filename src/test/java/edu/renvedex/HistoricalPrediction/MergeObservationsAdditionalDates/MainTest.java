package edu.renvedex.HistoricalPrediction.MergeObservationsAdditionalDates;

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
	public void main_AppendsRasterColumnsOfLaterDates() throws Exception {
		TestFiles.write(tmp.getRoot(), "in/obs.2001-06.csv", "ID,TRaster", "a,10", "b,11");
		TestFiles.write(tmp.getRoot(), "in/obs.2001-07.csv", "ID,TRaster", "a,12", "b,13");
		String sOut = tmp.getRoot() + "/out.csv";
		// The date part is the middle dotted section of each file name.
		Main.main(new String[] {"--sDataDir=" + tmp.getRoot() + "/in", "--sOutputPath=" + sOut});
		List<String> lst = TestFiles.read(sOut);
		// The files may be read in either order, so both column orders are accepted.
		assertTrue(lst.equals(List.of("ID,T2001-06Raster,T2001-07Raster", "a,10,12", "b,11,13"))
				|| lst.equals(List.of("ID,T2001-07Raster,T2001-06Raster", "a,12,10", "b,13,11")));
	}
}
