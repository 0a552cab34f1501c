package edu.renvedex.AnalyzeDiversitySurvey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The survey records of each species. Occurrences are ";"-separated, starting with "(+)" (the
 * listed samples hold the species) or "(-)" (all samples but the listed ones do); paired entries
 * are "sample.field", field 3 meaning both members of the pair.
 */
public class DiversitySurvey {

	public HashMap<String, ArrayList<SurveyRecord>> mapSurveyRecords = new HashMap<String, ArrayList<SurveyRecord>>();
	/**Every species' records while a reassignment is in force.**/
	private HashMap<String, ArrayList<SurveyRecord>> mapAllRecords;

	/**Keeps only the records of the species in setSpecies until restoreAllSpeciesRecords.**/
	public void reassignSpeciesRecords(HashSet<String> setSpecies) {
		if (mapAllRecords == null) mapAllRecords = mapSurveyRecords;
		mapSurveyRecords = new HashMap<String, ArrayList<SurveyRecord>>();
		for (String s : mapAllRecords.keySet()) if (setSpecies.contains(s)) mapSurveyRecords.put(s, mapAllRecords.get(s));
	}

	public void restoreAllSpeciesRecords() {
		if (mapAllRecords != null) mapSurveyRecords = mapAllRecords;
		mapAllRecords = null;
	}

	public static class SurveyRecord {
		/**"paired" or "unpaired".**/
		public String sSamplingScheme;
		public String sOccurrences;
	}
}
