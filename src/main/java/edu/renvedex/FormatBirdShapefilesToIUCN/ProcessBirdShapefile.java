/*
 * Collects shape text files into one output file and tracks attribute rows. The constructor
 * creates the output with four placeholder lines. appendShapeFile then adds each file in turn, and
 * outputDBF writes the gathered rows. iShape is shared across all files, so shapes are numbered 0,
 * 1, 2 and so on across the whole output, each paired with its species.
 */
package edu.renvedex.FormatBirdShapefilesToIUCN;

import edu.renvedex.io.FileIO;

import java.util.ArrayList;

/**
 * Appends bird shape files to one output file and collects the DBF rows.
 *
 */
public class ProcessBirdShapefile {
	private ArrayList<String>lstDBF;
	private int iShape;
	private String sSpecies;
	private String sPathOut;
	
	public ProcessBirdShapefile(String sPathOut){
		lstDBF = new ArrayList<String>(15000);
		lstDBF.add("OBJECTID,ID_NO,BINOMIAL");
		this.sPathOut=sPathOut;
		String [][] placeholder = new String [4][1];
		for(int i = 0; i<4; i++)placeholder[i][0]="--";
		FileIO.writeFile(placeholder, sPathOut, "", 0, false);
		this.iShape=-1;
	}
	
	public void appendShapeFile(String sPath){
		String [] parts;
		String [][] rgsFile;
		String [][] rgsOut;
		
		// The species is the first two underscore-separated tokens of the file name, so
		// "Genus_species_x" gives "Genus species". A name with fewer than two tokens throws.
		parts = FileIO.getFileName(sPath).split("_");
		sSpecies = parts[0]+" "+parts[1];
		rgsFile = FileIO.readFile(sPath, "fhsjdfhuf");
		rgsOut = new String [rgsFile.length-4][1];
		rgsOut[0][0]="";
		// The first five input lines are skipped, and line i goes to output row i-4. Row 0 is left
		// blank. A file shorter than four lines makes the array size negative.
		for(int i = 5; i<rgsFile.length; i++){
			if(rgsFile[i][0].startsWith("Shape")){
				iShape++;
				rgsOut[i-4][0]="Shape:"+iShape;
				lstDBF.add(iShape+",,"+sSpecies);
			}
			else{
				rgsOut[i-4][0]=rgsFile[i][0];
			}
		}
		FileIO.writeFile(rgsOut, sPathOut, "", 0, true);
	}
	
	public void outputDBF(String sPathOut){
		String [][] rgsOut;
		rgsOut = new String [lstDBF.size()][1];
		for(int i = 0; i<lstDBF.size(); i++){
			rgsOut[i][0]=lstDBF.get(i);
		}
		FileIO.writeFile(rgsOut, sPathOut, "", 0, false);
	}
}
