/*
 * Formats the current date, in the default time zone, as dash-separated year-month-day.
 */
package edu.renvedex.base;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CurrentDate {
	public static String currentDate(){
		DateFormat dfFormatter = new SimpleDateFormat("yyyy-MM-dd");
		Date dtCurrent = new Date();
		return dfFormatter.format(dtCurrent);
	}
}
