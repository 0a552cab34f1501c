/*
 * Holds one species' local area and perimeter in one region; -9999 means unset.
 */
package edu.renvedex.LoadLocalRangeAttributes;

public class SpeciesOccurrence
{
	public String sName, sSamplingRegionID = null;
	public double dLocalArea = -9999, dLocalPerimeter = -9999;
	
	public SpeciesOccurrence(String s)
	{
		sName = s;
	}
}
