/*
 * Builds two 360 by 720 grids from per-species range rasters: species richness, and a range-size
 * evenness score. Each .nc file in sRastersDir is one species, named from its file name. A species
 * is included if it passes an order filter, applied when lstIncludedOrders is given, and a
 * PanTHERIA trait filter, applied when sPantheriaPath is not "-9999". Wherever a species raster
 * holds a positive value, that cell adds the species' range area, area times log area, and one to
 * its count. Evenness is then derived per cell, and both grids are written as NetCDF.
 */
package edu.renvedex.IUCN.DiversityMaps;

import edu.renvedex.base.PantheriaData;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;
import edu.renvedex.io.NetcdfIOVersion1;
import edu.renvedex.ranges.IUCNHigherTaxonomy;
import edu.renvedex.ranges.UnsmoothedGeographicRanges;
import edu.renvedex.rasters.RasterIterator;

public class Main {

  public static void main(String[] rgsArgs) {
    IUCNHigherTaxonomy taxonomy = null;
    PantheriaData pantheria = null;
    String sPantheriaTrait = null;
    String sPantheriaTraitValue = null;
    
    Arguments opt = new Arguments(rgsArgs);
    if (opt.getValueArrayList("lstIncludedOrders") != null) {
      taxonomy = new IUCNHigherTaxonomy(opt.getValueString("sTaxonomyDir"));
    }
    if (!opt.getValueString("sPantheriaPath").equals("-9999")) {
      pantheria = new PantheriaData(opt.getValueString("sPantheriaPath"));
      sPantheriaTrait = opt.getValueString("sPantheriaTrait");
      sPantheriaTraitValue = opt.getValueString("sPantheriaTraitValue");
    }
    UnsmoothedGeographicRanges ranges = new UnsmoothedGeographicRanges(opt.getValueString("sAreasDir"),opt.getValueString("sDiametersDir"));
    
    double[][] rgdAreaLogArea = new double[360][720];
    double[][] rgdTotalArea = new double[360][720];
    double[][] rgdRichness = new double[360][720];
    
    String[] rgsFiles = FileIO.getFileList(opt.getValueString("sRastersDir"));
    for (int i = 0; i < rgsFiles.length; i++) {
      System.out.println("Analyzing file " + (i+1) + " of " + rgsFiles.length + "...");
      if (rgsFiles[i].endsWith(".nc")) {

        // "Genus_species.Range.nc" becomes "Genus species", which must match the keys of the
        // taxonomy, trait and area maps.
        String sSpecies = rgsFiles[i].replace(".Range.nc","").replace("_", " ");
        // The trait lookup key is the species name, a comma and the trait name; the species passes
        // only if that key exists and its value equals sPantheriaTraitValue.
        if ((taxonomy == null || opt.getValueArrayList("lstIncludedOrders").contains(taxonomy.mapOrder.get(sSpecies)))
        && (pantheria == null || (pantheria.mapTraitValue.containsKey(sSpecies + "," + sPantheriaTrait) && (pantheria.mapTraitValue.get(sSpecies + "," + sPantheriaTrait).equals(sPantheriaTraitValue))))) {
        
          NetcdfIOVersion1 netcdf = new NetcdfIOVersion1(opt.getValueString("sRastersDir") + "/" + rgsFiles[i], "reading");
          RasterIterator iterator = new RasterIterator(0,null,null);
          while (iterator.hasNext()) {
            iterator.next();
            if (netcdf.readValue(iterator.dLat, iterator.dLon, 0, null) > 0) {
              double dArea = ranges.mapArea.get(sSpecies);
              rgdTotalArea[iterator.iRow][iterator.iCol] += dArea;
              rgdAreaLogArea[iterator.iRow][iterator.iCol] += dArea * Math.log(dArea);
              rgdRichness[iterator.iRow][iterator.iCol] += 1;
            }
          }
          // Each reader is closed before the next file is opened.
          netcdf.closeReader();
        }
      }
    }
    
    double[][] rgdOutput = new double[360][720];
    for (int i = 0; i < 360; i++) {
      for (int j = 0; j < 720; j++) {
        // Cells that no included species covers are marked -9999.
        if (rgdTotalArea[i][j] == 0) {
          rgdOutput[i][j] = -9999;
        } else {
          // This is the Shannon entropy of area shares: with p = a/A, -Σ p ln p equals -Σ a ln a /
          // A + ln A. For example, two species of area 1 give A = 2 and Σ a ln a = 0, so the
          // result is ln 2 ≈ 0.693.
          rgdOutput[i][j] = - rgdAreaLogArea[i][j] / rgdTotalArea[i][j] + Math.log(rgdTotalArea[i][j]);
        }
      }
    }
    
    NetcdfIOVersion1.writeNetCDF(rgdOutput, "Range_Size_Evenness", "NA", opt.getValueString("sOutputEvennessPath"));
    NetcdfIOVersion1.writeNetCDF(rgdRichness, "Richness", "Number_of_Species", opt.getValueString("sOutputRichnessPath"));

    System.out.println("Done.");
  }

}
