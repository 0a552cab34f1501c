/*
 * Scores a grid of power-law exponents by how well perimeter^L × area^F ranks records against
 * their integer red-list status. It writes one CSV row per (L, F) pair, holding both coefficients
 * and the squared Spearman correlation. Statuses are read once, and the predictions are rebuilt
 * for each pair.
 */
package edu.renvedex.PerimeterAreaRedlistScaling;

import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;

import java.util.ArrayList;

public class Main {

	////////////////////////////////////////////////////////////////////////////////
	public static void main(String[] rgsArgs) {
	////////////////////////////////////////////////////////////////////////////////

		Arguments cArgs = new Arguments(rgsArgs);
		Data cData = new Data(cArgs.getValueString("sDataPath"));

		// Row 0 is skipped here and in the prediction loop below, so statuses and predictions stay
		// aligned by index.
		ArrayList<Double> lstStatus = new ArrayList<Double>(10000);
		for (int i = 1 ; i < cData.iRows ; i++) {
			lstStatus.add(cData.getDouble(i, "RedlistStatusInteger"));
		}
		double dL, dF;
		ArrayList<Double> lstPredicted;
		ArrayList<String> lstOut = new ArrayList<String>(10000);
		lstOut.add("L_Coefficient,F_Coefficient,Spearman_Squared");
		for (dL = -2d ; dL <= 2d ; dL += 0.1) {
			for (dF = -2d ; dF <= 2d ; dF += 0.1) {
				// Rounding on every pass stops repeated 0.1 additions from drifting. Because dL is
				// written back, the outer increment also starts from the rounded value.
				dL = ExtendedMathVersion1.round(dL, 1);
				dF = ExtendedMathVersion1.round(dF, 1);
System.out.println("Analyzing " + dL + "," + dF + "...");
				lstPredicted = new ArrayList<Double>(10000);
				// With L = 1 and F = -1, each prediction is the perimeter/area ratio; with L = 0
				// and F = 0, every prediction is 1.
				for (int i = 1 ; i < cData.iRows ; i++) {
					lstPredicted.add(
						Math.pow(cData.getDouble(i, "Perimeter"), dL) *
						Math.pow(cData.getDouble(i, "Area"), dF));
				}
				// Squaring drops the sign, so a strong negative ranking scores as high as a
				// positive one.
				lstOut.add(dL + "," + dF + "," +
					Math.pow(ExtendedMathVersion1.calculateSpearmanCorrelation(lstStatus, lstPredicted), 2));
			}
		}
		FileIO.writeFile(lstOut, cArgs.getValueString("sOutputPath"), 0, false);

		System.out.println("Done.");

	}

}
