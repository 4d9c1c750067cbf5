/*
 * Hands each element it receives to every registered ProcessorObserver, together with the
 * producing processor's class, on its own thread; nothing reaches its output buffer.
 */
package com.jalriren.threads;

import java.util.concurrent.CopyOnWriteArrayList;

public class ObserverProcessor<Type> extends BufferProcessor<Type, Type> {
	/**
	 * Copy-on-write lets observers be added or removed from other threads while process iterates.
	 */
	private CopyOnWriteArrayList<ProcessorObserver<Type>> observers;
	private Class<? extends BufferProcessor> processorClass;

	public ObserverProcessor(Class<? extends BufferProcessor> processorClass) {
		super(false);
		observers = new CopyOnWriteArrayList<ProcessorObserver<Type>>();
		this.processorClass = processorClass;
		setDeadEnd(true);
	}

	protected int process(Type result) {
		for (ProcessorObserver<Type> observer : observers)
			observer.observe(result, processorClass);
		return 1;
	}

	public void addObserver(ProcessorObserver<Type> observer) {
		observers.add(observer);
	}

	public void removeObserver(ProcessorObserver<Type> observer) {
		observers.remove(observer);
	}

	public boolean hasObservers() {
		return !observers.isEmpty();
	}

}
