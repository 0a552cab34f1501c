package edu.renvedex.io;

import java.util.ArrayList;

/**
 * Data with its rows made writeable again.
 */
public class DataIO extends Data {

	public DataIO(String sDataPath) {
		super(sDataPath);
	}

	/**Every row, header included, cells joined with commas (null cells empty).**/
	public ArrayList<String> getWriteableData() {
		ArrayList<String> lst1 = new ArrayList<String>();
		for (String[] rgsRow : rgsData) {
			StringBuilder sbl1 = new StringBuilder();
			for (int j = 0; j < rgsRow.length; j++) {
				if (j > 0) sbl1.append(",");
				if (rgsRow[j] != null) sbl1.append(rgsRow[j]);
			}
			lst1.add(sbl1.toString());
		}
		return lst1;
	}

	public static void writeToFile(ArrayList<String> lstLines, String sPath) {
		FileIO.writeFile(lstLines, sPath);
	}
}
