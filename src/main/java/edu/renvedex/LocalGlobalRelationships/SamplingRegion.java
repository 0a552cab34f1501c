/*
 * Holds one rectangular sampling region and the per-species values gathered for it. The
 * constructor fixes the bounds, center and ID and creates every list empty. SamplingRegions then
 * appends one entry per species to most lists, in the same order, and reduces them into rel1.
 */
package edu.renvedex.LocalGlobalRelationships;

import edu.renvedex.base.GeographicPointBounds;

import java.util.ArrayList;

public class SamplingRegion {

	public LocalGlobalRelationship rel1;
    public GeographicPointBounds bdsBounds;
    /**
     * Computed once from the bounds at construction; SamplingRegions passes elements 0 and 1 of
     * each region to findDistance when building adjacency.
     */
    public double[] rgdCenter;
    /**
     * SamplingRegions sets this to the data row minus one, so the region's own row in the source
     * data is iID + 1.
     */
    public int iID;

    /**
     * Boundary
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
    
    public String sContinent;

    public SamplingRegion(GeographicPointBounds bds1, int iID) {

        this.bdsBounds = bds1;
        this.rgdCenter = bds1.getCenter();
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

        this.rel1 = new LocalGlobalRelationship();

    }


}
