/*
 * Builds a grid of boxes from a table, records which species range shapes cross or cover each box
 * with their in-box area and perimeter, and writes per-box summaries and beta-diversity
 * predictions to three CSV files. main runs in a fixed order. Boxes are filtered and tagged with a
 * continent, then a neighbor set of "i,j" box-index pairs is built from the geographic scope.
 * Shapes are then intersected with boxes into aryObs, and loadGlobalRangeAttributes sums each
 * species over neighborhoods and sets boundary probabilities. Only after that are the per-box
 * lists and outputs filled. aryObs and the neighbor set share one key scheme: a box's position in
 * lstBoxes, not its iID.
 */
package edu.renvedex.BoxCounting;

import edu.renvedex.base.AssociativeArray;
import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.base.IUCNRedlistStatus;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;
import edu.renvedex.io.ShapefileIOVersion1;
import edu.renvedex.rasters.Continent;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Counts species range shapes intersecting grid boxes and summarizes local and
 * global range attributes per box: Gamma, mean local area and perimeter,
 * boundary fraction, predicted probabilities of observing a boundary, their
 * variances, and species redlist status. It then writes predictions of
 * between-box beta diversity from local and global variables, together with a
 * table of the variables used.
 */
public class Main {
    //-------------------------------------------------------------------
    // Main
    //-------------------------------------------------------------------

    public static void main(String[] rgsArgs) {
        //-------------------------------------------------------------------
        // Declare variables
        //-------------------------------------------------------------------
        Arguments arg1 = new Arguments(rgsArgs);
        // Statuses are looked up by species name inside loadGlobalRangeAttributes; a lookup that
        // yields -9999 is later left out of the redlist mean.
        IUCNRedlistStatus red1 = new IUCNRedlistStatus(
                arg1.getValueString("sRedlistStatusPath"));
        // Grid table; each box's row is read here for its bounds and again at output time for
        // Alpha, Gamma, Whittaker, Sorenson and Jaccard, using iID + 1 to get back to the same
        // row.
        Data datBoxes = new Data(arg1.getValueString("sGridPath"));
        // Bounds of the whole globe, used only to drop boxes whose centers fall outside valid
        // latitude and longitude.
        GeographicPointBounds bds0 = new GeographicPointBounds(-90, 90, -180,
                180);
        Continent con1 = new Continent(
                arg1.getValueString("sContinentsShapefilePath"));
        // Kept boxes in input order; a box's index in this list is the key used by the neighbor
        // set and by aryObs, while iID is its data row minus one.
        ArrayList<Box> lstBoxes = new ArrayList<Box>();
        SpeciesOccurrence spc1;
        SphericalGeometry sph1;
        ShapefileIOVersion1 shp1;

        //-------------------------------------------------------------------
        // Find boxes whose centers lie within the world bounds.
        //-------------------------------------------------------------------
        for (int i = 1; i < datBoxes.iRows; i++) {
            // Row 0 is skipped; the box built from row i gets iID i − 1, so row 5 gives iID 4.
            GeographicPointBounds bds1 = new GeographicPointBounds(
                    datBoxes.getDouble(i, "LatitudeMin"),
                    datBoxes.getDouble(i, "LatitudeMax"),
                    datBoxes.getDouble(i, "LongitudeMin"),
                    datBoxes.getDouble(i, "LongitudeMax"));
            if (bds0.isPointInBounds(bds1.getCenterLatitude(),
                    bds1.getCenterLongitude())) {
                lstBoxes.add(new Box(bds1, i - 1));
                //-------------------------------------------------------------------
                // Load box metadata
                //-------------------------------------------------------------------
                con1.findContinent(bds1.getCenterLatitude(),
                        bds1.getCenterLongitude(), false);
                // findContinent stores its result in con1.sContinent, which the next call
                // overwrites, so it is copied into the box right away.
                lstBoxes.get(lstBoxes.size() - 1).sContinent = con1.sContinent;
                // Under "global" scope every box's label becomes "global"; under "continental" or
                // "distance" it keeps the continent found at its center.
                if (!arg1.getValueString("sGeographicScope").equals(
                        "continental")) {
                    if (arg1.getValueString("sGeographicScope").equals(
                            "global")) {
                        lstBoxes.get(lstBoxes.size() - 1).sContinent = "global";
                    }
                }
            }
        }

        //-------------------------------------------------------------------
        // Load adjacency matrix for spatial neighborhoods. Boxes are
        // neighbors if they share a continent ("continental"), always
        // ("global"), or if their centers lie within 1000 km of each other
        // ("distance").
        //-------------------------------------------------------------------
        sph1 = new SphericalGeometry();
        // Holds ordered pairs as "i,j" strings of lstBoxes indices, tested with contains in
        // loadGlobalRangeAttributes. Under continental and global scope a box pairs with itself,
        // so each occurrence counts toward its own neighborhood. Any other scope value leaves the
        // set empty, giving 0/0, which is NaN, for the boundary fractions.
        HashSet<String> setAdjacencyMatrix = new HashSet<String>();
        // All n² ordered pairs are checked, so time and set size grow with the square of the box
        // count; 1,000 boxes under global scope store 1,000,000 keys.
        for (int i = 0; i < lstBoxes.size(); i++) {
            for (int j = 0; j < lstBoxes.size(); j++) {
                if (arg1.getValueString("sGeographicScope").equals(
                        "continental")) {
                    if (lstBoxes.get(i).sContinent
                            .equals(lstBoxes.get(j).sContinent)) {
                        setAdjacencyMatrix.add(i + "," + j);
                    }
                } else if (arg1.getValueString("sGeographicScope").equals(
                        "global")) {
                    setAdjacencyMatrix.add(i + "," + j);
                } else if (arg1.getValueString("sGeographicScope").equals(
                        "distance")) {
                    if (sph1.findDistance(lstBoxes.get(i).rgdCenter[0],
                            lstBoxes.get(i).rgdCenter[1],
                            lstBoxes.get(j).rgdCenter[0],
                            lstBoxes.get(j).rgdCenter[1]) <= 1000) {
                        setAdjacencyMatrix.add(i + "," + j);
                    }
                }
            }
        }

        //-------------------------------------------------------------------
        // Load boxes using species range polygons.
        // 
        // Calculate local area and perimeter of each range within each box.
        //-------------------------------------------------------------------
        shp1 = new ShapefileIOVersion1(arg1.getValueString("sShapefilePath"),
                arg1.getValueString("sIDHeader"));
        double dArea;
        double dPerim;
        AssociativeArray<SpeciesOccurrence> aryObs = new AssociativeArray<SpeciesOccurrence>();
        // shp1 holds the current shape after next(), so sShapeID and ply1 are read only after that
        // call; each shape is tested against every kept box.
        while (shp1.hasNext()) {
            shp1.next();
            for (int i = 0; i < lstBoxes.size(); i++) {
                // A new occurrence per shape and box starts with local area -9999, which marks it
                // absent unless one of the two branches below assigns an area.
                spc1 = new SpeciesOccurrence(shp1.sShapeID);
                // Length of range boundary inside the box; a positive value alone selects the
                // boundary branch and later yields a boundary indicator of 1.
                dPerim = shp1.ply1.findInnerPerimeter(
                        lstBoxes.get(i).bdsBounds.rgdArray,
                        arg1.getValueDouble("dRadius"));
                if (dPerim > 0) {
                    // Range boundary crosses the box
                    dArea = shp1.ply1.findInnerArea(
                            lstBoxes.get(i).bdsBounds,
                            arg1.getValueString("sAlgorithm"),
                            arg1.getValueDouble("dRadius"), 100.0);
                    spc1.dLocalArea = dArea;
                    spc1.dLocalPerimeter = dPerim;
                    spc1.iBoxID = i;
                } else if (sph1.isPointPolygon(lstBoxes.get(i).rgdCenter[0],
                        lstBoxes.get(i).rgdCenter[1], shp1.ply1,
                        arg1.getValueString("sAlgorithm")) == 1) {
                    // Box center lies inside the range
                    dArea = shp1.ply1.findInnerArea(
                            lstBoxes.get(i).bdsBounds,
                            arg1.getValueString("sAlgorithm"),
                            arg1.getValueDouble("dRadius"), 100.0);
                    // Here dPerim is not positive, so the stored local perimeter is 0 or below and
                    // the occurrence counts as interior, with no boundary.
                    spc1.dLocalArea = dArea;
                    spc1.dLocalPerimeter = dPerim;
                    spc1.iBoxID = i;
                }
                // Only occurrences reached by one of the branches pass; a box the shape neither
                // crosses nor covers at its center gets no entry.
                if (spc1.dLocalArea != -9999) {
                    if (spc1.dLocalArea == 0) {
                        // Retry with a finer setting, then fall back to a
                        // minimum area
                        spc1.dLocalArea = shp1.ply1.findInnerArea(
                                lstBoxes.get(i).bdsBounds,
                                arg1.getValueString("sAlgorithm"),
                                arg1.getValueDouble("dRadius"), 1000.0);
                        // Both tries gave zero; the fixed positive value keeps a recorded
                        // occurrence from contributing zero area to sums and means.
                        if (spc1.dLocalArea == 0) {
                            spc1.dLocalArea = .07727694819681;
                        }
                    }
                    // Row key is the lstBoxes index as a string and column key is the shape ID,
                    // matching the "i,j" keys of the neighbor set.
                    aryObs.put(Integer.toString(i), spc1.sName, spc1);
                }
            }
        }

        //-------------------------------------------------------------------
        // Calculate range attributes over each box's spatial neighborhood:
        //
        // 1) Range area, perimeter, occurrence count and number of boxes
        //    in which the range boundary occurs.
        //
        // 2) Boundary fraction and probability of a boundary.
        //
        // 3) Small range area occurrence.
        //
        // 4) Redlist status
        //-------------------------------------------------------------------
        loadGlobalRangeAttributes(aryObs, setAdjacencyMatrix, red1);

        //-------------------------------------------------------------------
        // Load means within boxes.
        //-------------------------------------------------------------------
        ArrayList<String> lstOut = new ArrayList<String>();
        // Eleven columns; for a box with species, every column after Gamma is a mean over that
        // box's species.
        lstOut
                .add("Input row,Continent,Gamma,Observed fraction of shapes intersecting box,Predicted fraction of shapes intersecting box (true probabilities),Predicted fraction of shapes intersecting box (estimated probabilities),Mean shape perimeter in box,Mean shape area in box,Total variance true,Total variance hat,Mean redlist status");
        // Rows come from aryObs row keys, so each is a box with at least one stored occurrence;
        // parseInt turns the key back into a lstBoxes index.
        for (String sBox : aryObs.listRowKeys()) {
            int iBox = Integer.parseInt(sBox);
            double dPr;
            double dVar;
            // Each species appends one value to each parallel list, so every list except the
            // redlist one ends with the box's species count as its length.
            for (String sSpecies : aryObs.listColKeys(sBox)) {
                if (aryObs.get(sBox, sSpecies).dLocalPerimeter > 0) {
                    lstBoxes.get(iBox).lstBoundary.add(1.0);
                } else {
                    lstBoxes.get(iBox).lstBoundary.add(0.0);
                }
                lstBoxes.get(iBox).lstLocalPerim.add(aryObs.get(sBox, sSpecies).dLocalPerimeter);
                lstBoxes.get(iBox).lstLocalArea.add(aryObs.get(sBox, sSpecies).dLocalArea);
                dPr = aryObs.get(sBox, sSpecies).dGlobalPrBoundaryTrue;
                // Bernoulli variance p(1 − p): p = 0.25 gives 0.1875, and it is 0 at p = 0 or 1.
                dVar = dPr * (1 - dPr); // variance
                lstBoxes.get(iBox).lstProbTrue.add(dPr);
                lstBoxes.get(iBox).lstVarTrue.add(dVar);
                dPr = aryObs.get(sBox, sSpecies).dGlobalPrBoundaryHat;
                dVar = dPr * (1 - dPr); // variance
                lstBoxes.get(iBox).lstProbHat.add(dPr);
                lstBoxes.get(iBox).lstVarHat.add(dVar);
                
                // Same estimated probability as lstProbHat; its sum and mean later become the
                // reciprocal MathcalA variables.
                lstBoxes.get(iBox).lstMathcalA.add(aryObs.get(sBox, sSpecies).dGlobalPrBoundaryHat);
                
                // Note small-range stuff (add AFTER probs)
                lstBoxes.get(iBox).lstSmallRange.add(aryObs.get(sBox, sSpecies).dGlobalSmallRange);

                // Redlist data
                if(aryObs.get(sBox, sSpecies).iRedlistStatus != -9999){
                    // Statuses of -9999 are skipped, so the redlist mean covers only species with
                    // a known status.
                    lstBoxes.get(iBox).lstRedlistStatus.add((double) aryObs.get(sBox, sSpecies).iRedlistStatus);
                }
            }
            StringBuilder sbl1 = new StringBuilder();
            sbl1.append(lstBoxes.get(iBox).iID + "," + lstBoxes.get(iBox).sContinent);
            // Gamma column is the species count in the box, the length of lstLocalArea.
            sbl1.append("," + lstBoxes.get(iBox).lstLocalArea.size());
            if (aryObs.listColKeys(sBox).size() > 0) {
                sbl1.append("," + ExtendedMathVersion1.calculateMean(lstBoxes.get(iBox).lstBoundary));
                sbl1.append("," + ExtendedMathVersion1.calculateMean(lstBoxes.get(iBox).lstProbTrue));
                sbl1.append("," + ExtendedMathVersion1.calculateMean(lstBoxes.get(iBox).lstProbHat));
                sbl1.append("," + ExtendedMathVersion1.calculateMean(lstBoxes.get(iBox).lstLocalPerim));
                sbl1.append("," + ExtendedMathVersion1.calculateMean(lstBoxes.get(iBox).lstLocalArea));
                // Mean of p(1 − p) divided by the count n, which is Σp(1 − p)/n²; two species at p
                // = 0.5 give 0.25/2 = 0.125.
                sbl1.append("," + (ExtendedMathVersion1.calculateMean(lstBoxes.get(iBox).lstVarTrue))/ (double) lstBoxes.get(iBox).lstVarTrue.size());
                sbl1.append("," + (ExtendedMathVersion1.calculateMean(lstBoxes.get(iBox).lstVarHat))/ (double) lstBoxes.get(iBox).lstVarHat.size());
                sbl1.append("," + ExtendedMathVersion1.calculateMean(lstBoxes.get(iBox).lstRedlistStatus));
            } else {
                sbl1.append(",0,0,0,0,0,0");
            }
            lstOut.add(sbl1.toString());
        }
        // The last "csv" in the file name is replaced, so "out.csv" becomes "out.BoxCounts.csv".
        FileIO.writeFile(lstOut, FileIO.replaceCsvInFileName(arg1.getValueString("sOutputPath"),
                "BoxCounts.csv"));

        //-------------------------------------------------------------------
        // Correlate beta diversity with local and global variables
        //-------------------------------------------------------------------
        LocalGlobalRelationship rel1 = new LocalGlobalRelationship();
        // lstOut is reused for the next file; the box-count lines are already written.
        lstOut = new ArrayList<String>();
        StringBuilder sbl1 = new StringBuilder();
        sbl1.append("Row,LatitudeMin,LatitudeMax,LongitudeMin,LongitudeMax");
        // Three columns per supported relationship ID, in list order; the per-box loop appends
        // rel1.toString() for the IDs in that same order.
        for (int i = 0; i < rel1.lstSupportedRelationshipIDs.size(); i++) {
            sbl1.append("," + rel1.lstSupportedRelationshipIDs.get(i)
                    + ".Predictor," + rel1.lstSupportedRelationshipIDs.get(i)
                    + ".Observation," + rel1.lstSupportedRelationshipIDs.get(i)
                    + ".Prediction");
        }
        lstOut.add(sbl1.toString());
        // Secondary dataset that has only the variables
        ArrayList<String> lstOut2 = new ArrayList<String>();
        sbl1 = new StringBuilder();
        sbl1
                .append("Row,LatitudeMin,LatitudeMax,LongitudeMin,LongitudeMax");
        sbl1.append(",BetaS");
        sbl1.append(",LA_Ratio");
        sbl1.append(",MathcalABar_Reciprocal");
        sbl1.append(",BetaJ");
        sbl1.append(",BetaA");
        sbl1.append(",APrime");
        sbl1.append(",MathcalA_Reciprocal");
        sbl1.append(",BetaW");
        sbl1.append(",ABar_Reciprocal");
        sbl1.append(",BetaSAlpha");
        sbl1.append(",L");
        sbl1.append(",BetaSBetaW_Quotient");
        sbl1.append(",LBar");
        lstOut2.add(sbl1.toString());
        // Runs over every kept box, including boxes with no occurrences, whose lists are then
        // empty when summed and averaged.
        for (int i = 0; i < lstBoxes.size(); i++) {
            Box box1 = lstBoxes.get(i);
            // iID + 1 maps back to the grid row the box came from; these values come from the grid
            // table, not from the shapes.
            rel1.dAlpha = datBoxes.getDouble(box1.iID + 1, "Alpha");
            rel1.dGamma = box1.lstBoundary.size();
            // A stored Whittaker value w becomes e^(−w); w = 0 gives 1.
            rel1.dBetaW = (1 / Math.exp(datBoxes.getDouble(box1.iID + 1, "Whittaker")));
            // Exponentiated Gamma column minus Alpha: Gamma 2 and Alpha 3 give e² − 3 ≈ 4.389.
            rel1.dBetaA = Math.exp(datBoxes.getDouble(box1.iID + 1, "Gamma"))
                    - datBoxes.getDouble(box1.iID + 1, "Alpha");
            rel1.dBetaS = datBoxes.getDouble(box1.iID + 1, "Sorenson");
            rel1.dBetaJ = datBoxes.getDouble(box1.iID + 1, "Jaccard");
            // Same constants for every box; da works out to 22500 and dl to 600.
            rel1.dr = 50;
            rel1.dd = 100;
            rel1.da = 100 * 100 * 2.25;
            rel1.dl = 100 * 2 * 3;
            rel1.dA = ExtendedMathVersion1.calculateSum(box1.lstLocalArea);
            // da times the species count minus the summed local area: Gamma 3 and A 50000 give
            // 67500 − 50000 = 17500.
            rel1.dAPrime = rel1.da * rel1.dGamma - rel1.dA;
            rel1.dL = ExtendedMathVersion1.calculateSum(box1.lstLocalPerim);
            rel1.dABar = ExtendedMathVersion1.calculateMean(box1.lstLocalArea);
            rel1.dLBar = ExtendedMathVersion1.calculateMean(box1.lstLocalPerim);
            // Reciprocals of the sum and mean of estimated boundary probabilities: values 0.5 and
            // 1 give 1/1.5 ≈ 0.667 and 1/0.75 ≈ 1.333.
            rel1.dMathcalA = 1/ExtendedMathVersion1.calculateSum(box1.lstMathcalA);
            rel1.dMathcalABar = 1/ExtendedMathVersion1.calculateMean(box1.lstMathcalA);
            rel1.dMathcalS = ExtendedMathVersion1.calculateSum(box1.lstSmallRange);
            rel1.dMathcalSBar = ExtendedMathVersion1.calculateMean(box1.lstSmallRange);
            sbl1 = new StringBuilder();
            // First column is iID + 2, one more than the grid row the box was read from.
            sbl1
                    .append((box1.iID + 2) + "," + box1.bdsBounds.dLatitudeMin + ","
                            + box1.bdsBounds.dLatitudeMax + ","
                            + box1.bdsBounds.dLongitudeMin + ","
                            + box1.bdsBounds.dLongitudeMax);
            // rel1 is one object reused for every box and relationship; its fields are overwritten
            // above before loadRelationship and toString run for this box.
            for (int j = 0; j < rel1.lstSupportedRelationshipIDs.size(); j++) {
                rel1.loadRelationship(rel1.lstSupportedRelationshipIDs.get(j));
                sbl1.append("," + rel1.toString());
            }
            lstOut.add(sbl1.toString());
            // Now load other variables
            sbl1 = new StringBuilder();
            sbl1
                    .append((box1.iID + 2) + "," + box1.bdsBounds.dLatitudeMin + ","
                            + box1.bdsBounds.dLatitudeMax + ","
                            + box1.bdsBounds.dLongitudeMin + ","
                            + box1.bdsBounds.dLongitudeMax);
            // Variables are printed once per box, after the relationship loop, for the Mapping
            // file whose header is built above.
            sbl1.append("," + rel1.printVariables());
            lstOut2.add(sbl1.toString());
        }
        FileIO.writeFile(lstOut, FileIO.replaceCsvInFileName(arg1.getValueString("sOutputPath"),
                "Predictions.csv"));
        FileIO.writeFile(lstOut2, FileIO.replaceCsvInFileName(arg1.getValueString("sOutputPath"),
                "Mapping.csv"));

        System.out.println("Done.");
    }

    /**
     * This function fills in attributes of polygon intersections with boxes,
     * summed over each box's spatial neighborhood. These include total range
     * area, perimeter, etc.
     * 
     * @param aryObs
     * @param setAdjacencyMatrix
     */
    private static void loadGlobalRangeAttributes(
            AssociativeArray<SpeciesOccurrence> aryObs,
            HashSet<String> setAdjacencyMatrix, IUCNRedlistStatus red1) {
        // Range area below which a range counts as small
        double dSmallRangeThreshold = 35342.91735288509;
        // Pass one handles each species and each box where it occurs. It sums the species' local
        // values over those of its boxes that the neighbor set pairs with that box. Cost is
        // quadratic in boxes per species. A species in four neighboring boxes, one on its
        // boundary, gets occur count 4, boundary count 1 and fraction 0.25.
        for (String sSpecies : aryObs.listColKeys()) {
            for (String sBox : aryObs.listRowKeys(sSpecies)) {
                // A fresh accumulator per species and box, so each neighborhood sum starts from
                // zero.
                SpeciesOccurrence spc1 = new SpeciesOccurrence(sSpecies);
                for (String sBox2 : aryObs.listRowKeys(sSpecies)) {
                    // Key order is sBox then sBox2, both lstBoxes indices as strings, the same
                    // form the set was filled with.
                    if (setAdjacencyMatrix.contains(sBox + "," + sBox2)) {
                        spc1.dGlobalArea = spc1.dGlobalArea
                                + aryObs.get(sBox2, sSpecies).dLocalArea;
                        spc1.dGlobalPerimeter = spc1.dGlobalPerimeter
                                + aryObs.get(sBox2, sSpecies).dLocalPerimeter;
                        spc1.dGlobalOccurCount++;
                        if (aryObs.get(sBox2, sSpecies).dLocalPerimeter > 0) {
                            spc1.dGlobalBoundaryCount++;
                        }
                    }
                }

                // Boundary fraction across all neighboring boxes
                spc1.dBoundaryFraction = spc1.dGlobalBoundaryCount
                        / spc1.dGlobalOccurCount;
                // In the case of Gamma, this is equivalent.
                spc1.dGlobalPrBoundaryTrue = spc1.dGlobalBoundaryCount
                        / spc1.dGlobalOccurCount;
                // Only areas strictly below the threshold count as small; an area equal to it gets
                // 0.
                if (spc1.dGlobalArea < dSmallRangeThreshold) {
                    spc1.dGlobalSmallRange = 1;
                } else {
                    spc1.dGlobalSmallRange = 0;
                }
                
                // Add redlist status for region
                spc1.iRedlistStatus = red1.getStatus(sSpecies);
                
                // Now make sure the hashmaps have the latest information
                aryObs.get(sBox, sSpecies).dGlobalArea = spc1.dGlobalArea;
                aryObs.get(sBox, sSpecies).dGlobalPerimeter = spc1.dGlobalPerimeter;
                aryObs.get(sBox, sSpecies).dGlobalPerimeter = spc1.dGlobalPerimeter;
                aryObs.get(sBox, sSpecies).dGlobalOccurCount = spc1.dGlobalOccurCount;
                aryObs.get(sBox, sSpecies).dGlobalBoundaryCount = spc1.dGlobalBoundaryCount;
                aryObs.get(sBox, sSpecies).dBoundaryFraction = spc1.dBoundaryFraction;
                aryObs.get(sBox, sSpecies).dGlobalPrBoundaryTrue = spc1.dGlobalPrBoundaryTrue;
                // dGlobalPrBoundaryHat is still 0 at this point; pass two below sets it.
                aryObs.get(sBox, sSpecies).dGlobalPrBoundaryHat = spc1.dGlobalPrBoundaryHat;
                aryObs.get(sBox, sSpecies).dGlobalSmallRange = spc1.dGlobalSmallRange;
                aryObs.get(sBox, sSpecies).iRedlistStatus = spc1.iRedlistStatus;
            }
        }
        // Second loop to set estimated boundary probabilities from range size.
        double dArea;
        double dPerim;
        // Pass two runs only after every stored occurrence has its neighborhood area, which it
        // reads.
        for (String sBox : aryObs.listRowKeys()) {
            for (String sSpecies : aryObs.listColKeys(sBox)) {
                dArea = aryObs.get(sBox, sSpecies).dGlobalArea;
                dPerim = aryObs.get(sBox, sSpecies).dGlobalPerimeter;
                // Only areas strictly above the threshold use the formula, so an area exactly at
                // the threshold is not small in pass one yet still gets 1 here. An area of 360000π
                // gives 300√π / 600√π = 0.5.
                if (dArea > dSmallRangeThreshold) {
                    // The value is 300·√π / √A, at most 1; an area of 90000π (≈282,743) gives 1.0.
                    aryObs.get(sBox, sSpecies).dGlobalPrBoundaryHat = Math.min(1.0, 300 * Math
                            .sqrt(Math.PI) / Math.sqrt(dArea));
                } else {
                    // Small ranges take the largest estimated probability, 1.
                    aryObs.get(sBox, sSpecies).dGlobalPrBoundaryHat = 1;
                }
            }
        }
    }
}
