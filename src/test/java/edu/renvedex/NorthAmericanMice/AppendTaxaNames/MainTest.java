/*
 * Tests appending a Taxon column to a tab-separated OTU matrix, using an OTU-to-taxon map. The
 * result is written beside the input with a .TaxaAppended suffix.
 */
package edu.renvedex.NorthAmericanMice.AppendTaxaNames;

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
	public void main_AppendsTaxonColumn() throws Exception {
		String sTable = TestFiles.write(tmp.getRoot(), "o.txt", "# Constructed from biom file", "#OTU ID\tS1\tS2", "1\t3\t0", "2\t0\t5", "7\t1\t1");
		String sMap = TestFiles.write(tmp.getRoot(), "t.txt", "1\tk__B;p__F", "2\tk__B;p__A");
		Main.main(new String[] {"--sOTUMatrixPath=" + sTable, "--sOTUTaxonMapPath=" + sMap});
		// The leading comment line passes through unchanged. OTU 7 has no map entry and gets the
		// text null.
		assertEquals(List.of("# Constructed from biom file", "#OTU ID\tS1\tS2\tTaxon", "1\t3\t0\tk__B;p__F", "2\t0\t5\tk__B;p__A", "7\t1\t1\tnull"),
				TestFiles.read(sTable + ".TaxaAppended"));
	}
}
