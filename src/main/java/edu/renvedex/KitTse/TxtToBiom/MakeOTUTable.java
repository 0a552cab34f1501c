/*
 * Turns a long table of (sample, lineage, value) rows into a wide OTU table with one row per OTU,
 * one column per sample and a closing taxonomy column. The OTU id is the part of the lineage after
 * its last ";" and the taxonomy is the part before it. Data is gathered into a map from OTU to a
 * map of sample to value, which also holds a "taxonomy" key. Sample columns follow first-seen
 * order, OTU rows follow HashMap iteration order, and missing sample/OTU pairs are written as 0.0.
 */
package edu.renvedex.KitTse.TxtToBiom;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class MakeOTUTable {
	
	public static void makeOTUTable (String sInputPath, String sOutputPath) {
		
		/** Basic idea of the programming process: make a dictionary that shows whether
		 * the line's OTU exists already in the dictionary. If not, a new entry is created
		 * before the sample's value and the taxonomy are stored.
		 * **/
		
		long startTime = System.currentTimeMillis();	
		BufferedReader br = null;
		
		try {
			br = new BufferedReader (new FileReader(new File(sInputPath)));
			System.out.println("\nReading sample data at " + sInputPath + "\n");
			String delimiter = "";
			String fileExtension = sInputPath.substring((sInputPath.length() - 4), sInputPath.length());
			
			if (fileExtension.equals(".txt") || fileExtension.equals(".tsv") || fileExtension.equals(".tab")) {
				delimiter = "\t";
			} else if (fileExtension.equals(".csv")) {
				delimiter = ",";
			} else {
				System.out.println("Error: Sample data file needs to be in .csv, .txt, .tsv, or .tab format. Please try again.\n");
				System.exit(1);
			}
					
			String currentLine;
			String[] data;
			String sample, otu, taxonomy;
			ArrayList<String> listSamples = new ArrayList<String>(3000);
			HashMap<String, HashMap<String, String>> OTUdata = new HashMap<String, HashMap<String, String>>(20000);
			
			// The header line of the input is discarded without checking it.
			br.readLine();
			
			while ((currentLine = br.readLine()) != null) {
				
				data = currentLine.split(delimiter);
				sample = data[0];
				// For the lineage "k__A;p__B;OTU_7", otu becomes "OTU_7" and taxonomy becomes
				// "k__A;p__B". With no ";" at all, lastIndexOf returns -1, so otu is the whole
				// string and substring(0, -1) throws.
				otu = data[1].substring(data[1].lastIndexOf(";")+1);
				taxonomy = data[1].substring(0, data[1].lastIndexOf(";"));
				
				// ArrayList.contains scans the whole list, so this check costs time in proportion
				// to the number of samples, but it keeps the columns in first-seen order.
				if (!listSamples.contains(sample)) {
					listSamples.add(sample);
				}
				
				if (!OTUdata.containsKey(otu)) {
					OTUdata.put(otu, new HashMap<String, String>(3000));
				}
				
				// A repeated sample/OTU pair overwrites the earlier value, and the taxonomy stored
				// is the one from the OTU's last row.
				OTUdata.get(otu).put(sample, data[2]);
				OTUdata.get(otu).put("taxonomy", taxonomy);
				
			}
						
			br.close();
			System.out.println("Done processing. Now putting OTU table in txt format.");
			File outFile = new File(sOutputPath);
			if (!outFile.exists()) {
				outFile.createNewFile();
			} else {
				System.out.println("Caution: The file path already exists! Please try again.\n");
				// Unlike the metadata path, an existing output file here exits with status 1.
				System.exit(1);
			}
			
			FileWriter fw = new FileWriter(outFile.getAbsoluteFile());
			BufferedWriter bw = new BufferedWriter(fw);
			
			String header = "#OTU ID";
			for (int i = 0; i < listSamples.size(); i++) {
				header = header + "\t" + listSamples.get(i);
			}
			header = header + "\t" + "taxonomy" + "\n";
			bw.write(header);
			Set<String> allOTUs = OTUdata.keySet();
			StringBuilder toWrite = new StringBuilder();
			
			for (String o : allOTUs) {
				toWrite.append(o);
				HashMap<String, String> indivOTUdata = OTUdata.get(o);
				for (String s : listSamples) {
					if (!(indivOTUdata.containsKey(s))) {
						// Samples with no row for this OTU are filled with "0.0".
						toWrite.append("\t" + "0.0");
					} else {
						toWrite.append("\t" + indivOTUdata.get(s));
					}
				}
				toWrite.append("\t" + indivOTUdata.get("taxonomy"));
				toWrite.append("\n");
				bw.write(toWrite.toString());
				toWrite.setLength(0);
			}
			
			bw.close();
			System.out.println("Done converting.");
	
		} catch (IOException e) {
			e.printStackTrace();
			System.exit(1);
		} finally {
			if (br != null) {
				try {
					// On the normal path the reader is already closed, and closing a
					// BufferedReader again has no effect.
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		long endTime = System.currentTimeMillis();
		long totalTime = TimeUnit.MILLISECONDS.toSeconds(endTime - startTime);
		System.out.println("This process took " + totalTime + " seconds.");

	}

}
