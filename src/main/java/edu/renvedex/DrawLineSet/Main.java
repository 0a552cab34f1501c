package edu.renvedex.DrawLineSet;

import edu.renvedex.io.FileIO;

import java.util.ArrayList;

/**
 *The Main class draws a set of circles centered on the peripheries of two circles with centers at (+diameter/2,0) and (-diameter/2,0)
 */
public class Main
{

	/**
	 * The main method for this class
	 *
	 *@param rgsArgs (the program arguments)
	 */
	public static void main(String[] rgsArgs)
	{
		//instantiate lstOut
		ArrayList<String> lstOut = new ArrayList<String>();
		lstOut.add("X,Y");

		//set variables
		double dDiameter = 2.0;
		// 2.01 is larger than the 2.0 spacing of the centers, so each circle reaches just past the
		// other center.
		double dRadius = 2.01;

		//set circle centers
		double[][] rgd1 = new double[2][2];
		rgd1[0][0] = dDiameter/2.0;
		rgd1[0][1] = 0.0;
		rgd1[1][0] = -dDiameter/2.0;
		rgd1[1][1] = 0.0;

		//iterate through rgd1
		for(int i=0;i<2;i++)
		{
			//iterate through theta
			for(double dTheta = 0.0; dTheta <= 2.0*Math.PI; dTheta+=0.05)
			{
				//find point (x,y)
				double[] rgd2 = new double[2];
				// A theta step of 0.05 gives 126 angles per circle. A point is skipped when its x
				// has the same sign as its center's x.
				rgd2[0] = rgd1[i][0] + dRadius*Math.cos(dTheta);
				rgd2[1] = rgd1[i][1] + dRadius*Math.sin(dTheta);

				//find if valid
				if(rgd2[0]*rgd1[i][0]>0) { continue;}

				//add starting point
				lstOut.add(rgd2[0] + "," + rgd2[1]);

				//iterate through phase
				for(double dPhi = 0.0; dPhi <= 2.0*Math.PI; dPhi+=0.05)
				{
					//add to polygon
					lstOut.add(rgd2[0]+dRadius*Math.cos(dPhi)+","+(rgd2[1]+dRadius*Math.sin(dPhi)));
				}
			}
		}
		
		//write file
		FileIO.writeFile(lstOut,"/home/user1/Output/test.csv");
		
		// Circles are written back to back with no separator row between them.
		System.out.println("Done.");
	}
}
