/*
 * Extends GlobalRangeProperties with a species-area prediction summed over species ranges.
 * loadSARPredictions reads each species' area and perimeter through the inherited current-property
 * switch, then adds per species the ratio of the range grown by the plot distance to the range
 * grown by the region distance, plus a matching slope term. An optional omitted species has its
 * term subtracted afterward.
 */
package edu.renvedex.AnalyzeDiversitySurvey;

import edu.renvedex.io.Data;
import edu.renvedex.io.ShapefileIOVersion1;
import edu.renvedex.ranges.GlobalRangeProperties;
import edu.renvedex.rasters.Continent;

import java.util.ArrayList;
import java.util.HashSet;

public class GlobalRangeProperties_SARPrediction extends GlobalRangeProperties{

	public double dSARPred;
	public double dSARSlopePred;
	public double dAreaOmitted, dPerimOmitted;

	public GlobalRangeProperties_SARPrediction(ShapefileIOVersion1 shapefile, Continent continent, double dSamplingRegionArea, double dSamplingRegionPerim){
		
		super(shapefile, continent, dSamplingRegionArea, dSamplingRegionPerim);
	}
	
	public GlobalRangeProperties_SARPrediction(Data datRangeProperties){
		
		super(datRangeProperties);
	}
	
	public void loadSARPredictions(HashSet<String> setSpecies, double dSamplingPlotRadius, double dSamplingRegionRadius){
		
		loadSARPredictions(setSpecies, dSamplingPlotRadius, dSamplingRegionRadius, null);
	}
	
	public void loadSARPredictions(HashSet<String> setSpecies, double dSamplingPlotRadius, double dSamplingRegionRadius, String sSpeciesToOmit){
		
		// setCurrentProperty must come before each getValues or getValue call, and the j-th area
		// is paired with the j-th perimeter.
		setCurrentProperty("area");
		ArrayList<Double> lstArea = getValues(setSpecies);
		setCurrentProperty("perimeter");
		ArrayList<Double> lstPerim = getValues(setSpecies);
		dSARPred = 0;
		dSARSlopePred = 0;
		double dS, dT, dF, dFPrime, dG;
		for(int j=0; j<lstArea.size(); j++){
			
			dS = dSamplingPlotRadius - 50;
			dT = dSamplingRegionRadius - dSamplingPlotRadius;
			dF = applyFcnF(lstArea.get(j), lstPerim.get(j), dS);
			dFPrime = applyFcnFPrime(lstPerim.get(j), dS);
			dG = applyFcnG(lstArea.get(j), lstPerim.get(j), dS, dT);
			// Because G(A,L,s,t) equals F(A,L,s+t), each term is F at plotRadius-50 over F at
			// regionRadius-50; for a point range (A=L=0) with radii 100 and 1000 that is
			// 2500π/902500π, about 0.0028.
			dSARPred += dF / dG;
			dSARSlopePred += (dFPrime / dG) * 1 / (2 * Math.PI * dSamplingPlotRadius);
		}			
		
		// Subtract the contribution of the omitted species, if any
		if(sSpeciesToOmit != null && !sSpeciesToOmit.equals("null")){
			
			setCurrentProperty("area");
			dAreaOmitted = getValue(sSpeciesToOmit);
			setCurrentProperty("perimeter");
			dPerimOmitted = getValue(sSpeciesToOmit);
			dS = dSamplingPlotRadius - 50;
			dT = dSamplingRegionRadius - dSamplingPlotRadius;
			dF = applyFcnF(dAreaOmitted, dPerimOmitted, dS);
			dFPrime = applyFcnFPrime(dPerimOmitted, dS);
			dG = applyFcnG(dAreaOmitted, dPerimOmitted, dS, dT);
			dSARPred -= dF / dG;
			dSARSlopePred -= (dFPrime / dG) * 1 / (2 * Math.PI * dSamplingPlotRadius);
		}else{
			
			dAreaOmitted = 0;
			dPerimOmitted = 0;
		}
	}
	
	/**
	 * A + xL + πx² is the area of a convex shape with area A and perimeter L grown outward by x;
	 * applyFcnFPrime gives its derivative in x.
	 */
	private double applyFcnF(double dF, double dL, double dX){
		
		return(dF + (dX * dL) + (Math.PI * dX * dX));
	}
	
	private double applyFcnFPrime(double dL, double dX){
		
		return(dL + (2 * Math.PI * dX));
	}
	
	private double applyFcnG(double dF, double dL, double dX, double dY){
		
		return(applyFcnF(dF, dL, dX) + (Math.PI * dY * dY) + (applyFcnFPrime(dL, dX) * dY));
	}
}
