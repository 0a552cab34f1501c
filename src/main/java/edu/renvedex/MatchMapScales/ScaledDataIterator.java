package edu.renvedex.MatchMapScales;

import java.util.ArrayList;

/**
 * Walks the candidate bound pairs for scl1 and rescales that shared ScaledData at each step.
 */
public class ScaledDataIterator 
{
	//variables
	private int iCounter;
	private ArrayList<Double[]> lstValidBounds;
	public ScaledData scl1;
	private double dStepSize;
	private int iMinOutOfBounds;
	private int iMaxOutOfBounds;
	public boolean bBoundsFound;
	
	//constructor
	public ScaledDataIterator(ScaledData scl1,double dStepSize,int iMinOutOfBounds,int iMaxOutOfBounds)
	{
		//variables
		this.scl1=scl1;
		this.dStepSize=dStepSize;
		this.iMinOutOfBounds=iMinOutOfBounds;
		this.iMaxOutOfBounds=iMaxOutOfBounds;
		
		//find valid bounds
		loadValidBounds();
		
		//ok if number of bounds found>0
		if(lstValidBounds.size()>0)
		{
			bBoundsFound=true;
			
			//set counter to 0
			iCounter=0;
			
			//initially scale data
			scl1.scaleData(lstValidBounds.get(iCounter)[0], lstValidBounds.get(iCounter)[1]);
		} else
		{
			bBoundsFound=false;
		}
	}
	
	private void loadValidBounds()
	{
		//variables
		int iAbove;
		int iBelow;
		
		//initialize array
		lstValidBounds=new ArrayList<Double[]>((int)Math.pow(scl1.dRange/dStepSize,2.0));
		
		//cycle through possible lower bounds
		for(double d1=scl1.dMin-Math.abs(scl1.dMin); d1<=scl1.dMax; d1+=dStepSize)
		{
			//cycle through possible upper bounds
			for(double d2=scl1.dMax; d2>d1; d2-=dStepSize)
			{
				//find outliers
				iAbove=scl1.findNObsAboveValue(d2);
				iBelow=scl1.findNObsBelowValue(d1);
				
				//check bounds
				if(iAbove<=iMaxOutOfBounds && iBelow<=iMaxOutOfBounds && iAbove>=iMinOutOfBounds && iBelow>=iMinOutOfBounds)
				{
					//add to array
					lstValidBounds.add(new Double[] {d1,d2});
				} else if(iAbove>iMaxOutOfBounds || iBelow>iMaxOutOfBounds)
				{
					//stop looking for upper bounds for this lower bound
					break;
				}
			}
		}//end cycle through lower bounds
		
	}//end method load valid bounds
	
	public boolean hasNext()
	{
		if(iCounter<lstValidBounds.size()-1)
		{
			return true;
		}
		
		return false;
	}
	
	public void next()
	{
		//increment counter
		iCounter++;
		
		//scale data
		scl1.scaleData(lstValidBounds.get(iCounter)[0], lstValidBounds.get(iCounter)[1]);
	}
	
	/**
	 * Needs bBoundsFound to be true, because get(0) fails on an empty list.
	 */
	public void reset()
	{
		//reset counter
		iCounter=0;
		
		//scale data
		scl1.scaleData(lstValidBounds.get(iCounter)[0], lstValidBounds.get(iCounter)[1]);
	}
	

}
