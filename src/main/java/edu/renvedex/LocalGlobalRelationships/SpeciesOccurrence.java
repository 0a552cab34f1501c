/*
 * Records one species within one sampling region. The local region ID, area and perimeter start at
 * -9999 until they are set, and the global counters and probabilities start at 0. SamplingRegions
 * copies these values into its per-region lists.
 */
package edu.renvedex.LocalGlobalRelationships;

public class SpeciesOccurrence {

    public String sName;

    public int iSamplingRegionID = -9999;

    public double dLocalArea = -9999;

    public double dLocalPerimeter = -9999;

    /**
     * Global Area
     */
    public double dGlobalArea = 0;

    public double dGlobalPerimeter = 0;

    public double dGlobalOccurCount = 0;

    public double dGlobalBoundaryCount = 0;

    public double dBoundaryFraction = 0;

    public double dGlobalPrBoundaryTrue = 0;

    public double dGlobalPrBoundaryHat = 0;

    public double dGlobalSmallRange;

    public int iRedlistStatus;

    public SpeciesOccurrence(String sName) {

        this.sName = sName;

    }
}
