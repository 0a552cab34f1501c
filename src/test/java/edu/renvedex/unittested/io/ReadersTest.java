package edu.renvedex.unittested.io;

import static org.junit.Assert.*;

import com.google.common.collect.Range;

import edu.renvedex.TestFiles;
import edu.renvedex.unittested.geospatial.GeospatialRaster;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.joda.time.LocalDate;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * NetCDF rasters written and read back, a BIOM table and a shapefile read; with the helpers the
 * other unittested tests share.
 */
public class ReadersTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	public interface Values {
		double at(double dLat, double dLon, LocalDate tim1);
	}

	/**Path of a test resource: tiny.biom (OTU1-3 by S1-S4 at latitude/longitude metadata) or mask.shp.**/
	public static String resource(String sName) throws Exception {
		return new File(ReadersTest.class.getResource("/edu/renvedex/unittested/" + sName).toURI()).getPath();
	}

	/**Writes a 3 x 3 raster over lat 10-13, lon 20-23, at each time given (none: no time axis).**/
	public static String writeRaster(File dir, String sVar, Values val, LocalDate... rgtTimes) throws Exception {
		GeospatialRaster ras1 = new GeospatialRaster(1, 1, Range.closed(10.0, 13.0), Range.closed(20.0, 23.0), sVar, "NA");
		ras1.initializeTimes(Set.of(rgtTimes));
		String sPath = new File(dir, sVar + ".nc").getPath();
		NetcdfWriter wrt1 = new NetcdfWriter(new GeospatialRaster[] {ras1}, sPath);
		for (GeospatialRaster.TimeVert tvr : ras1.getAllTimeVertCombinations()) {
			ras1.setTime(tvr.tim1);
			for (double dLat = 10.5; dLat < 13; dLat++) {
				for (double dLon = 20.5; dLon < 23; dLon++) ras1.put(dLat, dLon, val.at(dLat, dLon, tvr.tim1));
			}
			wrt1.writeRaster(ras1);
		}
		wrt1.close();
		return sPath;
	}

	@Test
	public void netcdf_WrittenAndReadBack_SameValuesAtEachTimeAndVert() throws Exception {
		GeospatialRaster ras1 = new GeospatialRaster(1, 0.5, Range.closed(10.0, 12.0), Range.closed(20.0, 21.0), "v", "mm");
		ras1.initializeTimes(Set.of(new LocalDate(2000, 1, 15), new LocalDate(2000, 2, 15)));
		ras1.initializeVerts(new double[] {0, 10});
		String sPath = tmp.getRoot() + "/v.nc";
		NetcdfWriter wrt1 = new NetcdfWriter(new GeospatialRaster[] {ras1}, sPath);
		for (GeospatialRaster.TimeVert tvr : ras1.getAllTimeVertCombinations()) {
			ras1.setTime(tvr.tim1);
			ras1.setVert(tvr.dVert);
			ras1.put(11.5, 20.25, tvr.tim1.getMonthOfYear() * 100 + tvr.dVert);
			wrt1.writeRaster(ras1);
		}
		wrt1.close();

		NetcdfReader rdr1 = new NetcdfReader(sPath, "v");
		assertEquals(List.of(new LocalDate(2000, 1, 15), new LocalDate(2000, 2, 15)), List.copyOf(rdr1.getTimes()));
		assertEquals(List.of(0.0, 10.0), List.copyOf(rdr1.getVerts()));
		assertEquals(Arrays.asList(0.5, 1.0, 10.0, 12.0, 20.0, 21.0, "mm"), Arrays.asList(rdr1.dLonResolution, rdr1.dLatResolution,
				rdr1.rngLat.lowerEndpoint(), rdr1.rngLat.upperEndpoint(), rdr1.rngLon.lowerEndpoint(), rdr1.rngLon.upperEndpoint(), rdr1.sVarUnits));
		rdr1.setTime(new LocalDate(2000, 2, 15));
		rdr1.setVert(10);
		assertEquals(210, rdr1.readValue(11.5, 20.25), 0);
		assertTrue(Double.isNaN(rdr1.readValue(10.5, 20.25)));
		assertTrue(Double.isNaN(rdr1.readValue(13.5, 20.25)));
		// A point with no latitude is off the grid too.
		assertTrue(Double.isNaN(rdr1.readValue(Double.NaN, 20.25)));
		rdr1.setTime(new LocalDate(2000, 1, 15));
		rdr1.loadGrid();
		assertEquals(110, rdr1.get(11.9, 20.1), 0);
		assertTrue(Double.isNaN(rdr1.get(10.5, 20.75)));
		rdr1.close();
		// Packed values are read unpacked: stored value * scale_factor + add_offset.
		TestFiles.pack(sPath, "v", 0.5, 1);
		assertEquals(51, new NetcdfReader(sPath, "v").readValue(11.5, 20.25), 0);
	}

	@Test
	public void biom_TableRead_ValuesByIdsAndSampleMetadata() throws Exception {
		BiomIO bio1 = new BiomIO(resource("tiny.biom"));
		assertEquals(List.of("S1", "S2", "S3", "S4"), bio1.axsSample.lstIDs);
		assertEquals(List.of("OTU1", "OTU2", "OTU3"), bio1.axsObservation.lstIDs);
		// The table is OTU1 10,20,0,40; OTU2 0,5,6,0; OTU3 1,0,0,2.
		assertEquals(40, bio1.getValueByIDs("OTU1", "S4"), 0);
		assertEquals(6, bio1.getValueByIDs("OTU2", "S3"), 0);
		assertEquals(0, bio1.getValueByIDs("OTU3", "S2"), 0);
		assertEquals("12.5", bio1.getMetadata(bio1.axsSample, "latitude", 2));
		assertNull(bio1.getMetadata(bio1.axsSample, "depth", 2));
		bio1.close();
	}

	@Test
	public void biom_Subsampled_EachSampleKeepsNOfItsCountsInTheTableLines() throws Exception {
		BiomIO bio1 = new BiomIO(resource("tiny.biom"));
		List<String> lstTable = List.of("ObservationID,S1,S2,S3,S4", "OTU1,10.0,20.0,0.0,40.0", "OTU2,0.0,5.0,6.0,0.0", "OTU3,1.0,0.0,0.0,2.0");
		assertEquals(lstTable, bio1.printTable());
		assertEquals(List.of("SampleID,latitude,longitude", "S1,10.5,20.5", "S2,11.5,21.5", "S3,12.5,22.5", "S4,10.5,22.5"), bio1.printMetadata(bio1.axsSample));
		// S3 holds 6 counts: asking for 7 changes nothing.
		assertThrows(Exception.class, () -> bio1.subsample(7, bio1.axsSample));
		assertEquals(lstTable, bio1.printTable());
		bio1.subsample(5, bio1.axsSample);
		for (int j = 0; j < 4; j++) {
			double dTotal = 0;
			for (int i = 0; i < 3; i++) {
				dTotal += bio1.getValueByIndices(i, j);
				assertTrue(bio1.getValueByIndices(i, j) <= Double.parseDouble(lstTable.get(i + 1).split(",")[j + 1]));
			}
			assertEquals(5, dTotal, 0);
		}
		bio1.close();
	}

	@Test
	public void shapefile_FeaturesLoadedForward_PolygonWithHole() throws Exception {
		ShapefileIO shp1 = new ShapefileIO(resource("mask.shp"), "NAME");
		assertNull(shp1.getPolygon());
		// Feature B is the square lat 10-13, lon 20-23 with the hole lat 11-12, lon 21-22.
		assertEquals(0, shp1.loadFeature("B"));
		assertArrayEquals(new double[] {20, 23, 10, 13}, shp1.getPolygon().getBounds(), 1e-6);
		// A comes before B in the file, and the search does not go back.
		assertEquals(1, shp1.loadFeature("A"));
	}
}
