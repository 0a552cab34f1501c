package edu.renvedex.AnalyzeDiversitySurvey;

import edu.renvedex.io.Data;

import java.util.HashMap;

/**
 * Species names by species ID, from the SpeciesID,SpeciesName table that SurveyDiversity writes.
 */
public class SpeciesName {

	private HashMap<String, String> mapName;

	public SpeciesName(Data dat1) {
		mapName = new HashMap<String, String>();
		for (int i = 1; i < dat1.iRows; i++) mapName.put(dat1.getString(i, "SpeciesID"), dat1.getString(i, "SpeciesName"));
	}

	public String get(String sSpeciesID) {
		return mapName.get(sSpeciesID);
	}
}
