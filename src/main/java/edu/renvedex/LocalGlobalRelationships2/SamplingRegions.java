/*
 * Builds the list of sampling regions and fills it in three steps that must run in order.
 * loadSamplingRegions reads region bounds from a grid table and labels each region.
 * loadOccurrenceData appends per-species values to each region's lists.
 * loadLocalGlobalRelationshipData turns those lists and the grid columns into the variables of
 * each region's relationship object. The Continent instance is shared state: it is queried for
 * each region and passed on to the occurrence loader.
 */
package edu.renvedex.LocalGlobalRelationships2;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.base.IUCNRedlistStatus;
import edu.renvedex.io.Data;
import edu.renvedex.io.ShapefileIOVersion1;
import edu.renvedex.rasters.Continent;

import java.util.ArrayList;

public class SamplingRegions {

	private ArrayList<SamplingRegion> lstSamplingRegions;
	private SpeciesOccurrences occurrences;
	private Continent continent;

	public SamplingRegions(Continent continent) {
		lstSamplingRegions = new ArrayList<SamplingRegion>();
		this.continent = continent;
	}

	public void loadSamplingRegions(Data datSamplingRegions, GeographicPointBounds globalBounds, String sGeographicScope) {
		// Replacing the list means a second call discards regions built earlier.
		lstSamplingRegions = new ArrayList<SamplingRegion>();
		// Row 0 is never read as a region; row i becomes ID i - 1.
		for (int i = 1; i < datSamplingRegions.iRows; i++) {
			GeographicPointBounds regionBounds = new GeographicPointBounds(datSamplingRegions.getDouble(i,"LatitudeMin"),
					datSamplingRegions.getDouble(i,"LatitudeMax"), 
					datSamplingRegions.getDouble(i,"LongitudeMin"), 
					datSamplingRegions.getDouble(i,"LongitudeMax"));
			// Regions whose center falls outside globalBounds are dropped, so after a drop a
			// region's list position and its iID differ; if row 2 is dropped, position 1 holds iID
			// 2.
			if (globalBounds.isPointInBounds(regionBounds.getCenterLatitude(), regionBounds.getCenterLongitude())) {
				lstSamplingRegions.add(new SamplingRegion(regionBounds, i-1));
				if (sGeographicScope.equals("continental")) {
					// findContinent stores its answer in continent.sContinent, which the next line
					// reads, so the two lines must stay together.
					continent.findContinent(regionBounds.getCenterLatitude(), regionBounds.getCenterLongitude(), false);
					lstSamplingRegions.get(lstSamplingRegions.size()-1).sLocation = continent.sContinent;
				} else if (sGeographicScope.equals("global")) {
					lstSamplingRegions.get(lstSamplingRegions.size()-1).sLocation = "global";
				}
			}
		}
	}

	public void loadOccurrenceData(ShapefileIOVersion1 shapefile, double dRadius, String sAlgorithm, 
			IUCNRedlistStatus redlistStatus) {
		// Passing this lets the loader use the regions already built, so loadSamplingRegions must
		// have run first.
		this.occurrences = new SpeciesOccurrences();
		occurrences.loadRangeAttributes(shapefile, this, dRadius, sAlgorithm, redlistStatus, continent);

		for (String sSamplingRegion : occurrences.listRowKeys()) {
			// Row keys are parsed as integers and used as list positions through get.
			int iSamplingRegion = Integer.parseInt(sSamplingRegion);
			for (String sSpecies : occurrences.listColKeys(sSamplingRegion)) {
				// An unset perimeter keeps its -9999 default and so counts as no boundary.
				if (occurrences.get(sSamplingRegion, sSpecies).dLocalPerimeter > 0) {
					get(iSamplingRegion).lstBoundary.add(1.0);
				} else {
					get(iSamplingRegion).lstBoundary.add(0.0);
				}
				get(iSamplingRegion).lstLocalPerim.add(occurrences.get(sSamplingRegion, sSpecies).dLocalPerimeter);
				get(iSamplingRegion).lstLocalArea.add(occurrences.get(sSamplingRegion, sSpecies).dLocalArea);
				double dPr = occurrences.get(sSamplingRegion, sSpecies).dGlobalPrBoundaryTrue;
				// This is the Bernoulli variance: p = 0.3 gives 0.21.
				double dVar = (dPr*(1-dPr));
				get(iSamplingRegion).lstProbTrue.add(dPr);
				get(iSamplingRegion).lstVarTrue.add(dVar);
				dPr = occurrences.get(sSamplingRegion, sSpecies).dGlobalPrBoundaryHat;
				dVar = dPr*(1-dPr);
				get(iSamplingRegion).lstProbHat.add(dPr);
				get(iSamplingRegion).lstVarHat.add(dVar);
				get(iSamplingRegion).lstMathcalA.add(occurrences.get(sSamplingRegion, sSpecies).dGlobalPrBoundaryHat);
				get(iSamplingRegion).lstSmallRange.add(occurrences.get(sSamplingRegion, sSpecies).dGlobalSmallRange);
				// -9999 marks a missing status, so lstRedlistStatus can be shorter than the other
				// lists.
				if (occurrences.get(sSamplingRegion, sSpecies).iRedlistStatus != -9999) {
					get(iSamplingRegion).lstRedlistStatus.add((double)occurrences.get(sSamplingRegion, sSpecies).iRedlistStatus);
				}
			}
		}
	}

	public void loadLocalGlobalRelationshipData(Data datSamplingRegions) {
		for (int i = 0; i < this.size(); i++) {
			// Each region reads its own data row, iID+1, even if the bounds check dropped a row.
			this.get(i).rel1.dAlpha = datSamplingRegions.getDouble(this.get(i).iID+1, "Alpha");
			this.get(i).rel1.dGamma = this.get(i).lstBoundary.size();
			// Equals exp(-Whittaker).
			this.get(i).rel1.dBetaW = 1.0/Math.exp(datSamplingRegions.getDouble(this.get(i).iID+1, "Whittaker"));
			// A Gamma value of 2 and an Alpha of 3 give e^2 - 3, about 4.389.
			this.get(i).rel1.dBetaA = Math.exp(datSamplingRegions.getDouble(this.get(i).iID+1, "Gamma"))-datSamplingRegions.getDouble(this.get(i).iID+1, "Alpha");
			this.get(i).rel1.dBetaS = datSamplingRegions.getDouble(this.get(i).iID+1, "Sorenson");
			this.get(i).rel1.dBetaJ = datSamplingRegions.getDouble(this.get(i).iID+1, "Jaccard");
			this.get(i).rel1.dr = 50;
			this.get(i).rel1.dd = 100;
			this.get(i).rel1.da = 150*150;
			this.get(i).rel1.dl = 600;

			this.get(i).rel1.dA = ExtendedMathVersion1.calculateSum(this.get(i).lstLocalArea);
			// Subtracts the summed local area from the total box area of all records; with da =
			// 22500, dGamma = 4 and dA = 30000, dAPrime is 90000 - 30000 = 60000.
			this.get(i).rel1.dAPrime = this.get(i).rel1.da*this.get(i).rel1.dGamma-this.get(i).rel1.dA;
			this.get(i).rel1.dL = ExtendedMathVersion1.calculateSum(this.get(i).lstLocalPerim);
			this.get(i).rel1.dABar = ExtendedMathVersion1.calculateMean(this.get(i).lstLocalArea);
			this.get(i).rel1.dLBar = ExtendedMathVersion1.calculateMean(this.get(i).lstLocalPerim);
			// Guards the reciprocals against division by zero; otherwise, estimated probabilities
			// 0.2 and 0.3 give dMathcalA = 1/0.5 = 2 and dMathcalABar = 1/0.25 = 4.
			if (ExtendedMathVersion1.calculateSum(this.get(i).lstMathcalA) == 0) {
				this.get(i).rel1.dMathcalA = 0;
				this.get(i).rel1.dMathcalABar = 0;
			} else {
				this.get(i).rel1.dMathcalA = 1/ExtendedMathVersion1.calculateSum(this.get(i).lstMathcalA);
				this.get(i).rel1.dMathcalABar = 1/ExtendedMathVersion1.calculateMean(this.get(i).lstMathcalA);
			}
			this.get(i).rel1.dMathcalS = ExtendedMathVersion1.calculateSum(this.get(i).lstSmallRange);
			this.get(i).rel1.dMathcalSBar = ExtendedMathVersion1.calculateMean(this.get(i).lstSmallRange);

			// Runs after every variable above is set, so each relationship loads from this
			// region's final values.
			for (int j = 0; j < this.get(i).rel1.lstSupportedRelationshipIDs.size(); j++) {
				this.get(i).rel1.loadRelationship(this.get(i).rel1.lstSupportedRelationshipIDs.get(j));
			}
		}
	}

	public int size() {
		return lstSamplingRegions.size();
	}

	public SamplingRegion get(int iIndex) {
		return lstSamplingRegions.get(iIndex);
	}

}
