/*
 * Totals, for each bounds row, the raster's data area and the length of edges where neighbouring
 * values differ, then prints the area and a perimeter-to-root-area ratio. A single pass over the
 * RasterIterator cells, which the code treats as a half-degree grid, reads each cell and its four
 * neighbours. It adds the results to the first bounds containing that cell.
 */
package edu.renvedex.CompileEnvironmentalIsoperi;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.NetcdfIOVersion1;
import edu.renvedex.rasters.RasterIterator;

import java.util.ArrayList;

public class Main
{
	public static void main(String[] args)
	{
		Arguments iaArguments = new Arguments(args);
		
		Data dtaInput = new Data(iaArguments.getValueString("sBoundsPath"));
		
		NetcdfIOVersion1 rioRaster = new NetcdfIOVersion1(iaArguments.getValueString("sRasterPath"), "reading");
		
		ArrayList<GeographicPointBounds> bds1 = new ArrayList<GeographicPointBounds>();
		
		// Bounds come from columns 1 to 4 of each row below the header.
		for (int i = 1; i < dtaInput.iRows; i++)
			bds1.add(new GeographicPointBounds(dtaInput.getDouble(i, 1), dtaInput.getDouble(i, 2), dtaInput.getDouble(i, 3), dtaInput.getDouble(i, 4)));
		
		double[] rgdPerimeters = new double[bds1.size()];
		double[] rgdAreas = new double[bds1.size()];
		
		double dAreaTmp;
		double dPerimeterTmp;
		double dValue1;
		
		SphericalGeometry sg1 = new SphericalGeometry();
		
		RasterIterator ritrBioclimatic = new RasterIterator();
		
		while (ritrBioclimatic.hasNext())
		{
			ritrBioclimatic.next();			
			
			// Null cells add no area but still add edge length wherever they border a different
			// value.
			dValue1 = rioRaster.readValue(ritrBioclimatic.dLat, ritrBioclimatic.dLon, 0, null);
			
			if (dValue1 != rioRaster.dNullValue)
				dAreaTmp = sg1.findAreaCell(ritrBioclimatic.dLat, ritrBioclimatic.dLat, 0.5, 0.5);
			else
				dAreaTmp = 0d;
			
			dPerimeterTmp = 0d;
			
			//add the length of each cell edge whose neighbouring cell differs, wrapping around in longitude
			if (ritrBioclimatic.dLat < 89.75)
			{
				// The top row at 89.75 has no northern neighbour, so its north edge is never
				// added, and the south edge is skipped the same way at -89.75.
				if (dValue1 != rioRaster.readValue(ritrBioclimatic.dLat + 0.5, ritrBioclimatic.dLon, 0, null))
					dPerimeterTmp += sg1.findDistance(ritrBioclimatic.dLat + 0.25, ritrBioclimatic.dLon - 0.25, ritrBioclimatic.dLat + 0.25, ritrBioclimatic.dLon + 0.25);
			}
			
			// Longitude wraps, so the western neighbour of a cell centred at -179.75 is the cell
			// at 179.75, and the eastern check below does the reverse.
			if (ritrBioclimatic.dLon == -179.75)
			{
				if (dValue1 != rioRaster.readValue(ritrBioclimatic.dLat, 179.75, 0, null))
					dPerimeterTmp += sg1.findDistance(ritrBioclimatic.dLat - 0.25, ritrBioclimatic.dLon - 0.25, ritrBioclimatic.dLat + 0.25, ritrBioclimatic.dLon - 0.25);
			}
			else
			{
				if (dValue1 != rioRaster.readValue(ritrBioclimatic.dLat, ritrBioclimatic.dLon - 0.5, 0, null))
					dPerimeterTmp += sg1.findDistance(ritrBioclimatic.dLat - 0.25, ritrBioclimatic.dLon - 0.25, ritrBioclimatic.dLat + 0.25, ritrBioclimatic.dLon - 0.25);
			}
			
			if (ritrBioclimatic.dLon == 179.75)
			{
				if (dValue1 != rioRaster.readValue(ritrBioclimatic.dLat, -179.75, 0, null))
					dPerimeterTmp += sg1.findDistance(ritrBioclimatic.dLat - 0.25, ritrBioclimatic.dLon + 0.25, ritrBioclimatic.dLat + 0.25, ritrBioclimatic.dLon + 0.25);
			}
			else
			{
				if (dValue1 != rioRaster.readValue(ritrBioclimatic.dLat, ritrBioclimatic.dLon + 0.5, 0, null))
					dPerimeterTmp += sg1.findDistance(ritrBioclimatic.dLat - 0.25, ritrBioclimatic.dLon + 0.25, ritrBioclimatic.dLat + 0.25, ritrBioclimatic.dLon + 0.25);
			}
			
			if (ritrBioclimatic.dLat > -89.75)
			{
				if (dValue1 != rioRaster.readValue(ritrBioclimatic.dLat - 0.5, ritrBioclimatic.dLon, 0, null))
					dPerimeterTmp += sg1.findDistance(ritrBioclimatic.dLat - 0.25, ritrBioclimatic.dLon - 0.25, ritrBioclimatic.dLat - 0.25, ritrBioclimatic.dLon + 0.25);
			}
			
			// A cell goes only to the first bounds for which checkPointInBounds returns 1, and
			// cells outside every bounds are dropped.
			for (int i = 0; i < bds1.size(); i++)
			{
				if (sg1.checkPointInBounds(ritrBioclimatic.dLat, ritrBioclimatic.dLon, bds1.get(i).rgdArray) == 1)
				{
					rgdPerimeters[i] += dPerimeterTmp;
					rgdAreas[i] += dAreaTmp;
					break;
				}
			} 
		}
		
		// Both cells beside a differing edge add it when both fall in the same bounds, which the
		// 0.5 halves; for example, area 4 and summed edges 8 print 0.5 * 8 / 2 = 2.
		for (int i = 0; i < bds1.size(); i++)
		{
			// A zero area prints a ratio of 0 rather than dividing by zero.
			if (rgdAreas[i] == 0d)
				System.out.println(rgdAreas[i] + ",0");
			else
				System.out.println(rgdAreas[i] + "," + 0.5 * rgdPerimeters[i] / Math.sqrt(rgdAreas[i]));
		}
	}
}
