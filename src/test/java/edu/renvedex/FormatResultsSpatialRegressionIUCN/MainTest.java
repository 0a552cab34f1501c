/*
 * Tests the formatter that turns each taxon's .data results file in one folder into regression
 * inputs. It writes one CSV per taxon, location and metric, spatial weight files (.gwt) built from
 * box centres, and an all-taxa box-plot table per metric. Rows are split into land and non-land by
 * the text after the hyphen in CONTINENT-LOCATION. Each metric is set against a size ratio of the
 * range. Numbers are written with ten decimals and a decimal point.
 */
package edu.renvedex.FormatResultsSpatialRegressionIUCN;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_WritesLogRatiosWeightsAndBoxPlots() throws Exception {
		// Three land rows, one of them with perimeter 0, and one ocean row. The boxes are 2
		// degrees wide, so their centres sit at latitude 1 (11 for the ocean row) and longitudes
		// 1, 3 and 5.
		TestFiles.write(tmp.getRoot(), "Birds.data", "CONTINENT-LOCATION,RANGE_PERIMETER_TOTAL,RANGE_AREA_TOTAL,LATITUDE_MIN,LATITUDE_MAX,LONGITUDE_MIN,LONGITUDE_MAX,"
				+ "SYMMETRIC_DIFFERENCE_OBSERVED_MEAN,JACCARD_OBSERVED_MEAN,SORENSON_OBSERVED_MEAN", "Africa-Land,100,1000,0,2,0,2,5,0.5,0.6",
				"Africa-Land,200,4000,0,2,2,4,10,0.75,0.8", "Africa-Ocean,50,500,10,12,0,2,2,0.9,0.95", "Africa-Land,0,100,0,2,4,6,3,0.5,0.5");
		// a second taxon: four files a metric, more than the longest file's three lines
		TestFiles.write(tmp.getRoot(), "Fish.data", TestFiles.read(tmp.getRoot() + "/Birds.data").subList(0, 2).toArray(new String[0]));
		// All .data files in this folder are read, and all outputs are written back into it.
		String sDir = tmp.getRoot().getPath();
		Main.main(new String[] {"--sOutputDir=" + sDir});
		// jaccard: (1 - 0.5) / (100 / 1000) = 5; the row without perimeter is left out
		assertEquals(List.of("ID,LAT,LON,LJACCARD-LPARATIO,JACCARDDIVPARATIO,JACCARD,LJACCARD,PARATIO",
				"1.0000000000,1.0000000000,1.0000000000,1.6094379124,5.0000000000,0.5000000000,-0.6931471806,0.1000000000",
				"2.0000000000,1.0000000000,3.0000000000,1.6094379124,5.0000000000,0.2500000000,-1.3862943611,0.0500000000"), TestFiles.read(sDir + "/Birds.land.jaccard.csv"));
		// For the symmetric difference the ratio column is the perimeter itself, 50, so 2 / 50 =
		// 0.04 and ln 2 - ln 50 = -3.2189. The ocean row is third in the file and gets ID 3.
		assertEquals("3.0000000000,11.0000000000,1.0000000000,-3.2188758249,0.0400000000,2.0000000000,0.6931471806,50.0000000000",
				TestFiles.read(sDir + "/Birds.notland.sdifference.csv").get(1));
		// the two land boxes' centres are 222.36 km apart
		assertEquals(List.of("0 2 NA ID", "1.0000000000 2.0000000000 0.0000202256", "2.0000000000 1.0000000000 0.0000202256"),
				TestFiles.read(sDir + "/Birds.land.sorenson.gwt"));
		// Each of the first four columns lists one taxon and location group's sorenson values: (1
		// - 0.6) / 0.1 and (1 - 0.8) / 0.05, both near 4, and (1 - 0.95) / 0.1, near 0.5, for the
		// ocean row. Shorter columns are padded with empty cells. The last two columns name the
		// groups down the rows.
		assertEquals(List.of("Birds.land.sorenson,Fish.land.sorenson,Birds.notland.sorenson,Fish.notland.sorenson,Birds,land",
				"3.999999999920438,3.999999999920438,0.49999999997997263,,Fish,land", "3.999999999920438,,,,Birds,notland", ",,,,Fish,notland"),
				TestFiles.read(sDir + "/AllTaxa.sorenson.bxpl"));
	}

	@Test
	public void main_CommaDecimalLocale_WritesPointDecimals() throws Exception {
		TestFiles.write(tmp.getRoot(), "Birds.data", "CONTINENT-LOCATION,RANGE_PERIMETER_TOTAL,RANGE_AREA_TOTAL,LATITUDE_MIN,LATITUDE_MAX,LONGITUDE_MIN,LONGITUDE_MAX,"
				+ "SYMMETRIC_DIFFERENCE_OBSERVED_MEAN,JACCARD_OBSERVED_MEAN,SORENSON_OBSERVED_MEAN", "Africa-Land,100,1000,0,2,0,2,5,0.5,0.6",
				"Africa-Land,200,4000,0,2,2,4,10,0.75,0.8");
		Locale loc1 = Locale.getDefault();
		// Germany's locale uses a comma as the decimal separator. This run checks that the output
		// still uses points. The finally block restores the old default, so later tests are not
		// affected.
		Locale.setDefault(Locale.GERMANY);
		try {
			Main.main(new String[] {"--sOutputDir=" + tmp.getRoot()});
		} finally {
			Locale.setDefault(loc1);
		}
		// 0.0000202256 is 1 / 222.36^2, the inverse squared distance between the two land box
		// centres, the same weight as in the sorenson file.
		assertEquals("1.0000000000 2.0000000000 0.0000202256", TestFiles.read(tmp.getRoot() + "/Birds.land.jaccard.gwt").get(1));
	}
}
