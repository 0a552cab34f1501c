package edu.renvedex.OtherDataDistanceDecay;

// Class to hold metadata
public class ObservationMetadata 
{
	public String sSampleID;
	public double dLat;
	public double dLon;
	public double dYear;
	public double dMonth;
	public double dDecimalDate;
	
	/**
	 * Latitude, longitude, year and month must all parse as numbers, or NumberFormatException is
	 * thrown.
	 */
	public ObservationMetadata(String[][] rgsMetadata, int iRow, int iSampleID, int iLat, int iLon, int iYear, int iMonth)
	{
		// Get metadata
		sSampleID = rgsMetadata[iRow][iSampleID];
		dLat = Double.parseDouble(rgsMetadata[iRow][iLat]);
		dLon = Double.parseDouble(rgsMetadata[iRow][iLon]);
		dYear = Double.parseDouble(rgsMetadata[iRow][iYear]);
		dMonth = Double.parseDouble(rgsMetadata[iRow][iMonth]);
		
		// Calculate decimal date: use first day of month (i.e., month must include fraction of year elapsed)
		dDecimalDate = dYear + ((dMonth-1.0)/12.0);
	}
}
