package com.jalriren.util;

/**
 * An interface that allows an updatable entry to specify the exact procedure
 * used to update itself.
 * 
 * 
 * 
 */
public interface IUpdatable extends IFactoryEntry {
	/**
	 * Having accepted an "old" value, this method allows you to specify whether
	 * the value provided as a replacement is worth replacing it with.
	 * 
	 * @param newValue
	 * @return true if the old value should be replaced.
	 */
	public boolean shouldUpdate(Object newValue);

	/**
	 * If shouldUpdate returns true, the internal values of the current Object
	 * could be copied over. This is a little more efficient than create a whole
	 * new Object.
	 * 
	 * @param source
	 */
	public void copy(Object source);
}
