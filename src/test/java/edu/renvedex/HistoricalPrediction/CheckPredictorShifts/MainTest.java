package edu.renvedex.HistoricalPrediction.CheckPredictorShifts;

import static org.junit.Assert.*;

import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_CorrelatesRisesWithPredictorChanges() throws Exception {
		// Main reads these palettes from sColorPaletteDir; polar runs from blue at -1 through
		// white at 0 to red at 1, and gray runs from black at 0 to white at 1.
		TestFiles.write(tmp.getRoot(), "GMT_polar.cpt", "-1 0 0 255 0 255 255 255", "0 255 255 255 1 255 0 0");
		TestFiles.write(tmp.getRoot(), "GMT_gray.cpt", "0 0 0 0 1 255 255 255");
		String sData = TestFiles.write(tmp.getRoot(), "d.csv", "DATE,PRED,VARS", "2000-1-15,0.1,a;b", "2000-2-15,0.3,a;c", "2000-3-15,0.2,a;b", "2000-4-15,0.6,d");
		String sOut = tmp.getRoot() + "/out.png";
		Main.main(new String[] {"--sCompiledDataPath=" + sData, "--sColorPaletteDir=" + tmp.getRoot(), "--sOutputPath=" + sOut});
		// Pairs that did not fall: Hamming ranks 2,1,4,4,4 against rise ranks 2,1,5,3,4.
		assertEquals(2 / Math.sqrt(5), Double.parseDouble(TestFiles.read(tmp.getRoot() + "/out.csv").get(0)), 1e-12);
		// Pixel (0, 3) of the predictions image must be pure blue, the colour polar gives to -1;
		// the mask drops the alpha byte.
		assertEquals(0x0000ff, ImageIO.read(new File(tmp.getRoot(), "out.predictions.png")).getRGB(0, 3) & 0xffffff);
		// The predictors image is four pixels wide, one column for each of the four dates in the
		// series.
		assertEquals(4, ImageIO.read(new File(tmp.getRoot(), "out.predictors.png")).getWidth());
	}
}
