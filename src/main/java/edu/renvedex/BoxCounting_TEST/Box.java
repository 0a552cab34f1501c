/*
 * Holds one counting box: its geographic bounds, the center taken from those bounds, an integer
 * ID, a continent label and a set of parallel lists of doubles that callers fill per box. The
 * constructor sets every field except the continent, which stays null until assigned.
 */
package edu.renvedex.BoxCounting_TEST;

import edu.renvedex.base.GeographicPointBounds;

import java.util.ArrayList;

public class Box {
		
	public GeographicPointBounds bdsBounds;
	public double rgdCenter[];
	public int iID;
	public ArrayList<Double> lstProbTrue;
	public ArrayList<Double> lstProbHat;
	public ArrayList<Double> lstBoundary;
	public ArrayList<Double> lstLocalPerim;
	public ArrayList<Double> lstLocalArea;
	public ArrayList<Double> lstSmallRange;
	public ArrayList<Double> lstWeightsTrue;
	public ArrayList<Double> lstWeightsHat;
	public ArrayList<Double> lstVarTrue;
	public ArrayList<Double> lstVarHat;
	public ArrayList<Double> lstRedlistStatus;
	public ArrayList<Double> lstMathcalA;
	public String sContinent;
		
	public Box(GeographicPointBounds bds, int iID){
		bdsBounds = bds;
		// The center is computed once here, so reassigning bdsBounds later leaves rgdCenter stale.
		rgdCenter = bds.getCenter();
		this.iID = iID;
		// Each list starts empty so callers can append at once; this class does not keep list
		// sizes in step.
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
