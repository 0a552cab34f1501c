package edu.renvedex.DownloadBirdFiles;

import edu.renvedex.io.FileIO;

import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * The Main class downloads bird range files from http://www.biodiversityinfo.org/
 */
public class Main
{
	/**
	 * The main method
	 *
	 *@param rgsArgs (the command line arguments)
	 */
	public static void main(String[] rgsArgs)
	{
		//set variables
		String[][] rgsFamilies = FileIO.readFile("/home/user1/Desktop/Beta-Diversity Project/Data/Raw Bird Ranges/Bird_Families.txt",",");
		// The path ends in a slash because file names are appended to it directly.
		String sDestinationDir = "/home/user1/Desktop/Beta-Diversity Project/Data/Raw Bird Ranges/";
		String[] rgsFiles = FileIO.getFileList(sDestinationDir);
		ArrayList<String> lstFiles = new ArrayList<String>();
		// Existing file names are collected so that families whose zip is already present are
		// skipped. A rerun picks up where an earlier run stopped.
		for(int i=0;i<rgsFiles.length;i++) { lstFiles.add(rgsFiles[i]);}

		//iterate through families
		for(int i=0;i<rgsFamilies.length;i++)
		{
			// The counter includes families that are skipped.
			System.out.println("Downloading file " + (i+1) + " of " + rgsFamilies.length + "...");
			//download file
			if(!lstFiles.contains(rgsFamilies[i][0]+".zip"))
			{
			    // The first column of each family row names both the remote and the local zip.
			    FileIO.downloadFile("http://www.biodiversityinfo.org/spcdownload/YOUR_DOWNLOAD_KEY/birdlife/FamSHP/" + rgsFamilies[i][0] + ".zip",sDestinationDir+rgsFamilies[i][0]+".zip",100000,true);
		    }
		}
	
		// Blocks until the dialog is dismissed.
		JOptionPane.showMessageDialog(null, "Done.");
	}
}
