/*
 * Builds a per-region, per-species table of range measures from polygons read out of a shapefile,
 * then adds each species' range-wide figures to every region entry. loadRangeAttributes runs two
 * passes in a fixed order. The first pass walks the shapefile, stores an occurrence for each
 * sampling region the polygon reaches, and fills two side tables of fragment areas and perimeters
 * keyed by shape ID and location. The second pass reads those tables and the stored occurrences
 * and copies the aggregates into each stored entry, so it cannot run first.
 */
package edu.renvedex.LocalGlobalRelationships1;

import edu.renvedex.base.AssociativeArray;
import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.base.IUCNRedlistStatus;
import edu.renvedex.base.SphericalGeometry;
import edu.renvedex.io.ShapefileIOVersion1;
import edu.renvedex.rasters.Continent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class SpeciesOccurrences extends AssociativeArray<SpeciesOccurrence> {

  private SphericalGeometry sph1 = new SphericalGeometry();
  /**
   * Fragment-area lists keyed by shape ID then location key; null until loadRangePerimeterArea
   * runs, and read with the same two keys by loadGlobalRangeAttributes.
   */
  private AssociativeArray<ArrayList<Double>> aryGlobalArea;
  private AssociativeArray<Double> aryGlobalPerim;
	
  /**
   * The second call needs both side tables and the stored occurrences that the first call creates.
   */
  public void loadRangeAttributes( ShapefileIOVersion1 shp1, SamplingRegions srs1, double dRadius, String sAlgorithm, IUCNRedlistStatus red1, Continent con1 ) {
    this.loadRangePerimeterArea( shp1, srs1,dRadius,sAlgorithm,con1 );
    this.loadGlobalRangeAttributes( srs1, red1 );
  }
	
  private void loadRangePerimeterArea( ShapefileIOVersion1 shp1, SamplingRegions srs1, double dRadius, String sAlgorithm, Continent con1 ) {
    // Both side tables are replaced on each call, so a repeat load drops earlier fragment data but
    // not entries already put into this table.
    this.aryGlobalArea = new AssociativeArray< ArrayList<Double> >();
    this.aryGlobalPerim = new AssociativeArray<Double>();
		
    // Each step advances the reader, so shp1.ply1 and shp1.sShapeID describe the current polygon
    // for the rest of the loop body.
    while( shp1.hasNext() ) {
      shp1.next();
      for(int i=0;i<srs1.size();i++) {
        SpeciesOccurrence spc1 = new SpeciesOccurrence( shp1.sShapeID );
        double dPerim = shp1.ply1.findInnerPerimeter(srs1.get(i).bdsBounds.rgdArray,dRadius);
        // A positive perimeter inside the region's bounds means the polygon edge crosses the
        // region, so the region counts as an occurrence with its clipped area.
        if( dPerim > 0 ) {
          double dArea = shp1.ply1.findInnerArea(srs1.get(i).bdsBounds, sAlgorithm, dRadius, 100);
          spc1.dLocalArea = dArea;
          spc1.dLocalPerimeter = dPerim;
          spc1.iSamplingRegionID = i;
        }
        else if( sph1.isPointPolygon(srs1.get(i).rgdCenter[0], srs1.get(i).rgdCenter[1], shp1.ply1, sAlgorithm)==1 ) {
          double dArea = shp1.ply1.findInnerArea(srs1.get(i).bdsBounds, sAlgorithm, dRadius, 100);
          spc1.dLocalArea = dArea;
          spc1.dLocalPerimeter = dPerim;
          spc1.iSamplingRegionID = i;
        }
        // Only occurrences whose local area is not -9999 get stored, so a region reached by
        // neither branch above adds no entry.
        if( spc1.dLocalArea != -9999 ) {
          if ( spc1.dLocalArea == 0 ) {
            // A zero area is retried with the last argument raised from 100 to 1000, and a fixed
            // small value is used if it is still zero, so stored areas stay non-zero.
            spc1.dLocalArea = shp1.ply1.findInnerArea( srs1.get(i).bdsBounds, sAlgorithm, dRadius, 1000);
            if( spc1.dLocalArea == 0 )
              spc1.dLocalArea = 0.07727694819681;
          }
          // Row key is the region index as text and column key is the occurrence's name, which is
          // how the second pass looks entries up.
          this.put( Integer.toString(i),spc1.sName, spc1 );
        }
      }
      // Each map key is a location string, later matched against a sampling region's sLocation to
      // find that species' fragments.
      HashMap<String,ArrayList<Double>> mapGlobalArea = shp1.ply1.findDisjointRegionAreas( null, sAlgorithm, 10*1000, con1 );	
      for(String s:mapGlobalArea.keySet()) 
        aryGlobalArea.put(shp1.sShapeID, s, mapGlobalArea.get(s) );
			
      HashMap<String,Double> mapGlobalPerim = shp1.ply1.findPerimeterInContinents( con1 );
      for(String s:mapGlobalPerim.keySet()) 
        aryGlobalPerim.put(shp1.sShapeID, s, mapGlobalPerim.get(s) );
    }
  }

  private void loadGlobalRangeAttributes( SamplingRegions srs1, IUCNRedlistStatus red1 ) {
    // For every species, each region holding it is visited, and the aggregates are computed on a
    // scratch object and then copied into the stored entry.
    for(String sSpecies:this.listColKeys()) {
      for(String sSamplingRegion:this.listRowKeys(sSpecies)) {
        int iRegion1 = Integer.parseInt(sSamplingRegion);
        SpeciesOccurrence spc1 = new SpeciesOccurrence(sSpecies);
				 
        // Counts the regions of this species that share region1's location, including region1
        // itself, and how many of them have a positive local perimeter.
        for(String sSamplingRegion2:this.listRowKeys(sSpecies)) {
          int iRegion2 = Integer.parseInt(sSamplingRegion2);
          if( Objects.equals(srs1.get(iRegion1).sLocation, srs1.get(iRegion2).sLocation) ) {
            spc1.dGlobalOccurCount++;
            if( this.get(sSamplingRegion2,sSpecies).dLocalPerimeter > 0 )
              spc1.dGlobalBoundaryCount++;
          }
        }
				 
        // The occurrence count is at least 1 because region1 matches itself, so the ratio is
        // defined; for example 3 boundary regions out of 4 gives 0.75.
        spc1.dBoundaryFraction = spc1.dGlobalBoundaryCount/spc1.dGlobalOccurCount;
        spc1.dGlobalPrBoundaryTrue = (spc1.dGlobalBoundaryCount)/(spc1.dGlobalOccurCount);
				 
        //SINGLE INITIALIZE
        if( aryGlobalArea.get(sSpecies,srs1.get( iRegion1 ).sLocation) != null ) {
          // Fragment statistics apply only when the species has fragments under this region's
          // location; otherwise every figure is set to zero in the else branch.
          spc1.dGlobalArea = ExtendedMathVersion1.calculateSum(aryGlobalArea.get(sSpecies,srs1.get( iRegion1 ).sLocation));
          spc1.dGlobalFragmentMinArea = ExtendedMathVersion1.calculateMinimum(aryGlobalArea.get(sSpecies,srs1.get( iRegion1 ).sLocation));
          spc1.dGlobalFragmentMaxArea = ExtendedMathVersion1.calculateMaximum(aryGlobalArea.get(sSpecies,srs1.get( iRegion1 ).sLocation));
          spc1.dGlobalFragmentCount = aryGlobalArea.get(sSpecies,srs1.get( iRegion1 ).sLocation).size();
          spc1.dGlobalFragmentMedianArea = ExtendedMathVersion1.calculateMedian(aryGlobalArea.get(sSpecies,srs1.get( iRegion1 ).sLocation));
          spc1.dGlobalSmallFragmentCount = ExtendedMathVersion1.countIfSmallerThan(aryGlobalArea.get(sSpecies,srs1.get( iRegion1 ).sLocation), 35342.91735288509 );
          spc1.dGlobalPerim = aryGlobalPerim.get(sSpecies,srs1.get( iRegion1 ).sLocation);

          //EXPERIMENT
          double dNumeratorTEMP = 0;
          double dDenominatorTEMP = 0;
          // Only fragments above the threshold add to the numerator, but every fragment adds to
          // the denominator, with the sqrt term subtracted in one and added in the other.
          for(int i=0;i<aryGlobalArea.get(sSpecies,srs1.get( iRegion1 ).sLocation).size();i++) {
            double dAreaTEMP = aryGlobalArea.get(sSpecies,srs1.get( iRegion1 ).sLocation).get(i);
            if( dAreaTEMP > 35342.91735288509 )
              dNumeratorTEMP = dNumeratorTEMP + (dAreaTEMP - 2*Math.sqrt(Math.PI)*Math.sqrt(dAreaTEMP)*75+ 17671.458676442588 );
            dDenominatorTEMP = dDenominatorTEMP + (dAreaTEMP + 2*Math.sqrt(Math.PI)*Math.sqrt(dAreaTEMP)*75+ 17671.458676442588 );
          }
          // An empty fragment list leaves the denominator at 0, which would make the ratio
          // undefined, so 0 is used.
          if( dDenominatorTEMP == 0 ) 
            spc1.dGlobalPrExperimental = 0;
          else 
            spc1.dGlobalPrExperimental = 1 - dNumeratorTEMP/dDenominatorTEMP;
        }
        else {
          spc1.dGlobalArea = 0;
          spc1.dGlobalFragmentMinArea = 0;
          spc1.dGlobalFragmentMaxArea = 0;
          spc1.dGlobalFragmentCount = 0;
          spc1.dGlobalFragmentMedianArea = 0;
          spc1.dGlobalSmallFragmentCount = 0;
          spc1.dGlobalPerim = 0;
          spc1.dGlobalPrExperimental = 0;
        }
        if( aryGlobalPerim.get(sSpecies,srs1.get( iRegion1 ).sLocation) != null )
          spc1.dGlobalPerim = aryGlobalPerim.get(sSpecies,srs1.get( iRegion1 ).sLocation);
        else
          spc1.dGlobalPerim = 0;
						
        // A species with no fragments has area 0 and is therefore always flagged as small-range.
        if( spc1.dGlobalArea < 35342.91735288509 )
          spc1.dGlobalSmallRange = 1;
        else
          spc1.dGlobalSmallRange = 0;
				 
        spc1.iRedlistStatus = red1.getStatus(sSpecies);
				 
        //RE-LOCATE DATA
        this.get(sSamplingRegion,sSpecies).dGlobalArea = spc1.dGlobalArea;
        this.get(sSamplingRegion,sSpecies).dGlobalFragmentMinArea = spc1.dGlobalFragmentMinArea;
        this.get(sSamplingRegion,sSpecies).dGlobalFragmentMaxArea = spc1.dGlobalFragmentMaxArea;
        this.get(sSamplingRegion,sSpecies).dGlobalFragmentCount = spc1.dGlobalFragmentCount;
        this.get(sSamplingRegion,sSpecies).dGlobalFragmentMedianArea = spc1.dGlobalFragmentMedianArea;
        this.get(sSamplingRegion,sSpecies).dGlobalSmallFragmentCount = spc1.dGlobalSmallFragmentCount;
        this.get(sSamplingRegion,sSpecies).dGlobalOccurCount = spc1.dGlobalOccurCount;
        this.get(sSamplingRegion,sSpecies).dGlobalBoundaryCount = spc1.dGlobalBoundaryCount;
        this.get(sSamplingRegion,sSpecies).dBoundaryFraction = spc1.dBoundaryFraction;
        this.get(sSamplingRegion,sSpecies).dGlobalPrBoundaryTrue = spc1.dGlobalPrBoundaryTrue;
        this.get(sSamplingRegion,sSpecies).dGlobalSmallRange = spc1.dGlobalSmallRange;
        this.get(sSamplingRegion,sSpecies).iRedlistStatus = spc1.iRedlistStatus;
        this.get(sSamplingRegion,sSpecies).dGlobalPrExperimental = spc1.dGlobalPrExperimental;
        this.get(sSamplingRegion,sSpecies).dGlobalPerim = spc1.dGlobalPerim;
      }
    }
		
    //DERIVED METRICS	
    for(String sSamplingRegion:this.listRowKeys() ) {
      ArrayList<Double> lstPerim = new ArrayList<Double>( this.listColKeys(sSamplingRegion).size() );
      for(String sSpecies:this.listColKeys(sSamplingRegion) )
        lstPerim.add( this.get(sSamplingRegion,sSpecies).dGlobalPerim );
      ExtendedMathVersion1.calculateMean(lstPerim);
			
      // For area A the estimate is 300·√π/√A, capped at 1; for example A = 1,000,000 gives about
      // 531.7/1000 ≈ 0.53, and any A below about 282,743 reaches the cap.
      for(String sSpecies:this.listColKeys(sSamplingRegion) ) {
        double dArea = this.get(sSamplingRegion,sSpecies).dGlobalArea;
        if( dArea > 0 )
          this.get(sSamplingRegion,sSpecies).dGlobalPrBoundaryHat = Math.min(1., (300.*Math.sqrt(Math.PI))/(Math.sqrt(dArea))); 
        else
          this.get(sSamplingRegion,sSpecies).dGlobalPrBoundaryHat = 0;
      }
    }
  }
}
