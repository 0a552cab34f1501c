package edu.renvedex.base;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * A calendar date: midnight UTC of the day, held as a joda DateTime. It is read from and printed
 * as year-month-day without zero padding ("1967-6-15"); padded ("2001-05-17") and decimal
 * ("2001.0-6.0-15.0") parts are read too.
 */
public class Time {

	/**The date; callers may move it**/
	public DateTime dtm1;

	public Time(DateTime dtm1) {
		this.dtm1 = dtm1;
	}

	public Time(long lMillis) {
		this.dtm1 = new DateTime(lMillis, DateTimeZone.UTC);
	}

	/**Throws for anything that is not year-month-day of a real date.**/
	public Time(String sDate) {
		String[] rgs1 = sDate.trim().split("-");
		if (rgs1.length != 3) throw new IllegalArgumentException("Date not in year-month-day form: " + sDate);
		int[] rgi1 = new int[3];
		for (int i = 0; i < 3; i++) rgi1[i] = (int) Double.parseDouble(rgs1[i]);
		this.dtm1 = new DateTime(rgi1[0], rgi1[1], rgi1[2], 0, 0, DateTimeZone.UTC);
	}

	/**The iMonths months ending at timEnd, timEnd first.**/
	public static ArrayList<Time> createMonthsSequence(Time timEnd, int iMonths) {
		ArrayList<Time> lst1 = new ArrayList<Time>();
		for (int i = 0; i < iMonths; i++) lst1.add(new Time(timEnd.dtm1.minusMonths(i)));
		return lst1;
	}

	/**One time a year from timStart, both ends included.**/
	public static ArrayList<Time> createYearsSequence(Time timStart, Time timEnd) {
		ArrayList<Time> lst1 = new ArrayList<Time>();
		for (DateTime dtm = timStart.dtm1; !dtm.isAfter(timEnd.dtm1); dtm = dtm.plusYears(1)) lst1.add(new Time(dtm));
		return lst1;
	}

	@Override public String toString() {
		return dtm1.getYear() + "-" + dtm1.getMonthOfYear() + "-" + dtm1.getDayOfMonth();
	}
}
