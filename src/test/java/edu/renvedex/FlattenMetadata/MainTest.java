/*
 * Tests the metadata flattener, which turns each sample row into one SAMPLE_ID, FIELD, VALUE,
 * VALUE_TYPE row per plain column and per attribute packed into sample_attribute. Attributes are
 * split on ' || ' into pieces, and each piece splits into a field name and a value. SAMPLE_ID is a
 * row counter starting at 1, not the accession.
 */
package edu.renvedex.FlattenMetadata;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.renvedex.TestFiles;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void main_WritesOneTypedRowPerAttribute() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "m.csv", "sample_accession,study_title,sample_attribute",
				"ERS1,Tara,Depth: 5: m || Event Date/Time Start: 2010-01-01T10:00 || Marine Region: (MRGID:1905) Med");
		String sOut = sData + ".out";
		Main.main(new String[] {"--sMetadataPath=" + sData, "--sOutputPath=" + sOut});
		// Worked cases: 'Depth: 5: m' becomes value '5 (m)' typed categorical. The event time
		// keeps its colon and is typed time. The colon inside the marine region value becomes a
		// hyphen, and the value stays a string.
		assertEquals(List.of("SAMPLE_ID,FIELD,VALUE,VALUE_TYPE", "1,sample_accession,ERS1,string", "1,study_title,Tara,string",
				"1,Depth,5 (m),categorical", "1,Event Date/Time Start,2010-01-01T10:00,time", "1,Marine Region,(MRGID-1905) Med,string"),
				TestFiles.read(sOut));
	}

	@Test
	public void main_SkipsAttributeWithoutValue() throws Exception {
		String sData = TestFiles.write(tmp.getRoot(), "m.csv", "sample_accession,study_title,sample_attribute", "ERS1,Tara,Depth: 5 || none");
		Main.main(new String[] {"--sMetadataPath=" + sData, "--sOutputPath=" + sData + ".out"});
		List<String> lst1 = TestFiles.read(sData + ".out");
		// subList(3, ...) skips the header and the two plain columns. The 'none' piece has no name
		// and value, so only Depth remains, this time without a unit.
		assertEquals(List.of("1,Depth,5,categorical"), lst1.subList(3, lst1.size()));
	}
}
