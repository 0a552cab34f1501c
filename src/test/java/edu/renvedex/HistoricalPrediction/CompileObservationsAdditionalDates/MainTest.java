package edu.renvedex.HistoricalPrediction.CompileObservationsAdditionalDates;

import static org.junit.Assert.*;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_ResamplesRasterColumnsAtEachDate() throws Exception {
		// This reuses the monthly raster of the CompileClimatologyData test; the name Temp.nc
		// matches the TempRaster column.
		edu.renvedex.HistoricalPrediction.CompileClimatologyData.MainTest.writeMonthlyRaster(new File(tmp.getRoot(), "Temp.nc").getPath());
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "SampleID,Latitude,Longitude,Elevation,TempRaster", "a,22.5,-67.5,0,1", "b,-67.5,157.5,0,1");
		Main.main(new String[] {"--sDataPath=" + sData, "--sRasterDir=" + tmp.getRoot(), "--rgsDates=2000-3-15,2000-4-15",
				"--iMonthsToAverageOver=2", "--sOutputPath=" + tmp.getRoot() + "/out_DATE.csv"});
		// Mean of February and March, then of March and April; b has no March.
		assertEquals(List.of("SampleID,Latitude,Longitude,Elevation,TempRaster", "a,22.5,-67.5,0,127.0", "b,-67.5,157.5,0,-9999.0"),
				TestFiles.read(tmp.getRoot() + "/out_2000-3-15.csv"));
		// For 2000-4-15, a is the mean of March 132 and April 142.
		assertEquals("a,22.5,-67.5,0,137.0", TestFiles.read(tmp.getRoot() + "/out_2000-4-15.csv").get(1));
	}
}
