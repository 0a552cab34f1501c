/*
 * Builds a Python matplotlib script that shows how R² is split up for one model. The data comes
 * from a comma-separated commonality-coefficient table, and its first row is skipped as a header.
 * writeScript collects, for each range predictor, the R² of the eight-variable row and of the "--"
 * row, and loadArrowWeights turns these into arrow sizes. It then writes plotting lines in a fixed
 * order: six axes, text labels, three pies from findPieChart alternating with invisible pies, and
 * six wedge arrows. Columns read are 0 (";"-separated variable set), 1 (model), 2 (variable
 * names), 3 (range predictor) and 4 (R² value).
 */
package edu.renvedex.MakeBetaDiversityFigures;

import edu.renvedex.io.FileIO;

import java.util.ArrayList;
import java.util.HashMap;

public class RSquaredPartitioning0
{

	
	/**
	 * Every data row needs at least five columns, because columns 0, 1, 3 and 4 are read before
	 * any filter can drop it; column 4 must parse as a double or parseDouble throws.
	 */
	public static void writeScript(String sCommonalityCoefficientsPath, String sModel)
	{
		//load the commonality coefficients output.
		String [][] rgsCommCoeffOutput = FileIO.readFile(sCommonalityCoefficientsPath, ",");
		
		//create the actual R2 partitioning.
		HashMap<String,Double> mapR2Full = new HashMap<String,Double>();
		for (int i = 1; i < rgsCommCoeffOutput.length; i++)
		{
			// Only two kinds of row are kept: the eight-variable set, stored under "env+" plus the
			// predictor, and the "--" row, stored under "non_env+" plus the predictor; a later
			// matching row with the same key replaces an earlier one.
			if (rgsCommCoeffOutput[i][1].equals(sModel) && (rgsCommCoeffOutput[i][0].split(";").length == 8 || rgsCommCoeffOutput[i][0].equals("--") ))
			{
				if (rgsCommCoeffOutput[i][0].split(";").length == 8)
				{
					mapR2Full.put("env+" + rgsCommCoeffOutput[i][3], Double.parseDouble(rgsCommCoeffOutput[i][4]));
				}
				else
				{
					mapR2Full.put("non_env+" + rgsCommCoeffOutput[i][3], Double.parseDouble(rgsCommCoeffOutput[i][4]));
				}
			}
		}
		
		//identify the weights of the arrows for metric-range geometry associations.
		HashMap<String,Arrow> mapArrow = loadArrowWeights(mapR2Full);
		
		//write results to a python file.
		ArrayList<String> lstOut = new ArrayList<String>();
		lstOut.add("from matplotlib import pyplot as plt");
		lstOut.add("import numpy as np");
		lstOut.add("from matplotlib_venn import venn3, venn3_circles");
		lstOut.add("from matplotlib_venn import venn2, venn2_circles");
		lstOut.add("plt.figure(num=1, figsize=(8, 8))");
		// The six 4×4 cells of a 23×23 grid surround the figure centre in clockwise order from
		// ax1: two at the top, one at the right, two at the bottom and one at the left.
		lstOut.add("ax1 = plt.subplot2grid((23,23),(1,4),colspan=4,rowspan=4)");
		lstOut.add("ax2 = plt.subplot2grid((23,23),(1,14),colspan=4,rowspan=4)");
		lstOut.add("ax3 = plt.subplot2grid((23,23),(10,19),colspan=4,rowspan=4)");
		lstOut.add("ax4 = plt.subplot2grid((23,23),(18,14),colspan=4,rowspan=4)");
		lstOut.add("ax5 = plt.subplot2grid((23,23),(18,4),colspan=4,rowspan=4)");
		lstOut.add("ax6 = plt.subplot2grid((23,23),(10,0),colspan=4,rowspan=4)");

		//add in labeling for the graph.
		lstOut.add("ax6.text(6.0, 0.05, 'turnover', bbox=dict(boxstyle='round,pad=0.5', fc='none', alpha=0.8), " + 
					"fontsize=18, horizontalalignment='center', verticalalignment='center')");
		// All four labels are placed in ax6's data coordinates, so moving or resizing ax6 moves
		// them as well.
		lstOut.add("ax6.text(6.0, 7.6, 'Perimeter:Area - Model', " + 
					"fontsize=18, horizontalalignment='center', verticalalignment='center')");
		lstOut.add("ax6.text(12.5, -3.5, 'Perimeter:Area - Not Model', " + 
					"fontsize=18, horizontalalignment='center', verticalalignment='center', rotation = 240)");
		lstOut.add("ax6.text(-0.5, -3.5, 'Other Range Geometry', " + 
					"fontsize=18, horizontalalignment='center', verticalalignment='center', rotation = 120)");
		
		//add in the pie charts of the actual results.
		lstOut.add(findPieChart(rgsCommCoeffOutput, "pa_model", "ax1", sModel));
		lstOut.add(findEmptyPieChart("ax2"));
		lstOut.add(findPieChart(rgsCommCoeffOutput, "pa_nonmodel", "ax3", sModel));
		lstOut.add(findEmptyPieChart("ax4"));
		lstOut.add(findPieChart(rgsCommCoeffOutput, "other_range", "ax5", sModel));
		lstOut.add(findEmptyPieChart("ax6"));
			
		// The arrows use figure-fraction coordinates and run from near each outer pie (xytext) to
		// a point just off the figure centre (xy). Each of the six keys must exist in the map,
		// since get returns null for a missing key and calling printArrowTail on it throws a
		// NullPointerException.
		lstOut.add("ax1.annotate(annotation_clip=False, s='', xytext=(0.375,0.717), xy=(0.48,0.535), " + 
					"xycoords='figure fraction', textcoords='figure fraction', arrowprops=" + 
					"dict(arrowstyle=\"wedge," + mapArrow.get("env+pa_model").printArrowTail() + "\",fc=\"#778899\", ec=\"None\"))");
		lstOut.add("ax1.annotate(annotation_clip=False, s='', xytext=(0.625,0.717), xy=(0.52,0.535), " + 
					" xycoords='figure fraction', textcoords='figure fraction', arrowprops=" + 
					"dict(arrowstyle=\"wedge," + mapArrow.get("non_env+pa_model").printArrowTail() + "\",fc=\"#778899\", ec=\"None\"))");
		
		
		lstOut.add("ax3.annotate(annotation_clip=False, s='', xytext=(0.77,0.48), xy=(0.59,0.48), " + 
					"xycoords='figure fraction', textcoords='figure fraction', arrowprops=" + 
					"dict(arrowstyle=\"wedge," + mapArrow.get("env+pa_nonmodel").printArrowTail() + "\",fc=\"#778899\", ec=\"None\"))");
		
		lstOut.add("ax4.annotate(annotation_clip=False, s='', xytext=(0.625,0.283), xy=(0.52,0.465), " + 
					"xycoords='figure fraction', textcoords='figure fraction', arrowprops=" + 
					"dict(arrowstyle=\"wedge," + mapArrow.get("non_env+pa_nonmodel").printArrowTail() + "\",fc=\"#778899\", ec=\"None\"))");
		
		lstOut.add("ax5.annotate(annotation_clip=False, s='', xytext=(0.375,0.283), xy=(0.48,0.465), " + 
					"xycoords='figure fraction', textcoords='figure fraction', arrowprops=" + 
					"dict(arrowstyle=\"wedge," + mapArrow.get("env+other_range").printArrowTail() + "\",fc=\"#778899\", ec=\"None\"))");

		lstOut.add("ax6.annotate(annotation_clip=False, s='', xytext=(0.25,0.48), xy=(0.415,0.48), " + 
					"xycoords='figure fraction', textcoords='figure fraction', arrowprops=" + 
					"dict(arrowstyle=\"wedge," + mapArrow.get("non_env+other_range").printArrowTail() + "\",fc=\"#778899\", ec=\"None\"))");
		
		
		lstOut.add("plt.show()");
		// The output name puts the model in place of ".cmcf", so "data.cmcf" with model "m1"
		// becomes "data.m1.py".
		FileIO.writeFile(lstOut, sCommonalityCoefficientsPath.replace(".cmcf", "." + sModel + ".py"), 0, false);
		
	}
	
	
	private static String findEmptyPieChart(String sAxes)
	{
		// A single wedge coloured 'none' draws nothing, which keeps the placeholder axes in the
		// layout with no visible content.
		return (sAxes + ".pie([1],colors=['none'],)");
	}
	
	/**
	 * Emits a pie call whose wedges are the shares of single-variable R² for one model and
	 * predictor, in file order, each coloured by its position through getColor.
	 */
	private static String findPieChart(String [][] rgsCommCoeffOutput,
									   String sRangePredictor,
									   String sAxes,
									   String sModelType)
	{
		double dR2Total = 0.0;
		ArrayList<Double> lstR2 = new ArrayList<Double>();
		for (int i = 1; i < rgsCommCoeffOutput.length; i++)
		{
			if (rgsCommCoeffOutput[i][1].equals(sModelType) && rgsCommCoeffOutput[i][3].equals(sRangePredictor) && !rgsCommCoeffOutput[i][0].equals("--")  && rgsCommCoeffOutput[i][0].split(";").length == 1)
			{	
				// Negative R² is clamped to zero in both the total and the list, so no wedge is
				// negative; e.g. 0.2, -0.1, 0.3 gives a total of 0.5 and shares 0.4, 0.0, 0.6.
				dR2Total += Math.max(Double.parseDouble(rgsCommCoeffOutput[i][4]), 0.0);
				lstR2.add(Math.max(Double.parseDouble(rgsCommCoeffOutput[i][4]), 0.0));	
			}
		}
		
		StringBuilder sbl1 = new StringBuilder();
		sbl1.append(sAxes + ".pie([");
		for (int i = 0; i < lstR2.size(); i++)
		{
			if (i > 0)
			{
				sbl1.append(",");
			}
			// If every kept value is zero, the total is zero and each share prints as NaN; if no
			// rows match, both lists are written empty.
			sbl1.append(lstR2.get(i)/dR2Total);
		}
		sbl1.append("],colors=[");
		for (int i = 0; i < lstR2.size(); i++)
		{
			if (i > 0)
			{
				sbl1.append(",");
			}
			sbl1.append(getColor(i));
		}
		sbl1.append("])");
		return sbl1.toString();
		
	}
	
	/**
	 * Colours repeat every eight indices because the frequency is π/4. Each channel is a sine
	 * shifted by 0, 1.5 or 3.0 radians, scaled to 1..255 and divided by 256, so it falls between 0
	 * and 1 as an RGB tuple needs. Index 0 gives about (0.5, 0.995, 0.570).
	 */
	private static String getColor(double dIndex)
	{
		double dFrequency = Math.PI/4;
		double dRed = Math.sin((dFrequency*dIndex) + 0.0) * 127 + 128;
		double dGreen = Math.sin((dFrequency*dIndex) + 1.5) * 127 + 128;
		double dBlue = Math.sin((dFrequency*dIndex) + 3.0) * 127 + 128;
		return ("(" + dRed/256 + "," + dGreen/256 + "," + dBlue/256 + ")");
	}
	
	
	/**
	 * Builds a two-wedge pie for one model and predictor: the two-variable row's R² against the
	 * remainder up to the eight-variable row's R², labelled with the pair's shortened names and
	 * 'Other'.
	 */
	private static String findPieChart0(String [][] rgsCommCoeffOutput,
									   String sRangePredictor,
									   String sAxes,
									   String sModelType)
	{
		double dR2Pair = -9999;
		double dR2Total = -9999;
		String sR2PairVars= null;
		
		for (int i = 1; i < rgsCommCoeffOutput.length; i++)
		{
			if (rgsCommCoeffOutput[i][1].equals(sModelType) && rgsCommCoeffOutput[i][3].equals(sRangePredictor) && !rgsCommCoeffOutput[i][0].equals("--"))
			{	
				// When several rows qualify, the last one read sets both the pair and the total.
				if (rgsCommCoeffOutput[i][0].split(";").length == 2)
				{
					dR2Pair = Double.parseDouble(rgsCommCoeffOutput[i][4]);
					sR2PairVars = rgsCommCoeffOutput[i][2];	
				}
				else if (rgsCommCoeffOutput[i][0].split(";").length == 8)
				{
					dR2Total = Double.parseDouble(rgsCommCoeffOutput[i][4]);
				}	
			}
		}
		// A null here means no two-variable row matched, and replace then throws a
		// NullPointerException; the replacements after it strip fixed tokens and turn underscores
		// into " - ".
		sR2PairVars = sR2PairVars.replace("Anmean","");
		sR2PairVars = sR2PairVars.replace("Raster","");
		sR2PairVars = sR2PairVars.replace("_"," - ");
		sR2PairVars = sR2PairVars.replace("meanturnover","turnover");
		sR2PairVars = sR2PairVars.replace("meanturnover","turnover");
		// The remainder is clamped at zero; total 0.5 and pair 0.3 give rest 0.2 and shares 0.6
		// and 0.4. If no eight-variable row matched, the -9999 start value makes the rest 0, so
		// the pair fills the whole pie.
		double dR2Rest = Math.max(dR2Total-dR2Pair,0);
		
		
		
		String sOut = sAxes + ".pie([" + (dR2Pair/(dR2Pair+dR2Rest)) + "," + (dR2Rest/(dR2Rest+dR2Pair)) + "],colors=['blue','lightblue'],labels=[";
		// The Java literal " \\n" writes a backslash and n, which Python reads inside the quoted
		// label as a line break, putting each ";"-separated name on its own line.
		sOut += ("'" + sR2PairVars.replace(";"," \\n") + "','Other'],labeldistance=1.4)");
		
		return sOut;
	}
	
	
	/**
	 * Emits a matplotlib_venn outline call from one pair R² and two single-variable R² values for
	 * one model and predictor.
	 */
	private static String findR2Partitioning(String [][] rgsCommCoeffOutput,
											 String sRangePredictor,
											 String sAxes,
											 String sModelType)
	{
		double dR2Pair = -9999;
		double dR2Single1 = -9999;
		double dR2Single2 = -9999;
		for (int i = 1; i < rgsCommCoeffOutput.length; i++)
		{
			if (rgsCommCoeffOutput[i][1].equals(sModelType) && rgsCommCoeffOutput[i][3].equals(sRangePredictor) && !rgsCommCoeffOutput[i][0].equals("--"))
			{
				if (rgsCommCoeffOutput[i][0].split(";").length == 2)
				{
					dR2Pair = Double.parseDouble(rgsCommCoeffOutput[i][4]);
				}
				else if (rgsCommCoeffOutput[i][0].split(";").length == 1)
				{
					// -9999 marks the first single as unset, so the first single-variable row
					// fills dR2Single1 and each later one overwrites dR2Single2.
					if (dR2Single1 == -9999)
					{
						dR2Single1 = Double.parseDouble(rgsCommCoeffOutput[i][4]);
					}
					else
					{
						dR2Single2 = Double.parseDouble(rgsCommCoeffOutput[i][4]);
					}
				}
			}
		}
		
		String sOut;
		// When the pair explains less than the two singles together, the regions are each
		// variable's unique part and their overlap; singles 0.3 and 0.2 with pair 0.4 give (0.2,
		// 0.1, 0.1).
		if (dR2Pair < dR2Single1 + dR2Single2)
		{
			sOut = "venn2_circles((" + (dR2Pair-dR2Single2) + "," +(dR2Pair-dR2Single1) + "," + ((dR2Single1+dR2Single2) - dR2Pair) + "),ax=" + sAxes + ")";
		}
		else
		{
			// Otherwise a seven-entry subset tuple is written, with the pair, the first single and
			// the second single in positions four to six and zeros elsewhere.
			sOut = "venn3_circles((0,0,0," + dR2Pair + "," +dR2Single1 + "," + dR2Single2 + ",0),ax=" + sAxes + ")";
		}
		
		return sOut;
	}
	
	private static HashMap<String,Arrow> loadArrowWeights(HashMap<String,Double> mapR2Full)
	{
		//define the fixed sizes for each of the possible head widths of the arrow.
		double [] rgdArrowSize = new double[4];
		rgdArrowSize[0] = 1.0;
		rgdArrowSize[1] = 2.0;
		rgdArrowSize[2] = 4.5;
		rgdArrowSize[3] = 6.0;
		
		//find the largest R^2 from the mapping set.
		double dMaxR2 = -1E25;
		// The starting maximum is far below any real R², so the first entry always replaces it; an
		// empty map skips both loops and returns an empty map.
		for (String s : mapR2Full.keySet())
		{
			if (mapR2Full.get(s) > dMaxR2)
			{
				dMaxR2 = mapR2Full.get(s);
			}
		}
		
		//go through all of the entries and assign an arrow size for the R2 weight.
		HashMap<String,Arrow> mapOut = new HashMap<String,Arrow>();
		for (String s : mapR2Full.keySet())
		{
			mapOut.put(s, new Arrow());
			// The tail width scales each R² against the largest one, so the largest arrow gets
			// width 4 and none goes below 0.05; an R² half the maximum gives 2.0.
			mapOut.get(s).dTailWidth = Math.max(4*(mapR2Full.get(s)/dMaxR2), 0.05);
			
			//set the arrow head size once a fixed size exceeds twice the tail width.
			for (int j = 0; j < rgdArrowSize.length; j++)
			{
				// The head width is the first fixed size greater than twice the tail, with length
				// 2.5: tail 2.0 gives 4.5 and tail 0.05 gives 1.0. A tail of 3.0 or more exceeds
				// no size, so no head fields are set.
				if (rgdArrowSize[j] > 2*mapOut.get(s).dTailWidth)
				{
					mapOut.get(s).dHeadLength = 2.5;
					mapOut.get(s).dHeadWidth = rgdArrowSize[j];
					break;
				}
			}			
		}
		return mapOut;
	}	
}
