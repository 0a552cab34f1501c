package edu.renvedex.MakeBetaDiversityFigures;

import edu.renvedex.io.FileIO;
import edu.renvedex.io.PythonMatplotlibInterface;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Generates plot for partitioning of R^2 values
 *
 */
public class RSquaredPartitioning {
	
	/**
	 * Main method for writing output script
	 * 
	 * @param sCommonalityCoefficientsPath Path to commonality coefficients
	 * @param sModel Model type
	 * @param iPredictorsEnv Number of environmental predictors
	 * @param iPredictorsNiche Number of niche predictors
	 */
	public static void writeScript(String sCommonalityCoefficientsPath, String sModel, int iPredictorsEnv, int iPredictorsNiche)
	{
		//reading commonality coefficients
		String[][] rgsCommonalityCoefficients=FileIO.readFile(sCommonalityCoefficientsPath,",");
		
		//collecting R2 weights
		HashMap<String,Double> mapR2Full=new HashMap<String,Double>();
		// An empty label means the row matches no group and adds no "+" key. It is cleared after
		// every matching row so a label never carries over.
		String sPredictors="";
		// Row 0 is a header. Column 0 holds the predictor list, joined by ";" or "--" for none;
		// column 1 holds the model, column 4 the range predictor and column 5 the R2 value.
		for (int i=1;i<rgsCommonalityCoefficients.length;i++)
		{
			if (rgsCommonalityCoefficients[i][1].equals(sModel))
			{
				//finding R2 value
				double dValue=Double.parseDouble(rgsCommonalityCoefficients[i][5]);
					
				//finding set of predictors
				if (		rgsCommonalityCoefficients[i][0].split(";").length==iPredictorsEnv+iPredictorsNiche		) {sPredictors="env_niche";}
				else if (	rgsCommonalityCoefficients[i][0].equals("--"))													{sPredictors="non_env_niche";}
				else if (	rgsCommonalityCoefficients[i][0].split(";").length==iPredictorsEnv && !rgsCommonalityCoefficients[i][2].equals("--")	)
					{sPredictors="env";}
				else if (	rgsCommonalityCoefficients[i][0].split(";").length==iPredictorsNiche && !rgsCommonalityCoefficients[i][3].equals("--")	)
					{sPredictors="niche";}
				
				//adding to R2 weights
				if 		(	!sPredictors.equals("")																)
					{mapR2Full.put(sPredictors+"+"+rgsCommonalityCoefficients[i][4],dValue);}
				
				//adding to total weight
				if 		(	rgsCommonalityCoefficients[i][0].split(";").length==iPredictorsEnv+iPredictorsNiche || rgsCommonalityCoefficients[i][0].equals("--")	)
				{	
					// The row with all env and niche predictors and the "--" row are summed under
					// the bare range-predictor key, with no "+". For example, 0.30 + 0.05 gives
					// 0.35 under "pa_model". loadArrowWeights relies on those keys having no "+".
					double dSum=0;
					if (mapR2Full.containsKey(rgsCommonalityCoefficients[i][4]))	{dSum=mapR2Full.get(rgsCommonalityCoefficients[i][4]);}
					mapR2Full.put(rgsCommonalityCoefficients[i][4],dSum+dValue);
				}
				
				//resetting string of predictors
				sPredictors="";
			}
		}
		
		//collecting keys
		ArrayList<String> lstNames=new ArrayList<String>(mapR2Full.keySet().size());
		// Keys are copied to a list so the loop below works on a fixed snapshot while it
		// overwrites map values.
		for (String s :mapR2Full.keySet())
			{lstNames.add(s);}
		
		//refining R2 weights
		for		(int i=0;i<lstNames.size();i++)
		{
			//niche
			if (lstNames.get(i).startsWith("niche+"))
			{
				// "niche+pa_model" becomes "niche,pa_model", so element 1 is "pa_model". This only
				// works if the range predictor name contains no "+" or ",".
				String sGeometry=lstNames.get(i).replace("+","," ).split(",")[1];
				// The niche weight read from the file is replaced by what niche adds on top of
				// env, for example 0.30 - 0.20 = 0.10. Both the "env_niche+" and "env+" keys must
				// exist for this geometry, or unboxing the missing value throws.
				mapR2Full.put(lstNames.get(i), mapR2Full.get("env_niche+"+sGeometry)-mapR2Full.get("env+"+sGeometry));
			}
		}
		
		//find arrow weights
		HashMap<String,Arrow> mapArrow=loadArrowWeights(mapR2Full);
		
		//---------------------------LOADING OUTPUT---------------------------//
		ArrayList<String> lstOut=new ArrayList<String>();
		
		//importing libraries
		lstOut.add("from matplotlib import pyplot as plt");
		lstOut.add("import numpy as np");
		
		//making location adjustments
		lstOut.add("#loading locations");
		// dYOffset shifts every heading's y position together.
		lstOut.add("dYOffset=-0.05");
		lstOut.add("dScale=0.6");
		lstOut.add("dXTurnover=0.5");
		lstOut.add("dYTurnover=0.55+dYOffset");
		lstOut.add("dXPAModel=0.29");
		lstOut.add("dYPAModel=0.73+dYOffset");
		lstOut.add("dXPANonModel=0.29");
		lstOut.add("dYPANonModel=0.37+dYOffset");
		lstOut.add("dXOther=0.74");
		lstOut.add("dYOther=0.73+dYOffset");
		
		//loading text commands
		lstOut.add("#loading text");
		// The figure is dScale*20 = 12 inches square, and font sizes scale with the same factor.
		lstOut.add("fig1 = plt.figure(num=1, figsize=(dScale*20, dScale*20))");
		lstOut.add("fig1.text(dXTurnover, dYTurnover, 'Turnover', bbox=dict(boxstyle='round,pad=0.5', fc='red', alpha=0.15), fontsize=dScale*27, horizontalalignment='center', verticalalignment='center')");
		lstOut.add("fig1.text(dXPAModel, dYPAModel, 'Perimeter:Area', bbox=dict(boxstyle='round,pad=0.5', fc='blue', alpha=0.1), fontsize=dScale*27, horizontalalignment='center', verticalalignment='center')");
		lstOut.add("fig1.text(dXOther, dYOther, 'Other Geometry', bbox=dict(boxstyle='round,pad=0.5', fc='blue', alpha=0.1), fontsize=dScale*27, horizontalalignment='center', verticalalignment='center')");
		
		//loading axes locations
		lstOut.add("#loading locations of subplots");
		// On the 200x200 grid each pie spans 18 cells. Columns 0/33/66 and 115/148/181 form two
		// groups of three, and the last one ends at 199.
		lstOut.add("ax1 = plt.subplot2grid((200,200),(3,0),colspan=18,rowspan=18)");
		lstOut.add("ax2 = plt.subplot2grid((200,200),(3,33),colspan=18,rowspan=18)");
		lstOut.add("ax3 = plt.subplot2grid((200,200),(3,66),colspan=18,rowspan=18)");
		
		lstOut.add("ax7 = plt.subplot2grid((200,200),(3,115),colspan=18,rowspan=18)");
		lstOut.add("ax8 = plt.subplot2grid((200,200),(3,148),colspan=18,rowspan=18)");
		lstOut.add("ax9 = plt.subplot2grid((200,200),(3,181),colspan=18,rowspan=18)");
		
		//loading pie charts
		lstOut.add("#loading pie graphs");
		lstOut.add(findPieChart(rgsCommonalityCoefficients,"pa_model","ax1",sModel,"env"));
		lstOut.add(findPieChart(rgsCommonalityCoefficients,"pa_model","ax2",sModel,"niche"));
		lstOut.add(findEmptyPieChart("ax3"));
		lstOut.add(findPieChart(rgsCommonalityCoefficients,"other_range","ax7",sModel,"env"));
		lstOut.add(findPieChart(rgsCommonalityCoefficients,"other_range","ax8",sModel,"niche"));
		lstOut.add(findEmptyPieChart("ax9"));
		
		//adding "Environment", "Niche", etc.
		lstOut.add("#loading text for pie graphs");
		// Pies have radius 1 centred at 0, so y=2 in data coordinates places the title above the
		// pie.
		lstOut.add("ax1.text(0, 2, 'Environment', bbox=dict(boxstyle='round,pad=0.5', fc='green', alpha=0.1), fontsize=dScale*27, horizontalalignment='center', verticalalignment='center')");
		lstOut.add("ax2.text(0, 2, 'Niche', bbox=dict(boxstyle='round,pad=0.5', fc='green', alpha=0.1), fontsize=dScale*27, horizontalalignment='center', verticalalignment='center')");
		lstOut.add("ax3.text(0, 2, 'Dispersal', bbox=dict(boxstyle='round,pad=0.5', fc='green', alpha=0.1), fontsize=dScale*27, horizontalalignment='center', verticalalignment='center')");
		lstOut.add("ax7.text(0, 2, 'Environment', bbox=dict(boxstyle='round,pad=0.5', fc='green', alpha=0.1), fontsize=dScale*27, horizontalalignment='center', verticalalignment='center')");
		lstOut.add("ax8.text(0, 2, 'Niche', bbox=dict(boxstyle='round,pad=0.5', fc='green', alpha=0.1), fontsize=dScale*27, horizontalalignment='center', verticalalignment='center')");
		lstOut.add("ax9.text(0, 2, 'Dispersal', bbox=dict(boxstyle='round,pad=0.5', fc='green', alpha=0.1), fontsize=dScale*27, horizontalalignment='center', verticalalignment='center')");
		
		//adding arrows
		lstOut.add("#adding arrows");
		
		//pie-charts <-pie charts: individual predictors
		lstOut.add("ax1.annotate(annotation_clip=False, s='', xytext=(0.5,0), xy=(dXPAModel-dScale*0.1,dYPAModel+dScale*0.03), xycoords='figure fraction', textcoords='axes fraction', arrowprops=dict(arrowstyle=\"simple,"+mapArrow.get("env+pa_model").printArrow()+"\",fc=\"#778899\", ec=\"None\", connectionstyle=\"angle3,angleA=90,angleB=-30\"))");	//arrow from environmental piechart to model piechart
		// The target is given in axes fraction, straight below the niche pie. The side arrows
		// instead target figure-fraction points beside the headings.
		lstOut.add("ax2.annotate(annotation_clip=False, s='', xytext=(0.5,0), xy=(0.5,-1.6), xycoords='axes fraction', textcoords='axes fraction', arrowprops=dict(arrowstyle=\"simple,"+mapArrow.get("niche+pa_model").printArrow()+"\",fc=\"#778899\", ec=\"None\"))");					//arrow from niche piechart to model piechart
		lstOut.add("ax3.annotate(annotation_clip=False, s='', xytext=(0.5,0), xy=(dXPAModel+dScale*0.1,dYPAModel+dScale*0.03), xycoords='figure fraction', textcoords='axes fraction', arrowprops=dict(arrowstyle=\"simple,"+mapArrow.get("non_env_niche+pa_model").printArrow()+"\",fc=\"#778899\", ec=\"None\", connectionstyle=\"angle3,angleA=90,angleB=30\"))");	//arrow from dispersal piechart to model piechart
		
		lstOut.add("ax7.annotate(annotation_clip=False, s='', xytext=(0.5,0), xy=(dXOther-dScale*0.13,dYOther+dScale*0.035), xycoords='figure fraction', textcoords='axes fraction', arrowprops=dict(arrowstyle=\"simple,"+mapArrow.get("env+other_range").printArrow()+"\",fc=\"#778899\", ec=\"None\", connectionstyle=\"angle3,angleA=90,angleB=-30\"))"); //arrow from environmental piechart to other piechart
		lstOut.add("ax8.annotate(annotation_clip=False, s='', xytext=(0.5,0), xy=(0.5,-1.6), xycoords='axes fraction', textcoords='axes fraction', arrowprops=dict(arrowstyle=\"simple,"+mapArrow.get("niche+other_range").printArrow()+"\",fc=\"#778899\", ec=\"None\"))");					//arrow from niche piechart to other piechart
		lstOut.add("ax9.annotate(annotation_clip=False, s='', xytext=(0.5,0), xy=(dXOther+dScale*0.13,dYOther+dScale*0.035), xycoords='figure fraction', textcoords='axes fraction', arrowprops=dict(arrowstyle=\"simple,"+mapArrow.get("non_env_niche+other_range").printArrow()+"\",fc=\"#778899\", ec=\"None\", connectionstyle=\"angle3,angleA=90,angleB=30\"))");	//arrow from dispersal piechart to other piechart
		
		//headings<-headings: left and right headings
		lstOut.add("ax1.annotate(annotation_clip=False, s='', xytext=(dXPAModel,dYPAModel-0.025), xy=(dXTurnover-dScale*0.11,dYTurnover), xycoords='figure fraction', textcoords='figure fraction', arrowprops=dict(arrowstyle=\"simple,"+mapArrow.get("pa_model").printArrow()+"\",fc=\"#778899\", ec=\"None\", connectionstyle=\"angle3,angleA=95,angleB=4\"))");	//pie chart to turnover
		lstOut.add("ax1.annotate(annotation_clip=False, s='', xytext=(dXOther-dScale*0.03,dYOther-dScale*0.05), xy=(dXTurnover+dScale*0.11,dYTurnover), xycoords='figure fraction', textcoords='figure fraction', arrowprops=dict(arrowstyle=\"simple,"+mapArrow.get("other_range").printArrow()+"\",fc=\"#778899\", ec=\"None\", connectionstyle=\"angle3,angleA=85,angleB=4\"))");	//pie chart to turnover		
		
		//adding labels to arrows
		lstOut.add("#adding labels to arrows");
		// Labels read mapR2Full directly, so the niche values shown are the refined differences,
		// not the file values.
		lstOut.add("ax1.text(1.8, -3.5, '"+formatArrowLabel(mapR2Full.get("env+pa_model"))+"', fontsize=dScale*18, horizontalalignment='center', verticalalignment='center')");				//environment directly
		lstOut.add("ax2.text(1.2, -3, '"+formatArrowLabel(mapR2Full.get("niche+pa_model"))+"', fontsize=dScale*18, horizontalalignment='center', verticalalignment='center')");					//niche directly
		lstOut.add("ax3.text(0.7, -3.5, '"+formatArrowLabel(mapR2Full.get("non_env_niche+pa_model"))+"', fontsize=dScale*18, horizontalalignment='center', verticalalignment='center')");		//non environment niche directly
		
		lstOut.add("ax7.text(1.7, -3.5, '"+formatArrowLabel(mapR2Full.get("env+other_range"))+"', fontsize=dScale*18, horizontalalignment='center', verticalalignment='center')");					//environment directly
		lstOut.add("ax8.text(1.2, -3, '"+formatArrowLabel(mapR2Full.get("niche+other_range"))+"', fontsize=dScale*18, horizontalalignment='center', verticalalignment='center')");					//niche directly
		lstOut.add("ax9.text(0.7, -3.5, '"+formatArrowLabel(mapR2Full.get("non_env_niche+other_range"))+"', fontsize=dScale*18, horizontalalignment='center', verticalalignment='center')");		//non environment niche directly
		
		// Total labels are placed in ax2 and ax8 data coordinates, far below those pies, near the
		// Turnover arrows.
		lstOut.add("ax2.text(1.3, -8.7, '"+formatArrowLabel(mapR2Full.get("pa_model"))+"', fontsize=dScale*18, horizontalalignment='center', verticalalignment='center')");										//pa effects on model geometry
		lstOut.add("ax8.text(-2.8, -8.7, '"+formatArrowLabel(mapR2Full.get("other_range"))+"', fontsize=dScale*18, horizontalalignment='center', verticalalignment='center')");									//other effects on range geometry

		//showing plot
		lstOut.add("#showing plot (currently turned off)");
		lstOut.add("#plt.show()");
		
		//saving plot
		lstOut.add("#saving plot");
		// Output names swap ".cmcf" for ".<model>.png", so "x.cmcf" with model "m" gives
		// "x.m.png". The script itself is written the same way with ".py".
		lstOut.add("plt.savefig('"+PythonMatplotlibInterface.escape(sCommonalityCoefficientsPath.replace(".cmcf","."+sModel+".png"))+"')");
				
		//cropping image and saving it
		lstOut.add("from PIL import Image");
		lstOut.add("img1=Image.open('"+PythonMatplotlibInterface.escape(sCommonalityCoefficientsPath.replace(".cmcf","."+sModel+".png"))+"')");
		lstOut.add("img2=img1.crop((60,50,1140,660))");
		lstOut.add("img2.save('"+PythonMatplotlibInterface.escape(sCommonalityCoefficientsPath.replace(".cmcf","."+sModel+".png"))+"')");
		
		//writing output script
		FileIO.writeFile(lstOut,sCommonalityCoefficientsPath.replace(".cmcf","."+sModel+".py"), 0, false);		
	}
	
	/**
	 * Formats labels on arrows
	 * 
	 * @param dValue Percentage of R^2 assigned to arrow
	 * @return Formatted string
	 */
	private static String formatArrowLabel(Double dValue)
	{
		// Values below 0.001, including negatives, print as "<0.1%". A null value throws on
		// unboxing, so every label key must be in the map.
		if (dValue*100.0<0.1)
			{return "<0.1%";}
		else
		{
			// "#.#" keeps at most one decimal, so 0.1234 becomes "12.3%" and 0.05 becomes "5%".
			DecimalFormat decFormat=new DecimalFormat("#.#");
			return decFormat.format(dValue*100.0)+"%";
		}
	}
	
	/**
	 * Method for finding pie chart commands for empty pie chart
	 * 
	 * @param sAxes Name of axes
	 * @return Pie chart command
	 */
	private static String findEmptyPieChart(String sAxes)
	{
		// A single colourless wedge still sets up the pie axes, so the labels and arrows anchored
		// to it keep their place.
		return sAxes+".pie([1],colors=['none'],)";
	}
	
	/**
	 * Method for finding pie chart commands
	 * 
	 * @param rgsCommCoeffOutput Commonality coefficient output
	 * @param sRangePredictor Range predictor
	 * @param sAxes Name for axes
	 * @param sModelType Model type
	 * @param sPredictors Predictor type (env or niche)
	 * @return Pie chart command
	 */
	private static String findPieChart(String[][] rgsCommCoeffOutput, String sRangePredictor, String sAxes, String sModelType, String sPredictors)
	{
		//filling rgs with predictor sets
		double dR2Total=0;
		ArrayList<Double> lstR2=new ArrayList<Double>();
		for (int i=1;i<rgsCommCoeffOutput.length;i++)
		{
			//check model type
			if (rgsCommCoeffOutput[i][1].equals(sModelType))
			{
				//check range predictor
				if (rgsCommCoeffOutput[i][4].equals(sRangePredictor))
				{
					//checking that comparison is only between predictors within set being considered
					if 		(	!rgsCommCoeffOutput[i][0].equals("--") 
								&& rgsCommCoeffOutput[i][0].split(";").length==1
								&& 
								(	((sPredictors.equals("niche")		&& !rgsCommCoeffOutput[i][3].equals("--"))		) 
									||  																												
									(sPredictors.equals("env")			&& !rgsCommCoeffOutput[i][2].equals("--"))
									)																												)
					{
						
						// Negative coefficients are clamped to 0 in both the total and the list,
						// so the wedge fractions sum to 1.
						dR2Total=dR2Total+Math.max(Double.parseDouble(rgsCommCoeffOutput[i][5]),0);
						lstR2.add(Math.max(Double.parseDouble(rgsCommCoeffOutput[i][5]),0));
					}
				}	
			}
		}
		
		//checking if there are no predictors for empty pie chart
		if (dR2Total==0.0)
			{return findEmptyPieChart(sAxes);}
		
		//initializing string builder
		StringBuilder sbl=new StringBuilder();
		// Only single-predictor rows of the requested kind become wedges. Wedge i is coloured by
		// getColor(i).
		sbl.append(sAxes+".pie([");
		
		//finding pie chart commands
		for (int i=0;i<lstR2.size();i++)
		{
			//spacing commas
			if (i>0)
				{sbl.append(",");}
			
			//adding R2
			sbl.append(lstR2.get(i)/dR2Total);
		}
		
		//adding closing values
		sbl.append("],colors=[");
		for (int i=0;i<lstR2.size();i++)
		{
			//spacing commas
			if (i>0)
				{sbl.append(",");}
						
			//adding color
			sbl.append(getColor(i));
		}
		sbl.append("])");
		
		//return string builder
		return sbl.toString();		
	}
	
	/**
	 * Method for finding color
	 * 
	 * @param dColorIndex Color index
	 * @return Color
	 */
	private static String getColor(double dColorIndex)
	{
		
		// A step of 0.4*pi gives a period of 5, so wedge colours repeat every five predictors.
		// Channels run from 1 to 255, and dividing by 256 keeps them inside matplotlib's 0 to 1
		// RGB range. Index 0 gives red 128/256 = 0.5.
		double dFrequency=.4*Math.PI;
		double dRed   = Math.sin(dFrequency*dColorIndex + 0) * 127 + 128;
	    double dGreen = Math.sin(dFrequency*dColorIndex + 1.5) * 127 + 128;
	    double dBlue  = Math.sin(dFrequency*dColorIndex + 3) * 127 + 128;
		return "("+dRed/256+","+dGreen/256+","+dBlue/256+")";
	}
	
	/**
	 * Method for loading arrow weights
	 * 
	 * @param mapR2Full Hash map with R^2 values
	 * @return Arrow weights
	 */
	private static HashMap<String,Arrow> loadArrowWeights(HashMap<String,Double> mapR2Full)
	{
		//finding normalizing value
		//for normalizing, just taking max across non-sum keys
		double dMaxR2=-1E25;
		// The maximum is taken only over the bare total keys, so the largest total sets the full
		// arrow width.
		for (String s:mapR2Full.keySet())
		{
			if (mapR2Full.get(s)>dMaxR2 && !s.contains("+"))
				{dMaxR2=mapR2Full.get(s);}
		}
		
		//hard coded arrow weights
		HashMap<String,Arrow> mapOut=new HashMap<String,Arrow>();
		for (String s:mapR2Full.keySet())
		{
			mapOut.put(s, new Arrow());
			// The width is 1.5 times the share of the maximum total, with a floor of 0.03 so that
			// zero or negative weights still draw. For example, 0.2 against a maximum of 0.4 gives
			// 0.75, and the maximum itself gives 1.5.
			mapOut.get(s).dTailWidth=Math.max(1.5*mapR2Full.get(s)/dMaxR2,0.03);
			
			// Heads are enlarged for tails wider than 1 so that the head stays wider than the
			// tail.
			if (mapOut.get(s).dTailWidth>1)
			{
				mapOut.get(s).dHeadLength=2.5;
				mapOut.get(s).dHeadWidth=2.5;
			}
			else
			{
				mapOut.get(s).dHeadLength=1.5;
				mapOut.get(s).dHeadWidth=1.5;
			}
		}
		
		//returning output
		return mapOut;
	}
}
