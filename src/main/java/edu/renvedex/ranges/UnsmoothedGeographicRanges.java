package edu.renvedex.ranges;

import edu.renvedex.io.FileIO;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Area (km^2) and diameter (km) of each species' unsmoothed range, as IUCN/UnsmoothedRangeAreaDiameter
 * writes them: CSVs "SPECIES,AREA" and "SPECIES,DIAMETER", one pair per task.
 */
public class UnsmoothedGeographicRanges {

	public Map<String,Double> mapArea;
	public Map<String,Double> mapDiameter;

	/**Each argument is one file, or a folder whose files are all read (completion files add nothing).**/
	public UnsmoothedGeographicRanges(String sAreas, String sDiameters) {
		mapArea = loadValues(sAreas);
		mapDiameter = loadValues(sDiameters);
	}

	/**Rows whose second cell is not a number, such as the header, are skipped; a repeated species keeps its last value.**/
	private static HashMap<String,Double> loadValues(String sPath) {
		HashMap<String,Double> map1 = new HashMap<String,Double>();
		String[] rgsFiles = new String[]{sPath};
		if (new File(sPath).isDirectory()) {
			rgsFiles = FileIO.getFileList(sPath);
			Arrays.sort(rgsFiles);
			for (int i = 0; i < rgsFiles.length; i++) rgsFiles[i] = sPath + "/" + rgsFiles[i];
		}
		for (String sFile : rgsFiles) {
			for (String[] rgs1 : FileIO.readFile(sFile, ",")) {
				try {
					map1.put(rgs1[0], Double.parseDouble(rgs1[1]));
				} catch (Exception e) {
				}
			}
		}
		return map1;
	}
}
