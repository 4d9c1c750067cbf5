package com.jalriren.threads;

/**
 * Does batch processing of an input buffer.
 * 
 * 
 * 
 * @param <InType>
 *            Incoming data.
 * @param <OutType>
 *            Processed data, which gets direct correspondence to the Incoming
 *            data.
 */
public abstract class BatchedBufferProcessor<InType, OutType> extends
		BufferProcessor<InType, OutType> {
	private int batchSize;
	private int delay;

	public BatchedBufferProcessor() {
		super();
	}

	public BatchedBufferProcessor(BufferProcessor<OutType, ?> destination) {
		super(destination);
	}

	@Override
	protected void create() {
		super.create();
		// Runs inside the BufferProcessor constructor, before this class's field initializers;
		// batchSize and delay must keep no initializers or these defaults would be overwritten.
		setBatchSize(1);
		setDelay(100);
	}

	/**
	 * run() has already taken this element from the input; the wait lets more elements gather so
	 * processBatch sees it plus whatever has arrived.
	 */
	protected final int process(InType element) {
		getDefaultIn().waitForBatch(getBatchSize(), getDelay());
		// Waits again only while the batch is short, a source may still add, and shouldWait()
		// agrees; by default it is false, so there is one wait of at most getDelay() ms.
		while (getDefaultIn().size() < getBatchSize()
				&& getDefaultIn().hasSources() && shouldWait()) {
			getDefaultIn().waitForBatch(getBatchSize(), getDelay());
		}
		return processBatch(element);
	}

	protected boolean shouldWait() {
		return false;
	}

	/**
	 * 
	 * @param element
	 *            an element, if you need to pass on the current execution to
	 *            another thread.
	 * @return number of processed elements.
	 */
	protected abstract int processBatch(InType element);

	public final int getBatchSize() {
		return batchSize;
	}

	public final void setBatchSize(int batchSize) {
		this.batchSize = batchSize;
	}

	protected final int getDelay() {
		return delay;
	}

	protected final void setDelay(int delay) {
		this.delay = delay;
	}

}
