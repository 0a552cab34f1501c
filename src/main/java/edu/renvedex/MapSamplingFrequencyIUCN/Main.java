/*
 * Counts how many sampling rectangles from a CSV cover each cell of a half-degree
 * latitude–longitude grid. It writes the counts as a NetCDF variable in the user's home directory,
 * then shows a dialog. Rows after the first are filtered on the text in column 4, and columns 0 to
 * 3 are passed as the rectangle bounds in the order addRectangle reads them.
 */
package edu.renvedex.MapSamplingFrequencyIUCN;

import edu.renvedex.io.FileIO;
import edu.renvedex.io.NetcdfIOVersion1;

import javax.swing.JOptionPane;

public class Main 
{
	//main method
	public static void main(String[] rgsArgs)
	{
		//variables
		String sPath;
		String[][] rgsData;
		double[] rgd1=new double[4];
		String sLocation;
		
		//parameters
		sPath="/home/user/Desktop/temp/Amphibians_Overlapping_TurnoverOutput_5Degree_250000SamplingArea.csv";
		// NotLand keeps rows whose column 4 does not end in Land, All keeps every row, and any
		// other value keeps only rows ending in that value.
		sLocation="NotLand";		

		//load data
		rgsData=FileIO.readFile(sPath,",");
		
		//build frequency container
		SamplingFrequency smp1=new SamplingFrequency(0.5);
		
		//add sampling areas
		for(int i=1; i<rgsData.length; i++)
		{
			//check location
			if(sLocation.equals("All")==false && ((sLocation.equals("NotLand")==false && rgsData[i][4].endsWith(sLocation)==false) || (sLocation.equals("NotLand")==true && rgsData[i][4].endsWith("Land")==true)))
			{
				continue;
			}
			
			for(int j=0; j<4; j++)
			{
				rgd1[j]=Double.parseDouble(rgsData[i][j]);
			}
			smp1.addRectangle(rgd1);
		}
		
		//write to file
		NetcdfIOVersion1.writeNetCDF(smp1.getFrequencies(),"Frequency","Number_of_Sampling_Regions",System.getProperty("user.home")+"/SamplingFrequency_" + sLocation + ".nc");

		//done
		JOptionPane.showMessageDialog(null,"Done.");
	}
}
