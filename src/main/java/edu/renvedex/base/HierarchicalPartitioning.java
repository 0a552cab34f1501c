package edu.renvedex.base;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import edu.renvedex.io.Data;

/**
 * Hierarchical partitioning of R-squared (Lindeman, Merenda and Gold): the share of each predictor
 * is its gain in R-squared on entering a linear model, averaged over orderings of the predictors.
 */
public class HierarchicalPartitioning {

	/**Share of R-squared of each predictor; the shares sum to the full model's R-squared.**/
	public Map<String, Double> mapLMG;
	
	private FitLM_Apache flm1;
	
	private String sResponse;
	
	/**R-squared of each set of predictors, keyed by the sorted ";"-joined set.**/
	private HashMap<String, Double> mapR2;
	
	/**
	 * Averages over every ordering when there are at most dIterations of them, else over
	 * dIterations random orderings.
	 */
	public HierarchicalPartitioning(Data data, String sResponse, String[] rgsPredictors, double dIterations) {
		ArrayList<String> lstPredictors = new ArrayList<String>(Arrays.asList(rgsPredictors));
		double dOrderings = 1;
		double dCount = 0;
		flm1 = new FitLM_Apache(data.rgsData);
		this.sResponse = sResponse;
		mapR2 = new HashMap<String, Double>();
		mapLMG = new HashMap<String, Double>();
		for (String s : rgsPredictors) {
			mapLMG.put(s, 0.0);
			dOrderings *= mapLMG.size();
		}
		if (dOrderings <= dIterations) {
			PermutationVersion1<String> per1 = new PermutationVersion1<String>(lstPredictors);
			do {
				per1.nextPermutation();
				ArrayList<String> lstOrder = new ArrayList<String>();
				for (String s : lstPredictors) {
					lstOrder.add(per1.getImage(s));
				}
				addOrdering(lstOrder);
				dCount++;
			} while (per1.hasNext());
		} else {
			for (dCount = 0; dCount < dIterations; dCount++) {
				Collections.shuffle(lstPredictors);
				addOrdering(lstPredictors);
			}
		}
		for (String s : rgsPredictors) {
			mapLMG.put(s, mapLMG.get(s) / dCount);
		}
	}
	
	/**
	 * Adds to each predictor its gain in R-squared when entering in this ordering.
	 */
	private void addOrdering(ArrayList<String> lstOrder) {
		TreeSet<String> setModel = new TreeSet<String>();
		double dR2Previous = 0;
		for (String s : lstOrder) {
			setModel.add(s);
			double dR2 = findRSquared(setModel);
			mapLMG.put(s, mapLMG.get(s) + dR2 - dR2Previous);
			dR2Previous = dR2;
		}
	}
	
	private double findRSquared(TreeSet<String> setModel) {
		String sKey = String.join(";", setModel);
		if (!mapR2.containsKey(sKey)) {
			flm1.fitModel(sResponse, setModel.toArray(new String[0]));
			mapR2.put(sKey, flm1.findRSquared());
		}
		return mapR2.get(sKey);
	}
}
