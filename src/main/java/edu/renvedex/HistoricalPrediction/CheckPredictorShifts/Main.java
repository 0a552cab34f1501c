/*
 * Draws two pixel maps from compiled monthly data and measures how predictor changes relate to
 * prediction changes. A zero-centered difference matrix of column 1 and a 0–1 Hamming matrix of
 * the semicolon-separated predictor sets in column 2 are each painted into one image and saved
 * under separate names. A Spearman correlation over their paired cells is then written to a CSV.
 */
package edu.renvedex.HistoricalPrediction.CheckPredictorShifts;

import edu.renvedex.base.ColorPalette;
import edu.renvedex.base.ExtendedMathVersion1;
import edu.renvedex.io.Arguments;
import edu.renvedex.io.FileIO;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

public class Main {
	public static void main(String[] rgsArgs) {
		Arguments arg = new Arguments(rgsArgs);
		
		String[][] rgsData = FileIO.readFile(arg.getValueString("sCompiledDataPath"), ",");
		DistanceMatrix matrixDifference = new DistanceMatrix(rgsData, "difference", 1, -9999, "centeronzero");
		
		// One pixel per month; matrix cell [i][j] is drawn at x = i, y = j.
		BufferedImage image = new BufferedImage(rgsData.length - 1, rgsData.length - 1, BufferedImage.TYPE_INT_ARGB);
		
		ColorPalette palette = new ColorPalette(arg.getValueString("sColorPaletteDir") + "/GMT_polar.cpt");
		palette.reversePalette();
		palette.centerPaletteOnZero();
		
		for (int i = 0; i < matrixDifference.rgdDistanceMatrix.length; i++) {
			for (int j = 0; j < matrixDifference.rgdDistanceMatrix[0].length; j++) {
				Graphics2D graphics = image.createGraphics();
				graphics.setColor(palette.findColor(matrixDifference.rgdDistanceMatrix[i][j]));
				graphics.fill(new Rectangle(i, j, 1, 1));
				graphics.dispose();
			}
		}
		
		File file = new File(arg.getValueString("sOutputPath").replace(".png", ".predictions.png"));
		
		// A failed write is reported and the run continues.
		try {
			ImageIO.write(image, "png", file);
		}
		catch (Exception e) {
			System.err.println("Failed to write " + file.getPath());
			e.printStackTrace();
			
		}
		
		// Reuses the image; every pixel is repainted, so nothing from the first map remains.
		DistanceMatrix matrixHamming = new DistanceMatrix(rgsData, "hamming", 2, 1, "zeroone");
		
		palette = new ColorPalette(arg.getValueString("sColorPaletteDir") + "/GMT_gray.cpt");
		palette.reversePalette();
		
		for (int i = 0; i < matrixDifference.rgdDistanceMatrix.length; i++) {
			for (int j = 0; j < matrixDifference.rgdDistanceMatrix[0].length; j++) {
				Graphics2D graphics = image.createGraphics();
				graphics.setColor(palette.findColor(matrixHamming.rgdDistanceMatrix[i][j]));
				graphics.fill(new Rectangle(i, j, 1, 1));
				graphics.dispose();
			}
		}
		
		file = new File(arg.getValueString("sOutputPath").replace(".png", ".predictors.png"));
		
		try {
			ImageIO.write(image, "png", file);
		}
		catch (Exception e) {
			System.err.println("Failed to write " + file.getPath());
			e.printStackTrace();
			
		}
		
		ArrayList<Double> lstX = new ArrayList<Double>();
		ArrayList<Double> lstY = new ArrayList<Double>();
		
		for (int i = 0; i < matrixDifference.rgdDistanceMatrix.length; i++) {
			for (int j = 0; j < matrixDifference.rgdDistanceMatrix[0].length; j++) {
				// The matrices are symmetric, so only cells above the diagonal are used, and pairs
				// whose later prediction is lower are skipped.
				if (i >= j ) {
					continue;
				}
				
				if (matrixDifference.rgdDistanceMatrix[i][j] < 0) {
					continue;
				}
				
				lstY.add(matrixDifference.rgdDistanceMatrix[i][j]);
				lstX.add(matrixHamming.rgdDistanceMatrix[i][j]);
			}
		}
		
		// Spearman correlation between predictor-set distance and prediction increase over the
		// kept pairs; the output path's .png becomes .csv.
		double dR2 = ExtendedMathVersion1.calculateSpearmanCorrelation(lstX, lstY);
		FileIO.writeFile(Double.toString(dR2), arg.getValueString("sOutputPath").replace(".png",".csv"), 0, false);
		
		
		System.out.println("Done.");
	}
}
