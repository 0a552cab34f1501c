/*
 * Checks that Time parses date strings with padded or decimal fields, prints them back unpadded,
 * rejects impossible or incomplete dates, and builds month and year sequences.
 */
package edu.renvedex.base;

import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.Test;

public class TimeTest {

	@Test
	public void time_ParsesEachFormAndPrintsUnpadded() {
		Time tim1 = new Time("1967-6-15");
		assertEquals("1967-6-15", tim1.toString());
		// The printed form parses back to an equal dtm1, so toString output is valid input.
		assertEquals(tim1.dtm1, new Time(tim1.toString()).dtm1);
		assertEquals("2001-5-17", new Time("2001-05-17").toString());
		// Fields written as decimals such as "6.0" are accepted and printed as whole numbers.
		assertEquals("2001-6-15", new Time("2001.0-6.0-15.0").toString());
		// Built from millis it equals the parsed date, as PostprocessTrendData and CRUStation compare them.
		assertEquals(new Time("1981-1-1").dtm1, new Time(new Time("1981-1-1").dtm1.getMillis()).dtm1);
	}

	@Test
	public void time_RejectsInvalidDates() {
		// The four strings are an out-of-range month, 30 February, a missing day and a non-numeric
		// string; fail(s) names any string that was wrongly accepted.
		for (String s : new String[] {"2001-13-1", "2001-2-30", "2001-6", "June"}) {
			try {
				new Time(s);
				fail(s);
			} catch (IllegalArgumentException e) {
			}
		}
	}

	@Test
	public void createSequences_RunFromEndBackAndFromStartForward() {
		// The month sequence starts at the given time and steps back one month per element,
		// crossing the year boundary (Feb 2000, Jan 2000, Dec 1999); a count of 0 gives an empty
		// list.
		ArrayList<Time> lst1 = Time.createMonthsSequence(new Time("2000-2-15"), 3);
		assertEquals("[2000-2-15, 2000-1-15, 1999-12-15]", lst1.toString());
		assertTrue(Time.createMonthsSequence(new Time("2000-2-15"), 0).isEmpty());
		// The year sequence runs forward and includes both end years.
		lst1 = Time.createYearsSequence(new Time("1901-1-15"), new Time("1903-1-15"));
		assertEquals("[1901-1-15, 1902-1-15, 1903-1-15]", lst1.toString());
	}
}
