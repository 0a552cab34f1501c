package edu.renvedex.GeospatialShapes.GenerateRandomSphericalCaps;

import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;

public class Main {

	public static void main(String[] rgsArgs) 
	{
		//	1. Main loop
		//============================//
		Arguments arguments = new Arguments(rgsArgs);
		SphericalGeometry sphere = new SphericalGeometry();
		ArrayList<String> lstOut = new ArrayList<String>();
		lstOut.add("ID,POLYGON_ID,LONGITUDE,LATITUDE");
		ArrayList<String> lstCenters = new ArrayList<String>();
		lstCenters.add("ID,POLYGON_ID,CENTER_LONGITUDE,CENTER_LATITUDE");

		//	Loop to generate
		nextCap:
		for(int i = 0; i < arguments.getValueInt("iCaps"); i++)
		{
			//	A. Pick random center and radius
			boolean bValid = false;
			double[] rgdCenter; 
			double dR;
			do
			{
				// A new center and radius are drawn on every retry.
				rgdCenter = sphere.findRandomPoint();
				// The radius is uniform in [dRadiusMin, dRadiusMax).
				dR = arguments.getValueDouble("dRadiusMin") + Math.random() * (arguments.getValueDouble("dRadiusMax") - arguments.getValueDouble("dRadiusMin"));

				double[] rgdLonRange = new double[2];
				rgdLonRange[0] = (sphere.findDestination(rgdCenter[0], rgdCenter[1], Math.PI * 3 / 2, dR))[1];
				rgdLonRange[1] = (sphere.findDestination(rgdCenter[0], rgdCenter[1], Math.PI / 2, dR))[1];
				// Accepted only if the cap holds neither pole and its east edge (positive center
				// longitude) or west edge (negative) stays on the center's side of longitude 0. A
				// center at longitude exactly 0 is always redrawn.
				if(rgdCenter[1] > 0 && rgdLonRange[1] > 0) bValid = (sphere.findDistance(rgdCenter[0], rgdCenter[1], 90, 0) > dR) && (sphere.findDistance(rgdCenter[0], rgdCenter[1], -90, 0) > dR);
				else if(rgdCenter[1] < 0 && rgdLonRange[0] < 0) bValid = (sphere.findDistance(rgdCenter[0], rgdCenter[1], 90, 0) > dR) && (sphere.findDistance(rgdCenter[0], rgdCenter[1], -90, 0) > dR);

			}
			while(!bValid);

			//	B. Generate cap polygon
			ArrayList<String> lstCap = new ArrayList<String>(60);
			// Steps of 0.05 radians give about 126 bearings from 0 up to 6.25.
			for(double dTheta = 0; dTheta < Math.PI * 2; dTheta+=0.05)
			{
				double rgdVertex[] = sphere.findDestination(rgdCenter[0], rgdCenter[1], dTheta, dR);
				// Bearings below PI head east from a positive-longitude center, so a negative
				// longitude means the vertex wrapped: away from the equator the cap reaches farther
				// in longitude than due east or west, so the check above can miss it. The cap is
				// redrawn under the same number.
				if(rgdCenter[1] > 0 && dTheta < Math.PI && rgdVertex[1] < 0)
				{
					i--;
					continue nextCap;
				}
				else if(rgdCenter[1] < 0 && dTheta > Math.PI && rgdVertex[1] > 0)
				{
					i--;
					continue nextCap;
				}
				else lstCap.add(i + ",Cap" + i + "," + rgdVertex[1] + "," + rgdVertex[0]);
			}
			// Repeats bearing 0 so the ring ends on its first vertex.
			double rgdVertex[] = sphere.findDestination(rgdCenter[0], rgdCenter[1], 0, dR);
			lstCap.add(i + ",Cap" + i + "," + rgdVertex[1] + "," + rgdVertex[0]);
			for(int k = 0; k < lstCap.size(); k++) lstOut.add(lstCap.get(k));
			lstCenters.add(i + ",Cap" + i + "," + rgdCenter[1] + "," + rgdCenter[0]);
		}

		//	2. Output
		//============================//
		FileIO.writeFile(lstOut, arguments.getValueString("sOutputPath"));
		// If the output path has no ".csv", both writes go to the same path and the centers
		// overwrite the caps.
		FileIO.writeFile(lstCenters, arguments.getValueString("sOutputPath").replace(".csv", ".centers.csv"));
		System.out.println("Done.");
	}
}
