/*
 * Turns a comma-separated table of commonality coefficients into a Python matplotlib script. The
 * script draws a flow figure: three boxes feed arrows into a turnover box, and each box is fed by
 * arrows from three pie-chart axes. writeScript first collects one model's R-squared values into a
 * map keyed by term kind and range predictor. It then derives niche-only values and per-range
 * totals and passes the map to loadArrowWeights to size the arrows. Script lines are emitted in a
 * fixed order, since later Python lines use dScale, the box coordinates and ax1 to ax9.
 * findPieChart rereads the table for each pie, and formatArrowLabel turns map values into percent
 * labels.
 */
package edu.renvedex.MakeBetaDiversityFigures;

import edu.renvedex.io.FileIO;
import edu.renvedex.io.PythonMatplotlibInterface;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds only static methods, and no state is kept between calls.
 */
public class RSquaredPartitioning3 {
	/*
	 * Writes a python script to make a figure of R-squared partitioning.
	 */
	public static void writeScript(String sCommonalityCoefficientsPath, String sModel, 
			int iPredictorsEnv, int iPredictorsNiche) {
		// Row 0 is treated as a header and every loop over the table starts at 1. Columns: 0 is
		// the predictor set joined by ";" or "--", 1 the model, 2 and 3 are "--" when the row
		// lacks an env or niche term, 4 the range predictor and 5 the value.
		String[][] rgsCommonalityCoefficients = FileIO.readFile(sCommonalityCoefficientsPath, ",");
		// Keys are a kind prefix plus the range predictor, such as "env+pa_model", plus bare
		// range-predictor keys holding totals; loadArrowWeights tells the bare keys apart by their
		// lack of "+".
		HashMap<String, Double> mapR2Full = new HashMap<String, Double>();
		/*
		 * Read in R-squared values, and note whether they are of the env+niche, env+, niche+, or non_env_niche+ model.
		 */
		for (int i=1; i<rgsCommonalityCoefficients.length; i++) {
			// Only rows of the requested model feed the map, so arrows and labels all describe one
			// model.
			if (rgsCommonalityCoefficients[i][1].equals(sModel)) {
				double dValue = Double.parseDouble(rgsCommonalityCoefficients[i][5]);
				// Branches are tried in order, so a row fitting several lands only under the
				// first. "--" splits into one element, so if the env and niche counts sum to one,
				// a "--" row is filed as env_niche. A later row with the same key overwrites the
				// earlier value.
				if (rgsCommonalityCoefficients[i][0].split(";").length == iPredictorsEnv + iPredictorsNiche) {
					mapR2Full.put("env_niche+" + rgsCommonalityCoefficients[i][4], dValue);
				}
				else if (rgsCommonalityCoefficients[i][0].equals("--")) {
					mapR2Full.put("non_env_niche+" + rgsCommonalityCoefficients[i][4], dValue);
				}
				else if (rgsCommonalityCoefficients[i][0].split(";").length == iPredictorsEnv && !rgsCommonalityCoefficients[i][2].equals("--")) {
					mapR2Full.put("env+" + rgsCommonalityCoefficients[i][4], dValue);
				}
				else if (rgsCommonalityCoefficients[i][0].split(";").length == iPredictorsNiche && !rgsCommonalityCoefficients[i][3].equals("--")) {
					mapR2Full.put("niche+" + rgsCommonalityCoefficients[i][4], dValue);
				}
				// Builds the bare-key total per range predictor from the full-set row plus the
				// "--" row. For example 0.30 and 0.05 give 0.35; the first contribution starts
				// from zero.
				if (rgsCommonalityCoefficients[i][0].split(";").length == iPredictorsEnv + iPredictorsNiche || rgsCommonalityCoefficients[i][0].equals("--")) {
					double dPrevious;
					if (mapR2Full.containsKey(rgsCommonalityCoefficients[i][4])) {
						dPrevious = mapR2Full.get(rgsCommonalityCoefficients[i][4]);
					}
					else {
						dPrevious = 0;
					}
					mapR2Full.put(rgsCommonalityCoefficients[i][4], dPrevious + dValue);
				}
			}
		}
		// The keys are copied to a list so the loop below rewrites values while walking a fixed
		// snapshot rather than the map's own key set.
		ArrayList<String> lstKeys = new ArrayList<String>(mapR2Full.keySet().size());
		for (String s : mapR2Full.keySet()) {
			lstKeys.add(s);
		}
		for (int i=0; i<lstKeys.size(); i++) {
			if (lstKeys.get(i).startsWith("niche+")) {
				// "niche+pa_model" becomes "niche,pa_model", so index 1 is "pa_model". The niche
				// value read from the table is then replaced by env_niche minus env, e.g. 0.40 -
				// 0.25 = 0.15. Both keys must be present, or unboxing null throws.
				String sRangePredictor = lstKeys.get(i).replace("+", ",").split(",")[1];
				mapR2Full.put(lstKeys.get(i), 
						mapR2Full.get("env_niche+" + sRangePredictor) -
						mapR2Full.get("env+" + sRangePredictor));
			}
		}
		/*
		 * Load arrows widths.
		 */
		HashMap<String, Arrow> mapArrow = loadArrowWeights(mapR2Full);
		/*
		 * Write header.
		 */
		ArrayList<String> lstOut = new ArrayList<String>();
		lstOut.add("from matplotlib import pyplot as plt");
		lstOut.add("import numpy as np");
		/*
		 * Titles. Use dScale to switch between overall sizes.
		 * First, define locations.
		 */
		lstOut.add("#loading locations");
		// Box centres are figure fractions from 0 to 1, and dYOffset shifts all boxes at once.
		// dScale multiplies figure size, fonts and arrow offsets, so at 0.6 the figure is 12 by 12
		// inches.
		lstOut.add("dYOffset=-0.05");
		lstOut.add("dScale=0.6");
		lstOut.add("dXTurnover=0.5");
		lstOut.add("dYTurnover=0.55+dYOffset");
		lstOut.add("dXPAModel=0.5");
		lstOut.add("dYPAModel=0.73+dYOffset");
		lstOut.add("dXPANonModel=0.29");
		lstOut.add("dYPANonModel=0.37+dYOffset");
		lstOut.add("dXOther=0.74");
		lstOut.add("dYOther=0.37+dYOffset");
		lstOut.add("#loading text");
		lstOut.add("fig1 = plt.figure(num=1, figsize=(dScale*20, dScale*20))");
		lstOut.add("fig1.text(dXTurnover, dYTurnover, 'Turnover', bbox=dict(boxstyle='round,pad=0.5', fc='none', alpha=0.8), fontsize=dScale*27, horizontalalignment='center', verticalalignment='center')");
		lstOut.add("fig1.text(dXPAModel, dYPAModel, 'P:A Model', bbox=dict(boxstyle='round,pad=0.5', fc='none', alpha=0.8), fontsize=dScale*27, horizontalalignment='center', verticalalignment='center')");
		lstOut.add("fig1.text(dXPANonModel, dYPANonModel, 'P:A Non-model', bbox=dict(boxstyle='round,pad=0.5', fc='none', alpha=0.8), fontsize=dScale*27, horizontalalignment='center', verticalalignment='center')");
		lstOut.add("fig1.text(dXOther, dYOther, 'Other Geometry', bbox=dict(boxstyle='round,pad=0.5', fc='none', alpha=0.8), fontsize=dScale*27, horizontalalignment='center', verticalalignment='center')");

		/*
		 * Pie charts. Define subplots.
		 */
		lstOut.add("#loading locations of subplots");
		// Each pie axis takes an 18 by 18 block of a 200 by 200 grid. ax1 to ax3 sit in the top
		// row starting at row 3, and ax4 to ax9 in the bottom row at row 182, three per box.
		lstOut.add("ax1 = plt.subplot2grid((200,200),(3,55),colspan=18,rowspan=18)");
		lstOut.add("ax2 = plt.subplot2grid((200,200),(3,88),colspan=18,rowspan=18)");
		lstOut.add("ax3 = plt.subplot2grid((200,200),(3,120),colspan=18,rowspan=18)");
		lstOut.add("ax4 = plt.subplot2grid((200,200),(182,0),colspan=18,rowspan=18)");
		lstOut.add("ax5 = plt.subplot2grid((200,200),(182,33),colspan=18,rowspan=18)");
		lstOut.add("ax6 = plt.subplot2grid((200,200),(182,66),colspan=18,rowspan=18)");
		lstOut.add("ax7 = plt.subplot2grid((200,200),(182,115),colspan=18,rowspan=18)");
		lstOut.add("ax8 = plt.subplot2grid((200,200),(182,148),colspan=18,rowspan=18)");
		lstOut.add("ax9 = plt.subplot2grid((200,200),(182,181),colspan=18,rowspan=18)");

		/*
		 * Find pie charts.
		 */
		lstOut.add("#loading pie graphs");
		// Each box gets an env pie, a niche pie and an invisible "other" pie, whose axes still
		// carry the label, arrow and value text placed on them below.
		lstOut.add(findPieChart(rgsCommonalityCoefficients, "pa_model", "ax1", sModel, "env"));
		lstOut.add(findPieChart(rgsCommonalityCoefficients, "pa_model", "ax2", sModel, "niche"));
		lstOut.add(findEmptyPieChart("ax3"));
		lstOut.add(findPieChart(rgsCommonalityCoefficients, "pa_nonmodel", "ax4", sModel, "env"));
		lstOut.add(findPieChart(rgsCommonalityCoefficients, "pa_nonmodel", "ax5", sModel, "niche"));
		lstOut.add(findEmptyPieChart("ax6"));
		lstOut.add(findPieChart(rgsCommonalityCoefficients, "other_range", "ax7", sModel, "env"));
		lstOut.add(findPieChart(rgsCommonalityCoefficients, "other_range", "ax8", sModel, "niche"));
		lstOut.add(findEmptyPieChart("ax9"));
		
		/*
		 * text
		 */
		lstOut.add("#loading text for pie graphs");
		// Positions are in each pie's data coordinates, where a default pie has radius 1, so y of
		// 2 puts a label above a top pie and -2 below a bottom pie.
		lstOut.add("ax1.text(0, 2, 'environment', bbox=dict(boxstyle='round,pad=0.5', fc='none', alpha=0.8), fontsize=dScale*27, horizontalalignment='center', verticalalignment='center')");
		lstOut.add("ax2.text(0, 2, 'niche', bbox=dict(boxstyle='round,pad=0.5', fc='none', alpha=0.8), fontsize=dScale*27, horizontalalignment='center', verticalalignment='center')");
		lstOut.add("ax3.text(0, 2, 'other', bbox=dict(boxstyle='round,pad=0.5', fc='none', alpha=0.8), fontsize=dScale*27, horizontalalignment='center', verticalalignment='center')");
		lstOut.add("ax4.text(0, -2, 'environment', bbox=dict(boxstyle='round,pad=0.5', fc='none', alpha=0.8), fontsize=dScale*27, horizontalalignment='center', verticalalignment='center')");
		lstOut.add("ax5.text(0, -2, 'niche', bbox=dict(boxstyle='round,pad=0.5', fc='none', alpha=0.8), fontsize=dScale*27, horizontalalignment='center', verticalalignment='center')");
		lstOut.add("ax6.text(0, -2, 'other', bbox=dict(boxstyle='round,pad=0.5', fc='none', alpha=0.8), fontsize=dScale*27, horizontalalignment='center', verticalalignment='center')");
		lstOut.add("ax7.text(0, -2, 'environment', bbox=dict(boxstyle='round,pad=0.5', fc='none', alpha=0.8), fontsize=dScale*27, horizontalalignment='center', verticalalignment='center')");
		lstOut.add("ax8.text(0, -2, 'niche', bbox=dict(boxstyle='round,pad=0.5', fc='none', alpha=0.8), fontsize=dScale*27, horizontalalignment='center', verticalalignment='center')");
		lstOut.add("ax9.text(0, -2, 'other', bbox=dict(boxstyle='round,pad=0.5', fc='none', alpha=0.8), fontsize=dScale*27, horizontalalignment='center', verticalalignment='center')");
		
		/*
		 * arrows
		 */
		lstOut.add("#adding arrows");
		// Each arrow starts at the pie edge facing its box, given in axes fraction. It ends beside
		// the box in figure fraction, except on ax2, ax5 and ax8, whose ends are in axes fraction
		// straight below or above. A key missing from mapArrow makes get return null and the call
		// throws.
		lstOut.add("ax1.annotate(annotation_clip=False, s='', xytext=(0.5,0), xy=(dXPAModel-dScale*0.1,dYPAModel+dScale*0.03), xycoords='figure fraction', textcoords='axes fraction', arrowprops=dict(arrowstyle=\"simple," + mapArrow.get("env+pa_model").printArrow() + "\",fc=\"#778899\", ec=\"None\", connectionstyle=\"angle3,angleA=90,angleB=-30\"))");
		lstOut.add("ax2.annotate(annotation_clip=False, s='', xytext=(0.5,0), xy=(0.5,-1.6), xycoords='axes fraction', textcoords='axes fraction', arrowprops=dict(arrowstyle=\"simple," + mapArrow.get("niche+pa_model").printArrow() + "\",fc=\"#778899\", ec=\"None\"))");
		lstOut.add("ax3.annotate(annotation_clip=False, s='', xytext=(0.5,0), xy=(dXPAModel+dScale*0.1,dYPAModel+dScale*0.03), xycoords='figure fraction', textcoords='axes fraction', arrowprops=dict(arrowstyle=\"simple," + mapArrow.get("non_env_niche+pa_model").printArrow() + "\",fc=\"#778899\", ec=\"None\", connectionstyle=\"angle3,angleA=90,angleB=30\"))");
		lstOut.add("ax4.annotate(annotation_clip=False, s='', xytext=(0.5,1), xy=(dXPANonModel-dScale*0.13,dYPANonModel-dScale*0.03), xycoords='figure fraction', textcoords='axes fraction', arrowprops=dict(arrowstyle=\"simple," + mapArrow.get("env+pa_nonmodel").printArrow() + "\",fc=\"#778899\", ec=\"None\", connectionstyle=\"angle3,angleA=90,angleB=50\"))");
		lstOut.add("ax5.annotate(annotation_clip=False, s='', xytext=(0.5,1), xy=(0.5,2.75), xycoords='axes fraction', textcoords='axes fraction', arrowprops=dict(arrowstyle=\"simple," + mapArrow.get("niche+pa_nonmodel").printArrow() + "\",fc=\"#778899\", ec=\"None\"))");
		lstOut.add("ax6.annotate(annotation_clip=False, s='', xytext=(0.5,1), xy=(dXPANonModel+dScale*0.13,dYPANonModel-dScale*0.03), xycoords='figure fraction', textcoords='axes fraction', arrowprops=dict(arrowstyle=\"simple," + mapArrow.get("non_env_niche+pa_nonmodel").printArrow() + "\",fc=\"#778899\", ec=\"None\", connectionstyle=\"angle3,angleA=90,angleB=-50\"))");
		lstOut.add("ax7.annotate(annotation_clip=False, s='', xytext=(0.5,1), xy=(dXOther-dScale*0.13,dYOther-dScale*0.035), xycoords='figure fraction', textcoords='axes fraction', arrowprops=dict(arrowstyle=\"simple," + mapArrow.get("env+other_range").printArrow() + "\",fc=\"#778899\", ec=\"None\", connectionstyle=\"angle3,angleA=90,angleB=50\"))");
		lstOut.add("ax8.annotate(annotation_clip=False, s='', xytext=(0.5,1), xy=(0.5,2.75), xycoords='axes fraction', textcoords='axes fraction', arrowprops=dict(arrowstyle=\"simple," + mapArrow.get("niche+other_range").printArrow() + "\",fc=\"#778899\", ec=\"None\"))");
		lstOut.add("ax9.annotate(annotation_clip=False, s='', xytext=(0.5,1), xy=(dXOther+dScale*0.13,dYOther-dScale*0.035), xycoords='figure fraction', textcoords='axes fraction', arrowprops=dict(arrowstyle=\"simple," + mapArrow.get("non_env_niche+other_range").printArrow() + "\",fc=\"#778899\", ec=\"None\", connectionstyle=\"angle3,angleA=90,angleB=-50\"))");
		
		/*
		 * Arrows connecting to turnover
		 */
		lstOut.add("ax1.annotate(annotation_clip=False, s='', xytext=(dXPAModel,dYPAModel-0.025), xy=(dXTurnover,dYTurnover+dScale*0.04), xycoords='figure fraction', textcoords='figure fraction', arrowprops=dict(arrowstyle=\"simple," + mapArrow.get("pa_model").printArrow() + "\",fc=\"#778899\", ec=\"None\"))");
		// Both ends are in figure fraction, so ax1 only hosts these arrows. Their widths come from
		// the bare total keys.
		lstOut.add("ax1.annotate(annotation_clip=False, s='', xytext=(dXPANonModel-dScale*0.02,dYPANonModel+dScale*0.05), xy=(dXTurnover-dScale*0.11,dYTurnover), xycoords='figure fraction', textcoords='figure fraction', arrowprops=dict(arrowstyle=\"simple," + mapArrow.get("pa_nonmodel").printArrow() + "\",fc=\"#778899\", ec=\"None\", connectionstyle=\"angle3,angleA=75,angleB=-4\"))");
		lstOut.add("ax1.annotate(annotation_clip=False, s='', xytext=(dXOther-dScale*0.02,dYOther+dScale*0.05), xy=(dXTurnover+dScale*0.11,dYTurnover), xycoords='figure fraction', textcoords='figure fraction', arrowprops=dict(arrowstyle=\"simple," + mapArrow.get("other_range").printArrow() + "\",fc=\"#778899\", ec=\"None\", connectionstyle=\"angle3,angleA=105,angleB=4\"))");
		
		/*
		 * Add labels for arrows
		 */
		lstOut.add("#adding labels to arrows");
		// Labels use each pie's data coordinates, so values well beyond 1 place them out along the
		// arrows rather than on the wedges.
		lstOut.add("ax1.text(1.8, -3.5, '" + formatArrowLabel(mapR2Full.get("env+pa_model")) + "', fontsize=dScale*18, horizontalalignment='center', verticalalignment='center')");
		lstOut.add("ax2.text(1.2, -3, '" + formatArrowLabel(mapR2Full.get("niche+pa_model")) + "', fontsize=dScale*18, horizontalalignment='center', verticalalignment='center')");
		lstOut.add("ax3.text(0.7, -3.5, '" + formatArrowLabel(mapR2Full.get("non_env_niche+pa_model")) + "', fontsize=dScale*18, horizontalalignment='center', verticalalignment='center')");

		lstOut.add("ax4.text(1.7, 3.5, '" + formatArrowLabel(mapR2Full.get("env+pa_nonmodel")) + "', fontsize=dScale*18, horizontalalignment='center', verticalalignment='center')");
		lstOut.add("ax5.text(1.2, 3, '" + formatArrowLabel(mapR2Full.get("niche+pa_nonmodel")) + "', fontsize=dScale*18, horizontalalignment='center', verticalalignment='center')");
		lstOut.add("ax6.text(0.7, 3.5, '" + formatArrowLabel(mapR2Full.get("non_env_niche+pa_nonmodel")) + "', fontsize=dScale*18, horizontalalignment='center', verticalalignment='center')");

		lstOut.add("ax7.text(1.7, 3.5, '" + formatArrowLabel(mapR2Full.get("env+other_range")) + "', fontsize=dScale*18, horizontalalignment='center', verticalalignment='center')");
		lstOut.add("ax8.text(1.2, 3, '" + formatArrowLabel(mapR2Full.get("niche+other_range")) + "', fontsize=dScale*18, horizontalalignment='center', verticalalignment='center')");
		lstOut.add("ax9.text(0.7, 3.5, '" + formatArrowLabel(mapR2Full.get("non_env_niche+other_range")) + "', fontsize=dScale*18, horizontalalignment='center', verticalalignment='center')");
		
		// The three turnover totals are hung on the middle pies because their coordinates reach
		// the box-to-turnover arrows.
		lstOut.add("ax2.text(1.3, -8.7, '" + formatArrowLabel(mapR2Full.get("pa_model")) + "', fontsize=dScale*18, horizontalalignment='center', verticalalignment='center')");
		lstOut.add("ax5.text(2.2, 10.5, '" + formatArrowLabel(mapR2Full.get("pa_nonmodel")) + "', fontsize=dScale*18, horizontalalignment='center', verticalalignment='center')");
		lstOut.add("ax8.text(-2.8, 10.5, '" + formatArrowLabel(mapR2Full.get("other_range")) + "', fontsize=dScale*18, horizontalalignment='center', verticalalignment='center')");

		/*
		 * Final bits of code.
		 */
		lstOut.add("#showing plot (currently turned off)");
		// The show call is written commented out, so running the script only saves the image.
		lstOut.add("#plt.show()");
		lstOut.add("#saving plot");
		// The image and script paths replace ".cmcf" in the input path: "run.cmcf" with model "m1"
		// gives "run.m1.png" and "run.m1.py". The image path goes through
		// PythonMatplotlibInterface.escape before it is put in single quotes.
		lstOut.add("plt.savefig('" + PythonMatplotlibInterface.escape(sCommonalityCoefficientsPath.replace(".cmcf", "." + sModel + ".png")) + "')");
		FileIO.writeFile(lstOut, sCommonalityCoefficientsPath.replace(".cmcf", "." + sModel + ".py"), 0, false);
	}
	/**
	 * Formats a fraction as a percent with at most one decimal. Anything under 0.1 percent,
	 * including zero and negatives, prints "<0.1%". For example 0.0123 gives 1.23 and "1.2%", and
	 * 0.5 gives "50%"; DecimalFormat rounds half-even. A null argument throws on unboxing.
	 */
	private static String formatArrowLabel(Double dValue) {
		if (dValue * 100 < 0.1) {
			return "<0.1%";
		}
		else {
			DecimalFormat decFormat = new DecimalFormat("#.#");
			return decFormat.format(dValue * 100) + "%";
		}
	}
	/**
	 * A single wedge coloured 'none' draws nothing visible, but the axes still hold a pie like the
	 * others for the text and arrow placed on them.
	 */
	private static String findEmptyPieChart(String sAxes) {
		return sAxes + ".pie([1],colors=['none'],)";
	}
	/*
	 * Returns pie chart info for a pie chart.
	 */
	private static String findPieChart(String[][] rgsCommCoeffOutput,
			String sRangePredictor, String sAxes, String sModelType, String sPredictors) {
		// Counts only single-predictor rows of the given model and range predictor; sPredictors
		// picks which marker column must not be "--". Any sPredictors other than "env" or "niche"
		// matches no row.
		double dR2Total = 0;
		ArrayList<Double> lstR2 = new ArrayList<Double>();
		for (int i=1; i<rgsCommCoeffOutput.length; i++) {
			//only rows of the right coeff model and range predictor,
			// with a single predictor of the requested type
			if (rgsCommCoeffOutput[i][1].equals(sModelType) &&
					rgsCommCoeffOutput[i][4].equals(sRangePredictor) &&
					!rgsCommCoeffOutput[i][0].equals("--") &&
					rgsCommCoeffOutput[i][0].split(";").length == 1 &&
					(
					(sPredictors.equals("niche") && !rgsCommCoeffOutput[i][3].equals("--")) ||
					(sPredictors.equals("env") && !rgsCommCoeffOutput[i][2].equals("--"))
					)
					) {
				// Negatives are clamped to zero in both the total and the wedge list. So 0.3, -0.1
				// and 0.1 give a total of 0.4 and wedge fractions 0.75, 0 and 0.25.
				dR2Total += Math.max(Double.parseDouble(rgsCommCoeffOutput[i][5]), 0);
				lstR2.add(Math.max(Double.parseDouble(rgsCommCoeffOutput[i][5]), 0));
			}
		}
		
		// With no matching rows, or all values clamped to zero, dividing would give NaN, so an
		// invisible pie is returned instead.
		if (dR2Total == 0) {
			return findEmptyPieChart(sAxes);
		}
		
		StringBuilder sbPie = new StringBuilder();
		sbPie.append(sAxes + ".pie([");
		for (int i=0; i<lstR2.size(); i++) {
			if (i>0) {
				sbPie.append(",");
			}
			sbPie.append(lstR2.get(i) / dR2Total);
		}
		sbPie.append("],colors=[");
		for (int i=0; i<lstR2.size(); i++) {
			if (i>0) {
				sbPie.append(",");
			}
			// Colours follow list position, so the i-th matching row in table order gets
			// getColor(i) in every pie.
			sbPie.append(getColor(i));
		}
		sbPie.append("])");
		return sbPie.toString();
	}
	/*
	 * Methods to get colors.
	 */
	private static String getColor(double dIndex) {
		// Each channel is a sine of the index with its own phase, mapped from -1..1 to 1..255 and
		// divided by 256 to fit matplotlib's 0-to-1 RGB tuple. Index 0 gives about (0.5, 0.995,
		// 0.570).
		double frequency = 1.2566370614359172;
	    double red = Math.sin(frequency*dIndex + 0) * 127 + 128;
	    double green = Math.sin(frequency*dIndex + 1.5) * 127 + 128;
	    double blue = Math.sin(frequency*dIndex + 3) * 127 + 128;
	  return "("+red/256+","+green/256+","+blue/256+")";
	}
	/*
	 * Load a hashmap of R2 -> line width and head length, scaled by the largest total R2.
	 */
	private static HashMap<String, Arrow> loadArrowWeights(HashMap<String, Double> mapR2Full) {
		// The scale is the largest bare-key total; it starts very negative so any total replaces
		// it. With no bare keys it stays at -1e25 and every width falls to the 0.03 floor.
		double dMaxR2 = -1e25;
		for (String s : mapR2Full.keySet()) {
			if (mapR2Full.get(s) > dMaxR2 && !s.contains("+")) {
				dMaxR2 = mapR2Full.get(s);
			}
		}
		HashMap<String, Arrow> mapOut = new HashMap<String, Arrow>();
		for (String s : mapR2Full.keySet()) {
			mapOut.put(s, new Arrow());
			// The largest total gets width 1.5, and the floor keeps tiny or negative values
			// visible. With a maximum of 0.4, a value of 0.2 gives 0.75 and head size 1.5, while
			// 0.4 gives 1.5 and head size 2.5.
			mapOut.get(s).dTailWidth = Math.max(1.5 * mapR2Full.get(s) / dMaxR2, 0.03);
			if (mapOut.get(s).dTailWidth > 1) {
				mapOut.get(s).dHeadLength = 2.5;
				mapOut.get(s).dHeadWidth = 2.5;
			}
			else {
				mapOut.get(s).dHeadLength = 1.5;
				mapOut.get(s).dHeadWidth = 1.5;
			}
		}
		return mapOut;
	}

}
