/*
 * Tests a BufferFilter whose fork result routes each integer: 1 sends it to the main destination,
 * -1 to the other one, and 0 drops it. For 1 to 6 the main destination gets 2 and 4, the other
 * gets 1 and 5, 3 and 6 are dropped, and all six count as processed.
 */
package com.jalriren.threads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;

public class BufferFilterTest {

	/**
	 * Even numbers to the main stream, odd ones aside, multiples of three
	 * dropped.
	 */
	public static class EvenOdd extends BufferFilter<Integer> {
		public EvenOdd(BufferProcessor<Integer, ?> destination,
				BufferProcessor<Integer, ?> otherDestination) {
			super(destination, otherDestination);
		}

		protected int fork(Integer element) {
			// The multiple-of-three check comes first, so 6 is dropped even though it is even.
			if (element % 3 == 0)
				return 0;
			return element % 2 == 0 ? 1 : -1;
		}
	}

	@Test
	public void forkSendsToMainOrOtherDestinationOrDrops()
			throws InterruptedException {
		TestProcessor<Integer> main = new TestProcessor<Integer>();
		TestProcessor<Integer> other = new TestProcessor<Integer>();
		EvenOdd filter = new EvenOdd(main, other);
		filter.add(Arrays.asList(1, 2, 3, 4, 5, 6));
		filter.chainStart();
		// The test starts the other destination itself; the isAlive check below then expects it to
		// have ended after the filter finished.
		other.start();
		filter.join(5000);
		main.join(5000);
		other.join(5000);
		assertFalse(other.isAlive());
		assertEquals(Arrays.asList(2, 4), main.getDefaultOut().getBuffer());
		assertEquals(Arrays.asList(1, 5), other.getDefaultOut().getBuffer());
		assertEquals(6, filter.getProcessedCount());
	}
}
