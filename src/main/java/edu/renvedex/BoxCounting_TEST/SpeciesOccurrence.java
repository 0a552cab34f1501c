package edu.renvedex.BoxCounting_TEST;

/**
 * 
 * Data structure object for species occurrences. Used as an element when 
 * loading local data into an AssociativeArray.
 *
 */
public class SpeciesOccurrence {

	//---------------------------------------------------------------------------------------------
	// FIELDS
	//---------------------------------------------------------------------------------------------
	public String sName;
	
	// Local data for the species
	public int iBoxID = -9999;
	/**
	 * -9999 marks "not found in the box". Main stores an occurrence only after its area has moved
	 * off this value.
	 */
	public double dLocalArea = -9999;
	public double dLocalPerimeter = -9999;
	
	// Continental data for the species
	public double dContinentalArea = 0.0;
	/**
	 * These are accumulators, so they must start at zero.
	 */
	public double dContinentalPerimeter = 0.0;
	public double dContinentalOccurCount = 0.0;
	public double dContinentalBoundaryCount = 0.0;
	public double dBoundaryFraction = 0.0;
	public double dContinentalPrBoundaryTrue = 0.0;
	public double dContinentalPrBoundaryHat = 0.0;
	/**
	 * This and iRedlistStatus have no initializer, so they hold 0 until
	 * loadContinentalRangeAttributes sets them.
	 */
	public double dContinentalSmallRange;
	public int iRedlistStatus;
	public double dContinentalMeanPerimeter = 0.0;
	public double dContinentalMeanArea = 0.0;
		
	//---------------------------------------------------------------------------------------------
	// CONSTRUCTOR(S)
	//---------------------------------------------------------------------------------------------
	public SpeciesOccurrence(String sName) {
		this.sName = sName;
	}
}
