/*
 * Callbacks that ObservableCollection fires when elements are added, removed or updated, singly or
 * as a group.
 */
package com.jalriren.util;

import java.util.Collection;

public interface CollectionObserver<Value> {
	public void observeAdd(Collection<Value> added);

	public void observeAdd(Value added);
	
	public void observeRemove(Collection<Value> removed);

	public void observeRemove(Value removed);

	public void observeUpdate(Value updated);
}
