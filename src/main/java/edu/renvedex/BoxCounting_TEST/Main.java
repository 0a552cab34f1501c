package edu.renvedex.BoxCounting_TEST;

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
 * 
 * Executable class to test various local-global relationships on gridded
 * shape data. 
 * 
 * ~ The methodology for this test is as follows: 
 * 		~ For each shape/box combination, determine the local content of the shape 
 * 		within the box.
 * 		~ For each box, load the observations of all species in all boxes that
 * 		are adjacent to it (i.e., in the same continent, or all boxes when the
 * 		scope is global).
 * 		~ For each species present in the box, add observations of area and 
 * 		perimeter in adjacent boxes to the box.
 *
 */
public class Main {

	//---------------------------------------------------------------------------------------------
	// FIELDS
	//---------------------------------------------------------------------------------------------
	private static final double REGION_RADIUS = 106.066017177982;

	//---------------------------------------------------------------------------------------------
	// MAIN METHOD
	//---------------------------------------------------------------------------------------------
	public static void main(String[] args) {

		// Local variables
		Continent continent;
		ArrayList<String> lstOut;

		// Spatial and grid data
		ArrayList<Box> lstBoxes;
		Data datBoxes;	
		GeographicPointBounds boxBounds;
		GeographicPointBounds worldBounds;

		// Species distribution data
		ShapefileIOVersion1 shapefile;
		HashSet<String> setAdjacencyMatrix;

		// Redlist data
		IUCNRedlistStatus redlistStatus;

		////////////////////////////////////////////////////////////////////////
		//
		// (1) Load data
		//
		////////////////////////////////////////////////////////////////////////

		// IO
		Arguments arguments = new Arguments(args);

		// Create a table of redlist status values (global)
		redlistStatus = new IUCNRedlistStatus(arguments.getValueString("sRedlistStatusPath"));

		// Create the grid boxes - everything is partitioned using these boxes
		//
		// 1. Load a Data object with the box definitions.
		// 2. Create a Box for each box whose center lies within the world 
		//    bounds and add it to lstBoxes.
		// 3. Determine the continent for each and store the result in sContinent.
		datBoxes = new Data(arguments.getValueString("sGridPath"));
		// Boxes whose center falls outside latitude -90..90 or longitude -180..180 are dropped.
		worldBounds = new GeographicPointBounds(-90, 90, -180, 180);
		continent = new Continent(arguments.getValueString("sContinentsShapefilePath"));
		lstBoxes = new ArrayList<Box>();
		for (int i = 1; i < datBoxes.iRows; i++) {
			boxBounds = new GeographicPointBounds(
					datBoxes.getDouble(i, "LatitudeMin"), 
					datBoxes.getDouble(i, "LatitudeMax"),
					datBoxes.getDouble(i, "LongitudeMin"), 
					datBoxes.getDouble(i, "LongitudeMax"));
			if (worldBounds.isPointInBounds(boxBounds.getCenterLatitude(), 
					boxBounds.getCenterLongitude())) {
				// Rows are read from 1 and the box receives i - 1, so row 1 yields 0.
				lstBoxes.add(new Box(boxBounds, i-1));

				// If scale is continental, determine continent of the box 
				// center.
				if (arguments.getValueString("sScope").equals("continental")) {
					continent.findContinent(boxBounds.getCenterLatitude(), 
							boxBounds.getCenterLongitude(), false);
					// findContinent leaves its result in continent.sContinent, which is read
					// immediately, before the next call overwrites it.
					lstBoxes.get(lstBoxes.size() - 1).sContinent = continent.sContinent;
				}
				// If scale is global, set the continent to the toy 
				// "continent" -- "global"
				else if (arguments.getValueString("sScope").equals("global")) {
					lstBoxes.get(lstBoxes.size() - 1).sContinent = "global";
				}
			}
		}

		// Construct an adjacency matrix: two boxes are adjacent if they are in
		// the same continent (every box is adjacent to itself).
		SphericalGeometry geom = new SphericalGeometry();
		// Keys are "i,j" built from lstBoxes positions. They match the aryObs row keys, which use
		// the same positions, so lookups later use sBox + "," + sBox2. The set grows as the square
		// of the box count: 1000 boxes in one continent give 1,000,000 entries.
		setAdjacencyMatrix = new HashSet<String>();
		for (int i = 0; i < lstBoxes.size(); i++) {
			for (int j = 0; j < lstBoxes.size(); j++) {
				if (lstBoxes.get(i).sContinent.equals(lstBoxes.get(j).sContinent)) {
					setAdjacencyMatrix.add(i + "," + j);
				}
			}
		}

		// Load the shapefile of spatial distribution data.
		//
		// ~ Each species is bounded by a polygon in a Polygon object
		// ~ Each species gets a unique ID value, which is the species name
		shapefile = new ShapefileIOVersion1(
				arguments.getValueString("sShapefilePath"), 
				arguments.getValueString("sIDHeader"));

		// Retrieve all relevant species data and store it in aryObs.
		//
		// 1. For each shape in the shapefile and each box, find the perimeter 
		//    of the shape within the box bounds.
		// 2. If the perimeter is positive, the shape crosses the box and the 
		//    area of the shape within the box is calculated.
		// 3. Otherwise, if the box center lies within the shape, the box is 
		//    entirely inside the shape and the area is calculated.
		// 4. If the area is still -9999 (the default), the shape does not 
		//    occur in the box and nothing is stored.
		// 5. If the area is 0.0, it is recalculated with more samples; if it is
		//    still 0.0, it is set to a small non-zero value.
		// 6. The occurrence is stored in aryObs, keyed by box and species.
		AssociativeArray<SpeciesOccurrence> aryObs = new AssociativeArray<SpeciesOccurrence>();
		while (shapefile.hasNext()) {
			// This advances to the next shape; sShapeID and ply1 then refer to it.
			shapefile.next();
			for (int i = 0; i < lstBoxes.size(); i++) {
				SpeciesOccurrence speciesOccurrence = new SpeciesOccurrence(
						shapefile.sShapeID);
				double dPerim = shapefile.ply1.findInnerPerimeter(
						lstBoxes.get(i).bdsBounds.rgdArray, 
						arguments.getValueDouble("dRadius")); // step 1
				if (dPerim > 0) {													// step 2
					double dArea = shapefile.ply1.findInnerArea(
							lstBoxes.get(i).bdsBounds,
							arguments.getValueString("sAlgorithm"),
							arguments.getValueDouble("dRadius"),
							100);
					speciesOccurrence.dLocalArea = dArea;
					speciesOccurrence.dLocalPerimeter = dPerim;
					speciesOccurrence.iBoxID = i;
				}
				// No boundary within the box: if the box center lies within the
				// polygon, the box is inside the range, so set the area.
				else if (geom.isPointPolygon(
						lstBoxes.get(i).rgdCenter[0], 
						lstBoxes.get(i).rgdCenter[1], 
						shapefile.ply1, 
						arguments.getValueString("sAlgorithm")) == 1) {			// step 3
					double dArea = shapefile.ply1.findInnerArea(
							lstBoxes.get(i).bdsBounds,
							arguments.getValueString("sAlgorithm"),
							arguments.getValueDouble("dRadius"),
							100);
					speciesOccurrence.dLocalArea = dArea;					
					// dPerim is not positive here, so this occurrence counts as having no boundary
					// in the box.
					speciesOccurrence.dLocalPerimeter = dPerim;
					speciesOccurrence.iBoxID = i;
				}
				// This is an exact comparison against the -9999 default, which is assigned
				// directly. It holds only when neither branch above ran.
				if (speciesOccurrence.dLocalArea != -9999) {					// step 4
					// A zero area is retried with 1000 instead of 100 for the last argument. It is
					// then floored above zero, so continental areas, which are sums of these, stay
					// positive for the divisions by area later.
					if (speciesOccurrence.dLocalArea == 0) {							// step 5
						speciesOccurrence.dLocalArea = shapefile.ply1.findInnerArea(
								lstBoxes.get(i).bdsBounds,
								arguments.getValueString("sAlgorithm"),
								arguments.getValueDouble("dRadius"),
								1000);
						if (speciesOccurrence.dLocalArea == 0.0) {
							speciesOccurrence.dLocalArea = 0.07727694819681;
						}
					}
					// Row key is the box position and column key is the species ID.
					aryObs.put(Integer.toString(i), speciesOccurrence.sName, speciesOccurrence); // step 6
				}
			}
		}

		////////////////////////////////////////////////////////////////////////
		//
		// (2) Load continental range attributes into aryObs
		//
		////////////////////////////////////////////////////////////////////////

		loadContinentalRangeAttributes(aryObs, setAdjacencyMatrix, redlistStatus);

		////////////////////////////////////////////////////////////////////////
		//
		// Print a random sample of species occurrence data to disk
		//
		////////////////////////////////////////////////////////////////////////
		lstOut = new ArrayList<String>();
		lstOut.add("Species,Box,Continental Mean Perimeter,Probability of boundary,Perimeter,Area");
		for (String sBox : aryObs.listRowKeys()) {
			for (String sSpecies : aryObs.listColKeys(sBox)) {
				// About a quarter of the occurrences are written, and the selection differs on
				// each run.
				if (Math.random() < 0.25) {
					lstOut.add(sSpecies + "," + sBox + "," + aryObs.get(sBox, sSpecies).dContinentalMeanPerimeter 
							+ "," + aryObs.get(sBox, sSpecies).dContinentalPrBoundaryTrue   
							+ "," + aryObs.get(sBox, sSpecies).dContinentalPerimeter   
							+ "," + aryObs.get(sBox, sSpecies).dContinentalArea);
				}
			}
		}
		FileIO.writeFile(lstOut, 
				FileIO.replaceCsvInFileName(arguments.getValueString("sOutputPath"), "SpeciesOccurrences.csv"));

		////////////////////////////////////////////////////////////////////////
		//
		// (3) Load attribute data of interest into Box objects
		//
		////////////////////////////////////////////////////////////////////////

		lstOut = new ArrayList<String>();
		lstOut.add("Input row,Continent,Gamma,Observed fraction of shapes intersecting box,Predicted fraction of shapes intersecting box (true probabilities),Predicted fraction of shapes intersecting box (estimated probabilities),Mean shape perimeter in box,Mean shape area in box,Total variance true,Total variance hat,Mean redlist status");
		for (String sBox : aryObs.listRowKeys()) {
			int iBox = Integer.parseInt(sBox);
			for (String sSpecies : aryObs.listColKeys(sBox)) {

				// If local perimeter is greater than zero, there is a boundary 
				// of this species in this box.
				if (aryObs.get(sBox, sSpecies).dLocalPerimeter > 0.0) {
					// Storing 1.0 or 0.0 makes the mean the fraction of species with a boundary in
					// the box.
					lstBoxes.get(iBox).lstBoundary.add(1.0);
				}
				else {
					 lstBoxes.get(iBox).lstBoundary.add(0.0);
				}
				lstBoxes.get(iBox).lstLocalPerim.add(
						aryObs.get(sBox, sSpecies).dLocalPerimeter);
				lstBoxes.get(iBox).lstLocalArea.add(
						aryObs.get(sBox, sSpecies).dLocalArea);
				
				// Add true probability and variance
				double dPr = aryObs.get(sBox, sSpecies).dContinentalPrBoundaryTrue;
				double dVar = dPr*(1-dPr);
				lstBoxes.get(iBox).lstProbTrue.add(dPr);
				lstBoxes.get(iBox).lstVarTrue.add(dVar);

				// Add predicted probability and variance
				dPr = aryObs.get(sBox, sSpecies).dContinentalPrBoundaryHat;
				dVar = dPr*(1-dPr);
				lstBoxes.get(iBox).lstProbHat.add(dPr);
				lstBoxes.get(iBox).lstVarHat.add(dVar);
				
				// Add mathcalA
				lstBoxes.get(iBox).lstMathcalA.add(
						aryObs.get(sBox, sSpecies).dContinentalPrBoundaryHat);
				
				// Add mathcalS
				lstBoxes.get(iBox).lstSmallRange.add(
						aryObs.get(sBox, sSpecies).dContinentalSmallRange);
				
				// Redlist status, skipped where unknown
				if (aryObs.get(sBox, sSpecies).iRedlistStatus != -9999) {
					lstBoxes.get(iBox).lstRedlistStatus.add((double) aryObs.get(sBox,sSpecies).iRedlistStatus);
				}
			}

			// Write the summary row for the box
			StringBuilder sb = new StringBuilder();
			sb.append(lstBoxes.get(iBox).iID + "," + lstBoxes.get(iBox).sContinent);
			// This is the species count of the box, written under the "Gamma" header.
			sb.append("," + lstBoxes.get(iBox).lstLocalArea.size());			
			if (aryObs.listColKeys(sBox).size() > 0) {
				sb.append("," + ExtendedMathVersion1.calculateMean(lstBoxes.get(iBox).lstBoundary));
				sb.append("," + ExtendedMathVersion1.calculateMean(lstBoxes.get(iBox).lstProbTrue));
				sb.append("," + ExtendedMathVersion1.calculateMean(lstBoxes.get(iBox).lstProbHat));
				sb.append("," + ExtendedMathVersion1.calculateMean(lstBoxes.get(iBox).lstLocalPerim));
				sb.append("," + ExtendedMathVersion1.calculateMean(lstBoxes.get(iBox).lstLocalArea));
				// The mean of p(1-p) divided by n is the variance of the mean of n independent
				// boundary indicators. For example, four species with p = 0.5 give 0.25/4 =
				// 0.0625.
				sb.append("," + ExtendedMathVersion1.calculateMean(lstBoxes.get(iBox).lstVarTrue)/lstBoxes.get(iBox).lstVarTrue.size());
				sb.append("," + ExtendedMathVersion1.calculateMean(lstBoxes.get(iBox).lstVarHat)/lstBoxes.get(iBox).lstVarHat.size());
				sb.append("," + ExtendedMathVersion1.calculateMean(lstBoxes.get(iBox).lstRedlistStatus));
			}
			else {
				sb.append(",0,0,0,0,0,0");
			}
			lstOut.add(sb.toString());
		}
		FileIO.writeFile(lstOut, 
				FileIO.replaceCsvInFileName(arguments.getValueString("sOutputPath"), "BoxCounts.csv"));

		////////////////////////////////////////////////////////////////////////
		//
		// (4) Evaluate the relationships
		//
		////////////////////////////////////////////////////////////////////////

		// Create the relationship object
		LocalGlobalRelationship relationship = new LocalGlobalRelationship();

		// Data
		lstOut = new ArrayList<String>();
		StringBuilder sbOut = new StringBuilder();
		sbOut.append("Row,LatitudeMin,LatitudeMax,LongitudeMin,LongitudeMax");
		for (int i = 0; i < relationship.lstSupportedRelationshipIDs.size(); i++) {
			sbOut.append("," + relationship.lstSupportedRelationshipIDs.get(i) + ".Predictor," + relationship.lstSupportedRelationshipIDs.get(i) + ".Observation,"
					+ relationship.lstSupportedRelationshipIDs.get(i) + ".Prediction");
		}
		lstOut.add(sbOut.toString());

		// Mapping
		ArrayList<String> lstMapping = new ArrayList<String>();
		sbOut = new StringBuilder();
		sbOut.append("Row,LatitudeMin,LatitudeMax,LongitudeMin,LongitudeMax");
		sbOut.append(",BetaS");
		sbOut.append(",LA_Ratio");
		sbOut.append(",MathcalABar_Reciprocal");
		sbOut.append(",BetaJ");
		sbOut.append(",BetaA");
		sbOut.append(",APrime");
		sbOut.append(",MathcalA_Reciprocal");
		sbOut.append(",BetaW");
		sbOut.append(",ABar_Reciprocal");
		sbOut.append(",BetaSAlpha");
		sbOut.append(",L");
		sbOut.append(",BetaSBetaW_Quotient");
		sbOut.append(",LBar_Reciprocal");
		lstMapping.add(sbOut.toString());

		// Do it
		for (int i = 0; i < lstBoxes.size(); i++) {
			Box box = lstBoxes.get(i);

			// Set the box-level data
			relationship.dAlpha = datBoxes.getDouble(box.iID + 1, "Alpha");
			relationship.dGamma = box.lstBoundary.size();
			// This equals exp(-Whittaker).
			relationship.dBetaW = (1 / Math.exp(datBoxes.getDouble(box.iID + 1, "Whittaker")));
			relationship.dBetaA = Math.exp(datBoxes.getDouble(box.iID + 1, "Gamma")) - datBoxes.getDouble(box.iID + 1, "Alpha");
			relationship.dBetaS = datBoxes.getDouble(box.iID + 1, "Sorenson");
			relationship.dBetaJ = datBoxes.getDouble(box.iID + 1, "Jaccard");
			relationship.dr = 50;
			relationship.dd = 100;
			relationship.da = 22500;
			// This gives 50 * 12 = 600.
			relationship.dl = relationship.dr * 12.0;
			relationship.dA = ExtendedMathVersion1.calculateSum(box.lstLocalArea);
			// This is the box area summed over species, minus the occupied area. For example,
			// dGamma 10 and dA 150000 give 225000*10 - 150000 = 2100000.
			relationship.dAPrime = relationship.da * relationship.dGamma - relationship.dA;
			relationship.dL = ExtendedMathVersion1.calculateSum(box.lstLocalPerim);
			relationship.dABar = ExtendedMathVersion1.calculateMean(box.lstLocalArea);
			relationship.dLBar = ExtendedMathVersion1.calculateMean(box.lstLocalPerim);
			relationship.dMathcalA = 1/ExtendedMathVersion1.calculateSum(box.lstMathcalA);
			relationship.dMathcalABar = 1/ExtendedMathVersion1.calculateMean(box.lstMathcalA);
			relationship.dMathcalS = ExtendedMathVersion1.calculateSum(box.lstSmallRange);
			relationship.dMathcalSBar = ExtendedMathVersion1.calculateMean(box.lstSmallRange);

			sbOut = new StringBuilder();
			sbOut.append((box.iID + 2) + "," + box.bdsBounds.dLatitudeMin + "," + box.bdsBounds.dLatitudeMax + "," + box.bdsBounds.dLongitudeMin 
					+ "," + box.bdsBounds.dLongitudeMax);
			for (int j = 0; j < relationship.lstSupportedRelationshipIDs.size(); j++) {
				// Each relationship reads the box-level fields set above, so they must be assigned
				// before this loop.
				relationship.loadRelationship(relationship.lstSupportedRelationshipIDs.get(j));
				sbOut.append("," + relationship.toString());
			}
			lstOut.add(sbOut.toString());

			sbOut = new StringBuilder();
			sbOut.append((box.iID + 2) + "," + box.bdsBounds.dLatitudeMin + "," + box.bdsBounds.dLatitudeMax + "," + box.bdsBounds.dLongitudeMin 
					+ "," + box.bdsBounds.dLongitudeMax);
			sbOut.append("," + relationship.printVariables());
			lstMapping.add(sbOut.toString());
		}
		FileIO.writeFile(lstOut, 
				FileIO.replaceCsvInFileName(arguments.getValueString("sOutputPath"), "Predictions.csv"));
		FileIO.writeFile(lstMapping, 
				FileIO.replaceCsvInFileName(arguments.getValueString("sOutputPath"), "Mapping.csv"));
		System.out.println("Done.");
	}

	//---------------------------------------------------------------------------------------------
	// INTERNAL METHODS
	//---------------------------------------------------------------------------------------------
	/**
	 * Method to load continental attribute data.
	 * 
	 * ~ For each species occurrence, sums the local area and perimeter of the 
	 * species over all adjacent boxes, and sets the boundary probabilities, the
	 * small-range flag and the redlist status.
	 * ~ For each box, sets the continental mean perimeter and area, and the 
	 * estimated boundary probability of each species in the box.
	 * 
	 */
	private static void loadContinentalRangeAttributes(
			AssociativeArray<SpeciesOccurrence> aryObs, 
			HashSet<String> setAdjacencyMatrix, 
			IUCNRedlistStatus redlistStatus) {
		
		// Add all continental values to the aryObs species occurrence objects
		for (String sSpecies : aryObs.listColKeys()) {
			for (String sBox : aryObs.listRowKeys(sSpecies)) {
				SpeciesOccurrence speciesOccurrence = new SpeciesOccurrence(sSpecies);

				// Sum the local values of the species over all boxes adjacent 
				// to this box (including the box itself).
				for (String sBox2 : aryObs.listRowKeys(sSpecies)) {
					// This loop visits every pair of boxes holding the species, so the work grows
					// with the square of the species' box count.
					if (setAdjacencyMatrix.contains(sBox + "," + sBox2)) {				
						speciesOccurrence.dContinentalArea += aryObs.get(sBox2, sSpecies).dLocalArea;
						speciesOccurrence.dContinentalPerimeter += aryObs.get(sBox2, sSpecies).dLocalPerimeter;
						speciesOccurrence.dContinentalOccurCount += 1.0;
						if (aryObs.get(sBox2, sSpecies).dLocalPerimeter > 0.0) {
							speciesOccurrence.dContinentalBoundaryCount += 1.0;
						}
					}
				}

				// Set the boundary fraction for the species.
				speciesOccurrence.dBoundaryFraction = speciesOccurrence.dContinentalBoundaryCount/
						speciesOccurrence.dContinentalOccurCount;		
				speciesOccurrence.dContinentalPrBoundaryTrue = speciesOccurrence.dContinentalBoundaryCount/
						speciesOccurrence.dContinentalOccurCount;
				// The same threshold is used for dContinentalPrBoundaryHat below, so the two must
				// change together.
				if (speciesOccurrence.dContinentalArea < 35342.91735288509) {
					speciesOccurrence.dContinentalSmallRange = 1.0;
				}
				else {
					speciesOccurrence.dContinentalSmallRange = 0.0;
				}
				speciesOccurrence.iRedlistStatus = redlistStatus.getStatus(sSpecies);

				// Load the acquired values back into the array
				aryObs.get(sBox, sSpecies).dContinentalArea = speciesOccurrence.dContinentalArea;
				aryObs.get(sBox, sSpecies).dContinentalPerimeter = speciesOccurrence.dContinentalPerimeter;
				aryObs.get(sBox, sSpecies).dContinentalPerimeter = speciesOccurrence.dContinentalPerimeter;
				aryObs.get(sBox, sSpecies).dContinentalOccurCount = speciesOccurrence.dContinentalOccurCount;
				aryObs.get(sBox, sSpecies).dContinentalBoundaryCount = speciesOccurrence.dContinentalBoundaryCount;
				aryObs.get(sBox, sSpecies).dBoundaryFraction = speciesOccurrence.dBoundaryFraction;
				aryObs.get(sBox, sSpecies).dContinentalPrBoundaryTrue = speciesOccurrence.dContinentalPrBoundaryTrue;
				// The scratch object's dContinentalPrBoundaryHat is still 0.0 at this point. The
				// per-box loop below sets the real value.
				aryObs.get(sBox, sSpecies).dContinentalPrBoundaryHat = speciesOccurrence.dContinentalPrBoundaryHat;
				aryObs.get(sBox, sSpecies).dContinentalSmallRange = speciesOccurrence.dContinentalSmallRange;
				aryObs.get(sBox, sSpecies).iRedlistStatus = speciesOccurrence.iRedlistStatus;
			}
		}

		// Set the continental mean values for each box, using each species 
		// found in the adjacent boxes once.
		for (String sBox : aryObs.listRowKeys()) {
			// The set keeps each species counted once per region, even though it appears in many
			// adjacent boxes.
			HashSet<String> setSpecies = new HashSet<String>();		// for bookkeeping for what species have already been evaluated
			ArrayList<Double> lstContinentalPerim = new ArrayList<Double>(100);
			ArrayList<Double> lstContinentalArea = new ArrayList<Double>(100);
			ArrayList<Double> lstContinentalPr = new ArrayList<Double>(100);
			for (String sBox2 : aryObs.listRowKeys()) {
				if (setAdjacencyMatrix.contains(sBox + "," + sBox2)) {
					for (String sSpecies : aryObs.listColKeys(sBox2)) {
						if (!setSpecies.contains(sSpecies)) { // not previously evaluated
							lstContinentalPerim.add(aryObs.get(sBox2, sSpecies).dContinentalPerimeter);
							lstContinentalArea.add(aryObs.get(sBox2, sSpecies).dContinentalArea);
							setSpecies.add(sSpecies);
							// One value per species in the region, from the first adjacent box
							// met. That is enough because all boxes in a continent share the same
							// continental sums. The estimate is 2/(1 + A/(P*REGION_RADIUS)), so A
							// = P*REGION_RADIUS gives 1.0. A positive area with zero perimeter
							// gives Infinity inside and 0.0 as the estimate.
							double dEstPr = 2/(1 + aryObs.get(sBox2, sSpecies).dContinentalArea/
									(aryObs.get(sBox2, sSpecies).dContinentalPerimeter*REGION_RADIUS));
							lstContinentalPr.add(dEstPr);
						}
					}
				}
			}
			// The perimeters are weighted by continental area, and dMeanArea weights areas by
			// themselves.
			double dMeanPerim = ExtendedMathVersion1.calculateWeightedMean(
					lstContinentalPerim, lstContinentalArea);
			double dMeanArea = ExtendedMathVersion1.calculateWeightedMean(
					lstContinentalArea, lstContinentalArea);
			
			double dTotalPerim = 0.0;
			double dTotalArea = 0.0;
			for (String sSpecies : aryObs.listColKeys(sBox)) {
				dTotalPerim += aryObs.get(sBox, sSpecies).dContinentalPerimeter;
				dTotalArea += aryObs.get(sBox, sSpecies).dContinentalArea;
			}

			// Harmonic mean area times mean estimated boundary probability
			double dC = ExtendedMathVersion1.calculateHarmonicMean(lstContinentalArea)*
					ExtendedMathVersion1.calculateMean(lstContinentalPr);
			
			// Set the means and the estimated boundary probability of each 
			// species in the box
			for (String sSpecies : aryObs.listColKeys(sBox)) {
				aryObs.get(sBox, sSpecies).dContinentalMeanPerimeter = dMeanPerim;
				aryObs.get(sBox, sSpecies).dContinentalMeanArea = dMeanArea;
				double dArea = aryObs.get(sBox, sSpecies).dContinentalArea;
				double dPerim = aryObs.get(sBox, sSpecies).dContinentalPerimeter;
				// The ratio is used only when the area exceeds both the small-range threshold and
				// 150*dPerim, so it stays below 1. For example, perimeter 200 and area 60000 give
				// 30000/60000 = 0.5. Any other case is capped at 1.
				if (dArea > 35342.91735288509 && dArea > 150*dPerim) {
					aryObs.get(sBox, sSpecies).dContinentalPrBoundaryHat = 
							(150*dPerim)/dArea;
				}
				else {
					aryObs.get(sBox, sSpecies).dContinentalPrBoundaryHat = 1;
				}
				
			}
		}
	}
}
