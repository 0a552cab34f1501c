package edu.renvedex.io;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import edu.renvedex.base.CurrentDate;
import edu.renvedex.base.Time;

/**
 * Command-line arguments given as --name=value. The name's prefix tells the type its getter reads
 * (s, d, i, b, rgs, rgd, rgi, lst, tim); arrays and lists are comma-separated. A missing argument
 * gives null (strings, arrays, lists), -9999 (numbers) or false (booleans).
 */
public class Arguments {

	/**Set by programs that print a single result line; the class itself prints nothing.**/
	public boolean bQuiet = false;

	/**Raw values by argument name, in the order given**/
	private LinkedHashMap<String,String> mapArguments;

	public Arguments(String[] rgsArgs) {
		mapArguments = new LinkedHashMap<String,String>();
		for (String s : rgsArgs) {
			String sArg = s.replaceFirst("^-+", "");
			int iEquals = sArg.indexOf('=');
			if (iEquals < 0) {
				mapArguments.put(sArg, "");
			} else {
				mapArguments.put(sArg.substring(0, iEquals), sArg.substring(iEquals + 1));
			}
		}
	}

	public boolean containsArgument(String sName) {
		return mapArguments.containsKey(sName);
	}

	public HashMap<String,String> getAllArguments() {
		return new HashMap<String,String>(mapArguments);
	}

	public String getValueString(String sName) {
		return mapArguments.get(sName);
	}

	public double getValueDouble(String sName) {
		if (!containsArgument(sName)) return -9999;
		return Double.parseDouble(mapArguments.get(sName).trim());
	}

	public int getValueInt(String sName) {
		if (!containsArgument(sName)) return -9999;
		return Integer.parseInt(mapArguments.get(sName).trim());
	}

	public boolean getValueBoolean(String sName) {
		return Boolean.parseBoolean(mapArguments.get(sName));
	}

	public String[] getValueStringArray(String sName) {
		if (!containsArgument(sName)) return null;
		String[] rgs1 = mapArguments.get(sName).split(",");
		for (int i = 0; i < rgs1.length; i++) rgs1[i] = rgs1[i].trim();
		return rgs1;
	}

	public Double[] getValueDoubleArray(String sName) {
		String[] rgs1 = getValueStringArray(sName);
		if (rgs1 == null) return null;
		Double[] rgd1 = new Double[rgs1.length];
		for (int i = 0; i < rgs1.length; i++) rgd1[i] = Double.parseDouble(rgs1[i]);
		return rgd1;
	}

	public Integer[] getValueIntegerArray(String sName) {
		String[] rgs1 = getValueStringArray(sName);
		if (rgs1 == null) return null;
		Integer[] rgi1 = new Integer[rgs1.length];
		for (int i = 0; i < rgs1.length; i++) rgi1[i] = Integer.parseInt(rgs1[i]);
		return rgi1;
	}

	public Time getValueTime(String sName) {
		if (!containsArgument(sName)) return null;
		return new Time(mapArguments.get(sName));
	}

	public ArrayList<String> getValueArrayList(String sName) {
		String[] rgs1 = getValueStringArray(sName);
		if (rgs1 == null) return null;
		ArrayList<String> lst1 = new ArrayList<String>();
		for (String s : rgs1) lst1.add(s);
		return lst1;
	}

	/**Adds the argument if it is absent; later reads see the new value.**/
	public void updateArgument(String sName, Object objValue) {
		mapArguments.put(sName, String.valueOf(objValue));
	}

	/**Writes the program's name and the date, then one --name=value line per argument.**/
	public void printArguments(String sPath, boolean bAppend, String sProgramName) {
		ArrayList<String> lstOut = new ArrayList<String>();
		lstOut.add(sProgramName + " " + CurrentDate.currentDate());
		for (String s : mapArguments.keySet()) lstOut.add("--" + s + "=" + mapArguments.get(s));
		FileIO.writeFile(lstOut, sPath, 0, bAppend);
	}
}
