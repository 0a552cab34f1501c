/*
 * Holds one sampling region's variables in public fields and turns them into a predictor, an
 * observed value and a predicted value for a chosen relationship ID. Callers fill the fields
 * first, then call loadRelationship. That method picks the formula by the ID's prefix and suffix
 * and stores the three results in private fields. toString and the getters report whatever the
 * last call left there. printVariables reads only the public fields, so it does not depend on
 * which relationship is loaded.
 */
package edu.renvedex.LocalGlobalRelationships;

import java.util.ArrayList;

public class LocalGlobalRelationship {
	public double dAlpha ;
	
	public double dGamma ;
	
	public double dBetaW ;

	public double dBetaA ;
	
	public double dBetaS ;
	
	public double dBetaJ ;
	
	public double dr ;
	
	/**
	 * This is the diameter of a sampling threshold.
	 */
	public double dd ;
	
	public double da ;
	
	public double dl ;
	
	public double dA ;
	
	public double dAPrime ;
	
	public double dL ;
	
	public double dABar ;

	public double dLBar ;

	public double dMathcalA ;
	
	public double dMathcalABar ;
	
	public double dMathcalS ;
	
	public double dMathcalSBar ;

	/**
	 * -9999 marks a value not yet set, and loadRelationship writes it back for an unknown prefix.
	 */
	private double dPredictor      = -9999 ;
	private double dObservation    = -9999 ;
	private double dPrediction     = -9999 ;
	private String sRelationshipID = null  ;
	
	/**
	 * A list of the relationships that are supported r=1 to 24.
	 */
	public ArrayList<String> lstSupportedRelationshipIDs ;

	/**
	 * Builds the list of supported relationship IDs.
	 */
	public LocalGlobalRelationship() {
		// Builds 24 IDs in a fixed order: LR-GR 1–3 and 5–6, LR-LD 1–7, LD-GR 1–8 and 10–13. A
		// loop over this list gives the same column order for every region.
		lstSupportedRelationshipIDs = new ArrayList<String>();
		for (int i=1; i<=3; i++) lstSupportedRelationshipIDs.add("LR-GR-" + i);
		for (int i=5; i<=6; i++) lstSupportedRelationshipIDs.add("LR-GR-" + i);
		for (int i=1; i<=7; i++) lstSupportedRelationshipIDs.add("LR-LD-" + i);
		for (int i=1; i<=8; i++) lstSupportedRelationshipIDs.add("LD-GR-" + i);
		for (int i=10; i<=13; i++) lstSupportedRelationshipIDs.add("LD-GR-" + i);
	}

	/**
	 * The prefix picks the family and endsWith picks the formula; the suffixes never clash, since
	 * for example LD-GR-11 ends with -11 but not with -1. A null ID throws at startsWith. An
	 * unlisted suffix under a known prefix, such as LR-GR-4, changes only the stored ID and leaves
	 * the previous three values in place.
	 */
	public void loadRelationship(String sRelationshipID) {
		this.sRelationshipID = sRelationshipID ;

		if (sRelationshipID.startsWith("LR-GR")) {
			if (sRelationshipID.endsWith("-1")) {
				dPredictor   = dMathcalA; 
				dObservation = dAPrime; 
				// Example: da = 10 and dMathcalA = 2.5 give 10 / 5 = 2. All fields are doubles, so
				// a zero divisor yields infinity or NaN rather than an exception.
				dPrediction  = da / (2 * dMathcalA) ;
			} else if (sRelationshipID.endsWith("-2")) {
				dPredictor   = dMathcalABar;
				dObservation = dABar;
				dPrediction  = (1 - 1/(2*dMathcalABar)) * da;
			} else if (sRelationshipID.endsWith("-3")) {
				dPredictor   = dMathcalABar;
				dObservation = dL / dA;
				dPrediction  = 1 / (2 * dMathcalABar - 1) * (2 * Math.PI) / dl;
		    } else if (sRelationshipID.endsWith("-5")) {
		    	dPredictor   = dMathcalA;
		    	dObservation = dL; 
				dPrediction  = (Math.PI * da) / ( dMathcalA * dl ) ;
		    }  else if (sRelationshipID.endsWith("-6")) {
		    	dPredictor   = dMathcalABar;
		    	dObservation = dLBar; 
				dPrediction  = (Math.PI * da) / ( dMathcalABar * dl ) ;
		    } 
		} else if (sRelationshipID.startsWith("LR-LD")) {
			if (sRelationshipID.endsWith("-1")) {
				dPredictor   = dAPrime;
				dObservation = dBetaA;
				dPrediction  = dAPrime / da;
			} else if (sRelationshipID.endsWith("-2")) {
				dPredictor   = dABar ;
				dObservation = dBetaW ;
				dPrediction  = da / dABar ;
			} else if (sRelationshipID.endsWith("-3")) {
				dPredictor   = dL / dA ;
				dObservation = dBetaS;
				// Capped at 1: with dL / dA = 0.5 and dd = 3π, the raw value 1.5 becomes 1.
				dPrediction  = Math.min((dL / dA) * dd / Math.PI, 1) ;
		    } else if (sRelationshipID.endsWith("-4")) {
		    	dPredictor   = dL / dA;
		    	dObservation = dBetaJ; 
				dPrediction  = Math.min((2 * dL / dA) / ( dL / dA + Math.PI / dd ), 1);
		    } else if (sRelationshipID.endsWith("-5")) {
		    	dPredictor  = dL / Math.sqrt(dA);
		    	dObservation = dBetaS * Math.sqrt(dAlpha);
				// Like LR-LD-6, but dL is divided by the square root of dA and da is replaced by
				// its square root.
				dPrediction = (dL / Math.sqrt(dA) * dd) / (Math.PI * Math.sqrt(da));
		    } else if (sRelationshipID.endsWith("-6")) {
				dPredictor   = dL ;
				dObservation = dBetaS * dAlpha;
				dPrediction  = (dL * dd) / (Math.PI * da);
		    } else if (sRelationshipID.endsWith("-7")) {
		    	dPredictor   = dLBar;
		    	dObservation = dBetaS / dBetaW;
		    	dPrediction  = (dLBar * dd) / (Math.PI * da);
		    }
		} else if (sRelationshipID.startsWith("LD-GR")) {
			if (sRelationshipID.endsWith("-1")) {
				dPredictor   = dBetaA;
				dObservation = dMathcalA;
				dPrediction  = 1/ (2*dBetaA);
			} else if (sRelationshipID.endsWith("-2")) {
				dPredictor   = dBetaA ;
				dObservation = dMathcalS ;
				// Each even-numbered LD-GR formula is the reciprocal of the one before it, for
				// example 2·dBetaA against 1/(2·dBetaA). This pairs dMathcalS with dMathcalA and
				// dMathcalSBar with dMathcalABar.
				dPrediction  = 2*dBetaA ;
			} else if (sRelationshipID.endsWith("-3")) {
				dPredictor   = dBetaW ;
				dObservation = dMathcalABar;
				// Example: dBetaW = 2 gives 2 / (2 × 1) = 1.
				dPrediction  = dBetaW/ (2*(dBetaW-1)); 
		    } else if (sRelationshipID.endsWith("-4")) {
		    	dPredictor   = dBetaW ;
				dObservation = dMathcalSBar;
				dPrediction = 2- (2/dBetaW);
		    } else if (sRelationshipID.endsWith("-5")) {
		    	dPredictor  = dBetaS;
		    	dObservation = dMathcalABar;
		    	dPrediction = dd/(dBetaS*dl) + 1;
		    } else if (sRelationshipID.endsWith("-6")) {
				dPredictor   = dBetaS ;
				dObservation = dMathcalSBar;
				dPrediction = Math.pow((dd/ (dBetaS*dl) + 1), -1);
		    } else if (sRelationshipID.endsWith("-7")) {
				dPredictor   = dBetaJ ;
				dObservation = dMathcalABar;
				dPrediction = ((2 / dBetaJ) - 1)*dd / dl + 1;
		    } else if (sRelationshipID.endsWith("-8")) {
				dPredictor   = dBetaJ ;
				dObservation = dMathcalSBar;
				dPrediction = Math.pow(((2 / dBetaJ) - 1)*dd / dl + 1, -1);
		    } else if (sRelationshipID.endsWith("-10")) {
				dPredictor  = dBetaS*dAlpha;
				dObservation = dMathcalA;
				dPrediction = 1/ (dBetaS*dAlpha)*dd/dl;
		    } else if (sRelationshipID.endsWith("-11")) {
				dPredictor  = dBetaS*dAlpha;
				dObservation = dMathcalS;
				dPrediction = dBetaS*dAlpha*dl/dd;
		    } else if (sRelationshipID.endsWith("-12")) {
				dPredictor  = dBetaS/dBetaW;
				dObservation = dMathcalABar;
				dPrediction = (dBetaW/dBetaS)*dd/dl;
		    } else if (sRelationshipID.endsWith("-13")) {
		    	dPredictor   = dBetaS/dBetaW ;
				dObservation = dMathcalSBar;
				dPrediction = (dBetaS/dBetaW)*dl/dd;
		    } 
		} else {
			dPredictor   = -9999 ;
			dObservation = -9999 ;
			dPrediction  = -9999 ;
		}
	}

	@Override
	public String toString() {
		// Three comma-separated values in predictor, observation, prediction order, matching the
		// column triple Main writes for each ID.
		return dPredictor + "," + dObservation + "," + dPrediction ;
	}

	/**
	 * Thirteen comma-separated values; dMathcalABar, dMathcalA and dABar appear as reciprocals, so
	 * a zero there prints Infinity.
	 */
	public String printVariables() {
		StringBuilder sbl1 = new StringBuilder();
		sbl1.append(dBetaS);
		sbl1.append("," + dL / dA);
		sbl1.append("," + 1/dMathcalABar);
		sbl1.append("," + dBetaJ);
		sbl1.append("," + dBetaA);
		sbl1.append("," + dAPrime);
		sbl1.append("," + 1/dMathcalA);
		sbl1.append("," + dBetaW);
		sbl1.append("," + 1/dABar);
		sbl1.append("," + dBetaS*dAlpha);
		sbl1.append("," + dL);
		sbl1.append("," + dBetaS/dBetaW);
		sbl1.append("," + dLBar);
		return sbl1.toString() ;
	}

	public double getPredictor() {
		return dPredictor;
	}

	public double getPrediction() {
		return dPrediction;
	}

	public double getObservation() {
		return dObservation;
	}

	public String getRelationshipID() {
		return sRelationshipID;
	}

}
