package edu.renvedex.base;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Month m of a monthly climatology: the middle (day 15) of month m counted from January 1900.
 */
public class Time_Month extends Time {

	public Time_Month(double dMonth) {
		super(new DateTime(1900, 1, 15, 0, 0, DateTimeZone.UTC).plusMonths((int) dMonth - 1));
	}
}
