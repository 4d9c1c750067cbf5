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
		return 0;
	}
	
	public void increase() {
		count++;
	}
}
