/*
 * Holds one sampling region's changes in several quantities, plus the omitted species. They can be
 * read and written by an integer index from 0 to 11, so callers can loop over them instead of
 * naming each field.
 */
package edu.renvedex.CompileResults;

public class ChangeResult {
	
	/**
	 * sSamplingRegionID and sOmittedSpecies are not reachable through get or set, so callers
	 * assign them directly.
	 */
	public String sSamplingRegionID;
	public double dDeltaBaGivenLR;
	public double dDeltaBwGivenLR;
	public double dDeltaBsGivenLR;
	public double dDeltaBjGivenLR;
	public double dDeltaFGivenGR;
	public double dDeltaLGivenGR;
	public double dDeltaLFGivenGR;
	public double dDeltaBaGivenGR;
	public double dDeltaBwGivenGR;
	public double dDeltaBsGivenGR;
	public double dDeltaBjGivenGR;
	public String sOmittedSpecies;
	
	/**
	 * The matching double field is boxed to a Double. Any index outside 0 to 11 returns NaN
	 * instead of throwing.
	 */
	public Double get(int iIndex){
		if(iIndex == 0){
			return dDeltaBaGivenLR;
		}else if(iIndex == 1){
			return dDeltaBwGivenLR;
		}else if(iIndex == 2){
			return dDeltaBsGivenLR;
		}else if(iIndex == 3){
			return dDeltaBjGivenLR;
		}else if(iIndex == 4){
			return dDeltaFGivenGR;
		}else if(iIndex == 5){
			return dDeltaLGivenGR;
		}else if(iIndex == 6){
			return dDeltaLFGivenGR;
		}else if(iIndex == 7){
			return dDeltaLFGivenGR;
		}else if(iIndex == 8){
			return dDeltaBaGivenGR;
		}else if(iIndex == 9){
			return dDeltaBwGivenGR;
		}else if(iIndex == 10){
			return dDeltaBsGivenGR;
		}else if(iIndex == 11){
			return dDeltaBjGivenGR;
		}
		
		return Double.NaN;
	}
	
	/**
	 * An index outside 0 to 11 matches no branch, so the call changes no field and raises no
	 * error.
	 */
	public void set(int iIndex, double dValue){
		if(iIndex == 0){
			dDeltaBaGivenLR = dValue;
		}else if(iIndex == 1){
			dDeltaBwGivenLR = dValue;
		}else if(iIndex == 2){
			dDeltaBsGivenLR = dValue;
		}else if(iIndex == 3){
			dDeltaBjGivenLR = dValue;
		}else if(iIndex == 4){
			dDeltaFGivenGR = dValue;
		}else if(iIndex == 5){
			dDeltaLGivenGR = dValue;
		}else if(iIndex == 6){
			dDeltaLFGivenGR = dValue;
		}else if(iIndex == 7){
			dDeltaLFGivenGR = dValue;
		}else if(iIndex == 8){
			dDeltaBaGivenGR = dValue;
		}else if(iIndex == 9){
			dDeltaBwGivenGR = dValue;
		}else if(iIndex == 10){
			dDeltaBsGivenGR = dValue;
		}else if(iIndex == 11){
			dDeltaBjGivenGR = dValue;
		}
	}
	
}
