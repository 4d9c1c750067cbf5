/*
 * Tests a BatchedBufferProcessor subclass that packs up to three integers into one list per
 * processBatch call and sends each list to a TestProcessor. The first test queues seven numbers
 * before starting and expects lists of 3, 3 and 1. The second sets setStart(true), starts first
 * and feeds input later, and expects [1, 2, 3] and then [4] once setDone(true) is called.
 */
package com.jalriren.threads;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;

public class BatchedBufferProcessorTest {

	public static class Batcher
			extends
				BatchedBufferProcessor<Integer, List<Integer>> {
		public Batcher(BufferProcessor<List<Integer>, ?> destination) {
			super(destination);
			setBatchSize(3);
			setDelay(2000);
		}

		/**
		 * Gets one element already taken from the input and drains more up to the batch size. It
		 * returns the number of elements consumed, not 1, so seven inputs give a processed count
		 * of 7 rather than 3 batches.
		 */
		protected int processBatch(Integer element) {
			List<Integer> batch = new LinkedList<Integer>();
			batch.add(element);
			while (batch.size() < getBatchSize() && !getDefaultIn().isEmpty())
				batch.add(getDefaultIn().removeFirst());
			output(batch);
			return batch.size();
		}
	}

	@Test
	public void processesOneBatchPerBatchSizeElements()
			throws InterruptedException {
		TestProcessor<List<Integer>> end = new TestProcessor<List<Integer>>();
		Batcher batcher = new Batcher(end);
		batcher.add(Arrays.asList(1, 2, 3, 4, 5, 6, 7));
		batcher.chainStart();
		batcher.join(5000);
		end.join(5000);
		assertEquals(Arrays.asList(Arrays.asList(1, 2, 3),
				Arrays.asList(4, 5, 6), Arrays.asList(7)), end.getDefaultOut()
				.getBuffer());
		assertEquals(7, batcher.getProcessedCount());
	}

	@Test
	public void waitsForAFullBatchWhileItsInputHasASource()
			throws InterruptedException {
		TestProcessor<List<Integer>> end = new TestProcessor<List<Integer>>();
		Batcher batcher = new Batcher(end);
		batcher.setStart(true);
		batcher.chainStart();
		batcher.add(1);
		// The sleep leaves 1 alone in the input; the expected first batch [1, 2, 3] checks that it
		// was not sent on as a batch of one.
		Thread.sleep(200);
		batcher.add(Arrays.asList(2, 3, 4));
		batcher.setDone(true);
		batcher.join(10000);
		end.join(5000);
		assertEquals(Arrays.asList(Arrays.asList(1, 2, 3), Arrays.asList(4)),
				end.getDefaultOut().getBuffer());
	}
}
