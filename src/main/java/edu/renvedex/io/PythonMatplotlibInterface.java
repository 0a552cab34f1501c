package edu.renvedex.io;

import java.util.ArrayList;

/**
 * Writes Python scripts that draw figures with matplotlib.
 */
public class PythonMatplotlibInterface {

	/**Path of the script**/
	private String sScriptPath;

	public PythonMatplotlibInterface(String sScriptPath) {
		this.sScriptPath = sScriptPath;
	}

	/**
	 * Writes a script that scatter-plots each y column against the x column of the same position,
	 * read from a CSV file with a header row; rows whose y is -9999 are left out.
	 * @param sTitle Figure title, or null for none.
	 * @param sColor Marker colour, or null for matplotlib's.
	 * @param sMarker Marker style, or null for matplotlib's.
	 * @param sOutputPath Image to save, or null to show the figure.
	 * @param dAlpha Marker opacity.
	 * @param sYMin Lower y limit, or "-9999" for automatic.
	 * @param sYMax Upper y limit, or "-9999" for automatic.
	 * @param dXTickRotation Rotation of the x tick labels in degrees.
	 */
	public void makeScatterPlot(String sDataPath, ArrayList<String> lstX, ArrayList<String> lstY, String sXLabel, String sYLabel, String sTitle, String sColor, String sMarker, String sOutputPath, double dAlpha, String sYMin, String sYMax, double dXTickRotation) {
		ArrayList<String> lstOut = new ArrayList<String>();
		lstOut.add("import csv");
		lstOut.add("from matplotlib import pyplot as plt");
		lstOut.add("rows = list(csv.DictReader(open('" + escape(sDataPath) + "')))");
		for (int i = 0; i < lstY.size(); i++) {
			lstOut.add("sel = [r for r in rows if r['" + escape(lstY.get(i)) + "'] != '-9999']");
			lstOut.add("plt.scatter([r['" + escape(lstX.get(i)) + "'] for r in sel], [float(r['" + escape(lstY.get(i)) + "']) for r in sel], alpha=" + dAlpha
					+ (sColor == null ? "" : ", c='" + sColor + "'") + (sMarker == null ? "" : ", marker='" + sMarker + "'") + ")");
		}
		lstOut.add("plt.xlabel('" + escape(sXLabel) + "')");
		lstOut.add("plt.ylabel('" + escape(sYLabel) + "')");
		lstOut.add("plt.xticks(rotation=" + dXTickRotation + ")");
		if (sTitle != null) lstOut.add("plt.title('" + escape(sTitle) + "')");
		if (!sYMin.equals("-9999")) lstOut.add("plt.ylim(bottom=" + sYMin + ")");
		if (!sYMax.equals("-9999")) lstOut.add("plt.ylim(top=" + sYMax + ")");
		lstOut.add(sOutputPath == null ? "plt.show()" : "plt.savefig('" + escape(sOutputPath) + "')");
		FileIO.writeFile(lstOut, sScriptPath);
	}

	/**Escapes a value for use inside a single-quoted Python string literal**/
	public static String escape(String s) {
		return s.replace("\\", "\\\\").replace("'", "\\'");
	}
}
