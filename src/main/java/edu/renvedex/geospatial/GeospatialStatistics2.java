/*
 * Computes spatial statistics over a weighted graph whose vertices carry a numeric "dValue" and
 * optionally an "sCategory", and whose edges carry "dWeight" and "dLength". The constructor takes
 * snapshots of the property lists and writes a z-score "dValueNormalized" onto every vertex. The
 * public methods read that shared state. calculateMoransI fills the shared MoransI result,
 * calculateMoranScatterPlot returns CSV rows, and calculateVariogram bins edges by length. The
 * graph flag "bBivariate" selects the single-variable or the two-category form of both Moran
 * methods.
 */
package edu.renvedex.geospatial;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.base.GraphEdge;
import edu.renvedex.base.GraphVersion1;
import edu.renvedex.base.HashMap_ExtendedVersion1;
import edu.renvedex.base.PermutationVersion1;

import java.util.ArrayList;
import java.util.HashMap;

public class GeospatialStatistics2 {
	//OUTPUT VARIABLES
	public MoransI mrn1;
	/**
	 * Shared with the caller; several methods write vertex and edge properties back into this
	 * graph.
	 */
	public GraphVersion1 gph1;
	/**
	 * Z-scores in gph1.getVertices() iteration order, matching the "dValueNormalized" values
	 * stored on the vertices.
	 */
	public ArrayList<Double> lstZ;
	//MAIN FUNCTION VARIABLES
	private HashMap<String,ArrayList<Double>> mapEdgeProperties;
	/**
	 * Both maps hold lists copied from the graph at construction, so later changes to edge or
	 * vertex properties do not reach the monovariate sums or the total weights.
	 */
	private HashMap<String,ArrayList<Double>> mapVertexProperties;
	
	//INITIALIZE CLASS
	public GeospatialStatistics2(GraphVersion1 gph1) {
		// Order matters: the property lists must exist before standardization, and the normalized
		// values written there are what the bivariate and scatter-plot methods read.
		this.gph1 = gph1;
		mrn1 = new MoransI();
		loadPropertyLists();
		loadStandardizedVariables();
	}
	
	//SPATIAL AUTOCORRELATION FUNCTIONS
	public void calculateMoransI(String[] rgsVariables,PermutationVersion1<Integer>[] rgp1) {
		//calculate spatial autocorrelation (either bivariate or monovariate Moran's I)
		if (gph1.getBoolean("bBivariate")) {
			// The bivariate form needs at least two entries in rgsVariables, used as the
			// start-vertex and end-vertex categories; the permutations are ignored on this path.
			calculateBivariateMoransI(rgsVariables[0],rgsVariables[1]);
		}
		else {
			// The monovariate path ignores rgsVariables and uses only rgp1[0] for its p-value.
			calculateMonovariateMoransI(rgp1);
		}
	}
	/**
	 * Returns CSV lines with a header row first; each later row pairs a vertex's z-score with the
	 * weighted sum of its neighbours' z-scores.
	 */
	public ArrayList<String> calculateMoranScatterPlot(String[] rgsVariables) {
		//calculate points to represent a Moran Scatter Plot (either bivariate or monovariate)
		if (gph1.getBoolean("bBivariate")) {
			return calculateBivariateMoranScatterPlot(rgsVariables[0],rgsVariables[1]);
		}
		else {
			return calculateMonovariateMoranScatterPlot();
		}
	}
	/**
	 * Semivariance is half the mean squared "dValue" difference across edges whose length falls
	 * near each lag distance.
	 */
	public ArrayList<String> calculateVariogram(double dCategories) {
		//RETURN A VARIOGRAM
		double[] rgd1 = new double[2];
		rgd1[0] = ExtendedMathVersion1.calculateMinimum(mapEdgeProperties.get("dLength"));
		rgd1[1] = ExtendedMathVersion1.calculateMaximum(mapEdgeProperties.get("dLength"));
		// The tolerance is the shortest edge length plus 50. For lengths from 10 to 500 it is 60,
		// so the lag centres run from 40 to 470.
		double dTolerance = rgd1[0] + 50;
		ArrayList<Double> lstDistances = ExtendedMathVersion1.getSequence(rgd1[0]+dTolerance/2,rgd1[1]-dTolerance/2,dCategories);
		double[] rgdCounts = new double[lstDistances.size()];
		double[] rgdSqDiffs = new double[lstDistances.size()];
		for (int l : gph1.getEdges()) {
			double dDistance = gph1.getEdge(l).getDouble("dLength");
			for (int k=0;k<lstDistances.size();k++) {
				// Bins overlap whenever neighbouring centres are closer than twice the tolerance,
				// so one edge can add to several bins.
				if (Math.abs(dDistance-lstDistances.get(k)) <= dTolerance) {
					rgdCounts[k] = rgdCounts[k] + 1;
					rgdSqDiffs[k] = rgdSqDiffs[k] + Math.pow(gph1.getEdge(l).vtxStart.getDouble("dValue") - gph1.getEdge(l).vtxEnd.getDouble("dValue"),2);
				}
			}
		}
		ArrayList<String> lstOut = new ArrayList<String>();
		lstOut.add("Distance,Semivariance");
		for (int i=0;i<rgdCounts.length;i++) {
			if (rgdCounts[i]==0) {
				lstOut.add(lstDistances.get(i) + ",--");
			}
			else {
				// Example: two edges in a bin with value differences 2 and 4 give (4+16)/(2*2) =
				// 5.
				lstOut.add(lstDistances.get(i) + "," + rgdSqDiffs[i]/(2*rgdCounts[i]));
			}
		}
		return lstOut;
	}
	
	//PRIVATE MAIN FUNCTIONS
	private void loadPropertyLists() {
		// Called once from the constructor.
		mapEdgeProperties = new HashMap<String,ArrayList<Double>>();
		mapVertexProperties = new HashMap<String,ArrayList<Double>>();
		mapEdgeProperties.put("dWeight", gph1.getEdgeProperties("dWeight"));
		mapEdgeProperties.put("dLength", gph1.getEdgeProperties("dLength"));
		mapVertexProperties.put("dValue", gph1.getVertexProperties("dValue"));
	}
	/**
	 * Standardizes values within each category, or across all vertices as the single group
	 * "category0" when "bCategories" is false, using the population standard deviation.
	 */
	private void loadStandardizedVariables() {
		//GROUP VALUES BY CATEGORY (OR A SINGLE GLOBAL CATEGORY)
		HashMap<String,ArrayList<Double>> map1 = new HashMap<String,ArrayList<Double>>();
		String sCategory;
		for (int k : gph1.getVertices()) {
			if (gph1.getBoolean("bCategories")) {
				sCategory = gph1.getVertex(k).getString("sCategory");
			}
			else {
				sCategory = "category0";
			}
			if (!map1.containsKey(sCategory)) {
				map1.put(sCategory, new ArrayList<Double>());
			}
			map1.get(sCategory).add(gph1.getVertex(k).getDouble("dValue"));
		}
		//CREATE STANDARDIZATION PARAMETER MAPS (GLOBAL OR CATEGORY-SPECIFIC)
		HashMap<String,Double> map2 = new HashMap<String,Double>();
		HashMap<String,Double> map3 = new HashMap<String,Double>();
		for (String sGroup : map1.keySet()) {
			map2.put(sGroup, ExtendedMathVersion1.calculateMean(map1.get(sGroup)));
			map3.put(sGroup, ExtendedMathVersion1.calculateStDevP(map1.get(sGroup)));
		}
		//NORMALIZE VALUES (EITHER GLOBAL OR CATEGORY-SPECIFIC)
		lstZ = new ArrayList<Double>();
		for (int k : gph1.getVertices()) {
			if (gph1.getBoolean("bCategories")) {
				sCategory = gph1.getVertex(k).getString("sCategory");
			}
			else {
				sCategory = "category0";
			}
			double dMean = map2.get(sCategory);
			double dStDev = map3.get(sCategory);
			// A category whose values are all equal has a standard deviation of 0 here, so its
			// quotient is not a finite number.
			gph1.getVertex(k).put("dValueNormalized", (gph1.getVertex(k).getDouble("dValue") - dMean)/dStDev);
			lstZ.add((gph1.getVertex(k).getDouble("dValue") - dMean)/dStDev);
		}
	}
	private void calculateMonovariateMoransI(PermutationVersion1<Integer>[] rgp1) {
		mrn1.dMeanValue = ExtendedMathVersion1.calculateMean(mapVertexProperties.get("dValue"));
		mrn1.dN = gph1.getVertices().size();
		mrn1.dSumSquares = ExtendedMathVersion1.calculateSumSquares(mapVertexProperties.get("dValue"));
		mrn1.dSXY = 0;
		double[] rgdS = new double[3];
		// mapW sums, per end vertex, the weights of edges arriving there; mapW2 sums the weights
		// of the matching reverse edges, i.e. the weights leaving that vertex.
		HashMap_ExtendedVersion1<Integer> mapW = new HashMap_ExtendedVersion1<Integer>();
		HashMap_ExtendedVersion1<Integer> mapW2 = new HashMap_ExtendedVersion1<Integer>();
		for (int k : gph1.getEdges()) {
			//GET ALL NEEDED PROPERTIES
			GraphEdge edg1 = gph1.getEdge(k);
			// Each edge needs its reverse edge present in the graph, since its weight is read
			// unconditionally.
			GraphEdge edgReversed = gph1.getEdge(edg1.vtxEnd.iID,edg1.vtxStart.iID);
			double dValue1 = edg1.vtxStart.getDouble("dValue");
			double dValue2 = edg1.vtxEnd.getDouble("dValue");
			double dWeight = edg1.getDouble("dWeight");
			double dWeightReversed = edgReversed.getDouble("dWeight");
			//ACCUMULATE SUMS
			rgdS[0] = rgdS[0] + dWeight;
			// Accumulates S1 as 0.5 times the sum over directed edges of (w_ij + w_ji)^2; the
			// halving happens after the loop.
			rgdS[1] = rgdS[1] + Math.pow(dWeight + dWeightReversed,2);
			mapW.putSum(edg1.vtxEnd.iID,dWeight);
			mapW2.putSum(edg1.vtxEnd.iID,dWeightReversed);
			mrn1.dSXY = mrn1.dSXY + dWeight*(dValue1-mrn1.dMeanValue)*(dValue2-mrn1.dMeanValue);
		}
		// S2 sums (inflow + outflow)^2 only over vertices that end at least one edge; vertices
		// with no incoming edge add nothing.
		for (int i : mapW.keySet()) {
			rgdS[2] = rgdS[2] + Math.pow(mapW.get(i)+mapW2.get(i),2);
		}
		rgdS[1] = 0.5*rgdS[1];
		mrn1.dS0 = rgdS[0];
		//terms for the variance of Moran's I
		double dD = mrn1.dN*ExtendedMathVersion1.calculateSumFourthPowers(mapVertexProperties.get("dValue"))/Math.pow(mrn1.dSumSquares,2);
		// dC, dB and dA are the denominator and numerator terms of the variance under
		// randomization, where dD is the sample kurtosis. dC is zero when N is 1, 2 or 3.
		double dC = (mrn1.dN-1)*(mrn1.dN-2)*(mrn1.dN-3)*Math.pow(rgdS[0],2);
		double dB = dD*(mrn1.dN*(mrn1.dN-1)*rgdS[1] - 2*mrn1.dN*rgdS[2] + 6*Math.pow(rgdS[0],2));
		double dA = mrn1.dN*((mrn1.dN*mrn1.dN-3*mrn1.dN+3)*rgdS[1] - mrn1.dN*rgdS[2] + 3*Math.pow(rgdS[0],2));
		//calculate the expected Moran's I
		mrn1.dEMoransI = -1/(mrn1.dN-1);
		//calculate the variance of Moran's I
		mrn1.dVarMoransI = (dA-dB)/dC - Math.pow(mrn1.dEMoransI,2);
		//calculate the observed Moran's I
		mrn1.dObsMoransI = (mrn1.dN*mrn1.dSXY)/(mrn1.dSumSquares*mrn1.dS0);
		//CALCULATE A PERMUTATION-BASED (RANDOMIZED) P-VALUE FOR MORAN'S I
		calculateMoransIPValueMCMC(rgp1, 100);
		//BASED ON MORANI (OBSERVED) AND MEANI (EXPECTED) OF MORAN'S I CALCULATE A Z-SCORE
		if (mrn1.dVarMoransI > 0.0) {
			// Example: observed 0.25, expected -0.25 (N = 5) and variance 0.04 give z = 0.5/0.2 =
			// 2.5. A non-positive variance stores the sentinel -9999.
			mrn1.dZMoransI = (mrn1.dObsMoransI-mrn1.dEMoransI)/Math.sqrt(mrn1.dVarMoransI);
		}
		else {
			mrn1.dZMoransI = -9999;
		}
	}
	/**
	 * Runs a swap chain from rgp1[0] and reports the fraction of the dMCMCIterations steps whose
	 * cross-product sum reaches the observed one. It mutates that permutation and the vertices'
	 * "dCrossProduct" and "dValueCentered" properties.
	 */
	private void calculateMoransIPValueMCMC(PermutationVersion1<Integer>[] rgp1, double dMCMCIterations) {
		mrn1.dPValueMoransI = 0d;
		// With one chain only rgp1[0] is used, and each chain would take dMCMCIterations/dChains
		// steps.
		double dChains = 1d;
		for (int j=0; j < dChains; j++) {
			//Use this chain's permutation to generate initial MI stats
			MoransI mrnRandom = calculateRandomizedMoransI(rgp1[j], mrn1, true);
			for (int i=0; i<dMCMCIterations/dChains; i++) {
				//Select random vertices to swap
				ArrayList<Integer> lstSwap = rgp1[j].swapRandomElements();
				// Prints the swapped vertex ids, then their current images, once per step.
				System.out.println(lstSwap.get(0)+","+lstSwap.get(1));
				System.out.println(rgp1[j].getImage(lstSwap.get(0))+","+rgp1[j].getImage(lstSwap.get(1)));
				//Update the randomized permutation
				nextMCMCRandomizedMoransI(rgp1[j], mrnRandom, lstSwap);
				//Count states at least as extreme as the observed one
				if (mrnRandom.dSXY >= mrn1.dSXY) {
					mrn1.dPValueMoransI += 1d;
				}
			}
		}
		// Example: 7 of 100 steps at or above the observed sum gives 0.07.
		mrn1.dPValueMoransI = mrn1.dPValueMoransI/(dMCMCIterations*dChains);
		mrn1.sSignficanceMoransI = Double.toString(mrn1.dPValueMoransI);
	}
	
	/**
	 * Updates mrnRandom after lstSwap has exchanged two vertices' images. It first adjusts the
	 * running sum from each swapped vertex's stored "dCrossProduct", then replaces the sum with a
	 * full recount.
	 */
	private void nextMCMCRandomizedMoransI(PermutationVersion1<Integer> prm1, MoransI mrnRandom, ArrayList<Integer> lstSwap){
		int iVertexOther;
		for (int k=0; k<2; k++) {
			int iVertexCurrent = lstSwap.get(k);
			if (k==0) {
				iVertexOther = lstSwap.get(1);
			}
			else {
				iVertexOther = lstSwap.get(0);
			}
			double dCrossProduct = gph1.getVertex(iVertexCurrent).getDouble("dCrossProduct");
			mrnRandom.dSXY = mrnRandom.dSXY - dCrossProduct;
			double dValue1 = gph1.getVertex(prm1.getImage(iVertexCurrent)).getDouble("dValueCentered");
			double dValue2 = gph1.getVertex(prm1.getImage(iVertexOther)).getDouble("dValueCentered");
			// Divides out the swapped vertex's old centred value, which is now the image of the
			// other vertex, and scales by its new one, then stores the result as the vertex's new
			// cross-product total.
			dCrossProduct = dCrossProduct/dValue2*dValue1;
			mrnRandom.dSXY = mrnRandom.dSXY + dCrossProduct;
			gph1.getVertex(iVertexCurrent).put("dCrossProduct", dCrossProduct);
		}
		mrnRandom.dObsMoransI = (mrnRandom.dN*mrnRandom.dSXY)/(mrnRandom.dSumSquares*mrnRandom.dS0);
		MoransI mrnTEMP = calculateRandomizedMoransI(prm1, mrnRandom, false);
		System.out.println(mrnRandom.dObsMoransI + ","+ mrnTEMP.dObsMoransI);
		// The running sum above goes stale (a swap changes the neighbours' cross products too, and a
		// centred value of 0 divides by zero), so the chain keeps the full recount.
		mrnRandom.dSXY = mrnTEMP.dSXY;
		mrnRandom.dObsMoransI = mrnTEMP.dObsMoransI;
	}
	
	private MoransI calculateRandomizedMoransI(PermutationVersion1<Integer> prm1, MoransI mrn1, boolean bSaveCrossProducts) {
		//MORAN'S I FOR THE VALUES REARRANGED BY THE GIVEN PERMUTATION
		HashMap_ExtendedVersion1<Integer> map1 = new HashMap_ExtendedVersion1<Integer>();
		MoransI mrnOut = mrn1.clone();
		// The initializing pass stores each vertex's centred value and resets its cross-product
		// total, so that nextMCMCRandomizedMoransI can update incrementally.
		if (bSaveCrossProducts) {
			for (int i : gph1.getVertices()) {
				gph1.getVertex(i).put("dValueCentered", gph1.getVertex(i).getDouble("dValue") - mrn1.dMeanValue);
				gph1.getVertex(i).put("dCrossProduct",0d);
			}
		}
		mrnOut.dSXY = 0;
		for (int i : gph1.getEdges()) {
			GraphEdge edg1 = gph1.getEdge(i);
			double dWeight = edg1.getDouble("dWeight");
			double dValue1 = gph1.getVertex(prm1.getImage(edg1.vtxStart.iID)).getDouble("dValue");
			double dValue2 = gph1.getVertex(prm1.getImage(edg1.vtxEnd.iID)).getDouble("dValue");
			if (bSaveCrossProducts) {
				double dCrossProduct = dWeight*(dValue1-mrn1.dMeanValue)*(dValue2-mrn1.dMeanValue);
				gph1.getEdge(i).put("dCrossProduct", dCrossProduct);
				// Every edge's product is added to both endpoints, so the per-vertex totals sum to
				// twice dSXY.
				gph1.getVertex(edg1.vtxStart.iID).putSum("dCrossProduct",dCrossProduct);
				gph1.getVertex(edg1.vtxEnd.iID).putSum("dCrossProduct",dCrossProduct);
				mrnOut.dSXY = mrnOut.dSXY + dCrossProduct;
			}
			else {
				mrnOut.dSXY = mrnOut.dSXY + dWeight*(dValue1-mrn1.dMeanValue)*(dValue2-mrn1.dMeanValue);
				map1.putSum(edg1.vtxStart.iID, dWeight*(dValue1-mrn1.dMeanValue)*(dValue2-mrn1.dMeanValue));
				map1.putSum(edg1.vtxEnd.iID, dWeight*(dValue1-mrn1.dMeanValue)*(dValue2-mrn1.dMeanValue));
			}
		}
		// map1 is filled only when bSaveCrossProducts is false; the loop prints any vertex whose
		// recomputed total differs from its stored "dCrossProduct".
		for (int i : map1.keySet()) {
			if (map1.get(i) != gph1.getVertex(i).getDouble("dCrossProduct")) {
				System.out.println(i + ","+map1.get(i)+","+gph1.getVertex(i).getDouble("dCrossProduct"));
			}
		}
		// Same formula as the observed statistic, N*SXY/(SumSquares*S0), so only the permuted
		// cross-product sum changes.
		mrnOut.dObsMoransI = (mrn1.dN*mrnOut.dSXY)/(mrn1.dSumSquares*mrn1.dS0);
		return mrnOut;
	}
	/**
	 * Counts the permutations whose statistic is at least the observed one and stops early once
	 * significance at 0.05 is out of reach. In that case it stores -9999 and "NS"; otherwise it
	 * stores the count divided by rgp1.length.
	 */
	private void calculateMoransIPValue(PermutationVersion1<Integer>[] rgp1) {
		//CALCULATE A PERMUTATION-BASED (RANDOMIZED) P-VALUE FOR MORAN'S I
		mrn1.dPValueMoransI = 0;
		// Example: 200 permutations give a threshold of 10, so an 11th extreme permutation stops
		// the loop.
		mrn1.dAlphaThreshold = rgp1.length*0.05;
		for (int i=0;i<rgp1.length;i++) {
			MoransI mrnTemp = calculateRandomizedMoransI(rgp1[i], mrn1, false);
			if (mrnTemp.dObsMoransI >= mrn1.dObsMoransI) {
				mrn1.dPValueMoransI = mrn1.dPValueMoransI + 1;
			}
			//CHECK TO SEE IF WE CAN STOP (LOW COST TO DO)
			if (mrn1.dPValueMoransI > mrn1.dAlphaThreshold) {
				//NOT SIGNIFICANT - STOP ANALYSIS
				mrn1.dPValueMoransI = -9999;
				break;
			}
			//THESE INTERVALS ARE ONLY RELEVANT IF BINOMIAL ALPHA CUTOFF IS AT 0.05
			if (i==9) {
				//IF 9 OR MORE OF THE FIRST 10 TRIALS ARE AT LEAST AS EXTREME THEN STOP THE CALCULATIONS (NOT WORTH PURSUING)
				if (mrn1.dPValueMoransI >= 9) {
					mrn1.dPValueMoransI = -9999;
					break;
				}
			}
			else if (i==100) {
				// The checks at the 10th, 101st and 1001st permutation stop when the count reaches
				// 9, 22 or 96 respectively.
				if (mrn1.dPValueMoransI >= 22) {
					mrn1.dPValueMoransI = -9999;
					break;
				}
			}
			else if (i==1000) {
				if (mrn1.dPValueMoransI >= 96) {
					mrn1.dPValueMoransI = -9999;
					break;
				}
			}
		}
		// -9999 marks an early stop; it is compared exactly, which works because only that literal
		// is ever assigned.
		if (mrn1.dPValueMoransI == -9999) {
			mrn1.sSignficanceMoransI = "NS";
		}
		else {
			mrn1.dPValueMoransI = mrn1.dPValueMoransI/rgp1.length;
			mrn1.sSignficanceMoransI = Double.toString(mrn1.dPValueMoransI);
		}
	}
	/**
	 * Expected value, variance and z-score have no form here and are set to the -9999 sentinel.
	 */
	private void calculateBivariateMoransI(String sXAxisVariable, String sYAxisVariable) {
		//CALCULATE A BIVARIATE MORAN'S I
		mrn1.dEMoransI = -9999;
		mrn1.dVarMoransI = -9999;
		mrn1.dZMoransI = -9999;
		// The denominator is the weight of every edge, not just the edges that match the two
		// categories.
		double dTotalWeight = ExtendedMathVersion1.calculateSum(mapEdgeProperties.get("dWeight"));
		double dOut = 0;
		for (int k : gph1.getEdges()) {
			GraphEdge edg1 = gph1.getEdge(k);
			// Direction matters: only edges starting in the X category and ending in the Y
			// category contribute.
			if (edg1.vtxStart.getString("sCategory").equals(sXAxisVariable) && edg1.vtxEnd.getString("sCategory").equals(sYAxisVariable)) {
				dOut = dOut + edg1.vtxStart.getDouble("dValueNormalized")*edg1.vtxEnd.getDouble("dValueNormalized")*edg1.getDouble("dWeight");
			}
		}
		// A zero total weight yields 0 rather than a division by zero.
		if (dTotalWeight == 0) {
			mrn1.dObsMoransI = 0;
		}
		else {
			mrn1.dObsMoransI = dOut/dTotalWeight;
		}
	}
	private ArrayList<String> calculateMonovariateMoranScatterPlot() {
		//CALCULATE A MONOVARIATE MORAN PLOT
		ArrayList<String> lstOut = new ArrayList<String>();
		lstOut.add("Value,SpatiallyLaggedValue");
		HashMap_ExtendedVersion1<Integer> mapY = new HashMap_ExtendedVersion1<Integer>();
		double dTotalWeight = ExtendedMathVersion1.calculateSum(mapEdgeProperties.get("dWeight"));
		// The lag is scaled by N/S0. Example: N = 4, S0 = 8 and a weighted neighbour sum of 3 give
		// 1.5.
		double dN = gph1.getVertexCount();
		for (int k : gph1.getEdges()) {
			GraphEdge edg1 = gph1.getEdge(k);
			mapY.putSum(edg1.vtxStart.iID,edg1.getDouble("dWeight")*edg1.vtxEnd.getDouble("dValueNormalized"));
		}
		// Only vertices that start at least one edge get a row.
		for (int k : mapY.keySet()) {
			lstOut.add(gph1.getVertex(k).getDouble("dValueNormalized") + "," + mapY.get(k)*(dN/dTotalWeight));
		}
		return lstOut;
	}
	private ArrayList<String> calculateBivariateMoranScatterPlot(String sXAxisVariable, String sYAxisVariable) {
		//CALCULATE A BIVARIATE MORAN PLOT
		ArrayList<String> lstOut = new ArrayList<String>();
		lstOut.add("Value_" + sXAxisVariable + ",SpatiallyLaggedValue_" + sYAxisVariable);
		// N counts only vertices in the X category, so the scaling differs from the monovariate
		// plot.
		double dN = 0;
		for (int k : gph1.getVertices()) {
			if (gph1.getVertex(k).getString("sCategory").equals(sXAxisVariable)) {
				dN = dN + 1;
			}
		}
		double dTotalWeight = ExtendedMathVersion1.calculateSum(mapEdgeProperties.get("dWeight"));
		HashMap_ExtendedVersion1<Integer> mapY = new HashMap_ExtendedVersion1<Integer>();
		for (int k : gph1.getEdges()) {
			GraphEdge edg1 = gph1.getEdge(k);
			if (edg1.vtxStart.getString("sCategory").equals(sXAxisVariable)) {
				mapY.putSum(edg1.vtxStart.iID,edg1.getDouble("dWeight")*edg1.vtxEnd.getDouble("dValueNormalized"));
			}
		}
		for (int k : mapY.keySet()) {
			lstOut.add(gph1.getVertex(k).getDouble("dValueNormalized") + "," + mapY.get(k)*(dN/dTotalWeight));
		}
		return lstOut;
	}
	
	//SPATIAL AUTOCORRELATION SUBCLASSES
	public class MoransI {
		//INTERMEDIATE SUMS AND COUNTS
		private double dSXY;
		/**
		 * Private members are still read and written directly by the enclosing class.
		 */
		private double dN;
		private double dSumSquares;
		private double dMeanValue;
		private double dS0;
		//ONLY USED FOR MORAN'S P-VALUE CALCULATION
		private double dAlphaThreshold;
		//MORAN'S I OUTPUTS
		public double dObsMoransI;
		public double dEMoransI;
		public double dVarMoransI;
		public double dZMoransI;
		public double dPValueMoransI;
		public String sSignficanceMoransI;
		public MoransI() {
			
		}
		/**
		 * Copies every field by value, so changing a copy's sums leaves the original intact.
		 */
		@Override
		public MoransI clone() {
			MoransI mrn1 = new MoransI();
			mrn1.dSXY = this.dSXY;
			mrn1.dN = this.dN;
			mrn1.dSumSquares = this.dSumSquares;
			mrn1.dMeanValue = this.dMeanValue;
			mrn1.dS0 = this.dS0;
			mrn1.dAlphaThreshold = this.dAlphaThreshold;
			mrn1.dObsMoransI = this.dObsMoransI;
			mrn1.dEMoransI = this.dEMoransI;
			mrn1.dVarMoransI = this.dVarMoransI;
			mrn1.dZMoransI = this.dZMoransI;
			mrn1.dPValueMoransI = this.dPValueMoransI;
			mrn1.sSignficanceMoransI = this.sSignficanceMoransI;
			return mrn1;
		}
	}
}
