/*
 * Records one species' local and global range measures within one sampling region. The region ID
 * and the local area and perimeter start at the sentinel -9999, and the global counters and
 * probabilities start at 0.0.
 */
package edu.renvedex.LocalGlobalRelationships1;

public class SpeciesOccurrence {
	public String sName;
	public int iSamplingRegionID;
	public double dLocalArea;
	public double dLocalPerimeter;
	public double dGlobalArea;
	public double dGlobalOccurCount;
	public double dGlobalBoundaryCount;
	public double dBoundaryFraction;
	public double dGlobalPrBoundaryTrue;
	public double dGlobalPrBoundaryHat;
	public double dGlobalSmallRange;
	/**
	 * Not set by the constructor, so it defaults to 0 rather than the -9999 value that
	 * SamplingRegions filters out.
	 */
	public int iRedlistStatus;
	public double dGlobalFragmentMinArea;
	public double dGlobalFragmentMaxArea;
	public double dGlobalFragmentCount;
	public double dGlobalFragmentMedianArea;
	public double dGlobalSmallFragmentCount;
	public double dGlobalPrExperimental;
	public double dGlobalPerim;
	public SpeciesOccurrence(String sName){
		iSamplingRegionID = -9999;
		dLocalArea = -9999.0;
		dLocalPerimeter = -9999.0;
		dGlobalArea = 0.0;
		dGlobalOccurCount = 0.0;
		dGlobalBoundaryCount = 0.0;
		dBoundaryFraction = 0.0;
		dGlobalPrBoundaryTrue = 0.0;
		dGlobalPrBoundaryHat = 0.0;
		this.sName = sName;
	}
}
