/*
 * Static statistics helpers for lists of doubles, with no shared state, so methods can be called
 * in any order. Many of them return -9999.0 when input is empty or a result cannot be formed.
 * calculateMinimum, calculateMaximum and getRanks skip -9999.0 and NaN entries. Pearson
 * correlation, R2 and the standard-deviation methods are built on the centred sums from the two
 * calculateSumSquares overloads. calculateHistogram2D sizes its grid from calculateMinimum and
 * calculateMaximum, and calculateMedian and getRanks hand sorting or conversion to
 * ArrayOperations.
 */
package edu.renvedex.base;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TreeMap;

import org.apache.commons.math.stat.correlation.SpearmansCorrelation;
import org.apache.commons.math.stat.regression.SimpleRegression;

public class ExtendedMathVersion1 {
    
    /**
     * Pairs elements by index up to lst1's size, so a shorter lst2 throws
     * IndexOutOfBoundsException and extra lst2 entries are ignored; for example (0,0) and (3,4)
     * give 5.
     */
    public static double calculateDistance(ArrayList<Double> lst1,
            ArrayList<Double> lst2) {
        // lists must be same length!
        double dOut = 0.0;
        for (int i = 0; i < lst1.size(); i++) {
            dOut += (lst1.get(i) - lst2.get(i)) * (lst1.get(i) - lst2.get(i));
        }
        return Math.sqrt(dOut);
    }
    
    /**
     * Each list is first scaled to proportions of its own sum; with positive totals the
     * denominator is always 2, e.g. [1,1] vs [2,0] gives p=[.5,.5], q=[1,0], numerator 1, result
     * 0.5. An empty list, or a zero total (0/0 gives NaN, which fails the > 0 test), returns
     * -9999.0.
     */
    public static double calculateBrayCurtis(ArrayList<Double> lst1,
            ArrayList<Double> lst2) {
        double dTotal1 = calculateSum(lst1);
        double dTotal2 = calculateSum(lst2);
        double dNumerator = 0;
        double dDenominator = 0;
        for (int i = 0; i < lst1.size(); i++) {
            dNumerator += Math.abs((lst1.get(i) / dTotal1) - (lst2.get(i) / dTotal2));
            dDenominator += (lst1.get(i) / dTotal1) + (lst2.get(i) / dTotal2);
        }
        if (dDenominator > 0) {
            return dNumerator / dDenominator;
        } else {
            return -9999.0;
        }
    }
    
    /**
     * Argument order is both x coordinates first, then both y coordinates.
     */
    public static double calculateEuclideanDistance(double dX1, double dX2,
            double dY1, double dY2) {
        double dOut = (dX1 - dX2) * (dX1 - dX2) + (dY1 - dY2) * (dY1 - dY2);
        return Math.sqrt(dOut);
    }
    
    /**
     * Averages logarithms and exponentiates instead of multiplying, so long lists do not overflow;
     * [1,4] gives exp((0+1.386)/2)=2. A zero entry drives the result to 0 and a negative one to
     * NaN.
     */
    public static double calculateGeometricMean(ArrayList<Double> lst1) {
        if (lst1.size() == 0) {
            return -9999.0;
        }
        double d1 = 0.0;
        for (int i = 0; i < lst1.size(); i++) {
            d1 += Math.log(lst1.get(i));
        }
        return Math.exp(d1 / lst1.size());
    }

    /**
     * n divided by the sum of reciprocals: [1,4] gives 2/1.25=1.6; a zero entry makes the sum
     * infinite and the result 0.
     */
    public static double calculateHarmonicMean(ArrayList<Double> lst1) {
        if (lst1.size() == 0) {
            return -9999.0;
        }
        double d1 = 0.0;
        for (int i = 0; i < lst1.size(); i++) {
            d1 += 1.0 / lst1.get(i);
        }

        return lst1.size() / d1;
    }

    /**
     * Output keys are class midpoints and values are summed weights, relying on the TreeMap
     * visiting keys in ascending order. If either bound is -9999.0 the classes span the map's
     * first to last key and nothing is filtered (an empty map then throws from firstKey);
     * otherwise keys outside [dMinValue, dMaxValue] are dropped. Classes include their upper end,
     * so a key equal to dCurrentEnd stays in the lower class.
     */
    public static TreeMap<Double, Double> calculateHistogram(TreeMap<Double, Double> mapWeights,
            int iClasses, double dMinValue, double dMaxValue) {
        // returns tree map containing frequencies and class means
        TreeMap<Double, Double> mapOut = new TreeMap<Double, Double>();
        double dClassWidth;
        double dCurrentEnd;
        double dCurrentMedian;
        if (dMinValue == -9999.0 || dMaxValue == -9999.0) {
            dClassWidth = (mapWeights.lastKey() - mapWeights.firstKey()) / iClasses;
            dCurrentEnd = mapWeights.firstKey() + dClassWidth;
            dCurrentMedian = mapWeights.firstKey() + (dClassWidth / 2);
        } else {
            dClassWidth = (dMaxValue - dMinValue) / iClasses;
            dCurrentEnd = dMinValue + dClassWidth;
            dCurrentMedian = dMinValue + (dClassWidth / 2);
        }
        double dWeight = 0.0;
        for (Double d : mapWeights.keySet()) {
            if (dMinValue == -9999.0 || dMaxValue == -9999.0
                    || !(d < dMinValue || dMaxValue < d)) {
                // Example with keys {0:1, 1:2, 3:1}, 3 classes, no bounds: width 1; keys 0 and 1
                // sum to 3 in class 0.5; key 3 writes 0.5→3, steps through 1.5 and 2.5 writing 0,
                // then accumulates 1, giving {0.5:3, 1.5:0, 2.5:1}.
                if (d <= dCurrentEnd) {
                    dWeight += mapWeights.get(d);
                } else {
                    mapOut.put(dCurrentMedian, dWeight);
                    dWeight = 0.0;
                    while (d > dCurrentEnd) {
                        dCurrentEnd += dClassWidth;
                        dCurrentMedian += dClassWidth;
                        mapOut.put(dCurrentMedian, 0.0);
                    }
                    dWeight += mapWeights.get(d);
                }
            }
        }
        // The final open class is only written here, after the loop.
        mapOut.put(dCurrentMedian, dWeight);
        // With explicit bounds, trailing empty classes are added so output reaches dMaxValue even
        // when data stops early, e.g. bounds 0..3, 3 classes, last data at midpoint 0.5 adds 1.5
        // and 2.5.
        if (dMinValue != -9999.0 && dMaxValue != -9999.0) {
            while (dCurrentMedian + dClassWidth < dMaxValue) {
                dCurrentMedian += dClassWidth;
                mapOut.put(dCurrentMedian, 0.0);
            }
        }
        return mapOut;
    }

    public static TreeMap<Double, TreeMap<Double, Double>> calculateHistogram2D(
            ArrayList<Double> lstData1, ArrayList<Double> lstData2,
            ArrayList<Double> lstWeights, int iClasses) {
        
        //  WEIGHTS CORRESPOND PAIRWISE WITH ALL: strip out any cells lacking weights from all data lists *before* calling!!!
        
        double dMin1 = ExtendedMathVersion1.calculateMinimum(lstData1);
        double dMin2 = ExtendedMathVersion1.calculateMinimum(lstData2);
        double dMax1 = ExtendedMathVersion1.calculateMaximum(lstData1);
        double dMax2 = ExtendedMathVersion1.calculateMaximum(lstData2);
        // Each axis gets iClasses equal classes between its own minimum and maximum.
        double dClassSize1 = (dMax1 - dMin1) / iClasses;
        double dClassSize2 = (dMax2 - dMin2) / iClasses;
        TreeMap<Double, TreeMap<Double, Double>> mapFrequency
                = new TreeMap<Double, TreeMap<Double, Double>>();

        // The grid is keyed by lower class edges so floorKey can place each value in its class.
        for (double d1 = 0; d1 < iClasses; d1++) {
            double dKey1 = dMin1 + d1 * dClassSize1;
            mapFrequency.put(dKey1, new TreeMap<Double, Double>());
            for (int i2 = 0; i2 < iClasses; i2++) {
                mapFrequency.get(dKey1).put(dMin2 + i2 * dClassSize2, 0.0);
            }
        }

        for (int i = 0; i < lstData1.size(); i++) {
            // The maximum value lands in the top class because floorKey returns the last edge,
            // e.g. data 0..10 with 5 classes: edges 0,2,4,6,8, value 10 goes to 8.
            double dKey1 = mapFrequency.floorKey(lstData1.get(i));
            double dKey2 = mapFrequency.get(dKey1).floorKey(lstData2.get(i));
            double dValue = mapFrequency.get(dKey1).get(dKey2);
            dValue += lstWeights.get(i);
            mapFrequency.get(dKey1).put(dKey2, dValue);
        }
        
        // Re-keys both levels from lower edges to midpoints; in the example above edge 8 becomes
        // 9.
        TreeMap<Double, TreeMap<Double, Double>> mapOut = new TreeMap<Double, TreeMap<Double, Double>>();
        for (Double d1 : mapFrequency.keySet()) {
            double dKey1 = d1 + dClassSize1 / 2;
            mapOut.put(dKey1, new TreeMap<Double, Double>());
            for (Double d2 : mapFrequency.get(d1).keySet()) {
                mapOut.get(dKey1).put(d2 + dClassSize2 / 2, mapFrequency.get(d1).get(d2));
            }
        }
        
        return mapOut;
    }
    
    /**
     * Strict > keeps the first index among equal maxima; an empty list throws at get(0), and NaN
     * entries never win.
     */
    public static int calculateIndexOfMaximum(ArrayList<Double> lstData) {
        double dMax = lstData.get(0);
        int iOut = 0;
        for (int i = 0; i < lstData.size(); i++) {
            if (lstData.get(i) > dMax) {
                dMax = lstData.get(i);
                iOut = i;
            }
        }
        return iOut;
    }
        
    /**
     * Values equal to -9999.0 and NaN are skipped; if every entry is skipped, the starting value
     * -1E28 is returned rather than -9999.0.
     */
    public static double calculateMaximum(ArrayList<Double> lstData) {
        if (lstData.size() == 0) {
            return -9999.0;
        }
        double dOutput = -1E28;
        for (int i = 0; i < lstData.size(); i++) {
            if (!Double.isNaN(lstData.get(i)) && lstData.get(i) > dOutput
                    && lstData.get(i) != -9999.0) {
                dOutput = lstData.get(i);
            }
        }
        return dOutput;
    }

    public static double calculateMean(ArrayList<Double> lst1) {
        if (lst1.size() == 0) {
            return -9999.0;
        }
        double d1 = 0.0;
        for (int i = 0; i < lst1.size(); i++) {
            d1 += lst1.get(i);
        }

        return d1 / lst1.size();
    }

    /**
     * Odd size 5 takes index floor(2.5)=2; even size 4 averages indices 2 and 1.
     */
    public static double calculateMedian(ArrayList<Double> lst1) {
        if (lst1.size() == 0) {
            return -9999.0;
        }
        lst1 = ArrayOperations.sortDouble(lst1);
        if (lst1.size() % 2 == 1) {
            return lst1.get( (int) Math.floor(lst1.size() / 2.0));
        } else {
            return 0.5 * (lst1.get(lst1.size() / 2) + lst1.get(lst1.size() / 2 - 1));
        }
    }

    /**
     * Mirrors calculateMaximum; if every entry is skipped, 1E28 is returned.
     */
    public static double calculateMinimum(ArrayList<Double> lstData) {
        if (lstData.size() == 0) {
            return -9999.0;
        }
        double dOutput = 1E28;
        for (int i = 0; i < lstData.size(); i++) {
            if (!Double.isNaN(lstData.get(i)) && lstData.get(i) < dOutput
                    && lstData.get(i) != -9999.0) {
                dOutput = lstData.get(i);
            }
        }
        return dOutput;
    }

    /**
     * HashSet uses Double.equals, so all NaN entries count once while 0.0 and -0.0 count as two
     * values.
     */
    public static double calculateNUniqueValues(ArrayList<Double> lst1) {
        if (lst1.size() == 0) {
            return -9999.0;
        }
        HashSet<Double> set1 = new HashSet<Double>(lst1.size());
        for (int i = 0; i < lst1.size(); i++) {
            set1.add(lst1.get(i));
        }
        return set1.size();
    }

    /**
     * Centred cross-product sum over the root of both centred sums of squares; the 1/n factors
     * cancel. A constant list makes the denominator zero.
     */
    public static double calculatePearsonCorrelation(ArrayList<Double> lstX,
            ArrayList<Double> lstY) {
        return calculateSumSquares(lstX, lstY) /
                (Math.sqrt(calculateSumSquares(lstX)) * Math.sqrt(calculateSumSquares(lstY)));
    }

    /**
     * Nearest-rank percentile with dPercent as a fraction in (0,1]: n=10, p=0.25 gives
     * ceil(2.5)-1=2, the third smallest; p=0 gives index -1 and throws.
     */
    public static double calculatePercentile(ArrayList<Double> lst1, double dPercent) {
        double[] rgd1 = new double[lst1.size()];
        for (int i = 0; i < lst1.size(); i++) {
            rgd1[i] = lst1.get(i);
        }
        Arrays.sort(rgd1);
        return rgd1[(int)Math.ceil(dPercent * rgd1.length) - 1];
    }

    
    /**
     * 1 minus error sum of squares over the observed values' centred sum of squares; predictions
     * worse than the observed mean give a negative value.
     */
    public static double calculateR2(ArrayList<Double> lstPredicted,
            ArrayList<Double> lstObserved) {
        double dSSError = 0.0;
        for (int i = 0; i < lstPredicted.size(); i++) {
            dSSError += Math.pow(lstPredicted.get(i) - lstObserved.get(i), 2);
        }
        return 1 - dSSError / ExtendedMathVersion1.calculateSumSquares(lstObserved);
    }

    /**
     * For an empty list both calls return -9999.0, so the range is 0.
     */
    public static double calculateRange(ArrayList<Double> lstData) {
        return calculateMaximum(lstData) - calculateMinimum(lstData);
    }
    
    /**
     * Least-squares slope from commons-math SimpleRegression; with fewer than two points it yields
     * NaN.
     */
    public static double calculateSlope(ArrayList<Double> lstX, ArrayList<Double> lstY) {
        double[][] rgdData = new double[lstX.size()][2];
        for (int i = 0; i < lstX.size(); i++) {
            rgdData[i][0] = lstX.get(i);
            rgdData[i][1] = lstY.get(i);
        }
        SimpleRegression srg1 = new SimpleRegression();
        srg1.addData(rgdData);
        return srg1.getSlope();
    }
    
    public static double calculateSlopeInNeighborhood(ArrayList<Double> lstX, ArrayList<Double> lstY,
            double dX, double dNeighborhoodWidth) {
        ArrayList<Double> lstXShort = new ArrayList<Double>(lstX.size());
        ArrayList<Double> lstYShort = new ArrayList<Double>(lstY.size());
        for (int i = 0; i < lstX.size(); i++) {
            // Inclusive window: points exactly dNeighborhoodWidth from dX are kept.
            if (Math.abs(lstX.get(i) - dX) <=dNeighborhoodWidth) {
                lstXShort.add(lstX.get(i));
                lstYShort.add(lstY.get(i));
            }
        }
        return calculateSlope(lstXShort, lstYShort);
    }
    
    public static double calculateSpearmanCorrelation(ArrayList<Double> lstX,
            ArrayList<Double> lstY) {
        // NaN flags mismatched lengths or fewer than two pairs, which differs from the -9999.0
        // used elsewhere.
        if (lstX.size() != lstY.size() || lstX.size() < 2) {
            return Double.NaN;
        }
        double[] rgdX = new double[lstX.size()];
        double[] rgdY = new double[lstY.size()];
        for (int i = 0; i < rgdX.length; i++) {
            rgdX[i] = lstX.get(i);
            rgdY[i] = lstY.get(i);
        }
        SpearmansCorrelation spr1 = new SpearmansCorrelation();
        double d1 = spr1.correlation(rgdX, rgdY);
        if (Double.isNaN(d1)) {
            // If all x values or all y values are equal, the correlation is undefined;
            // it is set to zero in that case
            return 0.0;
        } else {
            return d1;
        }
    }
   
    /**
     * Sample standard deviation with n-1: [2,4,4,4,5,5,7,9] has sum of squares 32, giving
     * sqrt(32/7)≈2.14.
     */
    public static double calculateStDev(ArrayList<Double> lst1) {
        if (lst1.size() < 2) {
            return -9999.0;
        }
        return Math.sqrt(calculateSumSquares(lst1) / (lst1.size() - 1.0));
    }
    
    /**
     * Population form divides by n: the same data gives sqrt(32/8)=2.
     */
    public static double calculateStDevP(ArrayList<Double> lst1) {
        if (lst1.size() < 2) {
            return -9999.0;
        }
        return Math.sqrt(calculateSumSquares(lst1) / lst1.size());
    }
    
    /**
     * Sample standard deviation divided by sqrt(n).
     */
    public static double calculateStError(ArrayList<Double> lst1) {
        if (lst1.size() < 2) {
            return -9999.0;
        }
        return Math.sqrt(calculateSumSquares(lst1) / (lst1.size() - 1.0))
                / Math.sqrt(lst1.size());
    }

    public static double calculateSum(ArrayList<Double> lst1) {
        double d1 = 0.0;
        for (int i = 0; i < lst1.size(); i++) {
            d1 += lst1.get(i);
        }
        return d1;
    }
        
    /**
     * Raw squares, not centred on the mean, unlike calculateSumSquares.
     */
    public static double calculateSum2(ArrayList<Double> lst1) {
        double dOut = 0;
        for (int i = 0; i < lst1.size(); i++) {
            dOut += Math.pow(lst1.get(i), 2);
        }
        return dOut;
    }

    /**
     * Raw fourth powers; calculateSumFourthPowers is the centred counterpart.
     */
    public static double calculateSum4(ArrayList<Double> lst1) {
        double dOut = 0;
        for (int i = 0; i < lst1.size(); i++) {
            dOut += Math.pow(lst1.get(i), 4);
        }
        return dOut;
    }
    
    public static double calculateSumDifferencesSquared(ArrayList<Double> lst1,
            ArrayList<Double> lst2) {
        double dOut = 0.0;
        for (int i = 0; i < lst1.size(); i++) {
            dOut += Math.pow(lst1.get(i) - lst2.get(i), 2);
        }
        return dOut;
    }
    
    public static double calculateSumFourthPowers(ArrayList<Double> lst1) {
        double dMean = calculateMean(lst1);
        double dOut = 0.0;
        for (int i = 0; i < lst1.size(); i++) {
            dOut += Math.pow(lst1.get(i) - dMean, 4);
        }
        return dOut;
    }
    
    /**
     * Centred sum of squares via S2 - S1²/n in one pass: [1,2,3] gives 14-36/3=2. Rounding can
     * make this slightly negative for near-constant data, so it is clamped to 0. An empty list
     * gives 0/0, the comparison is false, and NaN is returned.
     */
    public static double calculateSumSquares(ArrayList<Double> lst1) {
        double dN = lst1.size();
        double dS1 = 0.0;
        double dS2 = 0.0;
        for (int i = 0; i < lst1.size(); i++) {
            dS1 += lst1.get(i);
            dS2 += lst1.get(i) * lst1.get(i);
        }
        if (dS2 < dS1 * dS1 / dN) {
            return 0.0;
        }
        return dS2 - dS1 * dS1 / dN;
    }
    
    /**
     * Centred cross-product sum; not clamped because a negative value is a legitimate result.
     */
    public static double calculateSumSquares(ArrayList<Double> lst1,ArrayList<Double> lst2) {
        double dN = lst1.size();
        double dS1 = 0.0;
        double dS2 = 0.0;
        double dS12 = 0.0;
        for (int i = 0; i < lst1.size(); i++) {
            dS1 += lst1.get(i);
            dS2 += lst2.get(i);
            dS12 += lst1.get(i) * lst2.get(i);
        }
        return dS12 - dS1 * dS2 / dN;
    }
    
    public static double calculateWeightedMean(ArrayList<Double> lstData,
            ArrayList<Double> lstWeights) {
        double dWeightedSum = 0.0;
        double dSumWeights = 0.0;
        for (int i = 0; i < lstData.size(); i++) {
            dWeightedSum += lstData.get(i) * lstWeights.get(i);
            dSumWeights += lstWeights.get(i);
        }
        // Returns -9999.0 for empty lists or a weight sum that is zero or negative.
        if (dSumWeights > 0) {
            return dWeightedSum / dSumWeights;
        } else {
            return -9999.0;
        }
    }

    /**
     * Strict comparison; the count is returned as a double.
     */
    public static double countIfGreaterThan(ArrayList<Double> lst1, double dMin) {
        double dCount = 0.0;
        for (int i = 0; i < lst1.size(); i++) {
            if (lst1.get(i) > dMin) {
                dCount++;
            }
        }
        return dCount;
    }

    public static double countIfSmallerThan(ArrayList<Double> lst1, double dMax) {
        double dCount = 0.0;
        for (int i = 0; i < lst1.size(); i++) {
            if (lst1.get(i) < dMax) {
                dCount++;
            }
        }
        return dCount;
    }

    /**
     * Tied values get the mean of their 1-based sorted positions, e.g. [10,20,20,30] gives 1, 2.5,
     * 2.5, 4. Entries equal to -9999.0 or NaN get -9999.0 in the output, which keeps the input's
     * order and length.
     */
    public static ArrayList<Double> getRanks(ArrayList<Double> lstData) {
        double[] rgd1 = ArrayOperations.convertArrayListToMatrix(lstData);
        Arrays.sort(rgd1);
        // convert sorted list to value:ranks map
        HashMap<Double, ArrayList<Double>> mapRanks = new HashMap<Double, ArrayList<Double>>();
        for (int i = 0; i < rgd1.length; i++) {
            if (rgd1[i] != -9999.0
                    && !Double.isNaN(rgd1[i])) {
                if (!mapRanks.containsKey(rgd1[i])) {
                    mapRanks.put(rgd1[i], new ArrayList<Double>());
                }
                mapRanks.get(rgd1[i]).add((double) i + 1);
            }
        }
        // ranks are means of possible values
        HashMap<Double, Double> mapRank = new HashMap<Double, Double>();
        for (double d1 : mapRanks.keySet()) {
            mapRank.put(d1, ExtendedMathVersion1.calculateMean(mapRanks.get(d1)));
        }
        ArrayList<Double> lstOut = new ArrayList<Double>(lstData.size());
        for (int i = 0; i < lstData.size(); i++) {
            if (mapRank.containsKey(lstData.get(i))) {
                lstOut.add(mapRank.get(lstData.get(i)));
            } else {
                lstOut.add(-9999.0);
            }
        }
        return lstOut;
    }

    /**
     * Both endpoints are included: 0, 1 with count 5 gives 0, .25, .5, .75, 1. dCount must be at
     * least 2, or the step divides by zero.
     */
    public static ArrayList<Double> getSequence(double dMin, double dMax,
            double dCount) {
        ArrayList<Double> lst1 = new ArrayList<Double>();
        double dStep = (dMax - dMin) / (dCount - 1.0);
        for (int i = 0; i < dCount; i++) {
            lst1.add(dMin + i * dStep);
        }
        return lst1;
    }

    /**
     * Scales, rounds half up with Math.round, then unscales: round(3.14159, 2) gives 314→3.14, and
     * negative places round to tens, e.g. round(1234, -2)=1200.
     */
    public static double round(double dValue, double dPlaces) {
        double d1 = Math.pow(10, dPlaces);
        double dOut = dValue * d1;
        dOut = Math.round(dOut);
        dOut = dOut / d1;
        return dOut;
    }
    
    /**
     * Returns a new list; an empty input gives an empty list, since the -9999.0 mean is never
     * applied.
     */
    public static ArrayList<Double> subtractMean(ArrayList<Double> lst1) {
        ArrayList<Double> lstOut = new ArrayList<Double>(lst1.size());
        double dMean = calculateMean(lst1);
        for (int i = 0; i < lst1.size(); i++) {
            lstOut.add(lst1.get(i) - dMean);
        }
        return lstOut;
    }
}
