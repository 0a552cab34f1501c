/*
 * Reads a comma-separated table of commonality R² coefficients and writes a matplotlib Python
 * script that draws one figure from them. writeScript keeps only rows for the requested model type
 * and sorts their values into a map keyed by range predictor, or by a part name plus "+" plus that
 * predictor. It turns that map into arrow sizes through loadArrowWeights and builds pie-chart
 * lines through findPieChart and getColor. It then emits fixed layout, label and arrow statements
 * that look up those map entries by name, and writes every line to a ".py" file.
 */
package edu.renvedex.MakeBetaDiversityFigures;

import edu.renvedex.io.FileIO;

import java.util.ArrayList;
import java.util.HashMap;

public class RSquaredPartitioning2 {
  /**
   * Columns as read below: 0 holds the geometry spec, split on ";" ("--" for none); 1 the model
   * type; 2 and 3 the environment and niche specs ("--" when unset); 4 the range predictor; 5 the
   * R² value.
   */
  public static void writeScript(String sCommonalityCoefficientsPath, String sModel) {//this string should include the extension
    //read the R2 which were generated
    String[][] rgsCommCoeff=FileIO.readFile(sCommonalityCoefficientsPath, ",");
    //put values together
    HashMap<String, Double> mapR2Full=new HashMap<>();
    // Starts at 1 because row 0 is the header; rows for other model types are skipped.
    for (int i=1; i<rgsCommCoeff.length; i++) {
      //if on the correct modeltype
      if (!rgsCommCoeff[i][1].equals(sModel)) {
        continue;
      }
      // Column 5 must parse as a double, or parseDouble throws NumberFormatException.
      double dValue=Double.parseDouble(rgsCommCoeff[i][5]);
      //if number of items is 8, then this arrow is for full model R2
      if (rgsCommCoeff[i][0].split(";").length==8) {
        mapR2Full.put("env_niche+"+rgsCommCoeff[i][4], dValue);
        //add R2 for env_full_geometry and niche_full_geometry
        double dPrevious=0;
        // Each predictor's plain key accumulates values, so it ends as the sum of its env_niche
        // and non_env_niche rows. With 0.6 and 0.1, "pa_model" becomes 0.7. A repeated 8-part row
        // overwrites the "env_niche+" entry but still adds to the sum.
        if (mapR2Full.containsKey(rgsCommCoeff[i][4])) {
          dPrevious=mapR2Full.get(rgsCommCoeff[i][4]);
        }
        mapR2Full.put(rgsCommCoeff[i][4],dPrevious+dValue);
      }//if the geometry is null
      else if (rgsCommCoeff[i][0].equals("--")) {
        mapR2Full.put("non_env_niche+"+rgsCommCoeff[i][4], dValue);
        //add R2 for env_full_geometry and niche_full_geometry
        double dPrevious=0;
        if (mapR2Full.containsKey(rgsCommCoeff[i][4])) {
          dPrevious=mapR2Full.get(rgsCommCoeff[i][4]);
        }
        mapR2Full.put(rgsCommCoeff[i][4],dPrevious+dValue);
      }//if we know the geometry
      else if (rgsCommCoeff[i][0].split(";").length==4) {//for parts where we know geometry
        if (!rgsCommCoeff[i][2].equals("--")) {//if we know the environment specification
          mapR2Full.put("env+"+rgsCommCoeff[i][4], dValue);
        } else if (!rgsCommCoeff[i][3].equals("--")) {//if we know the niche specification
          mapR2Full.put("niche+"+rgsCommCoeff[i][4], dValue);
        }
      }
    }
    //turn the HashMap into an ArrayList<String> which we can edit in a for loop
    ArrayList<String> lstKeys=new ArrayList<>(mapR2Full.keySet().size());
    // Copying the keys lets the loop below overwrite map values without walking the live key set.
    for (String sKey:mapR2Full.keySet()) {
      lstKeys.add(sKey);
    }
    //subtract out geometry R2 from full model R2
    for (int i=0;i<lstKeys.size();i++) {
      // Each key is printed to standard output before its value is replaced.
      if (lstKeys.get(i).startsWith("niche+")) {
        System.out.println(lstKeys.get(i));
        // For example, "niche+pa_model" becomes "niche,pa_model", and element 1 is "pa_model".
        String sGeometry=lstKeys.get(i).replace("+", ",").split(",")[1];
        // The niche share is the full env-plus-niche R² minus the env-only R². For example, 0.6
        // minus 0.4 gives 0.2. Both entries must exist for that predictor, or get returns null and
        // unboxing throws NullPointerException.
        mapR2Full.put(lstKeys.get(i),mapR2Full.get("env_niche+"+sGeometry)-mapR2Full.get("env+"+sGeometry));
      }
    }
    //figure out the weights and tail widths of the arrows
    HashMap<String, Arrow> mapArrow=loadArrowWeights(mapR2Full);
    ArrayList<String> lstOut=new ArrayList<>();
    lstOut.add("from matplotlib import pyplot as plt");
    lstOut.add("import numpy as np");
    lstOut.add("#loading locations");
    //positions of text and pie graphs
    lstOut.add("dYOffset=-0.05");
    lstOut.add("dScale=0.6");
    lstOut.add("dXTurnover=0.5");
    lstOut.add("dYTurnover=0.53+dYOffset");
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
    lstOut.add("#loading locations of subplots");
    // Nine square axes of 18 by 18 cells on a 200 by 200 grid: three on top at row 3 and six along
    // the bottom at row 182.
    lstOut.add("ax1 = plt.subplot2grid((200,200),(3,55),colspan=18,rowspan=18)");
    lstOut.add("ax2 = plt.subplot2grid((200,200),(3,88),colspan=18,rowspan=18)");
    lstOut.add("ax3 = plt.subplot2grid((200,200),(3,120),colspan=18,rowspan=18)");
    lstOut.add("ax4 = plt.subplot2grid((200,200),(182,0),colspan=18,rowspan=18)");
    lstOut.add("ax5 = plt.subplot2grid((200,200),(182,33),colspan=18,rowspan=18)");
    lstOut.add("ax6 = plt.subplot2grid((200,200),(182,66),colspan=18,rowspan=18)");
    lstOut.add("ax7 = plt.subplot2grid((200,200),(182,115),colspan=18,rowspan=18)");
    lstOut.add("ax8 = plt.subplot2grid((200,200),(182,148),colspan=18,rowspan=18)");
    lstOut.add("ax9 = plt.subplot2grid((200,200),(182,181),colspan=18,rowspan=18)");
    lstOut.add("#loading pie graphs");
    //add pie graphs
    lstOut.add(RSquaredPartitioning2.findPieChart(rgsCommCoeff, "pa_model", "ax1", sModel));
    lstOut.add(RSquaredPartitioning2.findEmptyPieChart("ax2"));
    lstOut.add(RSquaredPartitioning2.findEmptyPieChart("ax3"));
    lstOut.add(RSquaredPartitioning2.findPieChart(rgsCommCoeff, "pa_nonmodel", "ax4", sModel));
    lstOut.add(RSquaredPartitioning2.findEmptyPieChart("ax5"));
    lstOut.add(RSquaredPartitioning2.findEmptyPieChart("ax6"));
    lstOut.add(RSquaredPartitioning2.findPieChart(rgsCommCoeff, "other_range", "ax7", sModel));
    lstOut.add(RSquaredPartitioning2.findEmptyPieChart("ax8"));
    lstOut.add(RSquaredPartitioning2.findEmptyPieChart("ax9"));
    lstOut.add("#loading text for pie graphs");
    // Labels sit at y=2 above the top pies and at y=-2 below the bottom ones, in the pie's data
    // coordinates.
    lstOut.add("ax1.text(" + 0 + ", " + 2 + ", 'environment', bbox=dict(boxstyle='round,pad=0.5', fc='none', alpha=0.8), fontsize=dScale*27, horizontalalignment='center', verticalalignment='center')");
    lstOut.add("ax2.text(" + 0 + ", " + 2 + ", 'niche', bbox=dict(boxstyle='round,pad=0.5', fc='none', alpha=0.8), fontsize=dScale*27, horizontalalignment='center', verticalalignment='center')");
    lstOut.add("ax3.text(" + 0 + ", " + 2 + ", 'other', bbox=dict(boxstyle='round,pad=0.5', fc='none', alpha=0.8), fontsize=dScale*27, horizontalalignment='center', verticalalignment='center')");
    lstOut.add("ax4.text(" + 0 + ", " + -2 + ", 'environment', bbox=dict(boxstyle='round,pad=0.5', fc='none', alpha=0.8), fontsize=dScale*27, horizontalalignment='center', verticalalignment='center')");
    lstOut.add("ax5.text(" + 0 + ", " + -2 + ", 'niche', bbox=dict(boxstyle='round,pad=0.5', fc='none', alpha=0.8), fontsize=dScale*27, horizontalalignment='center', verticalalignment='center')");
    lstOut.add("ax6.text(" + 0 + ", " + -2 + ", 'other', bbox=dict(boxstyle='round,pad=0.5', fc='none', alpha=0.8), fontsize=dScale*27, horizontalalignment='center', verticalalignment='center')");
    lstOut.add("ax7.text(" + 0 + ", " + -2 + ", 'environment', bbox=dict(boxstyle='round,pad=0.5', fc='none', alpha=0.8), fontsize=dScale*27, horizontalalignment='center', verticalalignment='center')");
    lstOut.add("ax8.text(" + 0 + ", " + -2 + ", 'niche', bbox=dict(boxstyle='round,pad=0.5', fc='none', alpha=0.8), fontsize=dScale*27, horizontalalignment='center', verticalalignment='center')");
    lstOut.add("ax9.text(" + 0 + ", " + -2 + ", 'other', bbox=dict(boxstyle='round,pad=0.5', fc='none', alpha=0.8), fontsize=dScale*27, horizontalalignment='center', verticalalignment='center')");
    //add arrows
    lstOut.add("#adding arrows");
    // Top-row arrows start at the bottom centre of their axes, (0.5,0), and bottom-row arrows
    // start at the top centre, (0.5,1). Side arrows end at figure-fraction points beside a label
    // box and curve through connectionstyle. Middle arrows end at an axes-fraction point straight
    // above or below.
    lstOut.add("ax1.annotate(annotation_clip=False, s='', xytext=(0.5,0), xy=(dXPAModel-dScale*0.1,dYPAModel+dScale*0.03), xycoords='figure fraction', textcoords='axes fraction', arrowprops=dict(arrowstyle=\"simple," + mapArrow.get("env+pa_model").printArrow() + "\",fc=\"#778899\", ec=\"None\", connectionstyle=\"angle3,angleA=90,angleB=-30\"))");
    lstOut.add("ax2.annotate(annotation_clip=False, s='', xytext=(0.5,0), xy=(0.5,-1.6), xycoords='axes fraction', textcoords='axes fraction', arrowprops=dict(arrowstyle=\"simple," + mapArrow.get("niche+pa_model").printArrow() + "\",fc=\"#778899\", ec=\"None\"))");
    lstOut.add("ax3.annotate(annotation_clip=False, s='', xytext=(0.5,0), xy=(dXPAModel+dScale*0.1,dYPAModel+dScale*0.03), xycoords='figure fraction', textcoords='axes fraction', arrowprops=dict(arrowstyle=\"simple," + mapArrow.get("non_env_niche+pa_model").printArrow() + "\",fc=\"#778899\", ec=\"None\", connectionstyle=\"angle3,angleA=90,angleB=30\"))");
    lstOut.add("ax4.annotate(annotation_clip=False, s='', xytext=(0.5,1), xy=(dXPANonModel-dScale*0.13,dYPANonModel-dScale*0.03), xycoords='figure fraction', textcoords='axes fraction', arrowprops=dict(arrowstyle=\"simple," + mapArrow.get("env+pa_nonmodel").printArrow() + "\",fc=\"#778899\", ec=\"None\", connectionstyle=\"angle3,angleA=90,angleB=50\"))");
    lstOut.add("ax5.annotate(annotation_clip=False, s='', xytext=(0.5,1), xy=(0.5,2.75), xycoords='axes fraction', textcoords='axes fraction', arrowprops=dict(arrowstyle=\"simple," + mapArrow.get("niche+pa_nonmodel").printArrow() + "\",fc=\"#778899\", ec=\"None\"))");
    lstOut.add("ax6.annotate(annotation_clip=False, s='', xytext=(0.5,1), xy=(dXPANonModel+dScale*0.13,dYPANonModel-dScale*0.03), xycoords='figure fraction', textcoords='axes fraction', arrowprops=dict(arrowstyle=\"simple," + mapArrow.get("non_env_niche+pa_nonmodel").printArrow() + "\",fc=\"#778899\", ec=\"None\", connectionstyle=\"angle3,angleA=90,angleB=-50\"))");
    lstOut.add("ax7.annotate(annotation_clip=False, s='', xytext=(0.5,1), xy=(dXOther-dScale*0.13,dYOther-dScale*0.035), xycoords='figure fraction', textcoords='axes fraction', arrowprops=dict(arrowstyle=\"simple," + mapArrow.get("env+other_range").printArrow() + "\",fc=\"#778899\", ec=\"None\", connectionstyle=\"angle3,angleA=90,angleB=50\"))");
    lstOut.add("ax8.annotate(annotation_clip=False, s='', xytext=(0.5,1), xy=(0.5,2.75), xycoords='axes fraction', textcoords='axes fraction', arrowprops=dict(arrowstyle=\"simple," + mapArrow.get("niche+other_range").printArrow() + "\",fc=\"#778899\", ec=\"None\"))");
    lstOut.add("ax9.annotate(annotation_clip=False, s='', xytext=(0.5,1), xy=(dXOther+dScale*0.13,dYOther-dScale*0.035), xycoords='figure fraction', textcoords='axes fraction', arrowprops=dict(arrowstyle=\"simple," + mapArrow.get("non_env_niche+other_range").printArrow() + "\",fc=\"#778899\", ec=\"None\", connectionstyle=\"angle3,angleA=90,angleB=-50\"))");
    //add full model arrows
    lstOut.add("ax1.annotate(annotation_clip=False, s='', xytext=(dXPAModel,dYPAModel-0.025), xy=(dXTurnover,dYTurnover+dScale*0.04), xycoords='figure fraction', textcoords='figure fraction', arrowprops=dict(arrowstyle=\"simple," + mapArrow.get("pa_model").printArrow() + "\",fc=\"#778899\", ec=\"None\"))");
    lstOut.add("ax1.annotate(annotation_clip=False, s='', xytext=(dXPANonModel-dScale*0.02,dYPANonModel+dScale*0.05), xy=(dXTurnover-dScale*0.11,dYTurnover), xycoords='figure fraction', textcoords='figure fraction', arrowprops=dict(arrowstyle=\"simple," + mapArrow.get("pa_nonmodel").printArrow() + "\",fc=\"#778899\", ec=\"None\", connectionstyle=\"angle3,angleA=75,angleB=-4\"))");
    lstOut.add("ax1.annotate(annotation_clip=False, s='', xytext=(dXOther-dScale*0.02,dYOther+dScale*0.05), xy=(dXTurnover+dScale*0.11,dYTurnover), xycoords='figure fraction', textcoords='figure fraction', arrowprops=dict(arrowstyle=\"simple," + mapArrow.get("other_range").printArrow() + "\",fc=\"#778899\", ec=\"None\", connectionstyle=\"angle3,angleA=105,angleB=4\"))");
    lstOut.add("#showing plot");
    lstOut.add("plt.show()");
    // The output path swaps ".cmcf" for the model type plus ".py". For example, "x.cmcf" with
    // model "glm" gives "x.glm.py".
    FileIO.writeFile(lstOut, sCommonalityCoefficientsPath.replace(".cmcf", "."+sModel+".py"), 0, false);
  }

  /**
   * Draws a single uncoloured slice, so the axes get pie coordinates for their label and arrow
   * while showing nothing.
   */
  private static String findEmptyPieChart(String sAxes) {
    return sAxes+".pie([1],colors=['none'],)";
  }

  /**
   * Matches rows for the model type and predictor whose geometry is a single non-"--" part. Each
   * value is clamped at zero and divided by the clamped total. For example, 0.3, -0.1 and 0.1
   * become 0.75, 0.0 and 0.25. If every match is zero or negative, the total is 0 and each
   * fraction prints as NaN. If nothing matches, the data list is empty.
   */
  private static String findPieChart(String[][] rgsCommCoeffOutput, String sRangePredictor, String sAxes, String sModelType) {
    //normalize non-negative values to sum to 1
    double dR2Total=0;
    ArrayList<Double> lstR2=new ArrayList<>();
    for (int i=1; i<rgsCommCoeffOutput.length; i++) {
      if (rgsCommCoeffOutput[i][1].equals(sModelType)//correct model
              && rgsCommCoeffOutput[i][4].equals(sRangePredictor)//correct current model part spec
              && !rgsCommCoeffOutput[i][0].equals("--")//non-null geometry
              && rgsCommCoeffOutput[i][0].split(";").length==1) {//only 1 geometry's R^2 contribution
        // The clamped value goes into both the total and the list, so the written fractions sum to
        // 1 whenever the total is positive.
        dR2Total=dR2Total+Math.max(Double.parseDouble(rgsCommCoeffOutput[i][5]),0.0);
        lstR2.add(Math.max(Double.parseDouble(rgsCommCoeffOutput[i][5]),0.0));
      }
    }
    StringBuilder sbPie=new StringBuilder();
    sbPie.append(sAxes+".pie([");
    for (int i=0;i<lstR2.size();i++) {
      if (i>0) {
        sbPie.append(",");
      }
      sbPie.append(lstR2.get(i)/dR2Total);
    }
    sbPie.append("],colors=[");
    for (int i=0;i<lstR2.size();i++) {
      if (i>0) {
        sbPie.append(",");
      }
      // Slice colours depend only on position in the list, so row order in the file decides which
      // geometry gets which colour.
      sbPie.append(RSquaredPartitioning2.getColor(i));
    }
    sbPie.append("])");
    return sbPie.toString();
  }

  /**
   * Each channel is a sine of the index with period 8 (frequency π/4), so colours repeat every
   * eight slices. The three channels are offset by phases 0, 1.5 and 3.
   */
  private static String getColor(double dIndex) {//arbitrary
    double dFrequency=Math.PI/4;
    // Each channel lies in [1,255]; dividing by 256 later gives an RGB fraction in (0,1). Index 0
    // gives red 128/256 = 0.5.
    double dRed=Math.sin(dFrequency*dIndex+0)*127+128;
    double dGreen=Math.sin(dFrequency*dIndex+1.5)*127+128;
    double dBlue=Math.sin(dFrequency*dIndex+3)*127+128;
    // Formats a Python tuple of three floats that matplotlib accepts as an RGB colour.
    return "("+dRed/256+","+dGreen/256+","+dBlue/256+")";
  }

  /**
   * Tail widths are scaled against the largest plain key, meaning a per-predictor total, so that
   * total gets width 1.5. Every other key, including the "+" parts, is sized against it.
   */
  private static HashMap<String, Arrow> loadArrowWeights(HashMap<String, Double> mapR2Full) {
    //determine tail widths of arrows relative to the maximum R2 over keys without a "+" character
    double[] rgdArrowSize=new double[]{1,2,4.5,6};
    // The start is far below any real R², so the first plain key replaces it.
    double dMaxR2=-1E25;
    for (String sKey:mapR2Full.keySet()) {
      if (mapR2Full.get(sKey)>dMaxR2&&!sKey.contains("+")) {
        dMaxR2=mapR2Full.get(sKey);
      }
    }
    HashMap<String,Arrow> mapOut=new HashMap<>();
    for (String sKey:mapR2Full.keySet()) {
      mapOut.put(sKey, new Arrow());
      // Zero or negative ratios are clamped to 0.03. For example, 0.3 against a maximum of 0.6
      // gives 0.75.
      mapOut.get(sKey).dTailWidth=Math.max(1.5*mapR2Full.get(sKey)/dMaxR2,0.03);
      // The first size above twice the tail width sets both head fields to 2.5 and stops. The test
      // passes whenever the width is under 3, because 6 is the largest size. Otherwise the Arrow
      // keeps its default head fields.
      for (int j=0;j<rgdArrowSize.length;j++) {
        if (rgdArrowSize[j]>2*mapOut.get(sKey).dTailWidth) {
          mapOut.get(sKey).dHeadLength=2.5;
          mapOut.get(sKey).dHeadWidth=2.5;
          break;
        }
      }
    }
    return mapOut;
  }
}
