package edu.renvedex.BoxCounting_TEST;

import java.util.ArrayList;

/**
 * Holds the variables of one unit and, after loadRelationship, the predictor, observation and
 * prediction of one chosen relationship. The three values are computed at load time, so set the
 * variables first and reload after changing any of them.
 */
public class LocalGlobalRelationship {

	// variable names
	public double dAlpha;
	public double dGamma;
	public double dBetaW;
	public double dBetaA;
	public double dBetaS;
	public double dBetaJ;
	public double dr;
	public double dd;
	public double da;
	public double dl;
	public double dA;
	public double dAPrime;
	public double dL;
	public double dABar;
	public double dLBar;
	public double dMathcalA;
	public double dMathcalABar;
	public double dMathcalS;
	public double dMathcalSBar;
	
	// Predictor (x value), observed value and predicted value of the loaded relationship; -9999 when not set
	private double dPredictor = -9999;
	private double dObservation = -9999;
	private double dPrediction = -9999;
	private String sRelationshipID = null;
	
	// Supported relationships for box counting
	public ArrayList<String> lstSupportedRelationshipIDs = new ArrayList<String>();
	
	/**
	 * LR-CR-4 and LD-CR-9 are left out here, and loadRelationship has no branch for either of
	 * them.
	 */
	public LocalGlobalRelationship(){
		// Local relationship - cluster relationship; main quantities
		for (int i = 1; i <= 3; i++)
			lstSupportedRelationshipIDs.add("LR-CR-" + i);
		// Local relationship - cluster relationship; additional metrics for box counting only
		for (int i = 5; i <= 6; i++)
			lstSupportedRelationshipIDs.add("LR-CR-" + i);
		
		// Local relationship - local reflections
		for (int i = 1; i <= 7; i++)
			lstSupportedRelationshipIDs.add("LR-LD-" + i);
		
		// Local-relationship-derived - cluster relationship
		for (int i = 1; i <= 8; i++)
			lstSupportedRelationshipIDs.add("LD-CR-" + i);
		// Local-relationship-derived - cluster relationship; additional metrics for box counting only
		for (int i = 10; i <= 13; i++)
			lstSupportedRelationshipIDs.add("LD-CR-" + i);
	}
	
	
	// Public
	
	/**
	 * Load a local-global relationship into this data structure -- sets the predictor, observation and prediction
	 * values for the given relationship from the current variable values
	 * @param sRelationshipID the ID of the relationship to load
	 */
	public void loadRelationship(final String sRelationshipID){
		
		this.sRelationshipID = sRelationshipID;
		
		// A null ID throws NullPointerException here, after sRelationshipID has already been
		// overwritten. Suffixes are matched with the dash included, so "-1" does not match "-11"
		// and the branch order within a group does not matter.
		if (sRelationshipID.startsWith("LR-CR")){
			
			// mu(A) vs Aprime
			if (sRelationshipID.endsWith("-1")){
				dPredictor = dMathcalA;
				dObservation = dAPrime;
				// All formulas use double arithmetic, so a zero denominator yields Infinity or NaN
				// instead of throwing. For example, dMathcalA = 2 and da = 8 give 8/4 = 2.
				dPrediction = da/(2*dMathcalA);
			}
			
			// 1/muhat(A) vs Abar
			else if (sRelationshipID.endsWith("-2")){
				dPredictor = dMathcalABar;
				dObservation = dABar;
				dPrediction = (1-1/(2*dMathcalABar))*da;
			}
			
			// muhat(A) vs L/A
			else if (sRelationshipID.endsWith("-3")){
				dPredictor = dMathcalABar;
				dObservation = (dL/dA);
				dPrediction = 1/(2*dMathcalABar-1)*(2*Math.PI)/dl;
			}
			
			// mu(A) vs L
			else if (sRelationshipID.endsWith("-5")){
				dPredictor = dMathcalA;
				dObservation = dL;
				dPrediction = (Math.PI*da)/(dMathcalA*dl);
			}
			
			// Lbar vs muhat(A)
			else if (sRelationshipID.endsWith("-6")){
				dPredictor = dMathcalABar;
				dObservation = dLBar;
				dPrediction = (Math.PI*da)/(dMathcalABar*dl);
			}
			
		}
		
		else if (sRelationshipID.startsWith("LR-LD")){
			// A vs Aprime
			if (sRelationshipID.endsWith("-1")){
				dPredictor = dAPrime;
				dObservation = dBetaA;
				dPrediction = dAPrime/da;
			}
			
			// Abar vs W
			else if (sRelationshipID.endsWith("-2")){
				dPredictor = dABar;
				dObservation = dBetaW;
				dPrediction = da/dABar;
			}
			
			// L/A vs S
			else if (sRelationshipID.endsWith("-3")){
				dPredictor = (dL/dA);
				dObservation = dBetaS;
				// Capped at 1. For example, L/A = 1 and dd = 6 give 6/π ≈ 1.91, which is reported
				// as 1.
				dPrediction = Math.min((dL/dA)*dd/Math.PI, 1);
			}
			
			// L/A vs J
			else if (sRelationshipID.endsWith("-4")){
				dPredictor = (dL/dA);
				dObservation = dBetaJ;
				dPrediction = Math.min((2*dL/dA)/((dL/dA)+(Math.PI/dd)), 1);
			}
			
			// L/sqrt(A) vs sqrt(alpha)*S
			else if (sRelationshipID.endsWith("-5")){
				dPredictor = (dL/Math.sqrt(dA));
				dObservation = Math.sqrt(dAlpha)*dBetaS;
				dPrediction = (dL/Math.sqrt(dA))*dd/(Math.PI*Math.sqrt(da));
			}
			
			// L vs alpha*S
			else if (sRelationshipID.endsWith("-6")){
				dPredictor = dL;
				dObservation = dAlpha*dBetaS;
				dPrediction = (dL*dd)/(Math.PI*da);
			}
			
			// Lbar vs S/W
			// x-axis variable in the numerator
			else if (sRelationshipID.endsWith("-7")){
				dPredictor = dLBar;
				dObservation = dBetaS/dBetaW;
				dPrediction = (dLBar*dd)/(Math.PI*da);
			}
			
		}
		
		else if (sRelationshipID.startsWith("LD-CR")){
			
			// beta(Abar) vs muhat(A)
			// x-axis variable is in the denominator
			if (sRelationshipID.endsWith("-1")){
				dPredictor = dBetaA;
				dObservation = dMathcalA;
				// For example, dBetaA = 0.25 gives 2.
				dPrediction = (1/(2*dBetaA));
			}
			
			// beta(Abar) vs muhats(A)
			else if (sRelationshipID.endsWith("-2")){
				dPredictor = dBetaA;
				dObservation = dMathcalS;
				dPrediction = (2*dBetaA);
			}
			
			// beta(W) vs muhat(A)
			else if (sRelationshipID.endsWith("-3")){
				dPredictor = dBetaW;
				dObservation = dMathcalABar;
				// For example, dBetaW = 2 gives 2/(2·1) = 1, while dBetaW = 1 divides by zero.
				dPrediction = dBetaW/(2*(dBetaW-1));
			}
			
			// beta(W) vs muhats(A)
			else if (sRelationshipID.endsWith("-4")){
				dPredictor = dBetaW;
				dObservation = dMathcalSBar;
				dPrediction = 2-(2/dBetaW);
			}
			
			// betahat(S) vs muhat(A)
			else if (sRelationshipID.endsWith("-5")){
				dPredictor = dBetaS;
				dObservation = dMathcalABar;
				dPrediction = (dd/(dBetaS*dl))+1;
			}
			
			// betahat(S) vs muhats(A)
			else if (sRelationshipID.endsWith("-6")){
				dPredictor = dBetaS;
				dObservation = dMathcalSBar;
				dPrediction = Math.pow((dd/(dBetaS*dl))+1, -1);
			}
			
			// betahat(J) vs muhat(A)
			else if (sRelationshipID.endsWith("-7")){
				dPredictor = dBetaJ;
				dObservation = dMathcalABar;
				dPrediction = ((2/dBetaJ)-1)*dd/dl+1;
			}
			
			// betahat(J) vs muhats(A)
			else if (sRelationshipID.endsWith("-8")){
				dPredictor = dBetaJ;
				dObservation = dMathcalSBar;
				dPrediction = Math.pow(((2/dBetaJ)-1)*dd/dl+1, -1);
			}
			
			// alpha*beta(S) vs muhat(A)
			// x-axis variable is in the denominator
			else if (sRelationshipID.endsWith("-10")){
				dPredictor = dBetaS*dAlpha;
				dObservation = dMathcalA;
				dPrediction = (1/(dBetaS*dAlpha))*dd/dl;
			}
			
			// alpha*beta(S) vs muhats(A)
			// x-axis variable in the numerator
			else if (sRelationshipID.endsWith("-11")){
				dPredictor = dBetaS*dAlpha;
				dObservation = dMathcalS;
				dPrediction = (dBetaS*dAlpha)*dl/dd;
			}
			
			// (Sbar/Wbar) vs muhat(A)
			else if (sRelationshipID.endsWith("-12")){
				dPredictor = dBetaS/dBetaW;
				dObservation = dMathcalABar;
				dPrediction = (dBetaW/dBetaS)*dd/dl;
			}
			
			// (Sbar/Wbar) vs muhats(A)
			else if (sRelationshipID.endsWith("-13")){
				dPredictor = dBetaS/dBetaW;
				dObservation = dMathcalSBar;
				dPrediction = (dBetaS/dBetaW)*dl/dd;
			}
			
		}
		
		else {
			// Only an unknown prefix resets the values to -9999. A known prefix with an unlisted
			// suffix, such as "LR-CR-4", keeps the values from the previous load.
			dPredictor = -9999;
			dObservation = -9999;
			dPrediction = -9999;
		}
		
	}
	
	@Override
	public String toString(){
		// One CSV row in the order predictor, observation, prediction, with no header.
		return dPredictor + "," + dObservation + "," + dPrediction;
	}
	
	/**
	 * Writes thirteen comma-separated values in a fixed order with no header, so that order
	 * defines the columns. A reciprocal of zero prints as Infinity.
	 */
	public String printVariables(){
		StringBuilder sbl1 = new StringBuilder();
		
		// betaS
		sbl1.append(dBetaS);
		
		// L/A
		sbl1.append("," + dL/dA);
		
		// 1/muhat(A)
		sbl1.append("," + 1/dMathcalABar);
		
		// betaJ
		sbl1.append("," + dBetaJ);
		
		// beta(Abar)
		sbl1.append("," + dBetaA);
		
		// Aprime
		sbl1.append("," + dAPrime);
		
		// 1/mu(A)
		sbl1.append("," + 1/dMathcalA);
		
		// betaW
		sbl1.append("," + dBetaW);
		
		// 1/Abar
		sbl1.append("," + 1/dABar);
		
		// alpha*beta(S)
		sbl1.append("," + dBetaS*dAlpha);
		
		// L
		sbl1.append("," + dL);
		
		// (Sbar/Wbar)
		sbl1.append("," + dBetaS/dBetaW);
		
		// 1/Lbar
		sbl1.append("," + 1/dLBar);
		
		return sbl1.toString();
	}
	
	public double getPredictor(){
		return dPredictor;
	}
	
	public double getPrediction(){
		return dPrediction;
	}
	
	public double getObservation(){
		return dObservation;
	}
	
	public String getRelationshipID(){
		return sRelationshipID;
	}
	
}
