/*
 * Builds one polygon per named level set from a vertex table, then scores rectangular sampling
 * regions by perimeter-to-area ratios. The constructor groups rows by name into mapLevelSet.
 * Scoring measures each polygon's clipped area and perimeter inside the bounds and averages the
 * ratios for both inside and outside areas.
 */
package edu.renvedex.EnvironmentalPerimeterArea;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.base.Polygon;
import edu.renvedex.base.SphericalGeometry;

import java.util.ArrayList;
import java.util.HashMap;

public class EnvironmentalPerimeterArea 
{
	public HashMap<String, Polygon> mapLevelSet = new HashMap<String, Polygon>();

	private SphericalGeometry sph1;

	public EnvironmentalPerimeterArea(String[][] rgsLevelSets)
	{
		ArrayList<String[]> lstPolygon = new ArrayList<String[]>();

		// Row 0 is skipped as a header. A polygon is stored each time the name in column 0
		// changes, so a name split over two separate runs keeps only its later run, because put
		// replaces the earlier entry.
		for (int i = 1; i < rgsLevelSets.length; i++)
		{
			if (i > 1)
			{
				if (!rgsLevelSets[i][0].equals(rgsLevelSets[i - 1][0]))
				{					
					mapLevelSet.put(rgsLevelSets[i - 1][0], new Polygon(lstPolygon, 1234, false));
					lstPolygon = new ArrayList<String[]>();
				}
			}

			//add the boundary region GPS info
			String[] rgs1 = new String[3];
			// Each vertex keeps the first three columns (name, latitude, longitude) as the Polygon
			// row {name, longitude, latitude}.
			for (int j = 1; j < 4; j++)
			{
				rgs1[j - 1] = rgsLevelSets[i][j == 1 ? 0 : 4 - j];
			}				
			lstPolygon.add(rgs1);

			// The last row closes the final group; a table with only a header leaves the map
			// empty.
			if (i == rgsLevelSets.length - 1)					
			{
				//finish up the last polygon
				mapLevelSet.put(rgsLevelSets[i][0], new Polygon(lstPolygon, 1234, false));
			}				
		}	
		
		sph1 = new SphericalGeometry();
	}
	
	public String findAndPrintMeanEnvironmentalPA(GeographicPointBounds bds1, String sSampleID)
	{
		double dValue = findMeanEnvironmentalPA(bds1);
		
		StringBuilder sbl1 = new StringBuilder();
		sbl1.append(sSampleID);
		sbl1.append(new StringBuilder(",")
				.append(bds1.dLatitudeMin).append(",")
				.append(bds1.dLatitudeMax).append(",")
				.append(bds1.dLongitudeMin).append(",")
				.append(bds1.dLongitudeMax).append(",")
				.append(dValue).toString());
		
		return sbl1.toString();
	}
	
	public double findMeanEnvironmentalPA(GeographicPointBounds bds1)
	{
		double dAreaTotal = sph1.findAreaBounds(bds1.rgdArray);

		double dCount = 0;
		double dOut = 0;
		
		for (String s : mapLevelSet.keySet())
		{
			double dArea = mapLevelSet.get(s).findAreaMonteCarlo(bds1.rgdArray, "even-odd");
			double dPerimeter = mapLevelSet.get(s).findPerimeter(bds1.rgdArray);
			
			// Example: bounds area 100, level set area 40 and perimeter 20 add 20/40 = 0.5 and
			// 20/60 ≈ 0.33, so two ratios are counted.
			if (dArea > 1)
			{
				dOut = dOut + dPerimeter / dArea;
				dCount++;
			}
			if (dAreaTotal - dArea > 10)
			{				
				dOut = dOut + dPerimeter / (dAreaTotal - dArea);
				dCount++;
			}			
		}
		
		// -9999 means no level set passed either area threshold.
		if (dCount == 0){return -9999;}
		
		return dOut / dCount;
	}
}
