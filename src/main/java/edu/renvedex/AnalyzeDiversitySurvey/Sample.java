package edu.renvedex.AnalyzeDiversitySurvey;

/**
 * A sample's counts for a DiversitySynopsis: unpaired, the total is its richness; paired, the
 * total is the union of the pair's species and the negatives those shared by both.
 */
public class Sample {

	private double dTotal = 0;
	private double dNegatives = 0;

	public Sample(DiversitySynopsis syn) {
	}

	public static double getTotal(Sample sam1) {
		return sam1.dTotal;
	}

	public static void setTotal(Sample sam1, double dTotal) {
		sam1.dTotal = dTotal;
	}

	public static double getNegatives(Sample sam1) {
		return sam1.dNegatives;
	}

	public static void setNegatives(Sample sam1, double dNegatives) {
		sam1.dNegatives = dNegatives;
	}
}
