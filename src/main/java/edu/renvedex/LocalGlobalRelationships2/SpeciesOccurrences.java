/*
 * Builds a table of species occurrences per sampling region from range polygons read from a
 * shapefile, then adds range-wide figures to each entry. loadRangeAttributes runs two passes in a
 * fixed order. The first advances the shapefile reader through the shapes, stores local area and
 * perimeter per region, and fills the per-continent global area and perimeter tables. The second
 * reads those tables and the stored entries back. Rows are sampling-region indices as strings, and
 * columns are species keys.
 */
package edu.renvedex.LocalGlobalRelationships2;

import edu.renvedex.base.AssociativeArray;
import edu.renvedex.base.IUCNRedlistStatus;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.io.ShapefileIOVersion1;
import edu.renvedex.rasters.Continent;

import java.util.HashMap;
import java.util.Objects;

public class SpeciesOccurrences extends AssociativeArray< SpeciesOccurrence> {

    private SphericalGeometry sph1 = new SphericalGeometry();
    /**
     * Global range area keyed by shape ID and each key returned for that shape, rebuilt by every
     * first pass.
     */
    private AssociativeArray<Double> aryGlobalArea;
    private AssociativeArray<Double> aryGlobalPerim;

    public void loadRangeAttributes(
            ShapefileIOVersion1 shp1,
            SamplingRegions srs1,
            double dRadius,
            String sAlgorithm,
            IUCNRedlistStatus red1,
            Continent con1) {
        // A cap of 9999999 shapes lets the first pass read the whole file in practice; the second
        // pass must follow because it reads the tables the first one fills.
        this.loadRangePerimeterArea(shp1, srs1, dRadius, sAlgorithm, con1, 9999999);
        this.loadGlobalRangeAttributes(srs1, red1);
    }

    private void loadRangePerimeterArea(
            ShapefileIOVersion1 shp1,
            SamplingRegions srs1,
            double dRadius,
            String sAlgorithm,
            Continent con1,
            int iMaxShapeNumber) {
        aryGlobalArea = new AssociativeArray<Double>();
        aryGlobalPerim = new AssociativeArray<Double>();
        int iCounter = 0;
        // The pre-increment stops after iMaxShapeNumber shapes: with a cap of 2, shapes 1 and 2
        // are read and the third check fails.
        while (shp1.hasNext() && (++iCounter <= iMaxShapeNumber)) {
            shp1.next();
            for (int i = 0; i < srs1.size(); i++) {
                SpeciesOccurrence spc1 = new SpeciesOccurrence(shp1.sShapeID);
                // A positive inner perimeter keeps region i; otherwise the region is kept only
                // when isPointPolygon returns 1 for its centre.
                double dPerim = shp1.ply1.findInnerPerimeter(srs1.get(i).bdsBounds.rgdArray, dRadius);
                if (dPerim > 0.0d) {
                    spc1.dLocalArea = shp1.ply1.findInnerArea(srs1.get(i).bdsBounds, sAlgorithm, dRadius, 100.0d);
                    spc1.dLocalPerimeter = dPerim;
                    spc1.iSamplingRegionID = i;
                } else {
                    if (sph1.isPointPolygon(srs1.get(i).rgdCenter[0], srs1.get(i).rgdCenter[1], shp1.ply1, sAlgorithm) == 1) {
                        spc1.dLocalArea = shp1.ply1.findInnerArea(srs1.get(i).bdsBounds, sAlgorithm, dRadius, 100.0d);
                        // The stored local perimeter here is zero or less, so the boundary counts
                        // in the second pass skip this region.
                        spc1.dLocalPerimeter = dPerim;
                        spc1.iSamplingRegionID = i;
                    }

                }

                // An entry is stored only when its local area differs from -9999; a zero area is
                // first recomputed with 1000.0 in place of 100.0.
                if (spc1.dLocalArea != -9999) {
                    if (spc1.dLocalArea == 0.0d) {
                        spc1.dLocalArea = shp1.ply1.findInnerArea(srs1.get(i).bdsBounds, sAlgorithm, dRadius, 1000.0d);
                    }
                    this.put(Integer.toString(i), spc1.sName, spc1);
                }
            }
            // Global area and perimeter are computed once per shape rather than once per region.
            HashMap<String, Double> mapGlobalArea =
                    shp1.ply1.findAreaMonteCarlo(shp1.ply1.getBounds(), sAlgorithm, 10000, con1);
            for (String s : mapGlobalArea.keySet()) {
                aryGlobalArea.put(shp1.sShapeID, s, mapGlobalArea.get(s));
            }

            HashMap<String, Double> mapGlobalPerim =
                    shp1.ply1.findPerimeterInContinents(con1);
            for (String s : mapGlobalPerim.keySet()) {
                aryGlobalPerim.put(shp1.sShapeID, s, mapGlobalPerim.get(s));
            }
        }
    }

    private void loadGlobalRangeAttributes(
            SamplingRegions srs1,
            IUCNRedlistStatus red1) {

        for (String sSpecies : this.listColKeys()) {
            for (String sSamplingRegion : this.listRowKeys(sSpecies)) {
                int iRegion1 = Integer.parseInt(sSamplingRegion);
                SpeciesOccurrence spc1 = new SpeciesOccurrence(sSpecies);
                // The loop counts the species' regions that share this region's location,
                // including the region itself, so dGlobalOccurCount is at least 1 and the division
                // below never divides by zero.
                for (String sSamplingRegion2 : this.listRowKeys(sSpecies)) {
                    int iRegion2 = Integer.parseInt(sSamplingRegion2);
                    if (Objects.equals(srs1.get(iRegion1).sLocation, srs1.get(iRegion2).sLocation)) {
                        spc1.dGlobalOccurCount++;
                        // Only regions with a positive local perimeter count as boundary regions;
                        // for example, 4 regions in one location with 1 on the boundary give 0.25.
                        if (this.get(sSamplingRegion2, sSpecies).dLocalPerimeter > 0.0d) {
                            spc1.dGlobalBoundaryCount++;
                        }
                    }
                }
                spc1.dBoundaryFraction = spc1.dGlobalBoundaryCount / spc1.dGlobalOccurCount;
                spc1.dGlobalPrBoundaryTrue = spc1.dGlobalBoundaryCount / spc1.dGlobalOccurCount;
                // A location missing from the global tables yields zero, which flags the range as
                // small and sets the boundary estimate to 1.
                if(aryGlobalArea.get(sSpecies, srs1.get(iRegion1).sLocation) != null) {
                    spc1.dGlobalArea = aryGlobalArea.get(sSpecies, srs1.get(iRegion1).sLocation);
                } else {
                    spc1.dGlobalArea = 0.0d;
                }
                if(aryGlobalPerim.get(sSpecies, srs1.get(iRegion1).sLocation) != null) {
                    spc1.dGlobalPerim = aryGlobalPerim.get(sSpecies, srs1.get(iRegion1).sLocation);
                } else {
                    spc1.dGlobalPerim = 0.0d;
                }
                if (spc1.dGlobalArea < 35342.91735288509d) {
                    spc1.dGlobalSmallRange = 1.0d;
                } else {
                    spc1.dGlobalSmallRange = 0.0d;
                }
                spc1.iRedlistStatus = red1.getStatus(sSpecies);
                
                // The scratch spc1 is never stored; its values are copied into the entry already
                // in the table.
                this.get(sSamplingRegion, sSpecies).dGlobalArea = spc1.dGlobalArea;
                this.get(sSamplingRegion, sSpecies).dGlobalOccurCount = spc1.dGlobalOccurCount;
                this.get(sSamplingRegion, sSpecies).dGlobalBoundaryCount = spc1.dGlobalBoundaryCount;
                this.get(sSamplingRegion, sSpecies).dBoundaryFraction = spc1.dBoundaryFraction;
                this.get(sSamplingRegion, sSpecies).dGlobalPrBoundaryTrue = spc1.dGlobalPrBoundaryTrue;
                this.get(sSamplingRegion, sSpecies).dGlobalSmallRange = spc1.dGlobalSmallRange;
                this.get(sSamplingRegion, sSpecies).iRedlistStatus = spc1.iRedlistStatus;
                this.get(sSamplingRegion, sSpecies).dGlobalPerim = spc1.dGlobalPerim;
            }
        }
        
        System.out.println("--------------------------------------");
        // Prints each species' values under the "global" key, printing null where that key is
        // absent.
        for (String sSpecies : this.listColKeys()) {
            System.out.println(sSpecies + "," + aryGlobalPerim.get(sSpecies,"global") +
                    "," + aryGlobalArea.get(sSpecies,"global"));
        }
        System.out.println("--------------------------------------");

        for (String sSamplingRegion : this.listRowKeys()) {
            for (String sSpecies : this.listColKeys(sSamplingRegion)) {
                double dArea = this.get(sSamplingRegion, sSpecies).dGlobalArea;
                // Above the threshold the estimate is 300·√π/√area capped at 1; for example, an
                // area of 360000 gives about 0.886. An area exactly at the threshold is not
                // flagged small above, yet it gets 1 here.
                if (dArea > 35342.91735288509d) {
                    this.get(sSamplingRegion, sSpecies).dGlobalPrBoundaryHat =
                            Math.min(1.0d, 300.0d * Math.sqrt(Math.PI) / Math.sqrt(dArea));
                } else {
                    this.get(sSamplingRegion, sSpecies).dGlobalPrBoundaryHat = 1.0d;
                }
            }
        }
    }
}
