/*
 * Reads shapes from a shapefile and, for each shape and each sampling region, measures the shape's
 * polygon inside the region, storing a SpeciesOccurrence under region ID and shape ID when the
 * shape counts. A shape counts if its inner perimeter is positive, or else if isPointPolygon
 * returns 1 for the region's center.
 */
package edu.renvedex.AppendGlobalRangeAttributes;

import edu.renvedex.base.AssociativeArray;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.io.ShapefileIOVersion1;

public class SpeciesOccurrences extends AssociativeArray<SpeciesOccurrence> {

    private SphericalGeometry sphere = new SphericalGeometry();

    public void loadLocalRangeAttributes(ShapefileIOVersion1 shapefile, SamplingRegions samplingRegions, double dRadius,
            String sAlgorithm, int iMaxShapeNumber) {

        int iCounter = 0;

        // The counter only advances while shapes remain, so at most iMaxShapeNumber shapes are
        // read; for example, a limit of 2 stops when the counter reaches 3, and zero reads none.
        while (shapefile.hasNext() == true && ++iCounter <= iMaxShapeNumber) {
            shapefile.next();
            for (String sSamplingRegionID : samplingRegions.keySet()) {
                SpeciesOccurrence occurrence = new SpeciesOccurrence(shapefile.sShapeID);
                double dPerim = shapefile.ply1.findInnerPerimeter(samplingRegions.get(sSamplingRegionID).bdsBounds.rgdArray,
                        dRadius);

                if (dPerim > 0.0) {
                    double dArea = shapefile.ply1.findInnerArea(samplingRegions.get(sSamplingRegionID).bdsBounds,
                            sAlgorithm, dRadius, 100.0);
                    occurrence.dLocalArea = dArea;
                    occurrence.dLocalPerimeter = dPerim;
                    occurrence.sSamplingRegionID = sSamplingRegionID;
                }

                else if (sphere.isPointPolygon(samplingRegions.get(sSamplingRegionID).rgdCenter[0], samplingRegions
                        .get(sSamplingRegionID).rgdCenter[1], shapefile.ply1, sAlgorithm) == 1) {
                    double dArea = shapefile.ply1.findInnerArea(samplingRegions.get(sSamplingRegionID).bdsBounds,
                            sAlgorithm, dRadius, 100.0);
                    occurrence.dLocalArea = dArea;
                    occurrence.dLocalPerimeter = dPerim;
                    occurrence.sSamplingRegionID = sSamplingRegionID;
                }

                // An area still at -9999.0 means neither test matched; an area of exactly 0.0 is
                // measured again with 1000.0 in place of 100.0.
                if (occurrence.dLocalArea != -9999.0) {
                    if (occurrence.dLocalArea == 0.0)
                        occurrence.dLocalArea = shapefile.ply1.findInnerArea(samplingRegions
                                .get(sSamplingRegionID).bdsBounds, sAlgorithm, dRadius, 1000.0);
                    this.put(sSamplingRegionID, occurrence.sName, occurrence);
                }

            }
        }
    }

}
