/*
 * Searches for minimum and maximum bounds that make several comparison columns, each rescaled
 * linearly to 0..1, best match a rescaled main column. main tries a grid of bound pairs for the
 * main column. For each pair, findBestFit walks the valid bound pairs of each comparison column's
 * ScaledDataIterator and sums the smallest squared differences. main keeps the table with the
 * lowest total and writes it as CSV. The ScaledData objects are rescaled in place, so each call
 * ends by resetting the iterators.
 */
package edu.renvedex.MatchMapScales;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;

public class Main 
{
	//main method
	public static void main(String[] rgsArgs)
	{
		//variables
		ArrayList<Double> lstData;
		Arguments arg1;
		Data dat1;
		double dSteps;
		double dMinBound;
		double dMaxBound;
		double dSSBest;
		ScaledData scl0;
		ScaledData scl1;
		ArrayList<ScaledData> lstScale;
		ArrayList<ScaledDataIterator> lstIterator;
		int iCounter;
		String[][] rgsDataOut=null;
		String[][] rgsCurrent;
		
		//establish arguments
		dSteps=100;
		
		//load arguments
		arg1=new Arguments(rgsArgs);
		
		//load data
		dat1=new Data(arg1.getValueString("sDataPath"));

		//base data
		lstData=new ArrayList<Double>();
		for(int i=1; i<dat1.iRows; i++)
		{
			// Any sTransform other than log or identity adds no values, which leaves the list
			// empty.
			if(arg1.getValueString("sTransform").equals("log"))
			{
				lstData.add(Math.log(dat1.getDouble(i,arg1.getValueString("sDataHeaderMain"))));
			} else if(arg1.getValueString("sTransform").equals("identity"))
			{
				lstData.add(dat1.getDouble(i,arg1.getValueString("sDataHeaderMain")));
			}
		}
		scl0=new ScaledData(lstData);
			
		//scaled data
		lstScale=new ArrayList<ScaledData>();
		lstIterator=new ArrayList<ScaledDataIterator>();
		for(int k=0; k<arg1.getValueStringArray("rgsDataHeaders").length; k++)
		{
			//build array
			lstData=new ArrayList<Double>();
			for(int i=1; i<dat1.iRows; i++)
			{
				if(arg1.getValueString("sTransform").equals("log"))
				{
					lstData.add(Math.log(dat1.getDouble(i,arg1.getValueStringArray("rgsDataHeaders")[k])));
				} else if(arg1.getValueString("sTransform").equals("identity"))
				{
					lstData.add(dat1.getDouble(i,arg1.getValueStringArray("rgsDataHeaders")[k]));
				}
			}
			
			//build scaled data
			scl1=new ScaledData(lstData);
			lstScale.add(scl1);
			// Each comparison column steps its bounds by one hundredth of its original range and
			// accepts pairs that leave 0 to 25 observations outside on each side.
			lstIterator.add(new ScaledDataIterator(scl1,scl1.dRange0/dSteps,0,25));
		}
		
		//find minimum and maximum to test
		dMinBound=scl0.findValueForNBelow(50);
		dMaxBound=scl0.findValueForNAbove(50);

		//initialize best
		dSSBest=999999999.0;
		
		//initialize counter
		iCounter=0;
		
		//fit data
		for(double dMin=scl0.dMin0; dMin<dMinBound; dMin+=(dMinBound-scl0.dMin0)/10.0)
		{
			// Each loop steps by a tenth of its gap, which gives about 100 fits; if a bound equals
			// the matching extreme, its loop never runs and rgsDataOut stays null.
			for(double dMax=dMaxBound; dMax<scl0.dMax0; dMax+=(scl0.dMax0-dMaxBound)/10.0)
			{
				rgsCurrent=findBestFit(scl0,dMin,dMax,arg1.getValueStringArray("rgsDataHeaders"),arg1.getValueString("sDataHeaderMain"), lstIterator,arg1.getValueString("sTransform"));				
				
				//increment counter
				iCounter++;
				if(iCounter % 10==0)
				{
					System.out.println("Iteration " + iCounter + "...");
				}
				
				//check fit
				if(Double.parseDouble(rgsCurrent[0][0])<dSSBest)
				{
					dSSBest=Double.parseDouble(rgsCurrent[0][0]);
					rgsDataOut=new String[rgsCurrent.length][rgsCurrent[0].length];
					for(int i=0; i<rgsCurrent.length; i++)
					{
						for(int j=0; j<rgsCurrent[0].length; j++)
						{
							rgsDataOut[i][j]=rgsCurrent[i][j];
						}
					}
				}
			}
		}
		
		//write to file
		FileIO.writeFile(rgsDataOut,arg1.getValueString("sOutputPath"),",",0,false);
		
		//done
		System.out.println("Done.");
		
	}//end main method
	
	private static String[][] findBestFit(ScaledData scl0,double dMinValue0, double dMaxValue0, String[] rgsDataHeaders, String sDataHeaderMain, ArrayList<ScaledDataIterator> lstIterator,String sTransform)
	{
		//variables
		String[][] rgsOut;
		double dSSQ;
		double dSSBest;
		double dSSBestSum;
		
		//initialize
		dSSBestSum=0;
		dSSBest=0;
		
		//base data
		scl0.scaleData(dMinValue0,dMaxValue0);

		//build data structure
		rgsOut=new String[lstIterator.size()+2][2];
		rgsOut[0][0]="Variable";
		rgsOut[0][1]="Min,Max";
		for(int k=0; k<rgsDataHeaders.length; k++)
		{			
			rgsOut[k+1][0]=rgsDataHeaders[k];
		}
						
		
		//run data
		for(int i=0; i<lstIterator.size(); i++)
		{			
			//reset best
			dSSBest=999999999999.0;
			
			//find best scaling
			while(lstIterator.get(i).hasNext()==true)
			{
				// next advances and rescales the shared ScaledData in place, so lstDataScaled now
				// reflects the current bound pair.
				lstIterator.get(i).next();
				
				//compute difference
				dSSQ=ExtendedMathVersion1.calculateSumDifferencesSquared(scl0.lstDataScaled,lstIterator.get(i).scl1.lstDataScaled);
				
				//check for best
				if(dSSQ<dSSBest)
				{
					dSSBest=dSSQ;
					
					//record bounds
					if(sTransform.equals("log"))
					{
						// Exponentiating reports the bounds in original units when the values were
						// logged.
						rgsOut[i+1][1]=Math.exp(lstIterator.get(i).scl1.dMin)+","+Math.exp(lstIterator.get(i).scl1.dMax);
					} else if(sTransform.equals("identity"))
					{
						rgsOut[i+1][1]=lstIterator.get(i).scl1.dMin+","+lstIterator.get(i).scl1.dMax;						
					}
				}
			}
			
			//add best to sum
			dSSBestSum+=dSSBest;
		}
		
		//reset iterators
		for(int i=0; i<lstIterator.size(); i++)
		{
			// Resetting returns each column to its first bound pair; without it, hasNext would
			// stay false on the next call.
			lstIterator.get(i).reset();
		}

		//add data value
		rgsOut[rgsOut.length-1][0]=sDataHeaderMain;
		if(sTransform.equals("log"))
		{
			rgsOut[rgsOut.length-1][1]=Math.exp(scl0.dMin)+","+Math.exp(scl0.dMax);
		} else if(sTransform.equals("identity"))
		{
			rgsOut[rgsOut.length-1][1]=scl0.dMin+","+scl0.dMax;
		}
		// The total replaces the Variable label, and main parses it back to rank fits.
		rgsOut[0][0]=Double.toString(dSSBestSum);
		
		return rgsOut;
	}
}
