package com.jalriren.threads;

/**
 * Receives the output of a processor, together with the processor's class.
 * 
 * @param <Type>
 */
public interface ProcessorObserver<Type> {
	/**
	 * Called on the processor's observer thread, once per output element.
	 */
	public void observe(Type result, Class<? extends BufferProcessor> processor);
}
