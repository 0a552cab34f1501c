package edu.renvedex.DrawMap;

import edu.renvedex.base.ClusterIteratorVersion1;
import edu.renvedex.io.FileIO;
import edu.renvedex.sdm.SDM;

import java.util.ArrayList;

/**
 * Prints a model's predictions on the global 0.5 degree grid as pieces that MergeDrawMapOutput
 * merges: sDirOutput/<map name>_<task>.csv, no header, one row a cell with its grid row (0 at
 * the north), grid column (0 at the west), latitude, longitude, depth, month and prediction.
 */
public abstract class PrintPredictionMap {

	protected SDM sdm;

	public PrintPredictionMap(SDM sdm) {
		this.sdm = sdm;
	}

	public abstract void printMap(int iTaskID, int iTotalTasks);

	/**Prints every cell in one piece.**/
	protected void printNonVectorMap(int iTaskID, String sMapName) {
		printNonVectorMapPartial(iTaskID, -9999, sMapName);
	}

	/**Prints this task's share of the cells, dealt out in turn as ClusterIteratorVersion1 does.**/
	protected void printNonVectorMapPartial(int iTaskID, int iTotalTasks, String sMapName) {
		ClusterIteratorVersion1 itc1 = new ClusterIteratorVersion1(iTaskID, iTotalTasks);
		ArrayList<String> lstOut = new ArrayList<String>();
		for (int i = 0; i < 360; i++) {
			for (int j = 0; j < 720; j++) {
				itc1.next();
				if (!itc1.bInclude) continue;
				double dLat = 89.75 - 0.5 * i;
				double dLon = -179.75 + 0.5 * j;
				lstOut.add(i + "," + j + "," + dLat + "," + dLon + "," + sdm.dVert + "," + sdm.dMonth + "," + sdm.findPrediction(dLat, dLon));
			}
		}
		FileIO.writeFile(lstOut, sdm.sDirOutput + "/" + sMapName + "_" + iTaskID + ".csv");
	}
}
