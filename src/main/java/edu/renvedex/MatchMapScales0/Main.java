/*
 * Searches for per-column minimum and maximum bounds that make several data columns look alike
 * after a log transform and rescaling to 0..1. Each column gets a ScaledData holding its log
 * values and a ScaledDataIterator that steps candidate bounds, accepting only bounds that leave a
 * count of observations outside them within an allowed range. If any column has no acceptable
 * bounds, that range is widened and all iterators are rebuilt. Every bound combination is then
 * enumerated, and the one with the smallest summed squared difference over all column pairs is
 * written out, converted back with exp.
 */
package edu.renvedex.MatchMapScales0;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;

public class Main {

	public static void main(String[] rgsArgs) {
		
		//===========================================================//
		// Declare variables
		//===========================================================//
		Arguments arg1;
		// Sets the step as a fraction of each column's log range; for example, a log range of 4.6
		// gives candidate bounds 0.46 apart.
		double dSteps = 10.0;
		int iMinOutOfBounds = 10;
		int iMaxOutOfBounds = 50;
		
		//===========================================================//
		// Load arguments
		//===========================================================//
		arg1 = new Arguments(rgsArgs);
		
		//===========================================================//
		// Load data
		//===========================================================//
		Data dat1 = new Data(arg1.getValueString("sDataPath"));
		
		//===========================================================//
		// Initialize scaling objects
		//===========================================================//
		ArrayList<ScaledData> lstScale = new ArrayList<ScaledData>();
		ArrayList<ScaledDataIterator> lstIterator = new ArrayList<ScaledDataIterator>();
		for(int k=0; k<arg1.getValueStringArray("rgsDataHeaders").length; k++){
			ArrayList<Double> lstData = new ArrayList<Double>();
			for(int i=1; i<dat1.iRows; i++){
				// Values are log-transformed, so bounds are searched in log units; Math.log gives
				// NaN for negative input and -Infinity for zero.
				lstData.add(Math.log(dat1.getDouble(i, arg1.getValueStringArray("rgsDataHeaders")[k])));
			}
			ScaledData scl1 = new ScaledData(lstData);
			lstScale.add(scl1);
			lstIterator.add(new ScaledDataIterator(scl1, scl1.dRange0/dSteps, iMinOutOfBounds, iMaxOutOfBounds));
		}
		
		//===========================================================//
		// Widen minimum and maximum until all bounds are found
		//===========================================================//
		while(true){
			boolean bAllBoundsFound = true;
			for(int i=0; i<lstIterator.size(); i++){
				if(lstIterator.get(i).bBoundsFound==false){
					bAllBoundsFound = false;
					// Each failed pass widens the allowed outside counts by one on each side, so
					// 10..50 becomes 9..51. All iterators are rebuilt, not only the failing one,
					// so every column uses the same counts. The break restarts the check on the
					// new list.
					iMinOutOfBounds--;
					iMaxOutOfBounds++;
					
					lstIterator = new ArrayList<ScaledDataIterator>();
					for(int k=0; k<lstScale.size(); k++){
						lstIterator.add(new ScaledDataIterator(lstScale.get(k), lstScale.get(k).dRange0/dSteps, iMinOutOfBounds, iMaxOutOfBounds));
					}
					break;
				}
			}
			if(bAllBoundsFound==true){
				break;
			}
		}
		
		System.out.println("Iterators loaded!");
		
		//===========================================================//
		// Find optimal scaling
		//===========================================================//
		String[][] rgsOut = new String[lstIterator.size()+1][2];
		rgsOut[0][0] = "Variable";
		rgsOut[0][1] = "Min,Max";
		double dSSQ;
		// Starts the best sum at a large value so that a first combination with a smaller sum is
		// recorded.
		double dSSBest = 999999999999.9;
		while(true){
			dSSQ = 0.0;
			// Adds each unordered pair of columns once, since j stays below i; three columns give
			// pairs (1,0), (2,0) and (2,1). With one column the sum stays 0.
			for(int i=1; i<lstIterator.size(); i++){
				for(int j=0; j<i; j++){
					dSSQ = dSSQ + ExtendedMathVersion1.calculateSumDifferencesSquared(lstIterator.get(i).scl1.lstDataScaled, lstIterator.get(j).scl1.lstDataScaled);
				}
			}
			if(dSSQ<dSSBest){
				dSSBest = dSSQ;
				
				for(int i=0; i<lstIterator.size(); i++){
					// Math.exp undoes the earlier log, so the written bounds are on the raw data
					// scale.
					rgsOut[i+1][1] = Math.exp(lstIterator.get(i).scl1.dMin) + "," + Math.exp(lstIterator.get(i).scl1.dMax);
				}
			}
			
			// Scoring happens before advancing, so the starting combination set by the iterators'
			// reset is also scored.
			if(getNext(lstIterator)==false){
				break;
			}
		}
		for(int k=0; k<arg1.getValueStringArray("rgsDataHeaders").length; k++){
			rgsOut[k+1][0] = arg1.getValueStringArray("rgsDataHeaders")[k];
		}
		
		//===========================================================//
		// Save outputs
		//===========================================================//
		FileIO.writeFile(rgsOut, arg1.getValueString("sOutputPath"), ",", 0, false);
		
		System.out.println("Done.");
	}
	
	/**
	 * Advances the iterators like an odometer, with the last one moving fastest. An exhausted
	 * iterator is reset to its first valid bounds and the carry passes to the one before it. The
	 * method returns false only after every iterator has been exhausted and reset. For example,
	 * iterators with 2 and 3 states yield 6 combinations.
	 */
	private static boolean getNext(ArrayList<ScaledDataIterator> lstIterator){
		for(int i=lstIterator.size()-1; i>=0; i--){
			if(lstIterator.get(i).hasNext()==true){
				lstIterator.get(i).next();
				return true;
			}
			else{
				lstIterator.get(i).reset();
			}
		}
		return false;
	}

}
