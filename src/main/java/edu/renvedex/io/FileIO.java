package edu.renvedex.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * Plain text reading and writing. Every line read is one row, split on the delimiter (trailing empty
 * cells kept) and padded with null to the widest row; rows are written one a line, cells joined by the delimiter.
 */
public class FileIO {

	/**Open reader of readFileSequentially**/
	private BufferedReader brdSequential;

	public FileIO() {
	}

	public static String[][] readFile(String sPath, String sDelimiter) {
		ArrayList<String[]> lstRows = new ArrayList<String[]>();
		int iCols = 0;
		try (BufferedReader brd1 = new BufferedReader(new FileReader(sPath))) {
			String s;
			while ((s = brd1.readLine()) != null) {
				String[] rgs1 = s.split(sDelimiter, -1);
				lstRows.add(rgs1);
				iCols = Math.max(iCols, rgs1.length);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		String[][] rgsOut = new String[lstRows.size()][iCols];
		for (int i = 0; i < lstRows.size(); i++) {
			System.arraycopy(lstRows.get(i), 0, rgsOut[i], 0, lstRows.get(i).length);
		}
		return rgsOut;
	}

	/**Returns the next line of the file split on the delimiter, or null at its end.**/
	public String[] readFileSequentially(String sPath, String sDelimiter) {
		try {
			if (brdSequential == null) brdSequential = new BufferedReader(new FileReader(sPath));
			String s = brdSequential.readLine();
			if (s == null) {
				brdSequential.close();
				brdSequential = null;
				return null;
			}
			return s.split(sDelimiter, -1);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void writeFile(ArrayList<String> lstLines, String sPath) {
		writeFile(lstLines, sPath, 0, false);
	}

	public static void writeFile(ArrayList<String> lstLines, String sPath, int iStartRow, boolean bAppend) {
		writeLines(lstLines, sPath, iStartRow, bAppend);
	}

	private static boolean writeLines(ArrayList<String> lstLines, String sPath, int iStartRow, boolean bAppend) {
		try (PrintWriter pwr1 = new PrintWriter(new FileWriter(sPath, bAppend))) {
			for (int i = iStartRow; i < lstLines.size(); i++) pwr1.print(lstLines.get(i) + "\n");
			return !pwr1.checkError();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static void writeFile(String sLine, String sPath, int iStartRow, boolean bAppend) {
		ArrayList<String> lst1 = new ArrayList<String>();
		lst1.add(sLine);
		writeFile(lst1, sPath, iStartRow, bAppend);
	}

	/**Trailing null cells are left out and inner ones written empty.**/
	public static void writeFile(String[][] rgsRows, String sPath, String sDelimiter, int iStartRow, boolean bAppend) {
		ArrayList<String> lst1 = new ArrayList<String>();
		for (String[] rgsRow : rgsRows) {
			int iLast = rgsRow.length - 1;
			while (iLast > 0 && rgsRow[iLast] == null) iLast--;
			StringBuilder sbl1 = new StringBuilder();
			for (int j = 0; j <= iLast; j++) {
				if (j > 0) sbl1.append(sDelimiter);
				if (rgsRow[j] != null) sbl1.append(rgsRow[j]);
			}
			lst1.add(sbl1.toString());
		}
		writeFile(lst1, sPath, iStartRow, bAppend);
	}

	/**Writes to sPath, or to sPath_iTaskID in a split run, and then its completion file.**/
	public static void writeFileAndCompletion(ArrayList<String> lstLines, String sPath, int iStartRow, int iTaskID, int iTotalTasks) {
		String sOut = (iTaskID == -9999 || iTotalTasks == -9999) ? sPath : sPath + "_" + iTaskID;
		if (!writeLines(lstLines, sOut, iStartRow, false)) return;
		writeCompletionFile(sOut);
	}

	public static void writeCompletionFile(String sPath) {
		writeFile("complete", sPath + ".complete", 0, false);
	}

	public static void checkAndWaitForCompletion(String sPath) {
		while (!checkFileExistence(sPath + ".complete")) sleep();
	}

	public static void checkAndWaitForCompletion(String sBasePath, int iFirst, int iLast) {
		for (int i = iFirst; i <= iLast; i++) checkAndWaitForCompletion(sBasePath + "_" + i);
	}

	private static void sleep() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	public static boolean checkFileExistence(String sPath) {
		return new File(sPath).exists();
	}

	/**Bare names of the files and folders in the directory; empty if it is missing.**/
	public static String[] getFileList(String sDir) {
		String[] rgs1 = new File(sDir).list();
		return rgs1 == null ? new String[0] : rgs1;
	}

	public static String getFileName(String sPath) {
		return new File(sPath).getName();
	}

	public static String getFileDirectory(String sPath) {
		return new File(sPath).getAbsoluteFile().getParent();
	}

	/**Replaces the last "csv" in the file name with sSuffix, so out.csv gives out.<sSuffix>; a name without it gets "." and sSuffix appended.**/
	public static String replaceCsvInFileName(String sPath, String sSuffix) {
		int iStart = Math.max(sPath.lastIndexOf('/'), sPath.lastIndexOf('\\')) + 1;
		int i = sPath.lastIndexOf("csv");
		if (i < iStart) {
			return sPath + "." + sSuffix;
		}
		return sPath.substring(0, i) + sSuffix + sPath.substring(i + 3);
	}

	/**Asks the user for a path in a dialog.**/
	public static String getPath(String sPrompt, String sDefault) {
		return JOptionPane.showInputDialog(sPrompt, sDefault);
	}

	/**Saves the URL's content to sPath, with the timeout in ms; an existing file is replaced if bOverwrite.**/
	public static void downloadFile(String sURL, String sPath, int iTimeout, boolean bOverwrite) {
		if (!bOverwrite && checkFileExistence(sPath)) return;
		try {
			URLConnection cnn1 = new URL(sURL).openConnection();
			cnn1.setConnectTimeout(iTimeout);
			cnn1.setReadTimeout(iTimeout);
			try (InputStream ist1 = cnn1.getInputStream()) {
				try {
					Files.copy(ist1, new File(sPath).toPath(), StandardCopyOption.REPLACE_EXISTING);
				} catch (Exception e) {
					Files.deleteIfExists(new File(sPath).toPath());
					throw e;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
