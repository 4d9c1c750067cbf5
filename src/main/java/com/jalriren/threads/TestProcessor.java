/*
 * Copies each input element unchanged to its output buffer, where contains can find it.
 */
package com.jalriren.threads;

public class TestProcessor<InType> extends BufferProcessor<InType, Object> {
	public boolean contains(InType o) {
		return getDefaultOut().contains(o);
	}

	protected int process(InType o) {
		output(o);
		return 1;
	}
}
