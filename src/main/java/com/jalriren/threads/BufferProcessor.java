/*
 * Runs a thread that takes elements one at a time from an input Buffer, hands each to the
 * subclass's process method, and lets process pass results through output to an output Buffer and,
 * when observable, to an ObserverProcessor thread. Each processor registers as a source of its
 * output buffer and unregisters when its loop ends, so a downstream processor stops only after all
 * its sources finish and its input is drained. Passing a destination makes that processor's input
 * buffer this one's output, and chainStart then starts the chain from here onward.
 */
package com.jalriren.threads;

import java.util.Collection;

/**
 * A passive thread, that sits on a buffer, and processes incoming input given
 * to other threads.
 */
public abstract class BufferProcessor<InType, OutType> extends Thread {
	private Buffer<InType> defaultIn;
	private Buffer<OutType> defaultOut;
	private Buffer<InType> errorOut;
	private boolean abort = false;
	private int inputWait;
	private boolean deadEnd = false;
	private int processedCount = 0;
	private int outputCount = 0;
	private int errorCount = 0;
	private ObserverProcessor<OutType> observerProcessor;
	private boolean observable;
	private BufferProcessor<OutType, ?> destination;

	/**
	 * Self-contained processor with internal handling buffers.
	 */
	public BufferProcessor() {
		// Every constructor ends in the three-argument one, which is where source registration and
		// create happen.
		this(new Buffer<InType>(), new Buffer<OutType>());
	}

	public BufferProcessor(boolean observable) {
		this(new Buffer<InType>(), new Buffer<OutType>(), observable);
	}

	public BufferProcessor(Buffer<OutType> defaultOut) {
		this(new Buffer<InType>(), defaultOut);
	}

	public BufferProcessor(BufferProcessor<OutType, ?> destination) {
		this(new Buffer<InType>(), destination.getDefaultIn());
		this.destination = destination;
	}

	public BufferProcessor(Buffer<InType> defaultIn, Buffer<OutType> defaultOut) {
		this(defaultIn, defaultOut, true);
	}

	public BufferProcessor(Buffer<InType> defaultIn, Buffer<OutType> defaultOut,
			boolean observable) {
		super();
		setName(getClass().getName());
		this.defaultIn = defaultIn;
		this.defaultOut = defaultOut;
		this.observable = observable;
		// While this processor is registered, the output buffer cannot report done; _dispose
		// undoes this when run ends.
		defaultOut.addSource(this);
		inputWait = 100;
		if (observable) {
			observerProcessor = new ObserverProcessor<OutType>(getClass());
			observerProcessor.getDefaultIn().addSource(this);
		}
		// create runs inside the constructor, before subclass field initialisers and before a
		// destination passed in has been stored.
		create();
	}

	protected void create() {

	}

	protected abstract int process(InType element);

	/**
	 * Each try waits up to inputWait ms; a null element ends the thread only if the input is done,
	 * meaning it has no sources and is empty, since a buffer with live sources may just be empty
	 * for a moment.
	 */
	public void run() {
		while (!isAbort()) {
			InType element = null;
			while (!isAbort() && element == null) {
				element = defaultIn.blockRemoveFirst(inputWait);
				if (element == null && isDone()) {
					_dispose();
					return;
				}
			}

			// Abort is checked only between elements, so gentleStop lets the current process call
			// finish.
			if (isAbort()) {
				_dispose();
				return;
			}

			processedCount += process(element);
		}
		_dispose();
	}

	/**
	 * The observer thread starts only if an observer is already attached; addObserver starts it if
	 * one arrives later while this thread is alive.
	 */
	public synchronized void start() {
		super.start();
		if (observable) {
			if (observerProcessor.hasObservers())
				observerProcessor.start();
		}
	}

	private void _dispose() {
		defaultOut.removeSource(this);
		if (observerProcessor != null)
			observerProcessor.getDefaultIn().removeSource(this);
		dispose();
	}

	protected void dispose() {

	}

	public void add(InType element) {
		defaultIn.add(element);
	}

	public void add(Collection<? extends InType> elements) {
		defaultIn.add(elements);
	}

	/**
	 * deadEnd suppresses only the buffer write; the count and the observers still get the element.
	 */
	protected void output(OutType element) {
		if (!deadEnd)
			defaultOut.add(element);
		outputCount++;
		if (observable) {
			if (observerProcessor.hasObservers())
				observerProcessor.add(element);
		}
	}

	public void output(Collection<OutType> elements) {
		if (!deadEnd) {
			defaultOut.add(elements);
			outputCount += elements.size();
		}
		if (observable) {
			if (observerProcessor.hasObservers())
				observerProcessor.add(elements);
		}
	}

	public void errorOut(Collection<InType> elements) {
		if (errorOut == null)
			errorOut = new Buffer<InType>();
		errorOut.add(elements);
		errorCount += elements.size();
	}

	public void chainStart() {
		start();
		if (destination != null)
			destination.chainStart();
	}

	public void gentleStop() {
		setAbort(true);
	}

	public final int getInputWait() {
		return inputWait;
	}

	public final void setInputWait(int inputWait) {
		this.inputWait = inputWait;
	}

	private void setAbort(boolean abort) {
		this.abort = abort;
	}

	protected boolean isAbort() {
		return abort;
	}

	public final int pendingSize() {
		return defaultIn.size();
	}

	public final Buffer<InType> getDefaultIn() {
		return defaultIn;
	}

	public final Buffer<OutType> getDefaultOut() {
		return defaultOut;
	}

	public boolean isDone() {
		return defaultIn.isDone();
	}

	public boolean hasOutstandingWork() {
		return !defaultIn.isEmpty();
	}

	/**
	 * A processor fed only through add has no sources, so run would end on its first empty wait;
	 * setStart(true) before start keeps it alive, and setDone(true) lets it end once the input is
	 * drained.
	 */
	public void setDone(boolean done) {
		if (done)
			defaultIn.removeSource(this);
	}

	public final boolean isDeadEnd() {
		return deadEnd;
	}

	public final void setDeadEnd(boolean deadEnd) {
		this.deadEnd = deadEnd;
	}

	public final void setStart(boolean start) {
		if (start)
			defaultIn.addSource(this);
	}

	public final int getProcessedCount() {
		if (processedCount + 200 < outputCount)
			System.err.println("HOW IS THIS POSSIBLE????");
		return processedCount;
	}

	/**
	 * In cases when it is necessary to modify the processedCount..
	 * 
	 * @param increase
	 */
	protected final void increaseProcessedCount(int increase) {
		processedCount += increase;
	}

	public final int getOutputCount() {
		return outputCount;
	}

	public final int getErrorCount() {
		return errorCount;
	}

	public final void resetProcessedCount() {
		processedCount = 0;
	}

	public void flush() {
		defaultIn.flush();
	}

	public void addObserver(ProcessorObserver<OutType> observer) {
		if (observable) {
			observerProcessor.addObserver(observer);
			if (isAlive() && !observerProcessor.isAlive())
				observerProcessor.start();
		}
	}

	public void removeObserver(ProcessorObserver<OutType> observer) {
		if (observerProcessor != null)
			observerProcessor.removeObserver(observer);
	}

	public final BufferProcessor<OutType, ?> getDestination() {
		return destination;
	}
}
