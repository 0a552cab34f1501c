package edu.renvedex.BoxCounting;

import java.util.ArrayList;

/** This class defines a code object of a given local-global relationship. It saves each of the indidividual scaling relationships or metrics, and exports the specific desired 
 * valued of the coded relationship to a given exporter. 
 * 
 * @field dAlpha: Multiplicative inverse of the \alpha statistic from power law model of SAR. 
 * @field dGamma: \gamma statistic from power law model of SAR. 
 * @field dBetaW: \beta_W Metric 
 * @field dBetaA: \beta_A Metric
 * @field dBetaS: \beta_S Metric
 * @field dBetaJ: \beta_J Metric
 * @field dr: Radius of Earth
 * @field dd: Thickness of spherical shell
 * @field da: Total Surface Area of Earth
 * @field dl: The length of the longest line that passes through the box and projects onto at the equator
 * @field dA: The average total area of a box 
 * @field dAPrime: The total local area of boxes, averaged over all boxes.
 * @field dL: The total local perimeter of all boxes, averaged over all boxes
 * @field predictor: Saves the predictor that is used in the coded relationship
 * @field prediction: Saves the value that predictor predicts
 * @field observation: Saves the observation that the prediction is trying to predict.
 * @field relationshipID: The id of the coded relationship
 * @field lstSupportedRelationshipIDs: The list of supported scaling relationships that are coded 
 */
public class LocalGlobalRelationship {
	//These are the metrics that are used to generate most of the relationships
	public double dAlpha, dGamma, dBetaW, dBetaA, dBetaS, dBetaJ;
	//These are the measurements/constants that are used in the relationship
	public double dr, dd, da, dl;
	//These are values that must be calculated for each given box point set.
	public double dA, dAPrime, dL, dABar, dLBar, dMathcalA, dMathcalABar, dMathcalS, dMathcalSBar;

	/**
	 * -9999 means no relationship has been loaded. An unrecognised prefix in loadRelationship sets
	 * it again.
	 */
	private double predictor = -9999;
	private double observation = -9999;
	private double prediction = -9999;
	private String relationshipID = null;

	/**
	 * The constructor fills this with LR-GR 1-3 and 5-6, LR-LD 1-7, and LD-GR 1-8 and 10-13. These
	 * match the suffix branches in loadRelationship.
	 */
	public ArrayList<String> lstSupportedRelationshipIDs = new ArrayList<String>();

	public LocalGlobalRelationship(){
		//Add the supported relationships. 
		for(int i = 1; i<=3; i++){
			lstSupportedRelationshipIDs.add("LR-GR-" + i);
		}
		for(int i = 5; i<=6; i++){
			lstSupportedRelationshipIDs.add("LR-GR-" + i);
		}
		for(int i = 1; i<=7; i++){
			lstSupportedRelationshipIDs.add("LR-LD-" + i);
		}
		for(int i =1; i<=8; i++){
			lstSupportedRelationshipIDs.add("LD-GR-" + i);
		}
		for(int i =10; i<=13; i++){
			lstSupportedRelationshipIDs.add("LD-GR-" + i);
		}
	}

	/** Sets the code of the given relationship, so that when externally called, it will return the given 
	 * predictor and prediction.
	 * @param relationshipID: the reltaionship ID to be loaded
	 */
	public void loadRelationship(String relationshipID) {
		// Results are computed from the fields as they stand at this call. Set every metric before
		// loading, because later changes to the fields are not seen until this method runs again.
		// A null ID throws NullPointerException at startsWith.
		this.relationshipID = relationshipID;

		// Each suffix test includes the hyphen, so "-1" does not match "-10" through "-13". An ID
		// with a known prefix but no matching suffix assigns nothing, and the values from the
		// previous load stay in place.
		if(relationshipID.startsWith("LR-GR")){
			if(relationshipID.endsWith("-1")){
				predictor = dMathcalA;
				observation = dAPrime;
				prediction = da/(2*dMathcalA);
			}
			else if(relationshipID.endsWith("-2")){
				predictor = dMathcalABar;
				observation = dABar;
				prediction = (1 - (1/(2*dMathcalABar)))*da;
			}
			else if(relationshipID.endsWith("-3")){
				predictor = dMathcalABar;
				observation = dL/dA;
				prediction = (1/(2*dMathcalABar - 1))*(2*Math.PI)/dl;	
			}
			else if(relationshipID.endsWith("-5")){
				predictor = dMathcalA;
				observation = dL;
				prediction = Math.PI*da/(dMathcalA*dl);
			}
			else if(relationshipID.endsWith("-6")){
				predictor = dMathcalABar;
				observation = dLBar;
				prediction = Math.PI*da/(dMathcalABar*dl);
			}
		}
		else if(relationshipID.startsWith("LR-LD")){
			if(relationshipID.endsWith("-1")){
				predictor = dAPrime;
				observation = dBetaA;
				prediction = dAPrime/da;
			}
			else if(relationshipID.endsWith("-2")){
				predictor = dABar;
				observation = dBetaW;
				prediction = da/dABar;
			}
			else if(relationshipID.endsWith("-3")){
				predictor = dL/dA;
				observation = dBetaS;
				// The result is capped at 1. For example, dL/dA = 2 and dd = 1 give 2/π ≈ 0.64,
				// which is below the cap.
				prediction = Math.min((dL/dA)*dd/Math.PI,1);
			}
			else if(relationshipID.endsWith("-4")){
				predictor = dL/dA;
				observation = dBetaJ;
				// The result is exactly 1 when dL/dA equals π/dd, and below 1 when dL/dA is
				// smaller than that.
				prediction = Math.min(2*dL/dA/((dL/dA) + (Math.PI/dd)),1);
			}
			else if(relationshipID.endsWith("-5")){
				predictor = (dL/Math.sqrt(dA));
				observation = dBetaS*Math.sqrt(dAlpha);
				prediction = (dL/Math.sqrt(dA))*dd/(Math.PI*Math.sqrt(da));
			}
			else if(relationshipID.endsWith("-6")){
				predictor = dL;
				observation = dBetaS*dAlpha;
				prediction = dL*dd/(Math.PI*da);
			}
			else if(relationshipID.endsWith("-7")){
				predictor = dLBar;
				observation = (dBetaS/dBetaW);
				prediction = dLBar*dd/(Math.PI*da);
			}
		}
		else if(relationshipID.startsWith("LD-GR")) {
			if(relationshipID.endsWith("-1")){
				predictor = dBetaA;
				observation = dMathcalA;
				// Double division does not throw on a zero divisor: dBetaA = 0 gives Infinity
				// here. For example, dBetaA = 0.25 gives 2.
				prediction = 1/(2*dBetaA);
			}
			else if(relationshipID.endsWith("-2")){
				predictor = dBetaA;
				observation = dMathcalS;
				prediction = 2*dBetaA;
			}
			else if(relationshipID.endsWith("-3")){
				predictor = dBetaW;
				observation = dMathcalABar;
				// For example, dBetaW = 2 gives 2/2 = 1. dBetaW = 1 makes the divisor zero.
				prediction = dBetaW/(2*(dBetaW - 1));
			}
			else if(relationshipID.endsWith("-4")){
				predictor = dBetaW;
				observation = dMathcalSBar;
				prediction = 2 - (2/dBetaW);
			}
			else if(relationshipID.endsWith("-5")){
				predictor = dBetaS;
				observation = dMathcalABar;
				prediction = ((dd/(dBetaS*dl))+1);
			}
			else if(relationshipID.endsWith("-6")){
				predictor = dBetaS;
				observation = dMathcalSBar;
				prediction = Math.pow(((dd/(dBetaS*dl))+1), -1);
			}
			else if(relationshipID.endsWith("-7")){
				predictor = dBetaJ;
				observation = dMathcalABar;
				prediction = (((2/dBetaJ) - 1)*dd/dl)+1;
			}
			else if(relationshipID.endsWith("-8")){
				predictor = dBetaJ;
				observation = dMathcalSBar;
				prediction = Math.pow((((2/dBetaJ) - 1)*dd/dl)+1,-1);
			}
			else if(relationshipID.endsWith("-10")){
				predictor = dBetaS*dAlpha;
				observation = dMathcalA;
				prediction = (1/(dBetaS*dAlpha))*dd/dl;
			}			
			else if(relationshipID.endsWith("-11")){
				predictor = dBetaS*dAlpha;
				observation = dMathcalS;
				prediction = (dBetaS*dAlpha)*dl/dd;
			}	
			else if(relationshipID.endsWith("-12")){
				predictor = (dBetaS/dBetaW);
				observation = dMathcalABar;
				prediction = (dBetaW/dBetaS)*dd/dl;
			}			
			else if(relationshipID.endsWith("-13")){
				predictor = (dBetaS/dBetaW);
				observation = dMathcalSBar;
				prediction = (dBetaS/dBetaW)*dl/dd;
			}	
		}
		else{
			// The sentinel is restored only when the prefix itself is unrecognised.
			predictor = -9999;
			observation = -9999;
			prediction = -9999;
		}
	}

	@Override
	public String toString(){
		// Column order is predictor, observation, prediction, with no header line.
		return predictor + ","+ observation +"," + prediction;
	}
	
	/**
	 * Writes 13 comma-separated values in a fixed order, so any reader that takes columns by
	 * position depends on it. The reciprocal columns become Infinity when their base is zero.
	 */
	public String printVariables(){
		StringBuilder builder = new StringBuilder();
		builder.append(dBetaS);
		builder.append("," + dL/dA);
		builder.append("," + (1/dMathcalABar));
		builder.append("," + dBetaJ);
		builder.append("," + dBetaA);
		builder.append("," + dAPrime);
		builder.append("," + (1/dMathcalA));
		builder.append("," + dBetaW);
		builder.append("," + (1/dABar));
		builder.append("," + dBetaS*dAlpha);
		builder.append("," + dL);
		builder.append("," + dBetaS/dBetaW);
		builder.append("," + dLBar);
		return builder.toString();
	}

	public double getPredictor(){
		return predictor;
	}
	public double getPrediction(){
		return prediction;
	}
	public double getObservation(){
		return observation;
	}
	public String getRelationshipID(){
		return relationshipID;
	}
}
