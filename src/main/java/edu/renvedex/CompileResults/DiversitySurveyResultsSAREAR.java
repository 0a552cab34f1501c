package edu.renvedex.CompileResults;

import edu.renvedex.io.Data;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds results from a species diversity survey (e.g. bird diversity survey) where there is a spatially explicit SAR and EAR
 *
 */
public class DiversitySurveyResultsSAREAR {

	private HashMap<String, DiversitySurveyResultSAREAR> mapResults;
	/** The complete list of all species found across all sampling regions and sampling radii **/
	public HashSet<String> setAllSpecies;
	
	/**
	 * Holds results for one sampling region
	 *
	 */
	public class DiversitySurveyResultSAREAR {
		
		/** Key0: variable, Key1: samplingraius, Key2: ommitted species */
		private HashMap<String, Double> mapResults;
		/**
		 * This holds every species that appears as omitted in this region. The baseline marker
		 * "null" is never added.
		 */
		private HashSet<String> setSpecies;
		
		public DiversitySurveyResultSAREAR(){
			mapResults = new HashMap<String, Double>();
			setSpecies = new HashSet<String>();
		}
		
		/**
		 * The text "null" marks the baseline row with no species omitted. The radius is part of
		 * the key via Double.toString, so 5 and 5.0 both give "5.0".
		 */
		public void put(String sVariable, double dSamplingPlotRadius, String sOmittedSpecies, double dValue){
			
			mapResults.put(sVariable + "," + dSamplingPlotRadius + "," + sOmittedSpecies, dValue);
			if(!sOmittedSpecies.equals("null")){
				setSpecies.add(sOmittedSpecies);
			}
			
		}
		
		/**
		 * A missing key unboxes null and throws NullPointerException.
		 */
		public double get(String sVariable, double dSamplingPlotRadius, String sOmittedSpecies){
			return mapResults.get(sVariable + "," + dSamplingPlotRadius + "," + sOmittedSpecies);
		}
		
	}
	
	public DiversitySurveyResultsSAREAR(Data datResults){
		
		mapResults = new HashMap<String, DiversitySurveyResultSAREAR>();
		
		// Row 0 is skipped. Rows sharing a Sampling Region ID are grouped into one result.
		for(int i = 1; i < datResults.iRows; i++){
			if(!mapResults.containsKey(datResults.getString(i, "Sampling Region ID"))){
				mapResults.put(datResults.getString(i, "Sampling Region ID"), new DiversitySurveyResultSAREAR());
			}
			
			mapResults.get(datResults.getString(i, "Sampling Region ID")).put(datResults.getString(i, "Variable"), datResults.getDouble(i, "Sampling Plot Radius"), datResults.getString(i, "Omitted Species"), datResults.getDouble(i, "Value"));
		}
		
		// setAllSpecies is filled only after every row has been loaded, so it is the union across
		// regions.
		setAllSpecies = new HashSet<String>();
		for(String sSamplingRegion : mapResults.keySet()){
			for(String sSpecies : mapResults.get(sSamplingRegion).setSpecies){
				setAllSpecies.add(sSpecies);
			}
		}
		
	}
	
	public Set<String> keySet(){
		return mapResults.keySet();
	}
	
	public double get(String sSamplingRegion, String sVariable, double dSamplingPlotRadius, String sOmittedSpecies){
		return mapResults.get(sSamplingRegion).get(sVariable, dSamplingPlotRadius, sOmittedSpecies);
	}
	
	/**
	 * Calculates the change in the given variable with removal of the given species.
	 * @param sSamplingRegion
	 * @param sVariable
	 * @param dSamplingPlotRadius
	 * @param sOmittedSpecies
	 * @return
	 */
	public double getChange(String sSamplingRegion, String sVariable, double dSamplingPlotRadius, String sOmittedSpecies){
		// This is the value with the species omitted minus the baseline "null" value, e.g. 12.0 -
		// 15.0 = -3.0. Both rows must exist.
		return mapResults.get(sSamplingRegion).get(sVariable, dSamplingPlotRadius, sOmittedSpecies) - mapResults.get(sSamplingRegion).get(sVariable, dSamplingPlotRadius, "null");
	}
	
	/**
	 * Gets the list of species omitted within the given sampling region
	 * @param sSamplingRegion
	 * @return
	 */
	public HashSet<String> getSpeciesList(String sSamplingRegion){
		// This returns the region's live set, not a copy.
		return mapResults.get(sSamplingRegion).setSpecies;
	}
	
}
