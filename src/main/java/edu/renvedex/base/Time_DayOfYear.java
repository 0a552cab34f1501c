package edu.renvedex.base;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Day d of a year without leap day: d days after 2006-12-31, so that "days since 2006-12-31" gives d.
 */
public class Time_DayOfYear extends Time {

	public Time_DayOfYear(int iDay) {
		super(new DateTime(2006, 12, 31, 0, 0, DateTimeZone.UTC).plusDays(iDay));
	}
}
