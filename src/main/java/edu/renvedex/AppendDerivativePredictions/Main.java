package edu.renvedex.AppendDerivativePredictions;

import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;
import java.util.HashMap;

public class Main {

    public static void main(String[] rgsArgs) {

        // load the arguments and necessary files
        Arguments args = new Arguments(rgsArgs);
        String[][] rgsData = FileIO.readFile(args.getValueString("sDataPath"), ",");
        // Only files named as taxon, radius and other tokens, ending "_PerimeterArea.csv", are
        // used. The second underscore-separated token is parsed as the radius.
        String[] rgsSmoothedFiles = FileIO.getFileList(args.getValueString("sSmoothedRangesDir"));
        String sTaxon = args.getValueString("sTaxon");
        
        // initialize the predictions
        HashMap<Double, Double> mapDerivRadius = new HashMap<Double, Double>();
        HashMap<Double, Double> mapDerivArea = new HashMap<Double, Double>();
        HashMap<Double, Double> mapDerivLogArea = new HashMap<Double, Double>();

        // iterate over the smoothed ranges and populate the predicted derivatives
        for (int i = 0; i < rgsSmoothedFiles.length; i++) {

            // check if this is the target taxonomic group
            if (rgsSmoothedFiles[i].startsWith(sTaxon + "_")
                    && rgsSmoothedFiles[i].endsWith("_PerimeterArea.csv") == true) {
                // load the input perimeter-area csv
                String[][] rgsPerimArea = FileIO.readFile(args.getValueString("sSmoothedRangesDir") + "/"
                        + rgsSmoothedFiles[i], ",");

                // initialize the perimeter and area
                double dPerimeter = 0;
                double dArea = 0;

                // iterate over the perimeter-area data
                for (int j = 1; j < rgsPerimArea.length; j++) {
                    // Row 0 is a header. Column 1 (perimeter) and column 2 (area) are summed over
                    // all remaining rows.
                    dPerimeter += Double.parseDouble(rgsPerimArea[j][1]);
                    dArea += Double.parseDouble(rgsPerimArea[j][2]);
                }

                // grab the radius from the filename and store the prediction
                double dRadius = Double.parseDouble(rgsSmoothedFiles[i].split("_")[1]);
                
                // Predictions are keyed by radius, so a later file with the same radius replaces
                // the earlier entry.
                mapDerivRadius.put(dRadius, dPerimeter / 5.10064471909788E08);
                
                // The sampling area grows with 1 - cos(dRadius / 6371.0), so a radius of 0 gives
                // an area of 0.
                double dSamplingArea = 2.5503223595489413E08 * (1.0 - Math.cos(dRadius / 6371.0));
                mapDerivArea.put(dSamplingArea, dPerimeter
                        / (2.0417969353681605E13 * Math.sin(dRadius / 6371.0)));
                
                // This uses the same key as mapDerivArea so the area rows below can look it up. A
                // summed area of 0 gives Infinity or NaN here, not an exception.
                mapDerivLogArea.put(dSamplingArea,
                        (dPerimeter / dArea) / (2.0 * Math.sqrt(Math.PI))
                                * Math.sqrt(1.0 / ((1.0 / dSamplingArea) - 1.96053647150877e-09)));
            }
        } // end of loading in the predictions

        // STEP 2: Populate the data (to print to file)

        // initialize the output list
        ArrayList<String> lstOut = new ArrayList<String>();

        // set the column headers
        lstOut.add("RADIUS,AREA,OBSERVED_DERIVATIVE_RADIUS_SAR,OBSERVED_DERIVATIVE_AREA_SAR,PREDICTED_DERIVATIVE_RADIUS_SAR,PREDICTED_DERIVATIVE_AREA_SAR,OBSERVED_DERIVATIVE_LOGAREA_SAR,PREDICTED_DERIVATIVE_LOGAREA_LOGSAR");

        // add the predicted data (radius)
        for (Double key : mapDerivRadius.keySet()) {
            // Each row fills only its own columns and marks the rest "--". HashMap key order is
            // unspecified, so these rows are not sorted.
            lstOut.add(key + ",--,--,--," + mapDerivRadius.get(key) + ",--,--,--");
        }

        // add the predicted data (area)
        for (Double key : mapDerivArea.keySet()) {
            lstOut.add("--," + key + ",--,--,--," + mapDerivArea.get(key) + ",--," + mapDerivLogArea.get(key));
        }

        // add the observed data and derivatives (radius)
        for (int i = 2; i < rgsData.length; i++) {
            // This is a finite difference between consecutive rows from row 2 on, so row 1 only
            // supplies the first previous value. For example, values 10 and 16 at radii 2 and 4
            // give a derivative of 3 at radius 3.
            double dDeriv = (Double.parseDouble(rgsData[i][4]) - Double.parseDouble(rgsData[i - 1][4]))
                    / (Double.parseDouble(rgsData[i][1]) - Double.parseDouble(rgsData[i - 1][1]));
            double dRadius = (Double.parseDouble(rgsData[i][1]) + Double.parseDouble(rgsData[i - 1][1])) / 2.0;

            lstOut.add(dRadius + ",--," + dDeriv + ",--,--,--,--,--");
        }

        // add the observed data and derivatives (area)
        for (int i = 2; i < rgsData.length; i++) {
            double dDeriv = (Double.parseDouble(rgsData[i][4]) - Double.parseDouble(rgsData[i - 1][4]))
                    / (Double.parseDouble(rgsData[i][0]) - Double.parseDouble(rgsData[i - 1][0]));
            // The area is the midpoint of the two rows' column 0 values, matching the radius
            // midpoint above.
            double dArea = (Double.parseDouble(rgsData[i][0]) + Double.parseDouble(rgsData[i - 1][0])) / 2.0;
            
            // This is the slope in log-log space. Zero or negative values give NaN or infinite
            // results.
            double dLogDeriv = (Math.log(Double.parseDouble(rgsData[i][4]))
                    - Math.log(Double.parseDouble(rgsData[i - 1][4])))
                    / (Math.log(Double.parseDouble(rgsData[i][0])) - Math.log(Double.parseDouble(rgsData[i - 1][0])));
            
            lstOut.add("--," + dArea + ",--," + dDeriv + ",--,--," + dLogDeriv + ",--");
        }

        // write to output
        FileIO.writeFile(lstOut, args.getValueString("sOutputPath"), 0, false);

        System.out.println("Done.");
    }

}
