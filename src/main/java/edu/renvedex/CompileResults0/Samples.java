/*
 * Builds a table of sampling regions from four data sets, each region holding named double
 * properties, and derives model values and predictor, observation and prediction triples from
 * them. The constructor first creates one Sample per region ID seen in any data set, then loads
 * columns in a fixed order because later steps read earlier values. Properties that were never set
 * read as NaN, so a missing input carries through the arithmetic instead of causing an error.
 * Relationship groups with any unusable member are blanked together, and then the remaining
 * infinities and huge values become NaN. printProperties turns the result into comma-separated
 * lines.
 */
package edu.renvedex.CompileResults0;

import edu.renvedex.base.GeographicPointBounds;
import edu.renvedex.io.Data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * The samples of this manuscript.
 */
public class Samples
{
    /** The samples of this manuscript, stored by sampling region ID. */
    private HashMap<String, Sample> mapSamples;
    /** The sampling properties of this manuscript. */
    private SamplingProperties spg1;

    /**
     * Creates the sampling regions found in the given data, loads their range and diversity data and
     * derives the relationships between them. Sampling regions carry their latitude/longitude bounds.
     */
    public Samples(Data datLocalRange
            , Data datDiversity
            , Data datGlobalRange
            , Data datDiversityChange)
    {
        mapSamples = new HashMap<String, Sample>();
        // Regions are created from all four data sets before any values load, so every region ID
        // that a load step looks up already exists. When an ID appears in several sets, the bounds
        // from the first set in this order (global range) are kept.
        initializeSamples(datGlobalRange);
        initializeSamples(datLocalRange);
        initializeSamples(datDiversity);
        initializeSamples(datDiversityChange);

        // The loads must run in this order. Local range reads Gamma from the diversity data to
        // compute APrime, and loadMathcalAMathcalL and loadRelationships read values from all four
        // loads. Moving loadLocalRangeData above loadDiversityData would leave APrime NaN.
        spg1 = new SamplingProperties();
        loadGlobalRangeData(datGlobalRange);
        loadDiversityData(datDiversity);
        loadDiversityChangeData(datDiversityChange);
        loadLocalRangeData(datLocalRange);
        loadMathcalAMathcalL();
        loadRelationships();
        // Runs last so that infinities from divisions by zero in the derived values become NaN.
        // Relationship members it would replace have already been blanked with their siblings by
        // the NaN pass in loadRelationships.
        cleanValues();
    }

    /**
     * Replaces all +/- infinite values and values with magnitude above 1e9 with NaN.
     */
    public void cleanValues()
    {
        // Values of keys already in the map are overwritten while its key set is iterated; that is
        // not a structural change to the HashMap, so the iteration stays valid. NaN values pass
        // through unchanged, since they are neither infinite nor greater than 1e9.
        for (String s : mapSamples.keySet())
            for (String t : Sample.getSampleProperty(get(s)).mapProperties.keySet())
                if (Double.isInfinite(get(s).get(t)) || Math.abs(get(s).get(t)) > 1e9)
                    get(s).put(t, Double.NaN);
    }

    /**
     * Returns a list of strings consisting of the values of the specified properties for each
     * sampling region.
     */
    public ArrayList<String> printProperties(String[] rgsProperties)
    {
        // The 10000 is only the initial capacity, and the list grows as needed. Row order follows
        // HashMap iteration, so rows are not sorted by region ID.
        ArrayList<String> lstOut = new ArrayList<String>(10000);
        StringBuilder sbl1 = new StringBuilder();
        sbl1.append("SamplingRegionID,LatitudeMin,LatitudeMax,LongitudeMin,LongitudeMax");
        // Example: {"Gamma","A"} gives a header ending in ",Gamma,A" and rows such as
        // "7,-5.0,5.0,30.0,40.0,1.2,NaN", where a property that was never set prints as NaN.
        for (int i = 0; i < rgsProperties.length; i++)
            sbl1.append(new StringBuilder(",").append(rgsProperties[i]).toString());
        lstOut.add(sbl1.toString());

        for (String s : mapSamples.keySet())
        {
            sbl1 = new StringBuilder();
            Sample sam1 = mapSamples.get(s);
            // The first column uses the integer ID stored in the Sample, not the string map key.
            sbl1.append(new StringBuilder(String.valueOf(sam1.iID)).append(",")
                    .append(sam1.bdsBounds.dLatitudeMin).append(",")
                    .append(sam1.bdsBounds.dLatitudeMax).append(",")
                    .append(sam1.bdsBounds.dLongitudeMin).append(",")
                    .append(sam1.bdsBounds.dLongitudeMax).toString());
            for (int i = 0; i < rgsProperties.length; i++)
                sbl1.append(new StringBuilder(",").append(sam1.get(rgsProperties[i])).toString());
            lstOut.add(sbl1.toString());
        }
        return lstOut;
    }

    /**
     * Returns null for an ID that was never created, so callers here pass keys taken from keySet.
     */
    public Sample get(String sSample)
    {
        return mapSamples.get(sSample);
    }

    /**
     * The returned set is a live view of the map's keys.
     */
    public Set<String> keySet()
    {
        return mapSamples.keySet();
    }

    /**
     * Computes the derived values for each region in dependency order: MathcalH first, then
     * MathcalA and MathcalL from it, then their Gamma-scaled bars, then MathcalZ and MathcalZBar.
     * Each put must come before the reads of that key further down.
     */
    private void loadMathcalAMathcalL()
    {
        for (String s : mapSamples.keySet())
        {
            // MathcalH is a copy of MathcalRBar, so it is NaN when the region had no global range
            // row with SpeciesReassigned 0.
            mapSamples.get(s).put("MathcalH", get(s).get("MathcalRBar"));
            // Worked example with the default a = 22500 and k_1 = 0.87, and E = C = H = 1: 22500 *
            // (0.13 + 0.5) = 14175. Math.max returns NaN when the product is NaN, so the floor at
            // 0 only clips negative numbers.
            mapSamples.get(s)
                    .put("MathcalA"
                            , Math.max(0, spg1.a * ((1 - spg1.k_1) * get(s).get("MathcalE")
                                    + get(s).get("MathcalC") * (1 - 0.5 / get(s).get("MathcalH")))));
            // The same inputs give 117.119 + π * 22500 / 600 = 117.119 + 117.81 ≈ 234.93.
            mapSamples.get(s).put("MathcalL", Math.max(0, spg1.k_2 * get(s).get("MathcalE")
                    + Math.PI * spg1.a / spg1.l * get(s).get("MathcalC") / get(s).get("MathcalH")));
            // A Gamma of 0 makes the bar values infinite or NaN; cleanValues later turns
            // infinities into NaN.
            mapSamples.get(s).put("MathcalABar", get(s).get("MathcalA") / get(s).get("Gamma"));
            mapSamples.get(s).put("MathcalLBar", get(s).get("MathcalL") / get(s).get("Gamma"));
            // The same inputs give 1 / (0.87 + 0.5) ≈ 0.730. This value is not clipped, and a zero
            // denominator makes it infinite.
            mapSamples.get(s).put("MathcalZ", 1 / (spg1.k_1 * get(s).get("MathcalE")
                    + 0.5 * get(s).get("MathcalC") / get(s).get("MathcalH")));
            mapSamples.get(s).put("MathcalZBar", get(s).get("MathcalZ") * get(s).get("Gamma"));
        }
    }

    /**
     * Loads the species diversity data of the samples.
     */
    private void loadDiversityData(Data datDiversity)
    {
        String[] rgs1 = {"Gamma", "Alpha", "BetaS", "BetaJ", "BetaA", "BetaW", "BetaSBetaW", "BetaSAlpha"};
        // Rows start at index 1, so row 0 is never read as a region.
        for (int i = 1; i < datDiversity.iRows; i++)
        {
            // Only rows with SpeciesReassigned equal to 0 are used. If several such rows share a
            // region, the last one wins, and a region with none keeps NaN for all of these
            // properties.
            if (datDiversity.getDouble(i, "SpeciesReassigned") == 0)
            {
                String sRegion = datDiversity.getString(i, "SamplingRegionID");
                for (int j = 0; j < rgs1.length; j++)
                    mapSamples.get(sRegion).put(rgs1[j], datDiversity.getDouble(i, rgs1[j]));
            }
        }
    }

    /**
     * Loads the global range data of the samples.
     */
    private void loadGlobalRangeData(Data datGlobalRange)
    {
        // These three values feed loadMathcalAMathcalL, where MathcalRBar becomes MathcalH.
        String[] rgs1 = {"MathcalRBar", "MathcalC", "MathcalE"};
        for (int i = 1; i < datGlobalRange.iRows; i++)
        {
            // Uses the same filter and last-row-wins rule as loadDiversityData.
            if (datGlobalRange.getDouble(i, "SpeciesReassigned") == 0)
            {
                String sRegion = datGlobalRange.getString(i, "SamplingRegionID");
                for (int j = 0; j < rgs1.length; j++)
                    mapSamples.get(sRegion).put(rgs1[j], datGlobalRange.getDouble(i, rgs1[j]));
            }
        }
    }

    /**
     * Reads every row with no SpeciesReassigned filter, so a later row for the same region
     * overwrites an earlier one.
     */
    private void loadLocalRangeData(Data datLocalRange)
    {
        String[] rgs1 = {"L", "LBar", "A", "ABar"};
        for (int i = 1; i < datLocalRange.iRows; i++)
        {
            String sRegion = datLocalRange.getString(i, "SamplingRegionID");
            for (int j = 0; j < rgs1.length; j++)
                mapSamples.get(sRegion).put(rgs1[j], datLocalRange.getDouble(i, rgs1[j]));
            // Needs Gamma from loadDiversityData, which the constructor runs first. Example: a
            // Gamma of 2 and an A of 30000 give 22500 * 2 - 30000 = 15000.
            mapSamples.get(sRegion)
                    .put("APrime", spg1.a * get(sRegion).get("Gamma") - get(sRegion).get("A"));
        }
    }

    /**
     * Also reads every row without filtering, with the last row for a region winning.
     */
    private void loadDiversityChangeData(Data datDiversityChange)
    {
        String[] rgs1 = {"dBetaAdE", "dBetaAdC", "dBetaWdE", "dBetaWdC", "dBetaSdE", "dBetaSdC"
                , "dBetaJdE", "dBetaJdC"};

        for (int i = 1; i < datDiversityChange.iRows; i++)
        {
            String sRegion = datDiversityChange.getString(i, "SamplingRegionID");
            for (int j = 0; j < rgs1.length; j++)
                mapSamples.get(sRegion).put(rgs1[j], datDiversityChange.getDouble(i, rgs1[j]));
            // A dBetaJdC of 0 gives an infinity or NaN. This key has no dot, so the relationship
            // NaN pass ignores it, and only cleanValues replaces an infinity here.
            mapSamples.get(sRegion)
                    .put("BetaJRelativeRate", get(sRegion).get("dBetaJdE") / get(sRegion).get("dBetaJdC"));
        }
    }

    /**
     * Collect all relationships.
     */
    private void loadRelationships()
    {
        // Each relationship is stored as three keys that share a prefix: Predictor, Observation
        // and Prediction. Observation holds loaded data or a ratio of loaded data. In most groups
        // Predictor and Prediction are the same expression; in LR-LD-2 to LR-LD-6 they differ.
        // RC-3 and RC-4 share one formula but are compared against different observed rates.
        for (String s : mapSamples.keySet())
        {
            // Worked examples with d = 100. For LR-LD-3 with L / A = 0.01: 0.01 * 100 / π ≈ 0.318.
            // LR-LD-4 gives 0.02 / (0.01 + 0.0314) ≈ 0.483. RC-1 equals 2 * 0.87 * H, so 1.74 when
            // H = 1. Math.min caps at 1 but returns NaN for NaN input.
            Sample sam1 = get(s);

            /// Given LR, predict GR.
            ////////////////////////////////////////////////////
            get(s).put("LR-GR-1.Predictor", spg1.a * (sam1.get("Gamma") - 1 / sam1.get("MathcalZ")));
            get(s).put("LR-GR-1.Observation", sam1.get("A"));
            get(s).put("LR-GR-1.Prediction", spg1.a * (sam1.get("Gamma") - 1 / sam1.get("MathcalZ")));

            get(s).put("LR-GR-2.Predictor", spg1.a * (1 - 1 / sam1.get("MathcalZBar")));
            get(s).put("LR-GR-2.Observation", sam1.get("ABar"));
            get(s).put("LR-GR-2.Prediction", spg1.a * (1 - 1 / sam1.get("MathcalZBar")));

            get(s).put("LR-GR-3.Predictor", sam1.get("MathcalL")
                    / (spg1.a * (sam1.get("Gamma") - 1 / sam1.get("MathcalZBar"))));
            get(s).put("LR-GR-3.Observation", sam1.get("L") / sam1.get("A"));
            get(s).put("LR-GR-3.Prediction", sam1.get("MathcalL")
                    / (spg1.a * (sam1.get("Gamma") - 1 / sam1.get("MathcalZBar"))));

            get(s).put("LR-GR-4.Predictor", sam1.get("MathcalL"));
            get(s).put("LR-GR-4.Observation", sam1.get("L"));
            get(s).put("LR-GR-4.Prediction", sam1.get("MathcalL"));

            get(s).put("LR-GR-5.Predictor", sam1.get("MathcalLBar"));
            get(s).put("LR-GR-5.Observation", sam1.get("LBar"));
            get(s).put("LR-GR-5.Prediction", sam1.get("MathcalLBar"));

            /// Given LR, predict LD.
            ////////////////////////////////////////////////////
            get(s).put("LR-LD-1.Predictor", sam1.get("Gamma") - sam1.get("A") / spg1.a);
            get(s).put("LR-LD-1.Observation", sam1.get("BetaA"));
            get(s).put("LR-LD-1.Prediction", sam1.get("Gamma") - sam1.get("A") / spg1.a);

            get(s).put("LR-LD-2.Predictor", sam1.get("ABar"));
            get(s).put("LR-LD-2.Observation", sam1.get("BetaW"));
            get(s).put("LR-LD-2.Prediction", spg1.a / sam1.get("ABar"));

            get(s).put("LR-LD-3.Predictor", sam1.get("L") / sam1.get("A"));
            get(s).put("LR-LD-3.Observation", sam1.get("BetaS"));
            get(s).put("LR-LD-3.Prediction",
                    Math.min((sam1.get("L") / sam1.get("A")) * spg1.d / Math.PI, 1));

            get(s).put("LR-LD-4.Predictor", sam1.get("L") / sam1.get("A"));
            get(s).put("LR-LD-4.Observation", sam1.get("BetaJ"));
            get(s).put("LR-LD-4.Prediction", Math
                    .min((2 * sam1.get("L") / sam1.get("A")) / (sam1.get("L") / sam1.get("A") + Math.PI / spg1.d), 1));

            get(s).put("LR-LD-5.Predictor", sam1.get("L"));
            get(s).put("LR-LD-5.Observation", sam1.get("BetaSAlpha"));
            get(s).put("LR-LD-5.Prediction", (sam1.get("L") * spg1.d) / (Math.PI * spg1.a));

            get(s).put("LR-LD-6.Predictor", sam1.get("LBar"));
            get(s).put("LR-LD-6.Observation", sam1.get("BetaSBetaW"));
            get(s).put("LR-LD-6.Prediction", (sam1.get("LBar") * spg1.d) / (Math.PI * spg1.a));

            /// Given LD, predict GR.
            ////////////////////////////////////////////////////
            get(s).put("LD-GR-1.Predictor", 1 / sam1.get("MathcalZ"));
            get(s).put("LD-GR-1.Observation", sam1.get("BetaA"));
            get(s).put("LD-GR-1.Prediction", 1 / sam1.get("MathcalZ"));

            get(s).put("LD-GR-2.Predictor", sam1.get("MathcalZBar") / (sam1.get("MathcalZBar") - 1));
            get(s).put("LD-GR-2.Observation", sam1.get("BetaW"));
            get(s).put("LD-GR-2.Prediction", sam1.get("MathcalZBar") / (sam1.get("MathcalZBar") - 1));

            get(s).put("LD-GR-3.Predictor", Math.min(1, (spg1.d / (Math.PI * spg1.a))
                    * (sam1.get("MathcalL") / (sam1.get("Gamma") - 1 / sam1.get("MathcalZ")))));
            get(s).put("LD-GR-3.Observation", sam1.get("BetaS"));
            get(s).put("LD-GR-3.Prediction", Math.min(1, (spg1.d / (Math.PI * spg1.a))
                    * (sam1.get("MathcalL") / (sam1.get("Gamma") - 1 / sam1.get("MathcalZ")))));

            get(s).put("LD-GR-4.Predictor", Math
                    .min(1, 2 / ((Math.PI * spg1.a / spg1.d)
                            * ((sam1.get("Gamma") - 1 / sam1.get("MathcalZ")) / sam1.get("MathcalL")))));
            get(s).put("LD-GR-4.Observation", sam1.get("BetaJ"));
            get(s).put("LD-GR-4.Prediction", Math
                    .min(1, 2 / ((Math.PI * spg1.a / spg1.d)
                            * ((sam1.get("Gamma") - 1 / sam1.get("MathcalZ")) / sam1.get("MathcalL")))));

            get(s).put("LD-GR-5.Predictor", (sam1.get("MathcalL") * spg1.d) / (Math.PI * spg1.a));
            get(s).put("LD-GR-5.Observation", sam1.get("BetaSAlpha"));
            get(s).put("LD-GR-5.Prediction", (sam1.get("MathcalL") * spg1.d) / (Math.PI * spg1.a));

            get(s).put("LD-GR-6.Predictor", (sam1.get("MathcalLBar") * spg1.d) / (Math.PI * spg1.a));
            get(s).put("LD-GR-6.Observation", sam1.get("BetaSBetaW"));
            get(s).put("LD-GR-6.Prediction", (sam1.get("MathcalLBar") * spg1.d) / (Math.PI * spg1.a));

            /// Relative rates of change.
            ////////////////////////////////////////////////////
            get(s).put("RC-1.Predictor", Math.abs(spg1.k_1 / (0.5 / sam1.get("MathcalH"))));
            get(s).put("RC-1.Observation", sam1.get("dBetaAdE") / sam1.get("dBetaAdC"));
            get(s).put("RC-1.Prediction", Math.abs(spg1.k_1 / (0.5 / sam1.get("MathcalH"))));

            get(s).put("RC-2.Predictor",
                    Math.abs((sam1.get("Gamma") * spg1.k_1 - 1 / sam1.get("MathcalZ"))
                            / (sam1.get("Gamma") / (2 * sam1.get("MathcalH")) - 1 / sam1.get("MathcalZ"))));
            get(s).put("RC-2.Observation", sam1.get("dBetaWdE") / sam1.get("dBetaWdC"));
            get(s).put("RC-2.Prediction", Math
                    .abs((sam1.get("Gamma") * spg1.k_1 - 1 / sam1.get("MathcalZ")) / (sam1.get("Gamma")
                            / (2 * sam1.get("MathcalH")) - 1 / sam1.get("MathcalZ"))));

            get(s).put("RC-3.Predictor", Math
                    .abs((sam1.get("MathcalA") * spg1.k_2 - sam1.get("MathcalL") * spg1.a * (1 - spg1.k_1))
                            / ((sam1.get("MathcalA") * Math.PI * spg1.a) / (spg1.l * sam1.get("MathcalH"))
                                    - sam1.get("MathcalL") * spg1.a * (1 - 0.5 / sam1.get("MathcalH")))));
            get(s).put("RC-3.Observation", sam1.get("dBetaSdE") / sam1.get("dBetaSdC"));
            get(s).put("RC-3.Prediction", Math
                    .abs((sam1.get("MathcalA") * spg1.k_2 - sam1.get("MathcalL") * spg1.a * (1 - spg1.k_1))
                            / ((sam1.get("MathcalA") * Math.PI * spg1.a) / (spg1.l * sam1.get("MathcalH"))
                                    - sam1.get("MathcalL") * spg1.a * (1 - 0.5 / sam1.get("MathcalH")))));

            get(s).put("RC-4.Predictor", Math
                    .abs((sam1.get("MathcalA") * spg1.k_2 - sam1.get("MathcalL") * spg1.a * (1 - spg1.k_1))
                            / ((sam1.get("MathcalA") * Math.PI * spg1.a) / (spg1.l * sam1.get("MathcalH"))
                                    - sam1.get("MathcalL") * spg1.a * (1 - 0.5 / sam1.get("MathcalH")))));
            get(s).put("RC-4.Observation", sam1.get("dBetaJdE") / sam1.get("dBetaJdC"));
            get(s).put("RC-4.Prediction", Math
                    .abs((sam1.get("MathcalA") * spg1.k_2 - sam1.get("MathcalL") * spg1.a * (1 - spg1.k_1))
                            / ((sam1.get("MathcalA") * Math.PI * spg1.a) / (spg1.l * sam1.get("MathcalH"))
                                    - sam1.get("MathcalL") * spg1.a * (1 - 0.5 / sam1.get("MathcalH")))));

            //////////////////////////////////////////////////////////////////////////////
            /// Get rid of all NaN relationship pairs.
            /// (1) Collect 'false' as default 'isNaN' value.
            /// (2) Get such pairs and set NaN
            /// //////////////////////////////////////////////////////////////////////////////
            HashMap<String, Boolean> mapNaN = new HashMap<String, Boolean>();
            // Groups keys by the text before the first dot. A group is flagged if any of its
            // members is NaN, infinite or above 1e9 in magnitude.
            for (String t : get(s).keySet())
            {
                // Splits on a literal dot. Keys without one, such as the loaded columns, give one
                // part and are skipped, so only relationship keys are grouped.
                String[] rgs1 = t.split("\\.");
                if (rgs1.length > 1)
                {
                    if (!mapNaN.containsKey(rgs1[0])) mapNaN.put(rgs1[0], false);
                    if (Double.isNaN(get(s).get(t)) || Math.abs(get(s).get(t)) > 1e9) mapNaN.put(rgs1[0], true);
                }
            }
            // The writes happen in this second loop, so the key set scanned above is not changed
            // during its iteration; the puts only replace existing keys. Example: if MathcalZBar
            // is 1, the LD-GR-2 Predictor divides by zero and all three LD-GR-2 values become NaN,
            // so no group keeps an observation without its prediction.
            for (String t : mapNaN.keySet())
            {
                if (mapNaN.get(t))
                {
                    get(s).put(new StringBuilder(String.valueOf(t)).append(".Predictor").toString()
                            , Double.NaN);
                    get(s).put(new StringBuilder(String.valueOf(t)).append(".Observation").toString()
                            , Double.NaN);
                    get(s).put(new StringBuilder(String.valueOf(t)).append(".Prediction").toString()
                            , Double.NaN);
                }
            }
        }
    }

    /**
     * Creates new sampling regions according to the sampling-region data. It includes information
     * such as latitude/longitude bounds.
     */
    private void initializeSamples(Data dat1)
    {
        // Runs once per data set. A region ID not yet in the map gets a new Sample with that row's
        // bounds; later rows or sets with the same ID leave it unchanged.
        for (int i = 1; i < dat1.iRows; i++)
        {
            if (!mapSamples.containsKey(dat1.getString(i, "SamplingRegionID")))
            {
                mapSamples
                        .put(dat1.getString(i, "SamplingRegionID"), new Sample(this, dat1.getInteger(i
                                , "SamplingRegionID"), dat1.getDouble(i, "LatitudeMin")
                                , dat1.getDouble(i, "LatitudeMax"), dat1.getDouble(i, "LongitudeMin")
                                , dat1.getDouble(i, "LongitudeMax")));
                // A Sample has no property map until this call, and its get, put and keySet would
                // throw before it. SampleProperty is an inner class bound to a Samples instance,
                // so it is created here, where one exists, and not inside the static Sample.
                Sample.setSampleProperty(mapSamples.get(dat1.getString(i, "SamplingRegionID"))
                        , new SampleProperty());
            }
        }
    }

    /**
     * Properties of a sample, keyed by property name.
     */
    public class SampleProperty
    {
        /**
         * Values are boxed from the primitive double given to put, so no entry is ever null and
         * the unboxing in get cannot fail.
         */
        private HashMap<String, Double> mapProperties;

        /**
         * Construction.
         */
        public SampleProperty()
        {
            mapProperties = new HashMap<String, Double>();
        }

        /**
         * Returns the value of the specified property, or NaN if it is not set.
         */
        public double get(String sProperty)
        {
            if (mapProperties.containsKey(sProperty)) return mapProperties.get(sProperty);
            return Double.NaN;
        }

        public void put(String sProperty, double dValue)
        {
            mapProperties.put(sProperty, dValue);
        }

        public Set<String> keySet()
        {
            return mapProperties.keySet();
        }
    }

    /**
     * A sampling region: its ID, its latitude/longitude bounds and its properties.
     */
    public static class Sample
    {
        /**
         * Integer form of the region ID; the map key in Samples is the string read from the same
         * column.
         */
        public int iID;
        public GeographicPointBounds bdsBounds;
        /**
         * Stays null until Samples.setSampleProperty assigns it.
         */
        private SampleProperty spr1;

        public Sample(Samples smp1, int iID, double dLatitudeMin, double dLatitudeMax, double dLongitudeMin
                , double dLongitudeMax)
        {
            this.iID = iID;
            this.bdsBounds = new GeographicPointBounds(dLatitudeMin, dLatitudeMax, dLongitudeMin, dLongitudeMax);
        }

        /**
         * These static accessors let Samples read and replace the private property map reference
         * of any Sample.
         */
        public static SampleProperty getSampleProperty(Sample sam1)
        {
            return sam1.spr1;
        }

        public static void setSampleProperty(Sample sam1, SampleProperty spr1)
        {
            sam1.spr1 = spr1;
        }

        /**
         * Returns the value of the specified property, or NaN if it is not set.
         */
        public double get(String sProperty)
        {
            // Returns NaN for a property that was never set, which is how missing inputs reach the
            // derived values.
            return spr1.get(sProperty);
        }

        public void put(String sProperty, double dValue)
        {
            spr1.put(sProperty, dValue);
        }

        public Set<String> keySet()
        {
            return spr1.keySet();
        }
    }
}
