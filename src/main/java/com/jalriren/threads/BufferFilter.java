package com.jalriren.threads;

/**
 * Designed to split the incoming data into two different streams.
 * 
 * 
 * 
 * @param <Type>
 */
public abstract class BufferFilter<Type>
		extends
			BufferProcessor<Type, Type> {
	private Buffer<Type> otherBuffer;

	/**
	 * Dead end.
	 */
	public BufferFilter() {
		super();
		otherBuffer = null;
	};

	public BufferFilter(BufferProcessor<Type, ?> destination,
			BufferProcessor<Type, ?> otherDestination) {
		super(destination);
		otherBuffer = otherDestination.getDefaultIn();
		// Registering as a source keeps the side processor from finishing while this filter can
		// still route to it; dispose() removes it.
		otherBuffer.addSource(this);
	}

	public BufferFilter(BufferProcessor<Type, ?> destination) {
		super(destination);
		otherBuffer = null;
	}

	@Override
	protected int process(Type element) {
		// Results other than -1 and 1 drop the element, yet it still counts as one processed.
		switch (fork(element)) {
			case -1 : {
				if (!isDeadEnd() && otherBuffer != null)
					otherBuffer.add(element);
				break;
			}
			case 1 : {
				output(element);
				break;
			}
		}
		return 1;
	}

	/**
	 * 
	 * @param element
	 * @return -1 to reroute to the side-stream only, 1 to reroute to the main
	 *         stream only, and anything else will block the element.
	 */
	protected abstract int fork(Type element);

	protected void dispose() {
		super.dispose();
		if (otherBuffer != null)
			otherBuffer.removeSource(this);
	}
}
