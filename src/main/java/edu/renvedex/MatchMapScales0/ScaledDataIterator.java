package edu.renvedex.MatchMapScales0;

/**
 * Steps one column through candidate bounds. A candidate is valid when the count at or below the
 * minimum and the count at or above the maximum both lie between the two limits.
 */
public class ScaledDataIterator {
	//===========================================================//
	// Declare variables
	//===========================================================//
	public ScaledData scl1;
	private double dStepSize;
	private int iMinOutOfBounds;
	private int iMaxOutOfBounds;
	private double dMin;
	private double dMax;
	private double dMinNext;
	private double dMaxNext;
	public boolean bBoundsFound;
	
	
	//===========================================================//
	// Constructors
	//===========================================================//
	public ScaledDataIterator(ScaledData scl1, double dStepSize, int iMinOutOfBounds, int iMaxOutOfBounds){
		this.scl1 = scl1;
		this.dStepSize = dStepSize;
		
		this.iMinOutOfBounds = iMinOutOfBounds;
		this.iMaxOutOfBounds = iMaxOutOfBounds;
		
		reset();
		
		// -9999.0 marks "no bounds" throughout, so a real lower bound of exactly -9999.0 would
		// read as none.
		if(this.dMin==-9999.0){
			this.bBoundsFound = false;
		}
		else{
			this.bBoundsFound = true;
		}
	}
	
	//===========================================================//
	// Methods
	//===========================================================//
	public void reset(){
		// Returns to the first valid bounds from the column's full range and rescales the data.
		// Any cached next bounds are dropped.
		this.dMin = this.scl1.dMin0;
		this.dMax = this.scl1.dMax0;
		double[] rgd1 = findValidBounds(this.dMin, this.dMax);
		this.dMin = rgd1[0];
		this.dMax = rgd1[1];
		
		this.dMinNext = -9999.0;
		this.dMaxNext = -9999.0;
		this.scl1.scaleData(this.dMin, this.dMax);
	}
	
	public boolean hasNext(){ // Assumes next holds a useful state to save checking the future twice
		double[] rgd1 = findNextValidBounds(this.dMin, this.dMax);
		if(rgd1[0]==-9999.0){
			return false;
		}
		this.dMinNext = rgd1[0];
		this.dMaxNext = rgd1[1];
		return true;	
	}
	
	public void next(){
		// Uses the candidate cached by hasNext when one is present. Call this only after hasNext
		// returned true; otherwise the sentinel becomes the bounds.
		if(this.dMinNext==-9999.0){
			hasNext();
		}
		this.dMin = this.dMinNext;
		this.dMax = this.dMaxNext;
		this.scl1.scaleData(this.dMin, this.dMax);
		
		this.dMinNext = -9999.0;
		this.dMaxNext = -9999.0;
	}
	
	//===========================================================//
	// Helper methods
	//===========================================================//
	private double[] findValidBounds(double dMin, double dMax){
		// Start with current bounds and move inward if necessary
		double[] rgdOut;
		
		int iAbove = this.scl1.findNObsAboveValue(dMax);
		int iBelow = this.scl1.findNObsBelowValue(dMin);
		// Keeps the given bounds when both counts already fit; otherwise searches inward.
		if(iAbove<=iMaxOutOfBounds && iBelow<=iMaxOutOfBounds && iAbove>=iMinOutOfBounds && iBelow>=iMinOutOfBounds){
			rgdOut = new double[2];
			rgdOut[0] = dMin;
			rgdOut[1] = dMax;
			
		}
		else{
			rgdOut = findNextValidBounds(dMin, dMax);
		}
		
		return rgdOut;
	}
	
	private double[] findNextValidBounds(double dMin, double dMax){
		double[] rgdOut = new double[2];
		rgdOut[0] = -9999.0;
		rgdOut[1] = -9999.0;
		// The minimum moves up in the outer loop and the maximum moves down, starting one step
		// inside dMax. A result therefore always differs from the current bounds. Each new minimum
		// restarts the maximum from the column's full range, and the first pair whose counts fit wins.
		for(double dMin1=dMin; dMin1<scl1.dMax0; dMin1=dMin1+this.dStepSize){
			for(double dMax1=(dMin1==dMin ? dMax-this.dStepSize : scl1.dMax0); dMax1>dMin1; dMax1=dMax1-this.dStepSize){
				int iAbove = this.scl1.findNObsAboveValue(dMax1);
				int iBelow = this.scl1.findNObsBelowValue(dMin1);
				if(iAbove<=iMaxOutOfBounds && iBelow<=iMaxOutOfBounds && iAbove>=iMinOutOfBounds && iBelow>=iMinOutOfBounds){
					rgdOut[0] = dMin1;
					rgdOut[1] = dMax1;
					return rgdOut;
				}
			}
		}
		return rgdOut;
	}
}
