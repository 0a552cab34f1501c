package edu.renvedex.LoadLocalRangeAttributes;

import edu.renvedex.base.AssociativeArray;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.io.ShapefileIOVersion1;

public class SpeciesOccurrences extends AssociativeArray<SpeciesOccurrence>
{
	private SphericalGeometry sphere = new SphericalGeometry();
	
	/**
	 * Stores an occurrence keyed by region and shape ID wherever a shape crosses a region or
	 * contains the region's center.
	 */
	public void loadLocalRangeAttributes(ShapefileIOVersion1 ply, SamplingRegions srs, double dRadius, String sAlgorithm, int iMaxShapeNumber)
	{
		int iCounter = 0;
		// ++iCounter runs only when hasNext is true, so at most iMaxShapeNumber shapes are
		// consumed.
		while(ply.hasNext() && ++iCounter <= iMaxShapeNumber)
		{
			ply.next();
			
			// Iterate through Sampling Regions
			for(String sSamplingRegionID : srs.keySet())
			{
				SpeciesOccurrence soTmp = new SpeciesOccurrence(ply.sShapeID);

				// Get perimeter
				double dPerim = ply.ply1.findInnerPerimeter(srs.get(sSamplingRegionID).bdsBounds.rgdArray, dRadius);
				// A positive inner perimeter counts as the boundary crossing the region; otherwise
				// only the center point decides inside or outside.
				if(dPerim > 0)
				{
					// Get Area
					double dArea = ply.ply1.findInnerArea(srs.get(sSamplingRegionID).bdsBounds, sAlgorithm, dRadius, 100.0);
					
					soTmp.dLocalArea = dArea;
					soTmp.dLocalPerimeter = dPerim;
					soTmp.sSamplingRegionID = sSamplingRegionID;
				}
				else // Region is entirely within or without
				{
					// Is Sampling Region within the polygon?
					if(sphere.isPointPolygon(srs.get(sSamplingRegionID).rgdCenter[0], srs.get(sSamplingRegionID).rgdCenter[1], ply.ply1, sAlgorithm) == 1) // Inside
					{
						// Get Area
						double dArea = ply.ply1.findInnerArea(srs.get(sSamplingRegionID).bdsBounds, sAlgorithm, dRadius, 100.0);
						
						soTmp.dLocalArea = dArea;
						// Here dPerim is not positive, so a region lying wholly inside records
						// that value as its perimeter.
						soTmp.dLocalPerimeter = dPerim;
						soTmp.sSamplingRegionID = sSamplingRegionID;
					}
				}
				
				// Is the record valid?
				if(soTmp.dLocalArea != -9999)
				{
					// A zero area may just be too small to measure; recompute it with a different resolution setting
					if(soTmp.dLocalArea == 0) soTmp.dLocalArea = ply.ply1.findInnerArea(srs.get(sSamplingRegionID).bdsBounds, sAlgorithm, dRadius, 1000.0);
					// Regions that are neither crossed nor contain the center keep area -9999 and
					// are skipped above.
					put(sSamplingRegionID, soTmp.sName, soTmp);
				}
			}
		}
	}
}
