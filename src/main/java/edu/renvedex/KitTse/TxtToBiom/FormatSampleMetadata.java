/*
 * Turns a delimited sample-metadata table into a tab-separated table whose header line starts with
 * "#". Header names are lowercased, and the Day, Month and Year columns are merged into one
 * "datetime" value per row. Rows are stored in a HashMap keyed by their first column and written
 * in that map's iteration order, so a repeated first-column value keeps only its last row. The
 * output path must not exist yet, and the process exits on a bad extension or an existing output
 * file.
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
import java.util.concurrent.TimeUnit;

public class FormatSampleMetadata {
	
	public static void formatSampleMetadata(String sInputPath, String sOutputPath) {
		long startTime = System.currentTimeMillis();
		BufferedReader br = null;

		try {
			
			br = new BufferedReader (new FileReader(sInputPath));
			System.out.println("Reading sample metadata at " + sInputPath + "\n");
			String delimiter = "";
			// The extension is the last four characters of the path, so "samples.csv" gives
			// ".csv"; a path shorter than four characters makes substring throw.
			String fileExtension = sInputPath.substring((sInputPath.length() - 4), sInputPath.length());
			
			if (fileExtension.equals(".csv")) {
				delimiter = ",";
			} else if (fileExtension.equals(".txt") || fileExtension.equals(".tab") || fileExtension.equals(".tsv")) {
				delimiter = "\t";
			} else {
				System.out.println("Error: Sample metadata file needs to be in .csv, .txt, .tsv, or .tab format. Please try again.\n");
				System.exit(1);
			}
			
			// The first line is taken as the header; both delimiters are plain characters when
			// String.split treats them as a regex.
			String[] headerItems = br.readLine().split(delimiter);
			ArrayList<String> newHeaderItems = new ArrayList<String>();
			// A value of -1 means the column is absent, and a datetime header is added only when
			// all three date columns were found.
			int dayCol = -1, monthCol = -1, yearCol = -1;
			
			for (int i = 0; i < headerItems.length; i++) {
				String currentHeaderItem = headerItems[i];
				if (currentHeaderItem.equals("Day")) {
					dayCol = i;
				} else if (currentHeaderItem.equals("Month")) {
					monthCol = i;
				} else if (currentHeaderItem.equals("Year")) {
					yearCol = i;
				} else {
					// Date columns are left out of the output header, and every other name is
					// lowercased so it matches the keys stored for each row.
					newHeaderItems.add(headerItems[i].toLowerCase());
				}
			}
					
			HashMap<String, HashMap<String, String>> allSampleMD = new HashMap<String, HashMap<String, String>>();
			String currentLine;
			StringBuilder dateAndTime = new StringBuilder();
			
			while ((currentLine = br.readLine()) != null) {
				
				String[] indivSampleMDcontent = currentLine.split(delimiter);
				HashMap<String, String> indivSampleMD = new HashMap<String, String>();
				String day = "", month = "", year = "";
				boolean doneAppending = false;
				boolean missingData;
				
				// When the second column is "NA", the row's date parts collapse to a single "NA"
				// datetime and no padding or parsing is done.
				if (indivSampleMDcontent[1].equals("NA")) {
					missingData = true;
				} else {
					missingData = false;
				}
				
				for (int i = 0; i < indivSampleMDcontent.length; i++) {
					if (!missingData) {
						if (i == dayCol) {
							if (indivSampleMDcontent[i].length() != 2) {
								// Any day not exactly two characters long gets a leading zero, so
								// "5" becomes "05".
								day = "0" + indivSampleMDcontent[i];
							} else {
								day = indivSampleMDcontent[i];
							}
						} else if (i == monthCol) {
							if (indivSampleMDcontent[i].length() != 2) {
								month = "0" + indivSampleMDcontent[i];
							} else {
								month = indivSampleMDcontent[i];
							}
						} else if (i == yearCol) {
							if (indivSampleMDcontent[i].length() != 4) {
								// A year that is not four characters long gets a "20" prefix, so
								// "19" becomes "2019".
								year = "20" + indivSampleMDcontent[i];
							} else {
								year = indivSampleMDcontent[i];
							}
						} else {
							indivSampleMD.put(headerItems[i].toLowerCase(), indivSampleMDcontent[i]);
						}
						
						// The date is built once all three parts are filled, whatever order the
						// columns come in, and doneAppending stops a second entry. For example,
						// day "05", month "03" and year "2019" give "2019-03-05T99:99:99", while
						// month "13" gives "NA". A non-numeric part makes parseInt throw
						// NumberFormatException, which the IOException catch does not handle.
						if ((!day.isEmpty()) && (!month.isEmpty()) && (!year.isEmpty()) && (!doneAppending)) {
							if (Integer.parseInt(month) > 12 || Integer.parseInt(day) > 31) {
								dateAndTime.append("NA");
							} else {
								dateAndTime.append(year+"-"+month+"-"+day+"T99:99:99");
							}
							indivSampleMD.put("datetime", dateAndTime.toString());
							// The builder is shared across rows, so it is emptied before the next
							// row is processed.
							dateAndTime.setLength(0);
							doneAppending = true;
						}
					} else {
						if (i == dayCol || i == monthCol || i == yearCol) {
							if (!doneAppending) {
								indivSampleMD.put("datetime", "NA");
								doneAppending = true;
							}
						} else {
							indivSampleMD.put(headerItems[i].toLowerCase(), indivSampleMDcontent[i]);
						}

					}
				}
				// The first column is the row key and is written later as the row's leading field.
				allSampleMD.put(indivSampleMDcontent[0], indivSampleMD);
			}
			
			if (dayCol != -1 && monthCol != -1 && yearCol != -1) {
				newHeaderItems.add("datetime");
			}
			
			br.close();
			
			System.out.println("Done processing. Now reformatting metadata and output it as a txt file.\n");
			File outFile = new File(sOutputPath);
			if (!outFile.exists()) {
				outFile.createNewFile();
			} else {
				System.out.println("Caution: The file path already exists! Please try again.\n");
				// An existing output file makes the process exit with status 2 rather than
				// overwrite the file.
				System.exit(2);
			}
			
			FileWriter fw = new FileWriter(outFile.getAbsoluteFile());
			BufferedWriter bw = new BufferedWriter(fw);
			
			StringBuilder newHeader = new StringBuilder();
			newHeader.append("#");
			// Each name is followed by a tab, so the header line ends with a trailing tab before
			// the newline.
			for (int i = 0; i < newHeaderItems.size(); i++) {
				newHeader.append(newHeaderItems.get(i).toLowerCase() + "\t");
			}
			newHeader.append("\n");
			bw.write(newHeader.toString());
			
			StringBuilder toWrite = new StringBuilder();
			for (String s : allSampleMD.keySet()) {
				toWrite.append(s);
				for (int h = 1; h < newHeaderItems.size(); h++) {	// Starts at h = 1 b/c we already have the first item in string
					if (!(allSampleMD.get(s).containsKey(newHeaderItems.get(h)))) {
						// Any header with no value in this row is written as "NA".
						toWrite.append("\t" + "NA");
					} else {
						toWrite.append("\t" + allSampleMD.get(s).get(newHeaderItems.get(h)));
					}
				}
				toWrite.append("\n");
				bw.write(toWrite.toString());
				toWrite.setLength(0);
			}
			
			bw.close();
			System.out.println("Done converting.");
			
		} catch (IOException e) {
			e.printStackTrace();
			System.exit(1);
		}
		
		long endTime = System.currentTimeMillis();
		long totalTime = TimeUnit.MILLISECONDS.toSeconds(endTime - startTime);
		System.out.println("This process took " + totalTime + " seconds.\n");
		
	}

}
