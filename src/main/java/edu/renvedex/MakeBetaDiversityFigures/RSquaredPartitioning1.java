/*
 * Turns a comma-separated table of commonality coefficients into a matplotlib Python script that
 * draws three pie charts and flow arrows for one model type. writeScript reads the table once and
 * collects R^2 values per range predictor into a map. loadArrowWeights turns that map into arrow
 * tail widths, and findPieChart builds each pie's normalized wedge list, calling getColor for each
 * wedge. All output is assembled as lines of Python and written beside the input file; Java itself
 * draws nothing.
 */
package edu.renvedex.MakeBetaDiversityFigures;

import edu.renvedex.io.FileIO;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds only static helpers and keeps no state between calls.
 */
public class RSquaredPartitioning1{
	
	/**
	 * Columns read from each row after the header: 0 is the semicolon-separated predictor list, 1
	 * the model type, 3 the range predictor and 4 the R^2. For sModel the table must hold an
	 * eight-predictor row and a "--" row for each of pa_model, pa_nonmodel and other_range. The
	 * arrow lines below dereference all six env+/non_env+ entries, so a missing one makes get
	 * return null and throws NullPointerException.
	 */
	public static void writeScript(String sCommonalityCoefficientsPath, String sModel){
		String[][] rgsCommCoeffOutput=FileIO.readFile(sCommonalityCoefficientsPath, ",");
		HashMap<String, Double> mapR2Full=new HashMap<>();//key is env+pa_model for example, or just pa_model
		for(int i=1; i<rgsCommCoeffOutput.length; i++){
			// Only two row kinds feed the arrows: the eight-predictor environment model and the
			// "--" row. Single-predictor rows are left to findPieChart.
			if(rgsCommCoeffOutput[i][1].equals(sModel) && (rgsCommCoeffOutput[i][0].split(";").length==8 || rgsCommCoeffOutput[i][0].equals("--"))){
				if(rgsCommCoeffOutput[i][0].split(";").length==8){
					// A later row with the same range predictor replaces this entry, while the
					// bare-key total below keeps adding.
					mapR2Full.put("env+"+rgsCommCoeffOutput[i][3], Double.parseDouble(rgsCommCoeffOutput[i][4]));
				}else{//if rgsCommCoeffOutput[i][0].equals("--")
					mapR2Full.put("non_env+"+rgsCommCoeffOutput[i][3], Double.parseDouble(rgsCommCoeffOutput[i][4]));
				}
				double dR2Sum;
				// The bare range-predictor key accumulates env plus non_env; for example, 0.3 and
				// 0.1 give pa_model 0.4. loadArrowWeights uses these totals as its scale.
				if(mapR2Full.containsKey(rgsCommCoeffOutput[i][3])){
					dR2Sum = mapR2Full.get(rgsCommCoeffOutput[i][3]);
				}else{
					dR2Sum = 0;
				}
				mapR2Full.put(rgsCommCoeffOutput[i][3], dR2Sum+Double.parseDouble(rgsCommCoeffOutput[i][4]));
			}
		}
		// Runs after the loop so every total is complete before the maximum is taken.
		HashMap<String, Arrow> mapArrow = loadArrowWeights(mapR2Full);
		
//Now write out the specifications to the file
		ArrayList<String> lstOut = new ArrayList<String>();
		lstOut.add("from matplotlib import pyplot as plt");
		lstOut.add("import numpy as np");
		// Defined inside the script so every vertical figure-fraction position below shifts
		// together when this one value changes.
		lstOut.add("dYOffset=-0.05");
		lstOut.add("fig1 = plt.figure(num=1, figsize=(20, 10))");
		lstOut.add("fig1.text(0.5, 0.15+dYOffset, 'turnover', bbox=dict(boxstyle='round,pad=0.5', fc='none', alpha=0.8), fontsize=27, horizontalalignment='center', verticalalignment='center')");
		lstOut.add("fig1.text(0.22, 0.5+dYOffset, 'P:A Model', bbox=dict(boxstyle='round,pad=0.5', fc='none', alpha=0.8), fontsize=27, horizontalalignment='center', verticalalignment='center')");
		lstOut.add("fig1.text(0.51, 0.5+dYOffset, 'P:A Non-model', bbox=dict(boxstyle='round,pad=0.5', fc='none', alpha=0.8), fontsize=27, horizontalalignment='center', verticalalignment='center')");
		lstOut.add("fig1.text(0.81, 0.5+dYOffset, 'Other Geometry', bbox=dict(boxstyle='round,pad=0.5', fc='none', alpha=0.8), fontsize=27, horizontalalignment='center', verticalalignment='center')");
		// A 100x200 grid with 18-cell squares at columns 0, 30, 75, 105, 152 and 182 places each
		// environment pie beside its 'other' placeholder under the matching label.
		lstOut.add("ax1 = plt.subplot2grid((100,200),(3,0),colspan=18,rowspan=18)");
		lstOut.add("ax2 = plt.subplot2grid((100,200),(3,30),colspan=18,rowspan=18)");
		lstOut.add("ax3 = plt.subplot2grid((100,200),(3,75),colspan=18,rowspan=18)");
		lstOut.add("ax4 = plt.subplot2grid((100,200),(3,105),colspan=18,rowspan=18)");
		lstOut.add("ax5 = plt.subplot2grid((100,200),(3,152),colspan=18,rowspan=18)");
		lstOut.add("ax6 = plt.subplot2grid((100,200),(3,182),colspan=18,rowspan=18)");
		// Pies and placeholders alternate: ax1, ax3 and ax5 hold the environment breakdowns for
		// pa_model, pa_nonmodel and other_range, while ax2, ax4 and ax6 are blank. The text at
		// (0,2) in data coordinates sits above each unit-radius pie.
		lstOut.add(findPieChart(rgsCommCoeffOutput, "pa_model", "ax1", sModel));
		lstOut.add("ax1.text(0, 2, 'environment', bbox=dict(boxstyle='round,pad=0.5', fc='none', alpha=0.8), fontsize=27, horizontalalignment='center', verticalalignment='center')");
		lstOut.add(findEmptyPieChart("ax2"));
		lstOut.add("ax2.text(0, 2, 'other', bbox=dict(boxstyle='round,pad=0.5', fc='none', alpha=0.8), fontsize=27, horizontalalignment='center', verticalalignment='center')");
		lstOut.add(findPieChart(rgsCommCoeffOutput, "pa_nonmodel","ax3", sModel));
		lstOut.add("ax3.text(0, 2, 'environment', bbox=dict(boxstyle='round,pad=0.5', fc='none', alpha=0.8), fontsize=27, horizontalalignment='center', verticalalignment='center')");
		lstOut.add(findEmptyPieChart("ax4"));
		lstOut.add("ax4.text(0, 2, 'other', bbox=dict(boxstyle='round,pad=0.5', fc='none', alpha=0.8), fontsize=27, horizontalalignment='center', verticalalignment='center')");
		lstOut.add(findPieChart(rgsCommCoeffOutput, "other_range","ax5", sModel));
		lstOut.add("ax5.text(0, 2, 'environment', bbox=dict(boxstyle='round,pad=0.5', fc='none', alpha=0.8), fontsize=27, horizontalalignment='center', verticalalignment='center')");
		lstOut.add(findEmptyPieChart("ax6"));
		lstOut.add("ax6.text(0, 2, 'other', bbox=dict(boxstyle='round,pad=0.5', fc='none', alpha=0.8), fontsize=27, horizontalalignment='center', verticalalignment='center')");

		// Each arrow starts at the bottom centre of its axes (0.5,0 in axes fraction) and ends
		// near a label box given in figure fraction. Env arrows bend with angleB=-50 and non_env
		// arrows with 50, so each pair meets from both sides. Head size is written fixed at 2.5;
		// only the tail width comes from mapArrow.
		lstOut.add("ax1.annotate(annotation_clip=False, s='', xytext=(0.5,0), xy=(0.2,0.55+dYOffset), xycoords='figure fraction', textcoords='axes fraction', arrowprops=dict(arrowstyle=\"simple,tail_width="+mapArrow.get("env+pa_model").dTailWidth+",head_width=2.5,head_length=2.5\",fc=\"#778899\", ec=\"None\", connectionstyle=\"angle3,angleA=90,angleB=-50\"))");
		lstOut.add("ax2.annotate(annotation_clip=False, s='', xytext=(0.5,0), xy=(0.24,0.55+dYOffset), xycoords='figure fraction', textcoords='axes fraction', arrowprops=dict(arrowstyle=\"simple,tail_width="+mapArrow.get("non_env+pa_model").dTailWidth+",head_width=2.5,head_length=2.5\",fc=\"#778899\", ec=\"None\", connectionstyle=\"angle3,angleA=90,angleB=50\"))");
		lstOut.add("ax3.annotate(annotation_clip=False, s='', xytext=(0.5,0), xy=(0.49,0.55+dYOffset), xycoords='figure fraction', textcoords='axes fraction', arrowprops=dict(arrowstyle=\"simple,tail_width="+mapArrow.get("env+pa_nonmodel").dTailWidth+",head_width=2.5,head_length=2.5\",fc=\"#778899\", ec=\"None\", connectionstyle=\"angle3,angleA=90,angleB=-50\"))");
		lstOut.add("ax4.annotate(annotation_clip=False, s='', xytext=(0.5,0), xy=(0.53,0.55+dYOffset), xycoords='figure fraction', textcoords='axes fraction', arrowprops=dict(arrowstyle=\"simple,tail_width="+mapArrow.get("non_env+pa_nonmodel").dTailWidth+",head_width=2.5,head_length=2.5\",fc=\"#778899\", ec=\"None\", connectionstyle=\"angle3,angleA=90,angleB=50\"))");
		lstOut.add("ax5.annotate(annotation_clip=False, s='', xytext=(0.5,0), xy=(0.79,0.55+dYOffset), xycoords='figure fraction', textcoords='axes fraction', arrowprops=dict(arrowstyle=\"simple,tail_width="+mapArrow.get("env+other_range").dTailWidth+",head_width=2.5,head_length=2.5\",fc=\"#778899\", ec=\"None\", connectionstyle=\"angle3,angleA=90,angleB=-50\"))");
		lstOut.add("ax6.annotate(annotation_clip=False, s='', xytext=(0.5,0), xy=(0.83,0.55+dYOffset), xycoords='figure fraction', textcoords='axes fraction', arrowprops=dict(arrowstyle=\"simple,tail_width="+mapArrow.get("non_env+other_range").dTailWidth+",head_width=2.5,head_length=2.5\",fc=\"#778899\", ec=\"None\", connectionstyle=\"angle3,angleA=90,angleB=50\"))");
		
		// The three lower arrows run from each label box to 'turnover' and use the sum of that
		// predictor's two tail widths; for example, 1.125 + 0.375 = 1.5 for the predictor with the
		// largest total.
		lstOut.add("ax1.annotate(annotation_clip=False, s='', xytext=(0.22,0.45+dYOffset), xy=(0.44,0.15+dYOffset), xycoords='figure fraction', textcoords='figure fraction', arrowprops=dict(arrowstyle=\"simple,tail_width="+(mapArrow.get("env+pa_model").dTailWidth+mapArrow.get("non_env+pa_model").dTailWidth)+",head_width=2.5,head_length=2.5\",fc=\"#778899\", ec=\"None\", connectionstyle=\"angle3,angleA=90,angleB=0\"))");
		lstOut.add("ax1.annotate(annotation_clip=False, s='', xytext=(0.5,0.45+dYOffset), xy=(0.5,0.19+dYOffset), xycoords='figure fraction', textcoords='figure fraction', arrowprops=dict(arrowstyle=\"simple,tail_width="+(mapArrow.get("env+pa_nonmodel").dTailWidth+mapArrow.get("non_env+pa_nonmodel").dTailWidth)+",head_width=2.5,head_length=2.5\",fc=\"#778899\", ec=\"None\"))");
		lstOut.add("ax1.annotate(annotation_clip=False, s='', xytext=(0.81,0.45+dYOffset), xy=(0.56,0.15+dYOffset), xycoords='figure fraction', textcoords='figure fraction', arrowprops=dict(arrowstyle=\"simple,tail_width="+(mapArrow.get("env+other_range").dTailWidth+mapArrow.get("non_env+other_range").dTailWidth)+",head_width=2.5,head_length=2.5\",fc=\"#778899\", ec=\"None\", connectionstyle=\"angle3,angleA=90,angleB=0\"))");
		lstOut.add("plt.show()");
		// The output sits next to the input; for example, runs.cmcf with model X becomes
		// runs.X.py.
		FileIO.writeFile(lstOut, sCommonalityCoefficientsPath.replace(".cmcf", "."+sModel+".py"), 0, false);
	}

	
	/**
	 * A single wedge coloured 'none' gives the axes the same pie layout as the filled ones while
	 * drawing nothing visible.
	 */
	private static String findEmptyPieChart(String sAxes){
		return sAxes+".pie([1],colors=['none'],)";
	}
	
	/**
	 * Builds one ax.pie(...) line from the single-predictor rows that match sModelType and
	 * sRangePredictor, in table order. The "--" rows and multi-predictor rows are excluded.
	 */
	private static String findPieChart(String[][] rgsCommCoeffOutput, String sRangePredictor, String sAxes, String sModelType){
//The first glance is just to get the R^2 total used for normalizing areas
		double dR2Total=0.0;
		ArrayList<Double> lstR2=new ArrayList<>();
		for(int i=1; i<rgsCommCoeffOutput.length; i++){
			if(rgsCommCoeffOutput[i][1].equals(sModelType) && rgsCommCoeffOutput[i][3].equals(sRangePredictor)){
				//rgsCommCoeffOutput[i][0] is the predictors used
				if(!rgsCommCoeffOutput[i][0].equals("--") && rgsCommCoeffOutput[i][0].split(";").length==1){
					// Negative R^2 is clamped to zero in both the total and the wedge list, so
					// such a row adds an empty wedge but still takes a colour index.
					dR2Total+=Math.max(Double.parseDouble(rgsCommCoeffOutput[i][4]), 0);	//rgsCommCoeffOutput[i][4] is the R^2
					lstR2.add(Math.max(Double.parseDouble(rgsCommCoeffOutput[i][4]), 0));
				}
			}
		}
//Next glance is to write the actual command line
		StringBuilder sbl1=new StringBuilder();
		sbl1.append(sAxes+".pie([");
		for(int i=0; i<lstR2.size(); i++){
			if(i>0)sbl1.append(",");
			// Each wedge is its share of the clamped total; for example, 0.1, 0.3 and -0.05 become
			// 0.25, 0.75 and 0.0. If every matching value clamps to zero, 0/0 writes NaN; with no
			// matching rows the list is simply empty.
			sbl1.append(lstR2.get(i)/dR2Total);
		}
		sbl1.append("],colors=[");
		for(int i=0; i<lstR2.size(); i++){
			if(i>0)sbl1.append(",");
			// Colour i pairs with wedge i because both loops walk the same indices.
			sbl1.append(getColor(i));
		}
		sbl1.append("])");
		return sbl1.toString();
	}
	
	/**
	 * Three sine waves with different phases give each index an RGB tuple, and a frequency of pi/4
	 * makes the palette repeat every 8 indices. Each channel lies within 1..255, and dividing by
	 * 256 keeps it below 1 as matplotlib's RGB tuples require; for example, index 0 gives about
	 * (0.50, 0.99, 0.57).
	 */
	private static String getColor(double dIndex){
		double dFrequency=Math.PI/4;
		double dRed=Math.sin(dFrequency*dIndex + 0) * 127 + 128;
		double dGreen=Math.sin(dFrequency*dIndex + 1.5) * 127 + 128;
		double dBlue=Math.sin(dFrequency*dIndex + 3) * 127 + 128;
			return "("+(dRed/256)+","+(dGreen/256)+","+(dBlue/256)+")";
	}
	
	/**
	 * Scales each arrow's tail width by its R^2 relative to the largest R^2 among the keys without a '+'.
	 */
	private static HashMap<String, Arrow> loadArrowWeights(HashMap<String, Double> mapR2Full){
		// The loop sets both head fields to 2.5 at the first size greater than twice the tail
		// width; a tail of 3 or more leaves them unset.
		double[] rgdArrowSize = new double[]{1, 2, 4.5, 6};
		
		// Only the summed keys (those without '+') set the scale, so the largest total maps to
		// width 1.5 and the env/non_env parts scale against it.
		double dMaxR2=-1E25;
		for(String s : mapR2Full.keySet()){
			if(mapR2Full.get(s)>dMaxR2 && !s.contains("+"))dMaxR2=mapR2Full.get(s);
		}
		HashMap<String, Arrow> mapOut=new HashMap<>();
		for(String s : mapR2Full.keySet()){
			mapOut.put(s, new Arrow());
			// For example, a maximum total of 0.4 and env+pa_model at 0.3 give 1.5*0.3/0.4 =
			// 1.125. Negative or tiny R^2 is floored at 0.03, so the arrow still has a positive
			// width.
			mapOut.get(s).dTailWidth = Math.max(1.5*mapR2Full.get(s)/dMaxR2, 0.03);
			for(int j=0; j<rgdArrowSize.length; j++){
				if(rgdArrowSize[j]>2*mapOut.get(s).dTailWidth){
					mapOut.get(s).dHeadLength=2.5;
					mapOut.get(s).dHeadWidth=2.5;
					break;
				}
			}
		}
		return mapOut;
	}

}
