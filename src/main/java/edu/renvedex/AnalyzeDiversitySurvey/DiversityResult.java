package edu.renvedex.AnalyzeDiversitySurvey;

/**
 * The diversity values of a DiversitySynopsis: gamma, mean alpha and the beta measures.
 */
public class DiversityResult {

	public double dGamma, dAlpha, dBetaS, dBetaJ, dBetaA, dBetaW, dBetaSBetaW, dBetaSAlpha;

	public DiversityResult(DiversitySynopsis syn) {
	}

	/**A copy of res0's values.**/
	public DiversityResult(DiversitySynopsis syn, DiversityResult res0) {
		dGamma = res0.dGamma;
		dAlpha = res0.dAlpha;
		dBetaS = res0.dBetaS;
		dBetaJ = res0.dBetaJ;
		dBetaA = res0.dBetaA;
		dBetaW = res0.dBetaW;
		dBetaSBetaW = res0.dBetaSBetaW;
		dBetaSAlpha = res0.dBetaSAlpha;
	}
}
