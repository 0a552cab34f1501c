/*
 * Checks that running DiversitySurveyValidation with no arguments prints nothing to standard
 * output.
 */
package edu.renvedex.DiversitySurveyValidation;

import static org.junit.Assert.*;

import org.junit.Test;

import edu.renvedex.TestFiles;

public class MainTest {

	@Test
	public void main_StartsAndDoesNothing() throws Exception {
		assertEquals("", TestFiles.stdout(() -> Main.main(new String[0])));
	}
}
