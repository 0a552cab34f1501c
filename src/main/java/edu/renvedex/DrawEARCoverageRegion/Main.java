package edu.renvedex.DrawEARCoverageRegion;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;

/**
 *The Main class prints coordinates from which to surround an XY spatial area with EAR coverage regions
 */
public class Main
{
	/**
	 * The main method
	 *
	 *@param rgsArgs (the command line arguments)
	 */
	public static void main(String[] rgsArgs)
	{
		//instantiate arg1
		Arguments arg1 = new Arguments(rgsArgs);
		
		//instantiate dat1
		Data dat1 = new Data(arg1.getValueString("sPolygonPath"));
		
		//set variables
		double dRadius = arg1.getValueDouble("dRadius");
		ArrayList<Double> lstX = new ArrayList<Double>();
		ArrayList<Double> lstY = new ArrayList<Double>();
		// Rows start at 1, so row 0 is never read as a point.
		for(int i=1;i<dat1.iRows;i++)
		{
			lstX.add(dat1.getDouble(i,"X"));
			lstY.add(dat1.getDouble(i,"Y"));
		}
		
		//find bounds
		double dXMin = ExtendedMathVersion1.calculateMinimum(lstX)-dRadius;
		// A kept point lies within dRadius of every vertex, so padding the vertex bounds by
		// dRadius is enough to contain all of them.
		double dXMax = ExtendedMathVersion1.calculateMaximum(lstX)+dRadius;
		double dYMin = ExtendedMathVersion1.calculateMinimum(lstY)-dRadius;
		double dYMax = ExtendedMathVersion1.calculateMaximum(lstY)+dRadius;
		
		//find step size
		double dStep = (dXMax-dXMin)/250.0;
		// Both axes share the larger of the two spans divided by 250. For example, spans of 500
		// and 100 give a step of 2, so about 251 columns and 51 rows.
		if((dYMax-dYMin)/250.0 > dStep) { dStep = (dYMax-dYMin)/250.0;}
		
		//set array list
		ArrayList<String> lstOut = new ArrayList<String>();
		lstOut.add("X,Y");
		// Repeated floating-point addition can miss the exact end value.
		for(double dX = dXMin; dX <= dXMax; dX+=dStep)
		{
			for(double dY = dYMin; dY <= dYMax; dY+=dStep)
			{
				//find if valid
				boolean bValid = true;
				// A grid point is kept only if it lies within dRadius of every vertex. The loop
				// stops at the first vertex that is too far away.
				for(int i=0;i<lstX.size();i++)
				{
					if(getDistance(dX,dY,lstX.get(i),lstY.get(i))>dRadius)
					{
						bValid = false;
						break;
					}
				}
				
				if(bValid) { lstOut.add(dX + "," + dY);}
			}
		}
		
		//write result
		FileIO.writeFile(lstOut,arg1.getValueString("sOutputPath"));
		
		System.out.println("Done.");			
	}
	
	/**
	 * This method returns the distance between two X,Y points
	 *
	 *@param dX1 (the X value of point 1)
	 *@param dY1 (the Y value of point 1)
	 *@param dX2 (the X value of point 2)
	 *@param dY2 (the Y value of point 2)
	 *return double (the distance between the points)
	 */
	public static double getDistance(double dX1, double dY1, double dX2, double dY2)
	{
		// Planar Euclidean distance, in the same units as dRadius.
		return(Math.sqrt(Math.pow(dX1-dX2,2.0)+Math.pow(dY1-dY2,2.0)));
	}
}
