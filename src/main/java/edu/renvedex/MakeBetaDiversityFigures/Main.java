/*
 * Reads named command-line arguments, passes the coefficient path, model name and two predictor
 * counts to RSquaredPartitioning.writeScript, then prints Done.
 */
package edu.renvedex.MakeBetaDiversityFigures;

import edu.renvedex.io.Arguments;

public class Main {

    public static void main(String[] rgsArgs) {
        Arguments arg1 = new Arguments(rgsArgs);

        RSquaredPartitioning.writeScript(
                arg1.getValueString("sCommonalityCoefficientsPath"),
                arg1.getValueString("sModel"),
                arg1.getValueInt("iPredictorsEnv"),
                arg1.getValueInt("iPredictorsNiche")
                );
        System.out.println("Done.");
    }

}
