package edu.renvedex.ranges;

import edu.renvedex.io.Data;
import edu.renvedex.io.FileIO;

import java.util.HashMap;
import java.util.Map;

/**
 * Order of each species, from the IUCN range attribute tables (.csv files with BINOMIAL and
 * ORDER_NAME columns) in a folder. Other files are skipped.
 */
public class IUCNHigherTaxonomy {

	/**Order name by "Genus species", as written in the tables**/
	public Map<String,String> mapOrder;

	public IUCNHigherTaxonomy(String sTaxonomyDir) {
		mapOrder = new HashMap<String,String>();
		for (String s : FileIO.getFileList(sTaxonomyDir)) {
			if (!s.endsWith(".csv")) continue;
			Data dat1 = new Data(sTaxonomyDir + "/" + s);
			if (!dat1.clmHeaders.mapCol.containsKey("BINOMIAL") || !dat1.clmHeaders.mapCol.containsKey("ORDER_NAME")) continue;
			for (int i = 1; i < dat1.iRows; i++) {
				mapOrder.put(dat1.getString(i, "BINOMIAL"), dat1.getString(i, "ORDER_NAME"));
			}
		}
	}
}
