/*
 * Counts events within one calendar day in a chosen time zone, starting again from zero on the
 * first read or increase after the day changes.
 */
package com.jalriren.util;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * A daily counter.
 * 
 * 
 */
public class DailyCount {
	
	public static final TimeZone US_EST = TimeZone.getTimeZone("America/New_York");
	public static final TimeZone US_PST = TimeZone.getTimeZone("America/Los_Angeles");
	private Calendar calendar;
	private int count = 0;
	
	public DailyCount() {
		calendar = Calendar.getInstance();
	}

	public DailyCount (TimeZone zone) {
		calendar = Calendar.getInstance(zone);
	}
	
	public int getCount() {
		startNewDay();
		return count;
	}
	
	public void increase() {
		startNewDay();
		count++;
	}

	/**
	 * Starts the count again from 0 once the counted day is over.
	 */
	private void startNewDay() {
		// Year and day-of-year are both compared, so the same date in two different years is not
		// treated as the same day.
		Calendar now = Calendar.getInstance(calendar.getTimeZone());
		if (now.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)
				|| now.get(Calendar.DAY_OF_YEAR) != calendar
						.get(Calendar.DAY_OF_YEAR)) {
			calendar = now;
			count = 0;
		}
	}
}
