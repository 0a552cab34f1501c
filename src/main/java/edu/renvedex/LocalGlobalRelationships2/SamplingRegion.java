/*
 * Holds one grid cell of the analysis: its bounds, center, row-derived ID, location label and
 * relationship object. It also holds per-species lists that SamplingRegions.loadOccurrenceData
 * fills by appending one value per species record, so those lists stay the same length.
 * lstRedlistStatus is the exception, since records without a status are skipped.
 */
package edu.renvedex.LocalGlobalRelationships2;

import edu.renvedex.base.GeographicPointBounds;

import java.util.ArrayList;

public class SamplingRegion {

	public LocalGlobalRelationship rel1;
	public GeographicPointBounds bdsBounds;
	public double[] rgdCenter;
	/**
	 * Data row index minus one; SamplingRegions reads row iID + 1 back for this region.
	 */
	public int iID;
	public ArrayList<Double> lstLocalPerim;//Sum gives L; mean gives \bar{L}
	public ArrayList<Double> lstLocalArea;//Sum gives A; mean gives \bar{A}
	/**
	 * Holds 1.0 when a species record has a positive local perimeter and 0.0 otherwise, so its
	 * mean is the observed boundary fraction.
	 */
	public ArrayList<Double> lstBoundary;
	public ArrayList<Double> lstProbTrue;
	public ArrayList<Double> lstProbHat;
	public ArrayList<Double> lstSmallRange;//Sum gives mathcalS; mean gives \bar{\mathcal{S}}
	public ArrayList<Double> lstWeightsTrue;
	public ArrayList<Double> lstWeightsHat;
	public ArrayList<Double> lstVarTrue;
	public ArrayList<Double> lstVarHat;
	public ArrayList<Double> lstRedlistStatus;
	public ArrayList<Double> lstMathcalA;//Reciprocal of sum gives mathcalA; reciprocal of mean gives \bar{\mathcal{A}}
	/**
	 * Holds a continent name or "global"; stays null when the geographic scope is neither.
	 */
	public String sLocation;

	public SamplingRegion(GeographicPointBounds bdsBounds, int iID) {
		this.bdsBounds = bdsBounds;
		this.rgdCenter = bdsBounds.getCenter();
		this.iID = iID;		
		this.lstProbTrue = new ArrayList<Double>();
		this.lstProbHat = new ArrayList<Double>();
		this.lstBoundary = new ArrayList<Double>();
		this.lstLocalPerim = new ArrayList<Double>();
		this.lstLocalArea = new ArrayList<Double>();
		this.lstSmallRange = new ArrayList<Double>();
		this.lstWeightsTrue = new ArrayList<Double>();
		this.lstWeightsHat = new ArrayList<Double>();
		this.lstVarTrue = new ArrayList<Double>();
		this.lstVarHat = new ArrayList<Double>();
		this.lstRedlistStatus = new ArrayList<Double>();
		this.lstMathcalA = new ArrayList<Double>();

		rel1 = new LocalGlobalRelationship();
	}

}
