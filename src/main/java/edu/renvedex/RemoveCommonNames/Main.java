/*
 * Splits column 0 of each row read from sDataPath on spaces and prints CSV records. Each record
 * holds a two-part species name, then the fourth-last token as Sensitivity and the third-last
 * token as Unadaptability. sAnalysis selects the bird rule or the amphibian rule, and any other
 * value prints nothing. Only lines with more than four tokens become records. Shorter neighbouring
 * lines only help recover a name split across lines.
 */
package edu.renvedex.RemoveCommonNames;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;

public class Main {

	public static void main(String rgsArgs[]){
		Arguments arg1 = new Arguments(rgsArgs);
		String rgsData[][] = FileIO.readFile(arg1.getValueString("sDataPath"), "sfjsf88ysh");
		if (arg1.getValueString("sAnalysis").equals("birds")){
			analyzeBirds(rgsData);
		}
		else if (arg1.getValueString("sAnalysis").equals("amphibians")){
			analyzeAmphibians(rgsData);
		}
	}
	
	public static void analyzeAmphibians(String rgsData[][]){
		ArrayList<String> lstOut = new ArrayList<String>();
		lstOut.add("Species,Sensitivity,Unadaptability");
		for (int i = 0; i < rgsData.length; i++){
			String rgs1[] = rgsData[i][0].split(" ");
			// For example, "Rana pipiens 3 4 x y" with no usable preceding line gives "Rana
			// pipiens,3,4".
			if (rgs1.length > 4){
				String rgs2[];
				if (i > 0){
					rgs2 = rgsData[i - 1][0].split(" ");
				}
				else{
					rgs2 = null;
				}
				String sGenus, sSpecificEpithet;
				//a short, non-numeric preceding line holds the genus
				if (rgs2 == null || rgs2.length > 4 || checkInteger(rgs2[0])){
					sGenus = rgs1[0];
					sSpecificEpithet = rgs1[1];
				}
				else{
					sGenus = rgs2[0];
					sSpecificEpithet = rgs1[0];
				}
				lstOut.add(sGenus + " " + sSpecificEpithet + "," + rgs1[rgs1.length - 4] + "," + rgs1[rgs1.length - 3]);
			}
		}
		for (int i = 0; i < lstOut.size(); i++){
			System.out.println(lstOut.get(i));
		}
	}
	
	/**
	 * True only when Integer.parseInt accepts the whole string. Any exception counts as
	 * non-numeric.
	 */
	private static boolean checkInteger(String s1){
		try{
			Integer.parseInt(s1);
			return true;
		}
		catch (Exception e){
			return false;
		}
	}
	
	public static void analyzeBirds(String rgsData[][]){
		ArrayList<String> lstOut = new ArrayList<String>();
		lstOut.add("Species,Sensitivity,Unadaptability");
		for (int i = 0; i < rgsData.length; i++){
			String rgs1[] = rgsData[i][0].split(" ");
			if (rgs1.length > 4){
				String rgs2[];
				if (i < (rgsData.length - 1)){
					rgs2 = rgsData[i + 1][0].split(" ");
				}
				else{
					rgs2 = null;
				}
				String sSpecificEpithet;
				//a short following line holds the specific epithet
				if (rgs2 == null || rgs2.length >= 4){
					sSpecificEpithet = rgs1[1];
				}
				else{
					sSpecificEpithet = rgs2[0];
				}
				lstOut.add(rgs1[0] + " " + sSpecificEpithet + "," + rgs1[rgs1.length - 4] + "," + rgs1[rgs1.length - 3]);
			}
		}
		for (int i = 0; i < lstOut.size(); i++){
			System.out.println(lstOut.get(i));
		}
	}
	
}
