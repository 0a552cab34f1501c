/*
 * Computes alpha, gamma and several beta diversity figures from a DiversitySurvey over samples
 * identified "0" to iSamples-1. loadSamples rebuilds per-sample Sample counters from each species'
 * records, the private calculateDiversity averages them into res1, and the first result is kept in
 * res0 as a baseline. The public calculateDiversity restricts the survey to a species subset,
 * recomputes, then restores the full records; toString reports res1 as one CSV line.
 */
package edu.renvedex.AnalyzeDiversitySurvey;

import edu.renvedex.base.ExtendedMathVersion1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class DiversitySynopsis{
	
	private HashMap<String, Sample> mapPaired;
	private HashMap<String, Sample> mapUnpaired;
	private int iSamples;
	/**
	 * res1 holds the latest result; res0 is set only by the first computation, made on every
	 * species at construction, and is not replaced afterward.
	 */
	public DiversityResult res1 = null;
	private DiversityResult res0 = null;
	private DiversitySurvey survey;
	/**
	 * Every species key present at construction; its size compared with the reduced survey counts
	 * the dropped species.
	 */
	public ArrayList<String> lstSpecies;
	
	public DiversitySynopsis(DiversitySurvey survey, int iSamples){
		
		this.iSamples = iSamples;
		this.survey = survey;
		lstSpecies = new ArrayList<String>();
		for(String s : survey.mapSurveyRecords.keySet()) lstSpecies.add(s);
		calculateDiversity();
	}
	
	public String toString(){
		
		return(res1.dGamma + "," + res1.dAlpha + "," + res1.dBetaS + "," + res1.dBetaJ + "," +
				res1.dBetaA + "," + res1.dBetaW + "," + res1.dBetaSBetaW + "," + res1.dBetaSAlpha);
	}

	/**
	 * Returns how many species the subset removed. With none removed, res1 is rebuilt from the
	 * baseline res0 instead of recounting; otherwise counts are redone on the reduced survey and
	 * the full records are put back before returning.
	 */
	public int calculateDiversity(HashSet<String> setSpecies){
		
		survey.reassignSpeciesRecords(setSpecies);
		int i1 = lstSpecies.size() - survey.mapSurveyRecords.size();
		if(i1 > 0){
			
			calculateDiversity();
			survey.restoreAllSpeciesRecords();
		}else{
			
			res1 = new DiversityResult(this, res0);
		}
		return(i1);
	}
	
	private void calculateDiversity(){

		res1 = new DiversityResult(this);
		loadSamples(survey);
		ArrayList<Double> lstAlpha = new ArrayList<Double>(iSamples);
		ArrayList<Double> lstBetaS = new ArrayList<Double>(iSamples);
		ArrayList<Double> lstBetaJ = new ArrayList<Double>(iSamples);
		String sSampleID;
		for(int i=0; i<iSamples; i++){
			
			sSampleID = Integer.toString(i);
			lstAlpha.add(Sample.getTotal(mapUnpaired.get(sSampleID)));
			// Samples with no paired total are left out of the beta means rather than counted as
			// zero, which also keeps the formulas below from dividing by zero.
			if(Sample.getTotal(mapPaired.get(sSampleID)) > 0){
				
				// With T and N the sample's paired total and negatives, betaS is 1 - 2N/(T+N) and
				// betaJ is 1 - N/T.
				lstBetaS.add(1 - (2 * Sample.getNegatives(mapPaired.get(sSampleID)) / (Sample.getTotal(mapPaired.get(sSampleID)) + Sample.getNegatives(mapPaired.get(sSampleID)))));
				lstBetaJ.add(1 - (Sample.getNegatives(mapPaired.get(sSampleID)) / Sample.getTotal(mapPaired.get(sSampleID))));
			}
		}
		res1.dAlpha = ExtendedMathVersion1.calculateMean(lstAlpha);
		// If no sample had paired data or mean alpha is zero, every beta figure is zero, which
		// avoids dividing gamma by a zero alpha.
		if((lstBetaS.size() > 0) && (res1.dAlpha > 0)){
			
			res1.dBetaS = ExtendedMathVersion1.calculateMean(lstBetaS);	
			res1.dBetaJ = ExtendedMathVersion1.calculateMean(lstBetaJ);
			res1.dBetaW = res1.dGamma / res1.dAlpha;
			res1.dBetaA = res1.dGamma - res1.dAlpha;
			res1.dBetaSBetaW = res1.dBetaS / res1.dBetaW;
			res1.dBetaSAlpha = res1.dBetaS * res1.dAlpha;
		}
		else{
			
			res1.dBetaS = 0;
			res1.dBetaJ = 0;
			res1.dBetaW = 0;
			res1.dBetaA = 0;
			res1.dBetaSBetaW = 0;
			res1.dBetaSAlpha = 0;
		}
		
		if(res0 == null) res0 = new DiversityResult(this, res1);
	}

	private void loadSamples(DiversitySurvey survey){
		
		mapPaired = new HashMap<String, Sample>(iSamples);
		mapUnpaired = new HashMap<String, Sample>(iSamples);
		for(int i=0; i<iSamples; i++){

			mapPaired.put(Integer.toString(i), new Sample(this));
			mapUnpaired.put(Integer.toString(i), new Sample(this));
		}
		res1.dGamma = 0;
		String sGenField;
		for(String s : survey.mapSurveyRecords.keySet()){

			for(DiversitySurvey.SurveyRecord record : survey.mapSurveyRecords.get(s)){
				
				String[] rgsOccurrences = record.sOccurrences.split(";");
				if(record.sSamplingScheme.equals("paired")){
					
					// Gamma counts every paired record, whatever its occurrence prefix.
					res1.dGamma++;
					// "(-)" lists exceptions: every sample first gains one total and one negative,
					// then each listed "id.field" loses the negative, and the total too when field
					// is 3, so unlisted samples count as negatives, listed ones only toward total,
					// listed field-3 ones toward neither.
					if(rgsOccurrences[0].equals("(-)")){
						
						for(int j=0; j<iSamples; j++){
							
							Sample.setTotal(mapPaired.get(Integer.toString(j)), Sample.getTotal(mapPaired.get(Integer.toString(j))) + 1);
							Sample.setNegatives(mapPaired.get(Integer.toString(j)), Sample.getNegatives(mapPaired.get(Integer.toString(j))) + 1);
						}							
						for(int k=1; k<rgsOccurrences.length; k++){
								
							sGenField = rgsOccurrences[k];
							String[] rgsGenField = sGenField.split("\\.");
							Sample.setNegatives(mapPaired.get(rgsGenField[0]), Sample.getNegatives(mapPaired.get(rgsGenField[0])) - 1);
							if(rgsGenField[1].equals("3")){
								
								Sample.setTotal(mapPaired.get(rgsGenField[0]), Sample.getTotal(mapPaired.get(rgsGenField[0])) - 1);	
							}
						}
					}else if(rgsOccurrences[0].equals("(+)")){
							
						// "(+)" lists only the samples that count: each adds one to its total, and
						// one to negatives as well when its field is 3.
						for(int k=1; k<rgsOccurrences.length; k++){
							
							String[] rgsGenField = rgsOccurrences[k].split("\\.");
							// Prints a marker when a listed sample ID is not among "0" to
							// iSamples-1.
							if(!mapPaired.containsKey(rgsGenField[0])) System.out.println("EGE");
							Sample.setTotal(mapPaired.get(rgsGenField[0]), Sample.getTotal(mapPaired.get(rgsGenField[0])) + 1);
							if(rgsGenField[1].equals("3")){
								
								Sample.setNegatives(mapPaired.get(rgsGenField[0]), Sample.getNegatives(mapPaired.get(rgsGenField[0])) + 1);	
							}
						}
					}
				}else if(record.sSamplingScheme.equals("unpaired")){
					
					// Unpaired tokens are bare sample IDs; "(-)" counts every sample except the
					// listed ones, "(+)" only the listed ones, and records with other prefixes or
					// schemes change nothing.
					if(rgsOccurrences[0].equals("(-)")){
						
						for(int j=0; j<iSamples; j++){
	
							Sample.setTotal(mapUnpaired.get(Integer.toString(j)), Sample.getTotal(mapUnpaired.get(Integer.toString(j))) + 1);
						}
						for(int k=1; k<rgsOccurrences.length; k++) Sample.setTotal(mapUnpaired.get(rgsOccurrences[k]), Sample.getTotal(mapUnpaired.get(rgsOccurrences[k])) - 1);	
					}else if(rgsOccurrences[0].equals("(+)")){
						
						for(int k=1; k<rgsOccurrences.length; k++) Sample.setTotal(mapUnpaired.get(rgsOccurrences[k]), Sample.getTotal(mapUnpaired.get(rgsOccurrences[k])) + 1);
					}
				}	
			}
		}
	}
}
