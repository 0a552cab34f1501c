/*
 * Holds one cell of the box-counting grid: its geographic bounds, cached center, an integer id,
 * and one list of doubles per exported measure. The constructor takes the bounds and id and starts
 * each list empty, so callers can append values without null checks.
 */
package edu.renvedex.BoxCounting;

import edu.renvedex.base.GeographicPointBounds;

import java.util.ArrayList;

/** This class defines the Boxes/Cells used in the Box Counting method.
 */
public class Box {
	public GeographicPointBounds bdsBounds;
	/**
	 * Computed once from the bounds in the constructor, so assigning a new bdsBounds later leaves
	 * this center unchanged.
	 */
	public double[] rgdCenter;
	public int iID;

	//These are all of the data I am interested in exporting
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
	/**
	 * Not set by the constructor, so it stays null until a caller assigns it.
	 */
	public String sContinent;

	/**
	 * bounds must be non-null, because getCenter is called on it at once.
	 */
	public Box(GeographicPointBounds bounds, int id){
		this.bdsBounds = bounds;
		this.rgdCenter = bounds.getCenter();
		this.iID = id;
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
	}
}
