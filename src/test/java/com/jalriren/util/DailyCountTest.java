/*
 * Tests that DailyCount counts increases made on the current day, reads 0 once its stored day has
 * passed, and counts again from there.
 */
package com.jalriren.util;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Calendar;

import org.junit.Test;

public class DailyCountTest {

	@Test
	public void countsTodayAndStartsAgainOnANewDay() throws Exception {
		DailyCount count = new DailyCount(DailyCount.US_EST);
		count.increase();
		count.increase();
		assertEquals(2, count.getCount());

		// Reaches the private field named "calendar" by reflection and moves it back one day to
		// stand for a change of date without waiting.
		Field field = DailyCount.class.getDeclaredField("calendar");
		field.setAccessible(true);
		((Calendar) field.get(count)).add(Calendar.DAY_OF_MONTH, -1);
		assertEquals(0, count.getCount());
		count.increase();
		assertEquals(1, count.getCount());
	}
}
