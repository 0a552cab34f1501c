package edu.renvedex.LocalGlobalRelationships;

import edu.renvedex.base.AssociativeArray;
import edu.renvedex.base.IUCNRedlistStatus;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.io.ShapefileIOVersion1;

/**
 * Rows are region indices as strings and columns are shape IDs. Each cell holds one shape's
 * attributes within one region.
 */
public class OccurrenceMatrix extends AssociativeArray<SpeciesOccurrence> {
	private SphericalGeometry sphericalGeometry = new SphericalGeometry();

	/**
	 * Calculates local and global geographic area, perimeter, and counts for each species and sampling region.
	 * @param shapefile
	 */
	public void loadRangeAttributes(
			ShapefileIOVersion1 shapefile, 
			SamplingRegions regions,
			double dRadius,
			String sAlgorithm, 
			IUCNRedlistStatus redlistStatus) {
		
		// Load local attributes.
		loadLocalRangeAttributes(shapefile, regions, dRadius, sAlgorithm);

		// Load global attributes.
		loadGlobalRangeAttributes(regions, redlistStatus);
	}
	
	/**
	 * Tests every shape against every region, so the cost grows as shapes × regions.
	 */
	private void loadLocalRangeAttributes(
			ShapefileIOVersion1 shapefile, 
			SamplingRegions regions,
			double dRadius,
			String sAlgorithm) {
		
		while (shapefile.hasNext()) { // loop through shapes
			shapefile.next();
			
			for (int i=0; i<regions.size(); i++) { // loop through grid cells to calculate area, perim, or species count
				// The occurrence is kept only if a branch below moves dLocalArea away from -9999.
				SpeciesOccurrence occurrence = new SpeciesOccurrence(shapefile.sShapeID);

				double dPerim = shapefile.ply1.findInnerPerimeter(regions.get(i).bdsBounds.rgdArray, dRadius);

				// A positive inner perimeter means the shape's boundary lies inside the region.
				if (dPerim > 0) {
					double dArea = shapefile.ply1.findInnerArea(regions.get(i).bdsBounds, sAlgorithm, dRadius, 100);

					occurrence.dLocalArea      = dArea ;
					occurrence.dLocalPerimeter = dPerim;
					occurrence.iSamplingRegionID = i;
					
				} else {
					// Only a result of exactly 1 counts as the region's center lying in the shape.
					// In that case the stored perimeter is the non-positive dPerim.
					if (sphericalGeometry.isPointPolygon(
							regions.get(i).rgdCenter[0], 
							regions.get(i).rgdCenter[1],
							shapefile.ply1, 
							sAlgorithm) == 1) { // In case a shape does not intersect the region boundary, but contains it.
						double dArea = shapefile.ply1.findInnerArea(regions.get(i).bdsBounds, sAlgorithm, dRadius, 100);

						occurrence.dLocalArea      = dArea ;
						occurrence.dLocalPerimeter = dPerim;
						occurrence.iSamplingRegionID = i;
						
					}
				}
				
				if (occurrence.dLocalArea != -9999) { // Only keep shapes that intersect or contain the region.
					if (occurrence.dLocalArea == 0) { // Very small ranges can give zero area; recompute with a different setting.
						// Retries with 1000 in place of 100.
						occurrence.dLocalArea = shapefile.ply1.findInnerArea(regions.get(i).bdsBounds, sAlgorithm, dRadius, 1000);

						// Keeps every stored area positive.
						if (occurrence.dLocalArea == 0) occurrence.dLocalArea = 0.07727694819681; // Need a value, just a small nonzero area.
					}

					put(
							Integer.toString(i), 
							occurrence.sName, 
							occurrence
							);
				}
			}
		}
	}

	/**
	 * The second loop reads the dGlobalArea written by the first, so the order must stay.
	 */
	private void loadGlobalRangeAttributes(SamplingRegions regions, IUCNRedlistStatus redlistStatus) {
		for (String sSpecies : listColKeys()) { // Loop through species
			for (String sSamplingRegion : listRowKeys(sSpecies)) { // loop through sampling regions
				SpeciesOccurrence occurrence = new SpeciesOccurrence(sSpecies);

				for (String sOtherRegion : listRowKeys(sSpecies)) { // loop through occupied sampling regions
					// Adjacency keys take the form "region,otherRegion", using the same index
					// strings as the row keys.
					if (regions.setAdjacencyMatrix.contains(sSamplingRegion + "," + sOtherRegion)) {
						occurrence.dGlobalArea      += get(sOtherRegion, sSpecies).dLocalArea;  
						occurrence.dGlobalPerimeter += get(sOtherRegion, sSpecies).dLocalPerimeter;
						
						occurrence.dGlobalOccurCount += 1;

						if (get(sOtherRegion, sSpecies).dLocalPerimeter > 0) {
							occurrence.dGlobalBoundaryCount += 1;
						}
					}
				}

				// Fraction of adjacent occupied regions in which the shape boundary intersects the region.
				occurrence.dBoundaryFraction    = occurrence.dGlobalBoundaryCount / occurrence.dGlobalOccurCount;
				// Holds the same ratio as dBoundaryFraction.
				occurrence.dGlobalPrBoundaryTrue = occurrence.dGlobalBoundaryCount / occurrence.dGlobalOccurCount;
				
				// Flag ranges below the small-range area threshold.
				if (occurrence.dGlobalArea < 35342.91735288509) {
					// An area exactly at the threshold is flagged 0 here. The estimate below gives
					// the same area a probability of 1, because it tests with >.
					occurrence.dGlobalSmallRange = 1;
				} else {
					occurrence.dGlobalSmallRange = 0;
				}
				
				// Status is looked up per shape ID and is the same in every region.
				occurrence.iRedlistStatus = redlistStatus.getStatus(sSpecies);
				
				get(sSamplingRegion, sSpecies).dGlobalArea          = occurrence.dGlobalArea; // Magnitude is different than local - different sites now.
				get(sSamplingRegion, sSpecies).dGlobalPerimeter     = occurrence.dGlobalPerimeter;
				get(sSamplingRegion, sSpecies).dGlobalPerimeter     = occurrence.dGlobalPerimeter;
				get(sSamplingRegion, sSpecies).dGlobalOccurCount    = occurrence.dGlobalOccurCount;
				get(sSamplingRegion, sSpecies).dGlobalBoundaryCount = occurrence.dGlobalBoundaryCount;

				get(sSamplingRegion, sSpecies).dBoundaryFraction     = occurrence.dBoundaryFraction;
				get(sSamplingRegion, sSpecies).dGlobalPrBoundaryTrue = occurrence.dGlobalPrBoundaryTrue;
				
				get(sSamplingRegion, sSpecies).dGlobalSmallRange = occurrence.dGlobalSmallRange;
				get(sSamplingRegion, sSpecies).iRedlistStatus = occurrence.iRedlistStatus;
			}
		}

		// Estimate the boundary probability from the global area.
		for (String sSamplingRegion : listRowKeys()) { // loop through sampling regions
			for (String sSpecies : listColKeys(sSamplingRegion)) { // loop through species in the region
				double dArea = get(sSamplingRegion, sSpecies).dGlobalArea;
				double dPerim = get(sSamplingRegion, sSpecies).dGlobalPerimeter;
				
				// Falls off as the square root of the area. For example, an area of 90000π (≈282,743)
				// gives 1.0.
				if (dArea > 35342.91735288509) {
					get(sSamplingRegion, sSpecies).dGlobalPrBoundaryHat = 
							Math.min(1.0, (300 * Math.sqrt(Math.PI)) / Math.sqrt(dArea));
				} else {
					get(sSamplingRegion, sSpecies).dGlobalPrBoundaryHat = 1;
				}
			}
		}
	}
}
