/*
 * Builds and owns the ordered list of sampling regions, then fills them in two passes after
 * loadSamplingRegions runs. loadOccurrenceData hands this object to a SpeciesOccurrences loader
 * and appends each species record to the region whose list position matches the row key.
 * loadLocalGlobalRelationshipData then reads grid columns by each region's iID and derives
 * relationship fields from the appended lists. The Continent passed in is shared and queried while
 * regions load.
 */
package edu.renvedex.LocalGlobalRelationships1;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.base.IUCNRedlistStatus;
import edu.renvedex.io.Data;
import edu.renvedex.io.ShapefileIOVersion1;
import edu.renvedex.rasters.Continent;

import java.util.ArrayList;

public class SamplingRegions {
	private ArrayList<SamplingRegion> lstSamplingRegions;
	private SpeciesOccurrences occ1;
	private Continent con1;
	public SamplingRegions(Continent con1){
		lstSamplingRegions = new ArrayList<SamplingRegion>();
		this.con1 = con1;
	}
	public void loadSamplingRegions(Data datSamplingRegions, GeographicPointBounds bds0, String sGeographicScope){
		// Replacing the list means a second call discards earlier regions and any data loaded into
		// them.
		lstSamplingRegions = new ArrayList<SamplingRegion>();
		// Rows start at 1 and iID is stored as i-1, matching the iID+1 lookup used later.
		for(int i = 1; i < datSamplingRegions.iRows; i++){
			GeographicPointBounds bds1 = new GeographicPointBounds(datSamplingRegions.getDouble(i, "LatitudeMin"), datSamplingRegions.getDouble(i, "LatitudeMax"), datSamplingRegions.getDouble(i, "LongitudeMin"), datSamplingRegions.getDouble(i, "LongitudeMax"));
			if(bds0.isPointInBounds(bds1.getCenterLatitude(), bds1.getCenterLongitude())){
				lstSamplingRegions.add(new SamplingRegion(bds1, i-1));
				// Any scope other than continental or global leaves sLocation null, which string
				// concatenation in the output prints as null.
				if (sGeographicScope.equals("continental")){
					// The continent name is read from con1.sContinent after this call, so the
					// shared Continent carries the result between the two lines.
					con1.findContinent(bds1.getCenterLatitude(), bds1.getCenterLongitude(), false);
					lstSamplingRegions.get(lstSamplingRegions.size()-1).sLocation = con1.sContinent;
				}
				else if (sGeographicScope.equals("global")){
					lstSamplingRegions.get(lstSamplingRegions.size()-1).sLocation = "global";
				}
			}
		}
	}
	public void loadOccurrenceData(ShapefileIOVersion1 shp1, double dRadius, String sAlgorithm, IUCNRedlistStatus red1){
		occ1 = new SpeciesOccurrences();
		occ1.loadRangeAttributes(shp1, this, dRadius, sAlgorithm, red1, con1);
		for(String sSamplingRegion : occ1.listRowKeys()){
			// The key is parsed as a position in this list, not as an iID.
			int iSamplingRegion = Integer.parseInt(sSamplingRegion);
			for(String sSpecies : occ1.listColKeys(sSamplingRegion)){
				// A record counts as touching the region boundary only when its local perimeter is
				// strictly positive.
				if(occ1.get(sSamplingRegion, sSpecies).dLocalPerimeter > 0.0){
					get(iSamplingRegion).lstBoundary.add(1.0);
				}
				else{
					get(iSamplingRegion).lstBoundary.add(0.0);
				}
				get(iSamplingRegion).lstLocalPerim.add(occ1.get(sSamplingRegion, sSpecies).dLocalPerimeter);
				get(iSamplingRegion).lstLocalArea.add(occ1.get(sSamplingRegion, sSpecies).dLocalArea);
				double dPr = occ1.get(sSamplingRegion, sSpecies).dGlobalPrBoundaryTrue;
				// Bernoulli variance of the boundary probability; p = 0.2 gives 0.2 * 0.8 = 0.16.
				double dVar = dPr * (1.0 - dPr);
				get(iSamplingRegion).lstProbTrue.add(dPr);
				get(iSamplingRegion).lstVarTrue.add(dVar);
				dPr = occ1.get(sSamplingRegion, sSpecies).dGlobalPrBoundaryHat;
				dVar = dPr * (1.0 - dPr);
				get(iSamplingRegion).lstProbHat.add(dPr);
				get(iSamplingRegion).lstVarHat.add(dVar);
				get(iSamplingRegion).lstMathcalA.add(occ1.get(sSamplingRegion, sSpecies).dGlobalPrBoundaryHat);
				get(iSamplingRegion).lstSmallRange.add(occ1.get(sSamplingRegion, sSpecies).dGlobalSmallRange);
				if(occ1.get(sSamplingRegion, sSpecies).iRedlistStatus != -9999){
					get(iSamplingRegion).lstRedlistStatus.add((double)occ1.get(sSamplingRegion, sSpecies).iRedlistStatus);
				}
			}
		}
	}
	/**
	 * Each region reads its own grid row, iID+1, even when an earlier row was dropped.
	 */
	public void loadLocalGlobalRelationshipData(Data datSamplingRegions){
		// dBetaW is exp(-Whittaker) and dBetaA is exp(Gamma) minus Alpha. dAPrime is da times
		// gamma minus summed local area, so gamma 10 with dA 150000 gives 22500*10 - 150000 =
		// 75000.
		for(int i = 0; i < size(); i++){
			get(i).rel1.dAlpha = datSamplingRegions.getDouble(get(i).iID+1, "Alpha");
			get(i).rel1.dGamma = get(i).lstBoundary.size();
			get(i).rel1.dBetaW = 1/Math.exp(datSamplingRegions.getDouble(get(i).iID+1, "Whittaker"));
			get(i).rel1.dBetaA = Math.exp(datSamplingRegions.getDouble(get(i).iID+1, "Gamma")) - datSamplingRegions.getDouble(get(i).iID+1, "Alpha");
			get(i).rel1.dBetaS = datSamplingRegions.getDouble(get(i).iID+1, "Sorenson");
			get(i).rel1.dBetaJ = datSamplingRegions.getDouble(get(i).iID+1, "Jaccard");
			get(i).rel1.dr = 50.0;
			get(i).rel1.dd = 100.0;
			get(i).rel1.da = 22500.0;
			get(i).rel1.dl = 600.0;
			get(i).rel1.dA = ExtendedMathVersion1.calculateSum(get(i).lstLocalArea);
			get(i).rel1.dAPrime = get(i).rel1.da * get(i).rel1.dGamma - get(i).rel1.dA;
			get(i).rel1.dL = ExtendedMathVersion1.calculateSum(get(i).lstLocalPerim);
			get(i).rel1.dABar = ExtendedMathVersion1.calculateMean(get(i).lstLocalArea);
			get(i).rel1.dLBar = ExtendedMathVersion1.calculateMean(get(i).lstLocalPerim);
			// A zero sum would make the reciprocals infinite in double arithmetic, so both are set
			// to 0.0 instead.
			if (ExtendedMathVersion1.calculateSum(get(i).lstMathcalA) == 0.0){
				get(i).rel1.dMathcalA = 0.0;
				get(i).rel1.dMathcalABar = 0.0;
			}
			else{
				get(i).rel1.dMathcalA = 1/ExtendedMathVersion1.calculateSum(get(i).lstMathcalA);
				get(i).rel1.dMathcalABar = 1/ExtendedMathVersion1.calculateMean(get(i).lstMathcalA);
			}
			get(i).rel1.dMathcalS = ExtendedMathVersion1.calculateSum(get(i).lstSmallRange);
			get(i).rel1.dMathcalSBar = ExtendedMathVersion1.calculateMean(get(i).lstSmallRange);
			// Every supported relationship is loaded once here, and the object is left holding the
			// last ID in the list.
			for(int j = 0; j < get(i).rel1.lstSupportedRelationshipIDs.size(); j++){
				get(i).rel1.loadRelationship(get(i).rel1.lstSupportedRelationshipIDs.get(j));
			}
		}
	}
	public int size(){
		return lstSamplingRegions.size();
	}
	public SamplingRegion get(int iIndex){
		return lstSamplingRegions.get(iIndex);
	}
}
