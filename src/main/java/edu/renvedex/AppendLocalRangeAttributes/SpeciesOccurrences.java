package edu.renvedex.AppendLocalRangeAttributes;

import edu.renvedex.base.AssociativeArray;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.io.ShapefileIOVersion1;

/**
 * Entries are keyed by sampling region ID and then by shape ID, which is used as the species.
 */
public class SpeciesOccurrences extends AssociativeArray<SpeciesOccurrence> 

{

    /*
     * This is an auxiliary class for associating species with keys representing
     * species occurrences.
     */
    
    //instance variables
    private SphericalGeometry sphg = new SphericalGeometry();
    
    public void loadLocalRangeAttributes(ShapefileIOVersion1 shp, SamplingRegions srs, double dRadius, String sAlgorithm, int iMaxShapeNumber)
    {
        /*
         * This method reads shapes from the shapefile and stores local range attributes by sampling region.
         */

        //start session
        int iCounter = 0;
        // hasNext is checked first, so the counter only advances when a shape exists. With a cap
        // of 2, shapes 1 and 2 are read, and the loop then stops before calling next a third time.
        while(shp.hasNext() && ++iCounter <= iMaxShapeNumber)
        {
            //advance to next shape
            shp.next();

            //loop through sampling regions
            for(String sSamplingRegionID:srs.keySet())
            {
                //initialize local range attributes
                SpeciesOccurrence spc = new SpeciesOccurrence();

                //store species
                spc.sSpecies = shp.sShapeID;
                
                //calculate local perimeter
                double dPerim = shp.ply1.findInnerPerimeter(srs.get(sSamplingRegionID).bdsBounds.rgdArray, dRadius);
                // A positive perimeter means part of the polygon boundary lies in the region.
                // Otherwise the region is either wholly inside or wholly outside the polygon.
                // Testing the center and then the four corners, and stopping at the first point
                // that returns 1, tells these two cases apart.
                if(dPerim > 0)
                {
                    //find area
                    double dArea = shp.ply1.findInnerArea(srs.get(sSamplingRegionID).bdsBounds, sAlgorithm, dRadius, 100);

                    //store results
                    spc.dLocalArea = dArea;
                    spc.dLocalPerimeter = dPerim;

                    //store sampling region ID
                    spc.sSamplingRegionID = sSamplingRegionID;
                }
                else
                {
                    //determine if sampling region is contained within polygon
                    boolean bFindArea = false;

                    //determine if sampling area center is in polygon
                    if(sphg.isPointPolygon(srs.get(sSamplingRegionID).rgdCenter[0], srs.get(sSamplingRegionID).rgdCenter[1], shp.ply1, sAlgorithm) == 1)
                    {
                        bFindArea = true;
                    }

                    //determine if corners are in polygon
                    if(bFindArea == false && sphg.isPointPolygon(srs.get(sSamplingRegionID).bdsBounds.dLatitudeMin, srs.get(sSamplingRegionID).bdsBounds.dLongitudeMin, shp.ply1, sAlgorithm) == 1)
                    {
                        bFindArea = true;
                    }
                    if(bFindArea == false && sphg.isPointPolygon(srs.get(sSamplingRegionID).bdsBounds.dLatitudeMin, srs.get(sSamplingRegionID).bdsBounds.dLongitudeMax, shp.ply1, sAlgorithm) == 1)
                    {
                        bFindArea = true;
                    }
                    if(bFindArea == false && sphg.isPointPolygon(srs.get(sSamplingRegionID).bdsBounds.dLatitudeMax, srs.get(sSamplingRegionID).bdsBounds.dLongitudeMin, shp.ply1, sAlgorithm) == 1)
                    {
                        bFindArea = true;
                    }
                    if(bFindArea == false && sphg.isPointPolygon(srs.get(sSamplingRegionID).bdsBounds.dLatitudeMax, srs.get(sSamplingRegionID).bdsBounds.dLongitudeMax, shp.ply1, sAlgorithm) == 1)
                    {
                        bFindArea = true;
                    }

                    //find area, if necessary
                    if(bFindArea == true)
                    {
                        double dArea = shp.ply1.findInnerArea(srs.get(sSamplingRegionID).bdsBounds, sAlgorithm, dRadius, 100);

                        //store results
                        spc.dLocalArea = dArea;
                        // The perimeter stays zero because no boundary lies within the region, so
                        // only the area is recorded.
                        spc.dLocalPerimeter = 0;

                        //store sampling region ID
                        spc.sSamplingRegionID = sSamplingRegionID;
                    }
                }

                //add local range data, if at least one quantity is nonzero
                if(!(spc.dLocalArea == 0 && spc.dLocalPerimeter == 0))
                {
                    //add to collection
                    put(sSamplingRegionID, spc.sSpecies, spc);
                }
            }
        }
    }
}
