/*
 * One species' local area and perimeter in a sampling region; -9999.0 and null mark unset values.
 */
package edu.renvedex.AppendGlobalRangeAttributes;

public class SpeciesOccurrence {

    public String sName;

    public String sSamplingRegionID = null;

    public double dLocalArea = -9999.0;

    public double dLocalPerimeter = -9999.0;

    public SpeciesOccurrence(String sName) {
        this.sName = sName;
    }

}
