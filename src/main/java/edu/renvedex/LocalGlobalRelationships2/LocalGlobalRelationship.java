/*
 * Holds the local and global range variables for one case and turns a relationship ID into a
 * triple of predictor, observed value and predicted value. Callers set the public fields, call
 * loadRelationship with one of the listed IDs, then read the triple through the getters or
 * toString. The ID prefix chooses the family and the dash suffix the formula. Any infinite or NaN
 * result is stored as NaN, so a division by zero shows up as NaN instead of infinity.
 */
package edu.renvedex.LocalGlobalRelationships2;

import java.util.ArrayList;

public class LocalGlobalRelationship {
  public double dAlpha, dGamma;
  public double dBetaW, dBetaA, dBetaS, dBetaJ;
  public double dr, dd, da, dl;
  public double dA, dAPrime, dL;
  public double dABar, dLBar, dMathcalA, dMathcalABar, dMathcalS, dMathcalSBar;
  /**
   * These start as NaN, so toString before any load gives "NaN,NaN,NaN".
   */
  private double dPredictor = Double.NaN, dObservation = Double.NaN, dPrediction = Double.NaN; 
  public static final double ERROR_VALUE = Double.NaN;
  private String sRelationshipID = null;
  public ArrayList<String> lstSupportedRelationshipIDs;
 
  /**
   * Lists 24 IDs: LR-GR 1–3 and 5–6, LR-LD 1–7, and LD-GR 1–8 and 10–13; these are exactly the
   * suffixes that loadRelationship handles.
   */
  public LocalGlobalRelationship() {
    lstSupportedRelationshipIDs = new ArrayList<String>();
    for(int i=1;i<=3;i++)
      lstSupportedRelationshipIDs.add( "LR-GR-"+i );
    for(int i=5;i<=6;i++)
      lstSupportedRelationshipIDs.add( "LR-GR-"+i );
    for(int i=1;i<=7;i++)
      lstSupportedRelationshipIDs.add( "LR-LD-"+i );
    for(int i=1;i<=8;i++)
      lstSupportedRelationshipIDs.add( "LD-GR-"+i );
    for(int i=10;i<=13;i++)
      lstSupportedRelationshipIDs.add( "LD-GR-"+i );
  }

  /**
   * The ID must be non-null, since startsWith is called on it directly, and the formulas read
   * whatever values the public fields hold at call time, so those must be set first.
   */
  public void loadRelationship( String sRelationshipID ) {
    this.sRelationshipID = sRelationshipID;
		
    if( sRelationshipID.startsWith("LR-GR") ) {
      // Each suffix test includes the dash, so "-1" matches "LD-GR-1" but not "LD-GR-11", whose
      // last characters are "11".
      if( sRelationshipID.endsWith("-1")) {
	dPredictor = dMathcalA;
	dObservation = dAPrime;
	dPrediction = da/(2*dMathcalA);
      }
      else if ( sRelationshipID.endsWith("-2") ) {
        dPredictor = dMathcalABar;
        dObservation = dABar;
        dPrediction = (1-(1/(2*dMathcalABar)))*da;
      }
      else if ( sRelationshipID.endsWith("-3") ) {
        dPredictor = dMathcalABar;
        dObservation = dL/dA;
        dPrediction = (1/(2*dMathcalABar-1))*Math.PI*2/dl;
      }
      else if ( sRelationshipID.endsWith("-5") ) {
        dPredictor = dMathcalA;
        dObservation = dL;
        dPrediction = Math.PI*da/(dMathcalA*dl);
      }
      else if ( sRelationshipID.endsWith("-6") ) {
        dPredictor = dMathcalABar;
        dObservation = dLBar;
        dPrediction = Math.PI*da/(dMathcalABar*dl);
      }
    }
    else if( sRelationshipID.startsWith("LR-LD") ) {
      if( sRelationshipID.endsWith("-1")) {
        dPredictor = dAPrime;
        dObservation = dBetaA;
        dPrediction = dAPrime/da;
      }
      else if ( sRelationshipID.endsWith("-2") ) {
        dPredictor = dABar;
        dObservation = dBetaW;
        dPrediction = da/dABar; 
      }
      else if ( sRelationshipID.endsWith("-3") ) {
        dPredictor = dL/dA;
        dObservation = dBetaS;
        // Capped at 1 from above; for example L/A = 0.5 and dd = 10 give 5/π ≈ 1.59, which becomes
        // 1.
        dPrediction = Math.min((dL/dA)*dd/Math.PI, 1);  //NOTE: prediction is a probability in (0,1)
      }
      else if ( sRelationshipID.endsWith("-4") ) {
        dPredictor = dL/dA;
        dObservation = dBetaJ;
        dPrediction = Math.min(2*dL/dA/(dL/dA+Math.PI/dd), 1); //NOTE: prediction is a probability in (0,1)
      }
      else if ( sRelationshipID.endsWith("-5") ) {
        dPredictor = dL/Math.sqrt(dA);
        dObservation = dBetaS*Math.sqrt(dAlpha);
        dPrediction = (dL/Math.sqrt(dA))*dd/(Math.PI*Math.sqrt(da));
      }
      else if ( sRelationshipID.endsWith("-6") ) {
        dPredictor = dL;
        dObservation = dBetaS*dAlpha;
        dPrediction = dL*dd/(Math.PI*da);
      }
      else if ( sRelationshipID.endsWith("-7") ) {
        dPredictor = dLBar;
        dObservation = dBetaS/dBetaW;
        dPrediction = dLBar*dd/(Math.PI*da);
      }
    }
    else if( sRelationshipID.startsWith("LD-GR") ) {
      if( sRelationshipID.endsWith("-1")) {
        dPredictor = dBetaA;
        dObservation = dMathcalA;
        dPrediction = 1/(2*dBetaA);
      }
      else if ( sRelationshipID.endsWith("-2") ) {
        dPredictor = dBetaA;
        dObservation = dMathcalS;
        dPrediction = 2*dBetaA;
      }
      else if ( sRelationshipID.endsWith("-3") ) {
        dPredictor = dBetaW;
        dObservation = dMathcalABar;
        // For example dBetaW = 2 predicts 2/(2·1) = 1, while dBetaW = 1 divides by zero, and the
        // infinite result becomes NaN below.
        dPrediction = dBetaW/(2*(dBetaW-1));
      }
      else if ( sRelationshipID.endsWith("-4") ) {
        dPredictor = dBetaW;
        dObservation = dMathcalSBar;
        dPrediction = 2-2/dBetaW;
      }
      else if ( sRelationshipID.endsWith("-5") ) {
        dPredictor = dBetaS;
        dObservation = dMathcalABar;
        dPrediction = (dd/(dBetaS*dl))+1;
      }
      else if ( sRelationshipID.endsWith("-6") ) {
        dPredictor = dBetaS;
        dObservation = dMathcalSBar;
        dPrediction = Math.pow((dd/(dBetaS*dl))+1,-1);
      }
      else if ( sRelationshipID.endsWith("-7") ) {
        dPredictor = dBetaJ;
        dObservation = dMathcalABar;
        dPrediction = ((2/dBetaJ-1)*dd/dl)+1;
      }
      else if ( sRelationshipID.endsWith("-8") ) {
        dPredictor = dBetaJ;
        dObservation = dMathcalSBar;
        dPrediction = Math.pow(((2/dBetaJ-1)*dd/dl)+1,-1);
      }
      else if ( sRelationshipID.endsWith("-10") ) {
        dPredictor = dBetaS*dAlpha;
        dObservation = dMathcalA;
        dPrediction = 1/(dBetaS*dAlpha)*dd/dl;
      }
      else if ( sRelationshipID.endsWith("-11") ) {
        dPredictor = dBetaS*dAlpha;
        dObservation = dMathcalS;
        dPrediction = dBetaS*dAlpha*dl/dd;
      }
      else if ( sRelationshipID.endsWith("-12") ) {
        dPredictor = dBetaS/dBetaW;
        dObservation = dMathcalABar;
        dPrediction = (dBetaW/dBetaS)*dd/dl;
      }
      else if ( sRelationshipID.endsWith("-13") ) {
        dPredictor = dBetaS/dBetaW;
        dObservation = dMathcalSBar;
        dPrediction = (dBetaS/dBetaW)*dl/dd;
      }
    }
    else {
      // An unknown prefix sets all three values to NaN.
      dPredictor = Double.NaN;
      dObservation = Double.NaN;
      dPrediction = Double.NaN;
    }
		
    // Division by a zero field gives infinity or NaN, and both are folded into NaN so output has
    // one missing-value form.
    if( (Double.isInfinite(dPredictor)) || (Double.isNaN(dPredictor)) )
      dPredictor = Double.NaN;
    if( (Double.isInfinite(dObservation)) || (Double.isNaN(dObservation)) )
      dObservation = Double.NaN;
    if( (Double.isInfinite(dPrediction)) || (Double.isNaN(dPrediction)) )
      dPrediction = Double.NaN;
  } //loadRelationship

  /**
   * Comma-joined in the order predictor, observation, prediction.
   */
  public String toString() {
    return ( dPredictor + ","
	     + dObservation +","
	     + dPrediction );
  }
	
  /**
   * Emits 13 derived values in a fixed order, which is the column order of the output. Values such
   * as 1/dMathcalA become NaN when they are infinite, for example when the field is 0.
   */
  public String printVariables() {
    ArrayList<Double> lstVars = new ArrayList<Double>();
    lstVars.add( dBetaS );
    lstVars.add( dL/dA );
    lstVars.add( 1./dMathcalABar );
    lstVars.add( dBetaJ );
    lstVars.add( dBetaA );
    lstVars.add( dAPrime );
    lstVars.add( 1./dMathcalA );
    lstVars.add( dBetaW );
    lstVars.add( 1./dABar );
    lstVars.add( dBetaS*dAlpha );
    lstVars.add( dL );
    lstVars.add( dBetaS/dBetaW );
    lstVars.add( dLBar );
		
    StringBuilder sbl1 = new StringBuilder();
    for(int i=0;i<lstVars.size();i++) {
      if( i > 0 )
        sbl1.append(",");
      // Each value is written as NaN when it is infinite or NaN, matching how loadRelationship
      // reports missing results.
      if( (Double.isInfinite(lstVars.get(i))) || (Double.isNaN(lstVars.get(i))) )
        sbl1.append( Double.NaN );
      else 
        sbl1.append( lstVars.get(i) );
    }
    return sbl1.toString();
  } 

  public double getPredictor() { return this.dPredictor; }
  public double getPrediction() { return this.dPrediction; }
  public double getObservation() { return this.dObservation; }
  public String getRelationshipID() { return this.sRelationshipID; }	
}
