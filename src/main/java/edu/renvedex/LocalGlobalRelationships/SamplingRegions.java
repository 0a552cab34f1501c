/*
 * Builds a list of sampling regions from tabular data, links them through a set of adjacent pairs,
 * and reduces species occurrence data into per-region summaries. The calls run in order:
 * loadSamplingRegions creates the regions and the adjacency set. Next, loadOccurrenceData appends
 * per-species values from an OccurrenceMatrix. Last, loadLocalGlobalRelationshipData sums and
 * averages those lists into each region's rel1 and evaluates its relationships. Regions are
 * addressed by list position through get, and both the adjacency keys and the occurrence loop use
 * those positions.
 */
package edu.renvedex.LocalGlobalRelationships;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.base.IUCNRedlistStatus;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.io.Data;
import edu.renvedex.io.ShapefileIOVersion1;
import edu.renvedex.rasters.Continent;

import java.util.ArrayList;
import java.util.HashSet;

public class SamplingRegions {

    private ArrayList<SamplingRegion> lstSamplingRegions;

    /**
     * Holds "i,j" keys of list positions for regions treated as neighbours; each
     * loadSamplingRegions call builds it again from scratch.
     */
    public HashSet<String> setAdjacencyMatrix;

    private SphericalGeometry sph1;

    private OccurrenceMatrix occ1;

    public SamplingRegions() {

        this.lstSamplingRegions = new ArrayList<SamplingRegion>();

        this.sph1 = new SphericalGeometry();

    }

    public void loadSamplingRegions(Data datSamplingRegions, Continent con1,
            GeographicPointBounds bds0, String sGeographicScope) {

        this.lstSamplingRegions = new ArrayList<SamplingRegion>();

        // Reading starts at row 1 and stores ID i - 1, so row 5 becomes ID 4. Rows dropped by the
        // bounds test leave gaps, so a region's ID need not equal its list position.
        for (int i = 1; i < datSamplingRegions.iRows; i++) {

            GeographicPointBounds bds1 = new GeographicPointBounds(
                    datSamplingRegions.getDouble(i, "LatitudeMin"),
                    datSamplingRegions.getDouble(i, "LatitudeMax"),
                    datSamplingRegions.getDouble(i, "LongitudeMin"),
                    datSamplingRegions.getDouble(i, "LongitudeMax"));

            if (bds0.isPointInBounds(bds1.getCenterLatitude(),
                    bds1.getCenterLongitude())) {

                this.lstSamplingRegions.add(new SamplingRegion(bds1, i - 1));

                // findContinent leaves its answer in con1.sContinent, so this lookup must come
                // before the read on the next line.
                con1.findContinent(bds1.getCenterLatitude(),
                        bds1.getCenterLongitude(), false);

                this.lstSamplingRegions.get(this.lstSamplingRegions.size() - 1).sContinent = con1.sContinent;

                // The condition reduces to the scope being "global", which gives every region the
                // same label "global".
                if (!sGeographicScope.equals("continental")
                        && (sGeographicScope.equals("global"))) {

                    this.lstSamplingRegions.get(this.lstSamplingRegions.size() - 1).sContinent = "global";

                }

            }

        }

        loadAdjacencyMatrix(sGeographicScope);


    }

    /**
     * Run this after loadSamplingRegions: the matrix is built against this set of regions, and
     * values are appended to regions fetched by get.
     */
    public void loadOccurrenceData(ShapefileIOVersion1 shp1, double dRadius,
            String sAlgorithm, IUCNRedlistStatus red1) {

        this.occ1 = new OccurrenceMatrix();

        this.occ1.loadRangeAttributes(shp1, this, dRadius, sAlgorithm, red1);

        for (String sSamplingRegion : occ1.listRowKeys()) {

            // The row key is parsed and used as a list position for get, not matched against any
            // region's iID.
            int iSamplingRegion = Integer.parseInt(sSamplingRegion);

            for (String sSpecies : occ1.listColKeys(sSamplingRegion)) {

                // A perimeter of zero or below, including the -9999 default from
                // SpeciesOccurrence, records 0.0 for this species.
                if (this.occ1.get(sSamplingRegion, sSpecies).dLocalPerimeter
                        > 0) {

                    this.get(iSamplingRegion).lstBoundary.add(1.0);

                } else {

                    this.get(iSamplingRegion).lstBoundary.add(0.0);

                }

                this.get(iSamplingRegion).lstLocalPerim.add(
                        this.occ1.get(sSamplingRegion, sSpecies).dLocalPerimeter);

                this.get(iSamplingRegion).lstLocalArea.add(
                        this.occ1.get(sSamplingRegion, sSpecies).dLocalArea);

                double dPr = this.occ1.get(sSamplingRegion, sSpecies).dGlobalPrBoundaryTrue;

                // Bernoulli variance p(1 - p); for example, p = 0.2 gives 0.2 * 0.8 = 0.16.
                double dVar = dPr * (1 - dPr);

                this.get(iSamplingRegion).lstProbTrue.add(dPr);

                this.get(iSamplingRegion).lstVarTrue.add(dVar);

                dPr = this.occ1.get(sSamplingRegion, sSpecies).dGlobalPrBoundaryHat;

                dVar = dPr * (1 - dPr);

                this.get(iSamplingRegion).lstProbHat.add(dPr);

                this.get(iSamplingRegion).lstVarHat.add(dVar);

                // Receives the same estimated probability as lstProbHat;
                // loadLocalGlobalRelationshipData later inverts its sum and its mean.
                this.get(iSamplingRegion).lstMathcalA.add(this.occ1.get(sSamplingRegion,
                        sSpecies).dGlobalPrBoundaryHat);

                this.get(iSamplingRegion).lstSmallRange.add(
                        this.occ1.get(sSamplingRegion,
                        sSpecies).dGlobalSmallRange);

                // Only a status other than -9999 is added, so this list can be shorter than the
                // others, which each gain one entry per species.
                if (this.occ1.get(sSamplingRegion,
                        sSpecies).iRedlistStatus != -9999) {

                    this.get(iSamplingRegion).lstRedlistStatus.add(
                            (double) this.occ1.get(sSamplingRegion,
                            sSpecies).iRedlistStatus);

                }

            }

        }

    }

    /**
     * Call after loadOccurrenceData, since it sums and averages the per-species lists. Each region
     * reads its own data row, iID + 1, even when the bounds filter dropped an earlier row.
     */
    public void loadLocalGlobalRelationshipData(Data datSamplingRegions) {

        for (int i = 0; i < this.size(); i++) {

            this.get(i).rel1.dAlpha = datSamplingRegions.getDouble(this.get(i).iID + 1,
                    "Alpha");

            // Counts the region's species, because lstBoundary gets exactly one entry per species.
            this.get(i).rel1.dGamma = (double) this.get(i).lstBoundary.size();

            // Equals exp(-Whittaker); for example, a Whittaker value of 0.693 gives about 0.5.
            this.get(i).rel1.dBetaW = 1.0 / Math.exp(datSamplingRegions.getDouble(this.get(i).iID + 1, "Whittaker"));

            this.get(i).rel1.dBetaA = Math.exp(datSamplingRegions.getDouble(this.get(i).iID + 1,
                    "Gamma")) - datSamplingRegions.getDouble(this.get(i).iID + 1, "Alpha");

            this.get(i).rel1.dBetaS = datSamplingRegions.getDouble(this.get(i).iID + 1,
                    "Sorenson");

            this.get(i).rel1.dBetaJ = datSamplingRegions.getDouble(this.get(i).iID + 1,
                    "Jaccard");

            // Fixed constants shared by every region; da = 22500 is multiplied by dGamma below.
            this.get(i).rel1.dr = 50;

            this.get(i).rel1.dd = 100;

            this.get(i).rel1.da = 22500;

            this.get(i).rel1.dl = 600;

            this.get(i).rel1.dA = ExtendedMathVersion1.calculateSum(this.get(i).lstLocalArea);

            // Area of all species cells minus the observed local area; for example, dGamma 10 and
            // dA 100000 give 22500 * 10 - 100000 = 125000.
            this.get(i).rel1.dAPrime = this.get(i).rel1.da * this.get(i).rel1.dGamma - this.get(i).rel1.dA;

            this.get(i).rel1.dL = ExtendedMathVersion1.calculateSum(this.get(i).lstLocalPerim);

            this.get(i).rel1.dABar = ExtendedMathVersion1.calculateMean(this.get(i).lstLocalArea);

            this.get(i).rel1.dLBar = ExtendedMathVersion1.calculateMean(this.get(i).lstLocalPerim);

            // Reciprocal of the summed probabilities: hat values 0.5 and 0.25 give 1 / 0.75 ≈
            // 1.333, and their mean of 0.375 gives dMathcalABar ≈ 2.667.
            this.get(i).rel1.dMathcalA = 1 / ExtendedMathVersion1.calculateSum(this.get(i).lstMathcalA);

            this.get(i).rel1.dMathcalABar = 1 / ExtendedMathVersion1.calculateMean(this.get(i).lstMathcalA);

            this.get(i).rel1.dMathcalS = ExtendedMathVersion1.calculateSum(this.get(i).lstSmallRange);

            this.get(i).rel1.dMathcalSBar = ExtendedMathVersion1.calculateMean(this.get(i).lstSmallRange);

            // Evaluates every supported relationship ID for this region, in list order.
            for (int j = 0; j < this.get(i).rel1.lstSupportedRelationshipIDs.size(); j++) {

                this.get(i).rel1.loadRelationship(this.get(i).rel1.lstSupportedRelationshipIDs.get(j));

            }

        }

    }

    /**
     * Tests every ordered pair of positions, so both i,j and j,i are stored. Under the continental
     * and global scopes a region is also paired with itself. Any scope string other than the three
     * named ones leaves the set empty.
     */
    private void loadAdjacencyMatrix(String sGeographicScope) {

        this.setAdjacencyMatrix = new HashSet<String>();

        for (int i = 0; i < this.size(); i++) {

            for (int j = 0; j < this.size(); j++) {

                if (sGeographicScope.equals("continental")) {

                    if (this.get(i).sContinent.equals(this.get(j).sContinent)) {

                        this.setAdjacencyMatrix.add(i + "," + j);

                    }

                } else if (sGeographicScope.equals("global")) {

                    this.setAdjacencyMatrix.add(i + "," + j);

                } else if (sGeographicScope.equals("distance")) {

                    double dDistance = this.sph1.findDistance(
                            this.get(i).rgdCenter[0], this.get(i).rgdCenter[1],
                            this.get(j).rgdCenter[0], this.get(j).rgdCenter[1]);

                    // Centers at most 1000 apart, in the units findDistance returns, count as
                    // adjacent.
                    if (dDistance <= 1000D) {

                        this.setAdjacencyMatrix.add(i + "," + j);

                    }

                }

            }

        }

    }

    public int size() {

        return this.lstSamplingRegions.size();

    }

    public SamplingRegion get(int iIndex) {

        return this.lstSamplingRegions.get(iIndex);

    }


}
