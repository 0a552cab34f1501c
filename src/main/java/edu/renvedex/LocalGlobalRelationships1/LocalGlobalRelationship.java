/*
 * Holds one region's diversity and range summaries and, for a chosen relationship ID, derives a
 * predictor, an observed value and a predicted value from them. Callers set the public inputs
 * first, then call loadRelationship with one ID at a time. Each call overwrites the three results,
 * so they must be read through the getters or toString before the next ID is loaded. Results that
 * are not finite are stored as NaN. printVariables writes a fixed set of derived inputs as one
 * comma-separated line.
 */
package edu.renvedex.LocalGlobalRelationships1;

import java.util.ArrayList;

public class LocalGlobalRelationship {

    /**
     * Sampling Region
     */
    public double dAlpha;

    public double dGamma;

    public double dBetaW;

    public double dBetaA;

    public double dBetaS;

    public double dBetaJ;

    /**
     * Sampling Generated
     */
    public double dr;

    public double dd;

    /**
     * da and dl are divisors in several formulas. If they are left at 0.0, those results become
     * infinite or NaN, which the end of loadRelationship turns into NaN.
     */
    public double da;

    public double dl;

    /**
     * Local Area
     */
    public double dA;

    /**
     * a-Squiggle
     */
    public double dAPrime;

    /**
     * Local Boundary Length
     */
    public double dL;

    /**
     * Average Local Area
     */
    public double dABar;

    /**
     * Average Local Boundary Length
     */
    public double dLBar;

    public double dMathcalA;

    public double dMathcalABar;

    public double dMathcalS;

    public double dMathcalSBar;

    /**
     * All three results start as NaN, so toString and the getters report NaN until a relationship
     * is loaded.
     */
    private double dPredictor = Double.NaN;

    private double dObservation = Double.NaN;

    private double dPrediction = Double.NaN;

    private String sRelationshipID = null;

    public ArrayList<String> lstSupportedRelationshipIDs;

    /**
     * 0.0 / 0.0 evaluates to NaN in Java.
     */
    public static final double ERROR_VALUE = 0D / 0D;

    /**
     * Fills the list with 24 IDs in this order: LR-GR 1-3 and 5-6, LR-LD 1-7, then LD-GR 1-8 and
     * 10-13.
     */
    public LocalGlobalRelationship() {

        this.lstSupportedRelationshipIDs = new ArrayList<String>();

        // Local-Global relationships
        for (int i = 1; i <= 3; i++) {

            this.lstSupportedRelationshipIDs.add("LR-GR-" + i);

        }

        for (int i = 5; i <= 6; i++) {

            this.lstSupportedRelationshipIDs.add("LR-GR-" + i);

        }

        // Local-Local relationships
        for (int i = 1; i <= 7; i++) {

            this.lstSupportedRelationshipIDs.add("LR-LD-" + i);

        }

        for (int i = 1; i <= 8; i++) {

            this.lstSupportedRelationshipIDs.add("LD-GR-" + i);

        }

        for (int i = 10; i <= 13; i++) {

            this.lstSupportedRelationshipIDs.add("LD-GR-" + i);

        }

    }

    /**
     * The formula is chosen first by prefix, then by suffix. endsWith("-1") does not match IDs
     * ending in "-10" to "-13", because those have two digits after the dash.
     */
    public void loadRelationship(String sRelationshipID) {

        this.sRelationshipID = sRelationshipID;

        if (sRelationshipID.startsWith("LR-GR")) {

            if (sRelationshipID.endsWith("-1")) {

                this.dPredictor = this.dMathcalA;
                this.dObservation = this.dAPrime;
                // For example, da 22500 and dMathcalA 4/3 give 22500 / (8/3) = 8437.5.
                this.dPrediction = this.da / (2D * this.dMathcalA);

            } else if (sRelationshipID.endsWith("-2")) {

                this.dPredictor = this.dMathcalABar;
                this.dObservation = this.dABar;
                this.dPrediction = (1.0 - 1.0 / (2D * this.dMathcalABar));
                this.dPrediction *= this.da;

            } else if (sRelationshipID.endsWith("-3")) {

                this.dPredictor = this.dMathcalABar;
                this.dObservation = this.dL / this.dA;
                // A dMathcalABar of 0.5 makes the divisor zero; the infinite result is turned into
                // NaN at the end.
                this.dPrediction = 1 / (2D * this.dMathcalABar - 1D);
                this.dPrediction *= Math.PI * 2D / this.dl;

            } else if (sRelationshipID.endsWith("-5")) {

                this.dPredictor = this.dMathcalA;
                this.dObservation = this.dL;
                // With da 22500, dl 600 and dMathcalA 4/3 this gives π * 22500 / 800 ≈ 88.36.
                this.dPrediction = Math.PI * this.da / (this.dMathcalA * this.dl);

            } else if (sRelationshipID.endsWith("-6")) {

                this.dPredictor = this.dMathcalABar;
                this.dObservation = this.dLBar;
                this.dPrediction = Math.PI * this.da / (this.dMathcalABar * this.dl);

            }

        } else if (sRelationshipID.startsWith("LR-LD")) {

            if (sRelationshipID.endsWith("-1")) {

                this.dPredictor = this.dAPrime;
                this.dObservation = this.dBetaA;
                this.dPrediction = this.dAPrime / this.da;

            } else if (sRelationshipID.endsWith("-2")) {

                this.dPredictor = this.dABar;
                this.dObservation = this.dBetaW;
                this.dPrediction = this.da / this.dABar;

            } else if (sRelationshipID.endsWith("-3")) {

                this.dPredictor = this.dL / this.dA;
                this.dObservation = this.dBetaS;
                this.dPrediction = (this.dL / this.dA) * this.dd / Math.PI;
                // The result is capped at 1.0; for example, dL/dA 0.05 with dd 100 gives 0.05 *
                // 100 / π ≈ 1.59, stored as 1.0.
                this.dPrediction = Math.min(this.dPrediction, 1.0);

            } else if (sRelationshipID.endsWith("-4")) {

                this.dPredictor = this.dL / this.dA;
                this.dObservation = this.dBetaJ;
                // With dL/dA = 0.05 and π/dd ≈ 0.0314 this gives 0.1 / 0.0814 ≈ 1.23, which is
                // also capped to 1.0.
                this.dPrediction = 2D * (this.dL / this.dA) / ((this.dL / this.dA) + (Math.PI / this.dd));
                this.dPrediction = Math.min(this.dPrediction, 1.0);

            } else if (sRelationshipID.endsWith("-5")) {

                this.dPredictor = this.dL / Math.sqrt(this.dA);
                this.dObservation = this.dBetaS * Math.sqrt(this.dAlpha);
                this.dPrediction = (this.dL / Math.sqrt(this.dA) * this.dd / (Math.PI * Math.sqrt(this.da)));


            } else if (sRelationshipID.endsWith("-6")) {

                this.dPredictor = this.dL;
                this.dObservation = this.dBetaS * this.dAlpha;
                // For example, dL 1000 gives 1000 * 100 / (π * 22500) ≈ 1.415.
                this.dPrediction = this.dL * this.dd / (Math.PI * this.da);

            } else if (sRelationshipID.endsWith("-7")) {

                this.dPredictor = this.dLBar;
                this.dObservation = this.dBetaS / this.dBetaW;
                this.dPrediction = (this.dLBar * this.dd / (Math.PI * this.da));

            }

        } else if (sRelationshipID.startsWith("LD-GR")) {

            if (sRelationshipID.endsWith("-1")) {

                this.dPredictor = this.dBetaA;
                this.dObservation = this.dMathcalA;
                // A dBetaA of 0 makes this infinite, which is stored as NaN below.
                this.dPrediction = 1.0 / (2.0 * this.dBetaA);

            } else if (sRelationshipID.endsWith("-2")) {

                this.dPredictor = this.dBetaA;
                this.dObservation = this.dMathcalS;
                this.dPrediction = 2D * this.dBetaA;

            } else if (sRelationshipID.endsWith("-3")) {

                this.dPredictor = this.dBetaW;
                this.dObservation = this.dMathcalABar;
                // A dBetaW of 1 divides by zero, and the result becomes NaN below.
                this.dPrediction = this.dBetaW / (2.0 * (this.dBetaW - 1));

            } else if (sRelationshipID.endsWith("-4")) {

                this.dPredictor = this.dBetaW;
                this.dObservation = this.dMathcalSBar;
                this.dPrediction = 2D - 2D / this.dBetaW;

            } else if (sRelationshipID.endsWith("-5")) {

                this.dPredictor = this.dBetaS;
                this.dObservation = this.dMathcalABar;
                // For example, dBetaS 0.5 gives 100 / 300 + 1 ≈ 1.333.
                this.dPrediction = (this.dd / (this.dBetaS * this.dl)) + 1D;

            } else if (sRelationshipID.endsWith("-6")) {

                this.dPredictor = this.dBetaS;
                this.dObservation = this.dMathcalSBar;
                // This is the reciprocal of the LD-GR-5 prediction for the same inputs.
                this.dPrediction = Math.pow((this.dd / (this.dBetaS * this.dl))
                        + 1D, -1);

            } else if (sRelationshipID.endsWith("-7")) {

                this.dPredictor = this.dBetaJ;
                this.dObservation = this.dMathcalABar;
                this.dPrediction = (2D / this.dBetaJ - 1D) * this.dd / this.dl + 1D;

            } else if (sRelationshipID.endsWith("-8")) {

                this.dPredictor = this.dBetaJ;
                this.dObservation = this.dMathcalSBar;
                // This is the reciprocal of the LD-GR-7 expression for the same inputs.
                this.dPrediction = Math.pow(1D + (2D / this.dBetaJ
                        - 1D) * this.dd / this.dl, -1D);

            } else if (sRelationshipID.endsWith("-10")) {

                this.dPredictor = this.dBetaS * this.dAlpha;
                this.dObservation = this.dMathcalA;
                // The division by the product happens first, and the result is then scaled by dd /
                // dl.
                this.dPrediction = 1.0 / (this.dBetaS * this.dAlpha) * this.dd / this.dl;

            } else if (sRelationshipID.endsWith("-11")) {

                this.dPredictor = this.dBetaS * this.dAlpha;
                this.dObservation = this.dMathcalS;
                this.dPrediction = this.dBetaS * this.dAlpha * this.dl / this.dd;

            } else if (sRelationshipID.endsWith("-12")) {

                this.dPredictor = this.dBetaS / this.dBetaW;
                this.dObservation = this.dMathcalABar;
                this.dPrediction = this.dBetaW / this.dBetaS * this.dd / this.dl;

            } else if (sRelationshipID.endsWith("-13")) {

                this.dPredictor = this.dBetaS / this.dBetaW;
                this.dObservation = this.dMathcalSBar;
                this.dPrediction = this.dBetaS / this.dBetaW * this.dl / this.dd;

            }

        } else {

            // An ID with none of the three known prefixes sets all three results to NaN.
            this.dPredictor = Double.NaN;

            this.dObservation = Double.NaN;

            this.dPrediction = Double.NaN;

        }

        // Infinite or NaN values are stored as plain NaN, so output built from these results shows
        // NaN rather than Infinity.
        if (Double.isInfinite(this.dPredictor) || Double.isNaN(this.dPredictor)) {

            this.dPredictor = Double.NaN;

        }

        if (Double.isInfinite(this.dObservation) || Double.isNaN(this.dObservation)) {

            this.dObservation = Double.NaN;

        }

        if (Double.isInfinite(this.dPrediction) || Double.isNaN(this.dPrediction)) {

            this.dPrediction = Double.NaN;

        }

    }

    /**
     * Gives the three results in the order predictor, observation, prediction, separated by
     * commas.
     */
    @Override
    public String toString() {

        return this.dPredictor
                + "," + this.dObservation
                + "," + this.dPrediction;

    }

    /**
     * Writes 13 values in a fixed order. Several are reciprocals or ratios, so a zero input gives
     * a value that is not finite, and that value is printed as NaN.
     */
    public String printVariables() {

        ArrayList<Double> lstVars = new ArrayList<Double>();

        lstVars.add(this.dBetaS);

        lstVars.add(this.dL / this.dA);

        lstVars.add(1.0 / this.dMathcalABar);

        lstVars.add(this.dBetaJ);

        lstVars.add(this.dBetaA);

        lstVars.add(this.dAPrime);

        lstVars.add(1.0 / this.dMathcalA);

        lstVars.add(this.dBetaW);

        lstVars.add(1.0 / this.dABar);

        lstVars.add(this.dBetaS * this.dAlpha);

        lstVars.add(this.dL);

        lstVars.add(this.dBetaS / this.dBetaW);

        lstVars.add(this.dLBar);

        StringBuilder sbl1 = new StringBuilder();

        for (int i = 0; i < lstVars.size(); i++) {

            if (i > 0) {

                sbl1.append(",");

            }

            if (Double.isInfinite(lstVars.get(i)) || Double.isNaN(lstVars.get(i))) {

                sbl1.append(Double.NaN);

            } else {

                sbl1.append(lstVars.get(i));

            }

        }

        return sbl1.toString();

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
