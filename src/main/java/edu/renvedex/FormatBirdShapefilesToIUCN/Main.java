/*
 * Walks every subdirectory of a fixed root folder. Each ".shp.txt" file found there is passed to
 * one ProcessBirdShapefile, which appends it to a combined shape text file and collects one
 * attribute row per shape. When all folders are done, it writes those rows as a CSV and shows a
 * "Done." dialog.
 */
package edu.renvedex.FormatBirdShapefilesToIUCN;

import edu.renvedex.io.FileIO;

import javax.swing.JOptionPane;

/**
 * Combines the bird shape files from all species directories.
 *
 */
public class Main {

	public static void main(String[] args) {
		String [] rgsDirectories;
		String [] rgsFiles;
		String sDirDirectories = "/media/My Passport_/Large Files/Raw Bird Ranges/Unzipped Files";
		ProcessBirdShapefile processor;
		
		rgsDirectories = FileIO.getFileList(sDirDirectories);
		// The processor must be created before any append, because its constructor creates the
		// output file that the appends add to.
		processor = new ProcessBirdShapefile("/home/user/Birds.shp.txt");
		for(int i = 0; i<rgsDirectories.length; i++){
			rgsFiles = FileIO.getFileList(sDirDirectories+"/"+rgsDirectories[i]);
			System.out.println("Formatting "+rgsDirectories[i]+" (file "+(i+1)+" of "+rgsDirectories.length+")...");
			for(int k = 0; k<rgsFiles.length; k++){
				if(rgsFiles[k].endsWith(".shp.txt")){
					processor.appendShapeFile(sDirDirectories+"/"+rgsDirectories[i]+"/"+rgsFiles[k]);
				}
			}
		}
		processor.outputDBF("/home/user/Birds.dbf.csv");
		
		JOptionPane.showMessageDialog(null, "Done.");
	}
}
