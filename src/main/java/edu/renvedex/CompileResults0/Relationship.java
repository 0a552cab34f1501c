/*
 * Holds one sample's predictor, observation and prediction for a relationship ID, read from the
 * keys "<ID>.Predictor", ".Observation" and ".Prediction". The constructor builds a fixed list of
 * 21 IDs, and both print methods walk it in the same order, so header and value columns line up
 * three per ID. printAllRelationships reloads the object for each ID, leaving it holding the last
 * one.
 */
package edu.renvedex.CompileResults0;

import java.util.ArrayList;

public class Relationship {
	private double dPredictor;
	private double dObservation;
	private double dPrediction;
	private String sRelationshipID;
	public ArrayList<String> lstSupportedRelationshipIDs;
	
	private Samples.Sample sam1;
	
	public Relationship(Samples.Sample sam1) {
		// -9999 can only be seen before the first load, since loaded values are clamped to at
		// least 0.
		this.dPredictor = -9999;
		this.dObservation = -9999;
		this.dPrediction = -9999;
		this.sRelationshipID = null;
		this.sam1 = sam1;
		this.lstSupportedRelationshipIDs = new ArrayList<String>();
		for (int i = 1; i <= 5; i++)
			this.lstSupportedRelationshipIDs.add("LR-GR-" + i);
		for (int i = 1; i <= 6; i++)
			this.lstSupportedRelationshipIDs.add("LR-LD-" + i);
		for (int i = 1; i <= 6; i++)
			this.lstSupportedRelationshipIDs.add("LD-GR-" + i);
		for (int i = 1; i <= 4; i++)
			this.lstSupportedRelationshipIDs.add("RC-" + i);
	}
	
	public void loadRelationship(String sRelationshipID) {
		this.sRelationshipID = sRelationshipID;
		// Math.max(0, NaN) returns NaN, so a NaN value passes through unclamped.
		this.dPredictor = Math.max(0, this.sam1.get(sRelationshipID + ".Predictor"));
		this.dObservation = Math.max(0, this.sam1.get(sRelationshipID + ".Observation"));
		this.dPrediction = Math.max(0, this.sam1.get(sRelationshipID + ".Prediction"));		// negative values are clamped to zero
	}
	
	public String printAllRelationshipHeaders() {
		StringBuilder sbl1 = new StringBuilder();
		for (int i=0; i < this.lstSupportedRelationshipIDs.size(); i++) {
			if (i > 0)
				sbl1.append(",");
			sbl1.append(this.lstSupportedRelationshipIDs.get(i) + ".Predictor," + this.lstSupportedRelationshipIDs.get(i) + ".Observation," + this.lstSupportedRelationshipIDs.get(i) + ".Prediction");
		}
		return sbl1.toString();
	}
	
	public String printAllRelationships() {
		StringBuilder sbl1 = new StringBuilder();
		for (int i=0; i < this.lstSupportedRelationshipIDs.size(); i++) {
			if (i > 0)
				sbl1.append(",");
			// Each step overwrites this object's state, so toString reports the ID just loaded.
			this.loadRelationship(this.lstSupportedRelationshipIDs.get(i));
			sbl1.append(this.toString());
		}
		return sbl1.toString();
	}

	@Override
	public String toString() {
		return this.dPredictor + "," + this.dObservation + "," + this.dPrediction;
	}
	
	public double getPredictor() {
		return this.dPredictor;
	}
	
	public double getPrediction() {
		return this.dPrediction;
	}
	
	public double getObservation() {
		return this.dObservation;
	}
	
	public String getRelationshipID() {
		return this.sRelationshipID;
	}
}
