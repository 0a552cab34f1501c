package edu.renvedex.base;

import edu.renvedex.io.Data;

import java.util.HashMap;

/** Obtains IUCN Red List Status of a species, taken from a
  * compatible input dataset (tab-delimited ASCII file with column
  * "Species" of strings and column "RedListStatusInteger" with
  * the categories).
  * @see Coded species categories as defined by IUCN available on their
  * <a href="http://www.iucnredlist.org/technical-documents/categories-and-criteria"> webpage</a>.
  * Consistently Red List Statuses are coded as follows:
  * <ol>
  * 	<li>Not Evaluated</li>
  * 	<li>Data Deficient</li>
  * 	<li>Least Concern</li>
  * 	<li>Near Threatened</li>
  * 	<li>Vulnerable</li>
  * 	<li>Endangered</li>
  * 	<li>Critically Endangered</li>
  * 	<li>Extinct in the Wild</li>
  * 	<li>Extinct</li>
  * </ol>
  */	
public class IUCNRedlistStatus {
	
	/* Data container for Red List Status set for all species. */
	private HashMap<String, Integer> mapRedlist;
	
	/**
	 * Initialization with IUCN Redlist species status input file, required
	 * columns are "Species" and "RedListStatusInteger" with Red List Statuses
	 * are coded as numbers (1-9).
	 * @param sRedlistStatusPath Path and filename of the Red List status file.
	 */
	public IUCNRedlistStatus(String sRedlistStatusPath) {	
		/* Read/ store in HashMap */
		Data dat1 = new Data(sRedlistStatusPath);
		mapRedlist = new HashMap<String, Integer>();
		// The loop starts at 1, so row 0 is never read.
		for (int i=1; i< dat1.iRows; i++) {
			// Rows coded -9999 are left out, so such species look the same as unlisted ones:
			// hasStatus is false and getStatus returns -9999. A species on several rows keeps the
			// status of its last row.
			if (dat1.getInteger(i, "RedListStatusInteger") != -9999)
				mapRedlist.put(dat1.getString(i, "Species"), dat1.getInteger(i, "RedListStatusInteger"));
		}
	}
	
	/**
	 * Is there an entry for this species?
	 * @param sSpecies Name of species
	 * @return Entry yes/ no species
	 */
	public boolean hasStatus (String sSpecies) {
		if (mapRedlist.containsKey(sSpecies)) { return true; }
		else { return false; }
	}

	/**
	 * Gets the threat status of species, "-9999", if no entry.
	 * @param sSpecies Name of species
	 * @return Threat status, -9999 if no entry exists.
	 */
	public int getStatus (String sSpecies) {
		// -9999 is the same code skipped at load time.
		if (mapRedlist.containsKey(sSpecies)) { return mapRedlist.get(sSpecies); }
		else { return -9999; }
	}
}
