package edu.renvedex.MoranI;

import edu.renvedex.io.FileIO;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;

public class Main {
	
	public static void main(String[] args)
	{
		int iCol=5;
		String sPathWeights="/home/user/Desktop/test.gwt";
		String sPathData="/home/user/Desktop/test.csv";
		String[][] rgsData=FileIO.readFile(sPathData, ",");
		String[][] rgsWeights=FileIO.readFile(sPathWeights, "fhsjdfks");
		Map<String, Double> mapValue=new HashMap<String, Double>();
		double dMean=0, dCount=0;
		for(int i=1; i<rgsData.length; i++)
		{
			mapValue.put(rgsData[i][0], Double.parseDouble(rgsData[i][iCol]));
			dMean=dMean+Double.parseDouble(rgsData[i][iCol]);
		}
		
		//mean
		dCount=rgsData.length-1;
		dMean=dMean/dCount;
		
		//denominator
		double dDen=0, dNum=0, dWeightSum=0;
		// Runs over distinct ids, so a repeated id keeps only its last value here, though every
		// row counted toward the mean.
		for(String key:mapValue.keySet())
		{
			dDen=dDen+(mapValue.get(key)-dMean)*(mapValue.get(key)-dMean);
		}
		
		//numerator and weight sum; also writes inverse squared weights
		String[][] rgsOut=new String[rgsWeights.length][1];
		rgsOut[0][0]=rgsWeights[0][0];
		for(int i=1; i<rgsWeights.length; i++)
		{
			// Tokens 0 and 1 are the pair's ids and the last token is its weight; an id absent
			// from the data makes the lookups below fail.
			String[] sSplit=rgsWeights[i][0].split(" ");
			
			double dWeight=Double.parseDouble(sSplit[sSplit.length-1]);
					
			dWeightSum=dWeightSum+dWeight;
			dNum=dNum+dWeight*(mapValue.get(sSplit[0])-dMean)*(mapValue.get(sSplit[1])-dMean);
			rgsOut[i][0]=sSplit[0]+" "+sSplit[1]+" "+1/(dWeight*dWeight);
		}
		
		FileIO.writeFile(rgsOut, "/home/user/Desktop/testINVERSE2.gwt", "", 0, false);
		
		//result
		System.out.println("Moran's I = "+(((double) rgsData.length-1)*dNum)/(dWeightSum*dDen));
		System.out.println("S0 = "+dWeightSum);
		System.out.println("N = "+dCount);
		System.out.println("SSE = "+dDen);
		JOptionPane.showMessageDialog(null, "Done.");
	}
	
	
}
