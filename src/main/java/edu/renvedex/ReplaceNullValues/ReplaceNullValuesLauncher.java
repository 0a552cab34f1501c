/*
 * Fills entries equal to the literal "null" in the sValueHeader column of the base table with
 * values from the append table. Rows are matched by the comma-joined values of their rgsKeys
 * columns. The updated base table is then written to sOutputPath.
 */
package edu.renvedex.ReplaceNullValues;

import edu.renvedex.io.ArgumentIO;
import edu.renvedex.io.DataIO;

import java.util.HashMap;

public class ReplaceNullValuesLauncher {

	public static void main(String[] rgsArgs) {
		ArgumentIO arg1 = new ArgumentIO(rgsArgs);
		String rgsKeys[] = arg1.getValueStringArray("rgsKeys");
		DataIO datBase = new DataIO(arg1.getValueString("sBaseDataPath"));
		DataIO datAppend = new DataIO(arg1.getValueString("sAppendDataPath"));
		String sValueHeader = arg1.getValueString("sValueHeader");
		HashMap<String, String> mapAppend = new HashMap<String, String>(datAppend.iRows);
		// Append rows whose value is "null" are skipped. On duplicate keys, a later row overwrites
		// an earlier one in the map.
		for (int i = 1; i < datAppend.iRows; i++){
			if (!datAppend.getString(i, sValueHeader).equals("null")){
				mapAppend.put(getKey(datAppend, i, rgsKeys), datAppend.getString(i, sValueHeader));
			}
		}
		for (int i = 1; i < datBase.iRows; i++){
			// Base rows that already have a value, or whose key has no match, stay unchanged.
			if (datBase.getString(i, sValueHeader).equals("null")){
				String sKey = getKey(datBase, i, rgsKeys);
				if (mapAppend.containsKey(sKey)){
					datBase.setString(i, sValueHeader, mapAppend.get(sKey));
				}
			}
		}
		DataIO.writeToFile(datBase.getWriteableData(), arg1.getValueString("sOutputPath"));
		System.out.println("Done.");
	}

	/**
	 * For example, keys {Genus, Species} on a row holding Rana and pipiens give "Rana,pipiens".
	 */
	private static String getKey(DataIO dat1, int iRow, String rgsKeys[]){
		StringBuilder sblKey = new StringBuilder();
		for (int k = 0; k < rgsKeys.length; k++){
			if (k > 0){
				sblKey.append(",");
			}
			sblKey.append(dat1.getString(iRow, rgsKeys[k]));
		}
		return sblKey.toString();
	}

}
