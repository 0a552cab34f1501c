/*
 * Holds one species' local area and perimeter within one sampling region.
 */
package edu.renvedex.AppendLocalRangeAttributes;

public class SpeciesOccurrence 

{
    
    public String sSpecies = null;
    public String sSamplingRegionID = null;
    public double dLocalArea = 0;
    public double dLocalPerimeter = 0;
    
}
