package com.jalriren.threads;

import java.util.Collection;
import java.util.LinkedList;

/**
 * A list of elements, which can be shared more easily among multiple threads.
 * 
 * 
 * 
 * @param <Contents>
 */
public class Buffer<Contents> {
	private LinkedList<Contents> buffer; // the actual buffer
	/**
	 * Objects that may still add elements; an empty list with an empty buffer is what isDone()
	 * reports.
	 */
	private LinkedList<Object> sources; // the sources, which will be putting
											// elements in

	public Buffer() {
		buffer = new LinkedList<Contents>();
		sources = new LinkedList<Object>();
	}

	public Buffer(Object source) {
		buffer = new LinkedList<Contents>();
		sources = new LinkedList<Object>();
		sources.add(source);
	}

	public void add(Contents element) {
		// Adds and waits lock the list itself, because wait and notifyAll must hold the same
		// monitor.
		synchronized (buffer) {
			buffer.add(element);
			buffer.notifyAll();
		}
	}

	public void add(Collection<? extends Contents> elements) {
		for (Contents element : elements)
			add(element);
	}

	/**
	 * Remove first - no waiting.
	 * 
	 * @return the first element, or null if the buffer is empty.
	 */
	public Contents removeFirst() {
		synchronized (buffer) {
			if (!buffer.isEmpty()) {
				return buffer.removeFirst();
			} else
				return null;
		}
	}

	/**
	 * @return null if buffer is still empty after waiting up to inputWait
	 *         milliseconds.
	 */
	public Contents blockRemoveFirst(int inputWait) {
		synchronized (buffer) {
			if (!buffer.isEmpty()) {
				return buffer.removeFirst();
			} else {
				try {
					// Waits once; an interrupt or early wakeup just ends the wait and the
					// interrupt is not raised again.
					buffer.wait(inputWait);
				} catch (InterruptedException e) {
				}
				if (buffer.isEmpty())
					return null;
				else
					return buffer.removeFirst();
			}
		}
	}


	
	/**
	 * Returns once batchSize elements are present or inputWait ms have passed, e.g. inputWait 100,
	 * woken at 30 ms, waits 70 more. The loop guard keeps the timeout above 0, since wait(0) would
	 * have no limit.
	 */
	public void waitForBatch(int batchSize, int inputWait) {
		if (buffer.size() < batchSize && hasSources()) {
			long start = System.currentTimeMillis();
			long current = start;
			synchronized (buffer) {
				while (current - start < inputWait && buffer.size() < batchSize) {
					try {
						buffer.wait(inputWait - current + start);
					} catch (InterruptedException e) {
					}
					current = System.currentTimeMillis();
				}
			}
		}
	}


	public void flush() {
		synchronized (buffer) {
			buffer.clear();
		}
	}

	public void addSource(Object source) {
		synchronized (buffer) {
			sources.add(source);
		}
	}

	public void removeSource(Object source) {
		synchronized (buffer) {
			// Removes one occurrence only; a source added twice must be removed twice.
			sources.remove(source);
		}
	}

	public boolean hasSources() {
		return !sources.isEmpty();
	}

	public boolean isDone() {
		synchronized (buffer) {
			return !hasSources() && buffer.isEmpty();
		}
	}

	public boolean isEmpty() {
		return buffer.isEmpty();
	}

	public int size() {
		return buffer.size();
	}

	public boolean contains(Contents content) {
		return buffer.contains(content);
	}

	public final LinkedList<Contents> getBuffer() {
		return buffer;
	}

	public final LinkedList<Object> getSources() {
		return sources;
	}

}
