/*
 * Parses a semicolon-separated taxonomy string whose pieces carry rank prefixes such as "k__" or
 * "g__" into one field per rank. It then answers rank queries either with the bare name or with
 * the prefixed lineage from kingdom down to that rank. The constructor fills the fields once, both
 * getters only read them, and any rank not found stays null.
 */
package edu.renvedex.base;

public class Taxon {

	public String sKingdom = null; // k__
	public String sPhylum = null; // p__
	public String sClass = null; // c__
	public String sOrder = null; // o__
	public String sFamily = null; // f__
	public String sGenus = null; // g__
	public String sSpecies = null; // s__
	public String sOTU = null; // otu__
	
	public Taxon(String sClassification){
		// Each piece is trimmed and matched by its prefix. Pieces with no known prefix are
		// dropped, and a repeated prefix keeps the last value. The replace call strips every
		// occurrence of the prefix, not only the leading one, so "g__Bacillus" gives "Bacillus".
		String[] bits = sClassification.split(";");
		for (int i = 0; i < bits.length; i++){
			bits[i] = bits[i].trim();
			if (bits[i].startsWith("k__")) sKingdom = bits[i].replace("k__", "");
			else if (bits[i].startsWith("p__")) sPhylum = bits[i].replace("p__", "");
			else if (bits[i].startsWith("c__")) sClass = bits[i].replace("c__", "");
			else if (bits[i].startsWith("o__")) sOrder = bits[i].replace("o__", "");
			else if (bits[i].startsWith("f__")) sFamily = bits[i].replace("f__", "");
			else if (bits[i].startsWith("g__")) sGenus = bits[i].replace("g__", "");
			else if (bits[i].startsWith("s__")) sSpecies = bits[i].replace("s__", "");
			else if (bits[i].startsWith("otu__")) sOTU = bits[i].replace("otu__", "");
		}
	}
	
	/**
	 * Rank names must match exactly in lower case. Any other name returns null, as does a rank
	 * that was absent from the parsed string.
	 */
	public String getTaxon(String sTaxonRank){
		if (sTaxonRank.equals("kingdom")) return sKingdom;
		else if (sTaxonRank.equals("phylum")) return sPhylum;
		else if (sTaxonRank.equals("class")) return sClass;
		else if (sTaxonRank.equals("order")) return sOrder;
		else if (sTaxonRank.equals("family")) return sFamily;
		else if (sTaxonRank.equals("genus")) return sGenus;
		else if (sTaxonRank.equals("species")) return sSpecies;
		else if (sTaxonRank.equals("otu")) return sOTU;
		return null;
	}
	
	public String getTaxonFull(String sTaxonRank){
		StringBuilder sb = new StringBuilder();
		// A requested rank that is null or empty yields the sentinel "-9999" before any text is
		// built.
		if (sTaxonRank.equals("kingdom") && (sKingdom == null || sKingdom.equals(""))) return "-9999";
		else if (sTaxonRank.equals("phylum") && (sPhylum == null || sPhylum.equals(""))) return "-9999";
		else if (sTaxonRank.equals("class") && (sClass == null || sClass.equals(""))) return "-9999";
		else if (sTaxonRank.equals("order") && (sOrder == null || sOrder.equals(""))) return "-9999";
		else if (sTaxonRank.equals("family") && (sFamily == null || sFamily.equals(""))) return "-9999";
		else if (sTaxonRank.equals("genus") && (sGenus == null || sGenus.equals(""))) return "-9999";
		else if (sTaxonRank.equals("species") && (sSpecies == null || sSpecies.equals(""))) return "-9999";
		else if (sTaxonRank.equals("otu") && (sOTU == null || sOTU.equals(""))) return "-9999";
		
		// Higher ranks are appended whatever their value, so a null parent prints as "null":
		// kingdom "Bacteria", no phylum and class "Bacilli", queried at class, give
		// "k__Bacteria;p__null;c__Bacilli".
		sb.append("k__" + sKingdom);
		if (sTaxonRank.equals("kingdom")) return sb.toString();
		sb.append(";p__" + sPhylum);
		if (sTaxonRank.equals("phylum")) return sb.toString();
		sb.append(";c__" + sClass);	
		if (sTaxonRank.equals("class")) return sb.toString();
		sb.append(";o__" + sOrder);
		if (sTaxonRank.equals("order")) return sb.toString();
		sb.append(";f__" + sFamily);
		if (sTaxonRank.equals("family")) return sb.toString();
		sb.append(";g__" + sGenus);
		if (sTaxonRank.equals("genus")) return sb.toString();
		sb.append(";s__" + sSpecies);
		if (sTaxonRank.equals("species")) return sb.toString();
		sb.append(";otu__" + sOTU);
		if (sTaxonRank.equals("otu")) return sb.toString();
		// Reached only for an unrecognised rank name, after the whole lineage has been built and
		// discarded.
		return "-9999";
	}
	
}
