package edu.renvedex.BoxCounting;

/**
 * One instance is stored per box and shape pair, holding local values and the neighborhood totals
 * copied in by loadGlobalRangeAttributes. Values of -9999 mean unset, and dLocalArea stays -9999
 * unless the shape reaches the box.
 */
public class SpeciesOccurrence {
	
	/** Species name. **/
	public String sName;
	/** Box id for local species data. **/
	public int iBoxID = -9999;
	/** Local area. **/
	public double dLocalArea = -9999;
	/** Local perimeter. **/
	public double dLocalPerimeter = -9999;
	/** Total species area over the neighborhood. **/
	public double dGlobalArea = 0;
	/** Total species perimeter over the neighborhood. **/
	public double dGlobalPerimeter = 0;
	/** Species occurrence count over the neighborhood. **/
	public double dGlobalOccurCount = 0;
	/** Count of boxes containing the species boundary over the neighborhood. **/
	public double dGlobalBoundaryCount = 0;
	/** Box count containing boundary as a proportion of total occurrence count **/
	public double dBoundaryFraction = 0;
	/** Observed probability of a box being on the species boundary. **/
	public double dGlobalPrBoundaryTrue = 0;
	/** Estimated probability of a box being on the species boundary. **/
	public double dGlobalPrBoundaryHat = 0;
	/** Whether a species has a small range (1) or not (0). **/
	public double dGlobalSmallRange;
	/** IUCN redlist status. **/
	public int iRedlistStatus;

	/**
	 * Make an empty object with a name.
	 * 
	 * @param sName
	 */
	public SpeciesOccurrence(String sName) {
		super();
		this.sName = sName;
	}
	
}
