/*
 * Holds one grid cell's bounds and centre, together with lists of per-species measurements that
 * SamplingRegions fills and the relationship object it later configures.
 */
package edu.renvedex.LocalGlobalRelationships1;

import edu.renvedex.base.GeographicPointBounds;

import java.util.ArrayList;

public class SamplingRegion {
	public LocalGlobalRelationship rel1;
	public GeographicPointBounds bdsBounds;
	public double[] rgdCenter;
	/**
	 * Set to the grid row index minus one, so the cell's row is iID+1.
	 */
	public int iID;
	/**
	 * These lists get one entry per species record, in the same order. The exception is
	 * lstRedlistStatus, which skips records with status -9999 and can be shorter.
	 */
	public ArrayList<Double> lstLocalPerim;
	public ArrayList<Double> lstLocalArea;
	public ArrayList<Double> lstBoundary;
	public ArrayList<Double> lstProbTrue;
	public ArrayList<Double> lstProbHat;
	public ArrayList<Double> lstSmallRange;
	public ArrayList<Double> lstWeightsTrue;
	public ArrayList<Double> lstWeightsHat;
	public ArrayList<Double> lstVarTrue;
	public ArrayList<Double> lstVarHat;
	public ArrayList<Double> lstRedlistStatus;
	public ArrayList<Double> lstMathcalA;
	public String sLocation;
	public SamplingRegion(GeographicPointBounds bds1, int iID){
		bdsBounds = bds1;
		rgdCenter = bds1.getCenter();
		this.iID = iID;
		lstProbTrue = new ArrayList<Double>();
		lstProbHat = new ArrayList<Double>();
		lstBoundary = new ArrayList<Double>();
		lstLocalPerim = new ArrayList<Double>();
		lstLocalArea = new ArrayList<Double>();
		lstSmallRange = new ArrayList<Double>();
		lstWeightsTrue = new ArrayList<Double>();
		lstWeightsHat = new ArrayList<Double>();
		lstVarTrue = new ArrayList<Double>();
		lstVarHat = new ArrayList<Double>();
		lstRedlistStatus = new ArrayList<Double>();
		lstMathcalA = new ArrayList<Double>();
		rel1 = new LocalGlobalRelationship();
	}
}
