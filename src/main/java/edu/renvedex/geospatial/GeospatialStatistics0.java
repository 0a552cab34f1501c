/*
 * Computes spatial-autocorrelation statistics over a weighted graph whose vertices carry a value
 * (and optionally a category) and whose edges carry a weight and a length. The constructor caches
 * the edge weight and length lists and the vertex value list, then turns each vertex value into a
 * z-score that is stored both on the vertex as dValueNormalized and in lstZ. The bivariate
 * statistic and both scatter plots read dValueNormalized, so they depend on that constructor step.
 * calculateMoransI and calculateMoranScatterPlot choose a path from the graph's bBivariate flag.
 * The monovariate path fills the public result fields, including a permutation pseudo p-value, and
 * calculateVariogram bins edges by length into semivariance rows.
 */
package edu.renvedex.geospatial;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.base.GraphEdge;
import edu.renvedex.base.GraphVersion1;
import edu.renvedex.base.HashMap_ExtendedVersion1;
import edu.renvedex.base.PermutationVersion1;

import java.util.ArrayList;
import java.util.HashMap;

public class GeospatialStatistics0 {
    public GraphVersion1 gph1;
    /**
     * Result fields filled by calculateMoransI; -9999 marks a value that was not computed.
     */
    public double dObsMoransI,
                 dEMoransI,
                 dVarMoransI,
                 dZMoransI,
                 dPValueMoransI;
    public ArrayList<Double> lstZ;
    /**
     * Holds either the pseudo p-value as text or "NS" when early stopping judged the statistic not
     * significant.
     */
    public String sSignficanceMoransI;

    /**
     * Filled once by loadPropertyLists and keyed by property name; they feed the means, sums and
     * extremes used below.
     */
    private HashMap<String,ArrayList<Double>> mapEdgeProperties,
                                              mapVertexProperties;

    public GeospatialStatistics0(GraphVersion1 g0) {
        gph1 = g0;

        loadPropertyLists();
        loadStandardizedVariables();
    }

    /**
     * rgsVariables is read only on the bivariate path and then needs at least two entries;
     * rgPermutations is read only on the monovariate path.
     */
    public void calculateMoransI(String[] rgsVariables,PermutationVersion1<Integer>[] rgPermutations) {
        if (gph1.getBoolean("bBivariate")) {
            calculateBivariateMoransI(rgsVariables[0],rgsVariables[1]);
        }
        else {
            calculateMonovariateMoransI(rgPermutations);
        }
    }

    public ArrayList<String> calculateMoranScatterPlot(String[] rgsVariables) {
        if (gph1.getBoolean("bBivariate")) {
            return calculateBivariateMoranScatterPlot(rgsVariables[0],rgsVariables[1]);
        }
        return calculateMonovariateMoranScatterPlot();
    }

    /**
     * Bins are centred on a sequence of distances. Each row is half the mean squared value difference
     * of the edges in that bin, and "--" marks a bin with no edges.
     */
    public ArrayList<String> calculateVariogram(double dCategories) {
        double[] rgdExtremes = new double[2],
                 rgdCounts,
                 rgdSqDiffs;
        rgdExtremes[0] = ExtendedMathVersion1.calculateMinimum(mapEdgeProperties.get("dLength"));
        rgdExtremes[1] = ExtendedMathVersion1.calculateMaximum(mapEdgeProperties.get("dLength"));

        // The tolerance is the shortest length plus 50, and the bin centres run from half a
        // tolerance above the minimum to half a tolerance below the maximum. For lengths 10 to 210
        // the tolerance is 60, so the centres lie between 40 and 180.
        double dTolerance = rgdExtremes[0] + 50.0;
        ArrayList<Double> lstDistances = ExtendedMathVersion1.getSequence(rgdExtremes[0]+(dTolerance/2),
                                                                          rgdExtremes[1]-(dTolerance/2),
                                                                          dCategories);
        rgdCounts = new double[lstDistances.size()];
        rgdSqDiffs = new double[lstDistances.size()];

        double dDistance;
        for (int l : gph1.getEdges()) {
            dDistance = gph1.getEdge(l).getDouble("dLength");
            for (int k = 0; k < lstDistances.size(); k++) {
                // Each window spans twice the tolerance, so one edge can fall into several bins.
                // With centres 40 and 100 and a tolerance of 60, an edge of length 70 is counted
                // in both bins.
                if (Math.abs(dDistance-lstDistances.get(k)) <= dTolerance) {
                    rgdCounts[k] += 1.0;
                    rgdSqDiffs[k] += Math.pow(gph1.getEdge(l).vtxStart.getDouble("dValue") -
                                    gph1.getEdge(l).vtxEnd.getDouble("dValue"),2.0);
                }
            }
        }

        ArrayList<String> lstOut;
        lstOut = new ArrayList<>();
        lstOut.add("Distance,Semivariance");
        for (int i=0;i<rgdCounts.length;i++) {
            if (rgdCounts[i] == 0.0) {
                lstOut.add(lstDistances.get(i)+",--");
            }
            else {
                // For example, two edges with value differences 2 and 4 give 0.5*(4+16)/2 = 5.
                lstOut.add(lstDistances.get(i)+","+(0.5*rgdSqDiffs[i]/rgdCounts[i]));
            }
        }

        return lstOut;
    }

    private void loadPropertyLists() {
        mapEdgeProperties = new HashMap<>();
        mapVertexProperties = new HashMap<>();

        mapEdgeProperties.put("dWeight",gph1.getEdgeProperties("dWeight"));
        mapEdgeProperties.put("dLength",gph1.getEdgeProperties("dLength"));
        mapVertexProperties.put("dValue",gph1.getVertexProperties("dValue"));
    }

    // Converts each vertex value to a z-score within its category.
    private void loadStandardizedVariables() {
        HashMap<String,ArrayList<Double>> mapCategoryValues = new HashMap<>();
        String sCategory;
        // The first pass groups raw values by category. When bCategories is false, every vertex
        // goes into the single group "category0".
        for (int k : gph1.getVertices()) {
            if (gph1.getBoolean("bCategories")) {
                sCategory = gph1.getVertex(k).getString("sCategory");
            }
            else {
                sCategory = "category0";
            }
            if (!mapCategoryValues.containsKey(sCategory)) {
                mapCategoryValues.put(sCategory,new ArrayList<Double>());
            }
            mapCategoryValues.get(sCategory).add(gph1.getVertex(k).getDouble("dValue"));
        }

        HashMap<String,Double> mapMean = new HashMap<>(),
                               mapStdev = new HashMap<>();
        for (String s : mapCategoryValues.keySet()) {
            mapMean.put(s,ExtendedMathVersion1.calculateMean(mapCategoryValues.get(s)));
            // Uses the population standard deviation. If every value in a category is equal, it is
            // 0 and the z-scores below become NaN; no exception is thrown.
            mapStdev.put(s,ExtendedMathVersion1.calculateStDevP(mapCategoryValues.get(s)));
        }

        double dMean,dStDev;
        lstZ = new ArrayList<>();
        for (int k : gph1.getVertices()) {
            if (gph1.getBoolean("bCategories")) {
                sCategory = gph1.getVertex(k).getString("sCategory");
            }
            else {
                sCategory = "category0";
            }
            dMean = mapMean.get(sCategory);
            dStDev = mapStdev.get(sCategory);
            gph1.getVertex(k).put("dValueNormalized",(gph1.getVertex(k).getDouble("dValue") -
                                       dMean)/dStDev);
            // lstZ follows the iteration order of getVertices, matching the order of the first
            // pass.
            lstZ.add((gph1.getVertex(k).getDouble("dValue")-dMean)/dStDev);
        }
    }

    // Global Moran's I with its expectation, variance and z-score.
    private void calculateMonovariateMoransI(PermutationVersion1<Integer>[] rgPermutations) {
        // The centring uses the mean of the raw values, not the standardized ones.
        double dMeanValue = ExtendedMathVersion1.calculateMean(mapVertexProperties.get("dValue")),
               dN = gph1.getVertices().size(),
               dSXY = 0.0;
        double[] rgdS = new double[3]; // S = [S_0, S_1, S_2]
        HashMap_ExtendedVersion1<Integer> mapWeights = new HashMap_ExtendedVersion1<>(),
                                mapWeightsReversed = new HashMap_ExtendedVersion1<>();
        GraphEdge edge,edgReversed;
        double dValueStart,dValueEnd,dWeight,dWeightReversed;
        for (int k : gph1.getEdges()) {
            edge = gph1.getEdge(k);
            // Each edge needs a matching reverse edge in the graph, because its weight enters S1
            // and S2.
            edgReversed = gph1.getEdge(edge.vtxEnd.iID,edge.vtxStart.iID);
            dValueStart = edge.vtxStart.getDouble("dValue");
            dValueEnd = edge.vtxEnd.getDouble("dValue");

            dWeight = edge.getDouble("dWeight");
            dWeightReversed = edgReversed.getDouble("dWeight");

            // S0 is the sum of all edge weights. S1 adds (w_ij+w_ji)^2 for each directed edge and
            // is halved after the loop, so a symmetric pair is counted once.
            rgdS[0] += dWeight;
            rgdS[1] += Math.pow(dWeight+dWeightReversed,2.0);
            // Both maps are keyed by the end vertex. mapWeights collects the vertex's incoming
            // weights, and mapWeightsReversed collects the weights of the reversed edges, which
            // are its outgoing weights.
            mapWeights.putSum(edge.vtxEnd.iID,dWeight);
            mapWeightsReversed.putSum(edge.vtxEnd.iID,dWeightReversed);
            dSXY += dWeight*(dValueStart-dMeanValue)*(dValueEnd-dMeanValue);
        }
        for (int i : mapWeights.keySet()) {
            // S2 sums (incoming+outgoing)^2 for each vertex. A vertex with no incoming edge has no
            // key and adds nothing.
            rgdS[2] += Math.pow(mapWeights.get(i)+mapWeightsReversed.get(i),2.0);
        }
        rgdS[1] = 0.5*rgdS[1];
        // These are the randomization-variance terms. dB2 is n times the ratio of the fourth-power
        // sum to the squared sum of squares of the values, and dB4 is zero when n is 1, 2 or 3.
        double   dB1 = dN*
                (
                    ((Math.pow(dN,2.0)-(3*dN)+3)*rgdS[1])-
                    (dN*rgdS[2])+(3*Math.pow(rgdS[0],2.0))
                ),
               dB2 = dN*ExtendedMathVersion1.calculateSumFourthPowers(mapVertexProperties.get("dValue")) /
                                             Math.pow(ExtendedMathVersion1.calculateSumSquares(mapVertexProperties.get("dValue")),2.0),
               dB3 = dB2 *
                     (
                             (dN* (dN-1.0)*rgdS[1])-
                             (2.0*dN*rgdS[2])+(6.0*Math.pow(rgdS[0],2.0))
                     ),
               dB4 = (dN-1.0)*(dN-2.0)*(dN-3.0)*Math.pow(rgdS[0],2.0);

        // For n = 11 the expectation is -1/10 = -0.1.
        dEMoransI = -1.0/(dN-1.0);
        dVarMoransI = ((dB1-dB3)/dB4) -
                      Math.pow(dEMoransI,2.0);

        dObsMoransI = (dN*dSXY)/(rgdS[0]* ExtendedMathVersion1.calculateSumSquares(mapVertexProperties.get("dValue")));
        calculateMoransIPValue(rgPermutations);
        // A variance that is not positive, or NaN (a comparison with NaN is false), leaves the
        // -9999 sentinel in place of a z-score.
        if (dVarMoransI > 0) {
            dZMoransI = (dObsMoransI-dEMoransI)/Math.sqrt(dVarMoransI);
        }
        else {
            dZMoransI = -9999; // don't attempt to calculate Z statistic
        }
    }

    private void calculateMoransIPValue(PermutationVersion1<Integer>[] permutations) {

        dPValueMoransI = 0.0;
        double  dSumSquares = ExtendedMathVersion1.calculateSumSquares(mapVertexProperties.get("dValue")),
                dMeanValue = ExtendedMathVersion1.calculateMean(mapVertexProperties.get("dValue")),
                dS0 = ExtendedMathVersion1.calculateSum(mapEdgeProperties.get("dWeight")),
                dAlphaThreshold = permutations.length * 0.05;

        for (int i=0;i<permutations.length;i++) {
            if ((calculateRandomizedMoransI(permutations[i],dSumSquares,dMeanValue,dS0)) >= dObsMoransI) {
                ++dPValueMoransI;
            }
            if (dPValueMoransI > dAlphaThreshold) { // Aggressive early stopping to save time if not significant.
                dPValueMoransI = -9999.0;
                break;
            }
            else if (i == 9) {
                if (dPValueMoransI >= 9) {
                    dPValueMoransI = -9999.0;
                    break;
                }
            }
            else if (i == 100) {
                if (dPValueMoransI >= 22) {
                    dPValueMoransI = -9999.0;
                    break;
                }
            }
            else if (i == 1000) {
                if (dPValueMoransI >= 96) {
                    dPValueMoransI = -9999.0;
                    break;
                }
            }
        }
        // -9999 is the early-stop marker. Any other value is still a raw hit count at this point.
        if (dPValueMoransI == -9999.0) {
            sSignficanceMoransI = "NS"; // not significant
        }
        else {
            // For example, 12 hits out of 1000 permutations gives 0.012.
            dPValueMoransI = dPValueMoransI/permutations.length; // pseudo p-value
            sSignficanceMoransI = Double.toString(dPValueMoransI);
        }
    }

    // Moran's I with vertex values taken through the given permutation.
    private double calculateRandomizedMoransI(PermutationVersion1<Integer> permutation,
                                              double dSumSquares,
                                              double dMeanValue,
                                              double dS0) {
        double      dN = gph1.getVertexCount(),
                    dSXY = 0.0;
        GraphEdge   edge;
        double      dValueStart,
                    dValueEnd,
                    dWeight;
        for (int i : gph1.getEdges()) {
            edge = gph1.getEdge(i);
            dWeight = edge.getDouble("dWeight");
            // The permutation maps each vertex id to the vertex whose value is used in its place,
            // while the edges and weights stay fixed.
            dValueStart = gph1.getVertex(permutation.getImage(edge.vtxStart.iID)).getDouble("dValue");
            dValueEnd = gph1.getVertex(permutation.getImage(edge.vtxEnd.iID)).getDouble("dValue");

            dSXY += dWeight*(dValueStart-dMeanValue)*(dValueEnd-dMeanValue);
        }

        // The mean, sum of squares and S0 are passed in so the caller computes them only once for
        // all permutations.
        return (dN*dSXY)/(dS0*dSumSquares);
    }
    private void calculateMoransIPValueMCMC(PermutationVersion1<Integer>[] permutations) {
        dPValueMoransI = 0.0;
        double      dSumSquares = ExtendedMathVersion1.calculateSumSquares(mapVertexProperties.get("dValue")),
                    dMeanValue = ExtendedMathVersion1.calculateMean(mapVertexProperties.get("dValue")),
                    dS0 = ExtendedMathVersion1.calculateSum(mapEdgeProperties.get("dWeight")),
                    dMCMCIterations = 100000;
        // The loop always runs 100000 iterations over permutations, so the array must hold at
        // least that many. The count is then divided by permutations.length.
        for (int i=0;i<dMCMCIterations;i++) {
            if ((calculateRandomizedMoransI(permutations[i],dSumSquares,dMeanValue,dS0)) >= dObsMoransI) {
                ++dPValueMoransI;
            }
        }
        dPValueMoransI = dPValueMoransI/permutations.length;
        sSignficanceMoransI = Double.toString(dPValueMoransI);
    }
    private void nextMCMCRandomizedMoransI(int[] rgiRandomizedOrder,
                                           double dSumSquares,
                                           double dMeanValue,
                                           double dS0,
                                           double dSXYPrevious) {
    }

    private void calculateBivariateMoransI(String sXAxisVariable,String sYAxisVariable) {
        // The expectation, variance and z-score are not derived for the bivariate statistic, so
        // they get the -9999 sentinel.
        dEMoransI = -9999;
        dVarMoransI = -9999;
        dZMoransI = -9999;
        double dTotalWeight = ExtendedMathVersion1.calculateSum(mapEdgeProperties.get("dWeight")),
               dOut = 0.0;
        GraphEdge edge;
        for (int k : gph1.getEdges()) {
            edge = gph1.getEdge(k);
            // Only edges that run from a vertex in the X category to a vertex in the Y category
            // add to the sum. Each term is the product of the two z-scores and the edge weight.
            if (edge.vtxStart.getString("sCategory").equals(sXAxisVariable) &&
                edge.vtxEnd.getString("sCategory").equals(sYAxisVariable)) {
                dOut += edge.vtxStart.getDouble("dValueNormalized")*
                               edge.vtxEnd.getDouble("dValueNormalized")*
                               edge.getDouble("dWeight");
            }
        }

        // A zero total weight gives 0 instead of dividing by zero.
        if (dTotalWeight == 0.0) {
            dObsMoransI = 0;
        }
        else {
            // The divisor is the weight of all edges, not only the matching ones. Weights 1 and 3
            // with just the first edge matching and z-scores 2 and 0.5 give 1.0/4 = 0.25.
            dObsMoransI = dOut/dTotalWeight;
        }
    }
    private ArrayList<String> calculateMonovariateMoranScatterPlot() {
        ArrayList<String> lstOut = new ArrayList<>();
        lstOut.add("Value,SpatiallyLaggedValue");

        // For each start vertex, accumulates the weighted sum of its neighbours' z-scores, which
        // is its spatial lag.
        HashMap_ExtendedVersion1<Integer> mapY = new HashMap_ExtendedVersion1<Integer>();

        double dTotalWeight = ExtendedMathVersion1.calculateSum(mapEdgeProperties.get("dWeight")),
               dN = gph1.getVertexCount();
        GraphEdge edge;
        for (int k : gph1.getEdges()) {
            edge = gph1.getEdge(k);
            mapY.putSum(edge.vtxStart.iID,edge.getDouble("dWeight")*edge.vtxEnd.getDouble("dValueNormalized"));
        }

        // Vertices with no outgoing edge never get a key, so they are absent from the plot.
        for (int k : mapY.keySet()) {
            lstOut.add(gph1.getVertex(k).getDouble("dValueNormalized")+","+
                               (mapY.get(k)*(dN/dTotalWeight))); // normalization factor is n/sum(wij)
        }

        return lstOut;
    }
    private ArrayList<String> calculateBivariateMoranScatterPlot(String sXAxisVariable,String sYAxisVariable) {
        ArrayList<String> lstOut = new ArrayList<>();
        lstOut.add("Value_"+sXAxisVariable+",SpatiallyLaggedValue_"+sYAxisVariable);

        double dN = 0,
               dTotalWeight;
        GraphEdge edge;
        HashMap_ExtendedVersion1<Integer> mapY;

        // Here n counts only vertices in the X category, but the total weight below covers every
        // edge.
        for (int k : gph1.getVertices()) {
            if (gph1.getVertex(k).getString("sCategory").equals(sXAxisVariable)) {
                ++dN;
            }
        }

        dTotalWeight = ExtendedMathVersion1.calculateSum(mapEdgeProperties.get("dWeight"));

        mapY = new HashMap_ExtendedVersion1<Integer>();
        for (int k : gph1.getEdges()) {
            edge = gph1.getEdge(k);
            // Only the start vertex is filtered by category. The end vertex's z-score is used
            // whatever its category.
            if (edge.vtxStart.getString("sCategory").equals(sXAxisVariable)) {
                mapY.putSum(edge.vtxStart.iID,edge.getDouble("dWeight")*edge.vtxEnd.getDouble("dValueNormalized"));
            }
        }

        for (int k : mapY.keySet()) {
            lstOut.add(gph1.getVertex(k).getDouble("dValueNormalized")+","+
                               (mapY.get(k)*(dN/dTotalWeight))); // normalization factor is n/sum(wij)
        }

        return lstOut;
    }

    class MoransI {
    }
}
