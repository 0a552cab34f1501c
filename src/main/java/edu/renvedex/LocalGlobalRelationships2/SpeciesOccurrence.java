/*
 * Holds one species' values within one sampling region, read by SamplingRegions; -9999 defaults
 * mark an unset region ID, local area and perimeter, while the global counters start at 0.
 */
package edu.renvedex.LocalGlobalRelationships2;

public class SpeciesOccurrence {

	public String sName;
	public int iSamplingRegionID = -9999;
	public double dLocalArea = -9999;
	public double dLocalPerimeter = -9999;
	public double dGlobalArea = 0;
	public double dGlobalOccurCount = 0;
	public double dGlobalBoundaryCount = 0;
	public double dBoundaryFraction = 0;
	public double dGlobalPrBoundaryTrue = 0;
	public double dGlobalPrBoundaryHat = 0;
	public double dGlobalSmallRange;
	public int iRedlistStatus;
	public double dGlobalPerim;

	public SpeciesOccurrence(String sName) {
		this.sName = sName;
	}
}
