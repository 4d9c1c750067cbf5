/*
 * Tests BufferProcessor through Doubler, which outputs twice each non-negative integer and passes
 * negative ones to errorOut. The first test checks order, counts, and that both threads end by
 * themselves after chainStart. The second checks that observers get each output together with the
 * processor class, including an observer added while an output is being handed out. The third
 * checks that a processor with setStart(true) stays alive waiting for input until setDone(true),
 * and that gentleStop ends it.
 */
package com.jalriren.threads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class BufferProcessorTest {

	public static class Doubler extends BufferProcessor<Integer, Integer> {
		public Doubler(BufferProcessor<Integer, ?> destination) {
			super(destination);
		}

		/**
		 * Returns 1 for errors too, so the input 1, 2, 3, -1, 4 gives 5 processed, 4 output and 1
		 * error.
		 */
		protected int process(Integer element) {
			if (element < 0)
				errorOut(Collections.singletonList(element));
			else
				output(element * 2);
			return 1;
		}
	}

	@Test
	public void chainPassesEveryElementInOrderAndEndsByItself()
			throws InterruptedException {
		TestProcessor<Integer> end = new TestProcessor<Integer>();
		Doubler doubler = new Doubler(end);
		doubler.add(Arrays.asList(1, 2, 3));
		doubler.add(-1);
		doubler.add(4);
		doubler.chainStart();
		doubler.join(5000);
		end.join(5000);
		assertFalse(doubler.isAlive());
		assertFalse(end.isAlive());
		assertEquals(Arrays.asList(2, 4, 6, 8), end.getDefaultOut().getBuffer());
		assertTrue(end.contains(8));
		assertEquals(5, doubler.getProcessedCount());
		assertEquals(4, doubler.getOutputCount());
		assertEquals(1, doubler.getErrorCount());
		assertEquals(4, end.getProcessedCount());
	}

	@Test
	public void observerGetsEveryOutputWithTheProcessorClass()
			throws InterruptedException {
		final List<String> seen = Collections
				.synchronizedList(new LinkedList<String>());
		// latch counts the three outputs seen by the first observer. added holds that observer
		// inside its first call until the second observer has joined. late reaches zero after two
		// calls, which the outputs 4 and 6 give.
		final CountDownLatch latch = new CountDownLatch(3);
		final CountDownLatch added = new CountDownLatch(1);
		final CountDownLatch late = new CountDownLatch(2);
		Doubler doubler = new Doubler(new TestProcessor<Integer>());
		doubler.addObserver(new ProcessorObserver<Integer>() {
			public void observe(Integer result,
					Class<? extends BufferProcessor> processor) {
				seen.add(processor.getSimpleName() + " " + result);
				latch.countDown();
				try {
					added.await(5, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
			}
		});
		doubler.add(Arrays.asList(1, 2, 3));
		doubler.chainStart();
		// Waits until the first observe call has started, so the next observer is added while it
		// is still blocked.
		while (latch.getCount() == 3)
			Thread.sleep(10);
		// joins while the first output is being handed to the observers
		doubler.addObserver(new ProcessorObserver<Integer>() {
			public void observe(Integer result,
					Class<? extends BufferProcessor> processor) {
				late.countDown();
			}
		});
		// Releases the first observer so the remaining outputs can go out.
		added.countDown();
		assertTrue(latch.await(5, TimeUnit.SECONDS));
		assertTrue(late.await(5, TimeUnit.SECONDS));
		assertEquals(Arrays.asList("Doubler 2", "Doubler 4", "Doubler 6"), seen);
	}

	@Test
	public void waitsWhileItsInputHasASourceUntilDoneOrStopped()
			throws InterruptedException {
		TestProcessor<Integer> waiting = new TestProcessor<Integer>();
		// With setStart(true) the processor keeps waiting for input after its buffer empties; the
		// isAlive check after 400 ms tests that.
		waiting.setStart(true);
		waiting.start();
		waiting.add(1);
		Thread.sleep(400);
		assertTrue(waiting.isAlive());
		waiting.setDone(true);
		waiting.join(5000);
		assertFalse(waiting.isAlive());
		assertTrue(waiting.contains(1));

		TestProcessor<Integer> stopped = new TestProcessor<Integer>();
		stopped.setStart(true);
		stopped.add(1);
		// After flush and gentleStop the test expects nothing processed, so the queued 1 must
		// never reach process.
		stopped.flush();
		stopped.start();
		stopped.gentleStop();
		stopped.join(5000);
		assertFalse(stopped.isAlive());
		assertEquals(0, stopped.getProcessedCount());
	}
}
