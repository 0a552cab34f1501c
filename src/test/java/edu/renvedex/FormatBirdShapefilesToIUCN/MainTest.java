/*
 * Runs the bird range formatter, which takes no arguments and reads and writes fixed folders. The
 * test therefore builds those folders itself and afterwards removes only the parts it created.
 * Species shapefiles in family subfolders are merged into one shapefile pair. The binomial for
 * each shape is taken from the species file name.
 */
package edu.renvedex.FormatBirdShapefilesToIUCN;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;

import edu.renvedex.TestFiles;

public class MainTest {

	@Test
	public void main_RenumbersShapesAcrossSpeciesFiles() throws Exception {
		File dirIn = new File("/media/My Passport_/Large Files/Raw Bird Ranges/Unzipped Files");
		File dirOut = new File("/home/user");
		// These are recorded before mkdirs, so the finally block deletes only the newly made
		// trees. A null entry means the folder already existed and is left alone.
		File[] rgfMade = {topMissing(dirIn), topMissing(dirOut)};
		dirOut.mkdirs();
		try {
			// The first five lines form a header that the output replaces with four '--' lines and
			// a blank. The readme lacks the shapefile suffix and is ignored.
			TestFiles.write(dirIn, "Anatidae/Anas_platyrhynchos_x.shp.txt", "h1", "h2", "h3", "h4", "h5", "Shape:0", "1,2", "Shape:1", "5,6");
			TestFiles.write(dirIn, "Anatidae/readme.txt", "junk");
			TestFiles.closingDialogs(() -> Main.main(new String[0]));
			assertEquals(List.of("--", "--", "--", "--", "", "Shape:0", "1,2", "Shape:1", "5,6"), TestFiles.read("/home/user/Birds.shp.txt"));
			// Each shape gets its own OBJECTID row, and ID_NO is left empty.
			assertEquals(List.of("OBJECTID,ID_NO,BINOMIAL", "0,,Anas platyrhynchos", "1,,Anas platyrhynchos"),
					TestFiles.read("/home/user/Birds.dbf.csv"));
		} finally {
			for (File f : rgfMade) {
				// Walking in reverse order deletes each file before the folder that holds it.
				if (f != null) Files.walk(f.toPath()).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
	}

	/**The uppermost folder of the path that does not exist yet, to be removed afterwards.**/
	private static File topMissing(File dir) {
		File filTop = null;
		// Climbs through parents while they are missing: for a/b/c where only a exists, the result
		// is a/b. The result is null when dir already exists.
		for (File f = dir; f != null && !f.exists(); f = f.getParentFile()) filTop = f;
		return filTop;
	}
}
