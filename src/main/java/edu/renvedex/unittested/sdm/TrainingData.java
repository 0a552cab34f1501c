package edu.renvedex.unittested.sdm;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;

import edu.renvedex.unittested.io.BiomIO;
import edu.renvedex.unittested.io.DataIO;
import edu.renvedex.unittested.io.NetcdfReader;

import org.joda.time.LocalDate;

/**
 * The data a model is trained on: for each sample of a BIOM file, located by its "latitude" and
 * "longitude" metadata, the value of each raster at that place and the count of each response
 * observation (taxon). Rows are the variables, columns the sample ids; missing values are left out.
 */
public class TrainingData {

	private Table<String, String, Double> tbl1 = HashBasedTable.create();

	/**
	 * @param rasterList One raster a row, from row 0: "path", or "path:variable" for a file of several.
	 * @param responseVarList One observation id a row, from row 0, or null.
	 * @param timTrain Time the rasters are read at, or null for their first.
	 * @param dVertTrain Vert the rasters are read at, or NaN for their first.
	 * @param sResponseTransform "log" or "sqrt" of the counts (counts outside the function's domain
	 * are left out); anything else keeps the counts.
	 */
	public TrainingData(BiomIO biom, DataIO rasterList, DataIO responseVarList, LocalDate timTrain, double dVertTrain,
			String sResponseTransform) throws Exception {
		for (int i = 0; i < rasterList.iRows; i++) {
			String sRaster = rasterList.getString(i, 0);
			String[] rgs1 = sRaster.split(":");
			NetcdfReader rdr1 = rgs1.length > 1 ? new NetcdfReader(rgs1[0], rgs1[1]) : new NetcdfReader(sRaster);
			try {
				if (rdr1.hasTime() && timTrain != null) rdr1.setTime(timTrain);
				if (rdr1.hasVert() && !Double.isNaN(dVertTrain)) rdr1.setVert(dVertTrain);
				for (int j = 0; j < biom.axsSample.getSize(); j++) {
					String sLat = biom.getMetadata(biom.axsSample, "latitude", j);
					String sLon = biom.getMetadata(biom.axsSample, "longitude", j);
					if (sLat == null || sLon == null) continue;
					put(sRaster, biom.axsSample.lstIDs.get(j), rdr1.readValue(Double.parseDouble(sLat), Double.parseDouble(sLon)));
				}
			} finally {
				rdr1.close();
			}
		}
		for (int i = 0; responseVarList != null && i < responseVarList.iRows; i++) {
			String sResponse = responseVarList.getString(i, 0);
			for (String sSample : biom.axsSample.lstIDs) {
				double d = biom.getValueByIDs(sResponse, sSample);
				if ("log".equals(sResponseTransform)) d = d > 0 ? Math.log(d) : Double.NaN;
				else if ("sqrt".equals(sResponseTransform)) d = d >= 0 ? Math.sqrt(d) : Double.NaN;
				put(sResponse, sSample, d);
			}
		}
	}

	private void put(String sVariable, String sSample, double dValue) {
		if (!Double.isNaN(dValue)) tbl1.put(sVariable, sSample, dValue);
	}

	public Table<String, String, Double> getDataTable() {
		return tbl1;
	}
}
