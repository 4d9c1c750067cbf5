package com.jalriren.threads;

import java.util.LinkedList;

public class ObserverProcessor<Type> extends BufferProcessor<Type, Type> {
	private LinkedList<ProcessorObserver<Type>> observers;
	private Class<? extends BufferProcessor> processorClass;

	public ObserverProcessor(Class<? extends BufferProcessor> processorClass) {
		super(false);
		observers = new LinkedList<ProcessorObserver<Type>>();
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
