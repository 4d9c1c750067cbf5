/*
 * Keeps a list of CollectionObservers and leaves storage to subclasses, which call the notify
 * methods after each change. Removals are typed as Value while additions take ArgValue, so a
 * subclass may accept a different argument type from the one it stores and reports.
 */
package com.jalriren.util;

import java.util.Collection;
import java.util.LinkedList;

/**
 * A collection which has Add/Remove/Update Collection Observers that can be
 * notified at the appropriate times.
 * 
 * 
 * @param <Value>
 */
public abstract class ObservableCollection<Value, ArgValue> {
	/**
	 * transient keeps the observer list out of Java serialization of subclasses.
	 */
	private transient LinkedList<CollectionObserver<Value>> observers;
	
	public ObservableCollection() {
		observers = new LinkedList<CollectionObserver<Value>>();
	}
	
	public abstract void remove(Collection<Value> toRemove);
	
	public abstract void add(Collection<ArgValue> toAdd);

	public abstract void clear();

	public abstract void set(Collection<ArgValue> newContents);
	
	public abstract Collection<Value> getElements();

	
	/**
	 * Observers are called in the order they were added, on the caller's thread, each before the
	 * method returns.
	 */
	protected final void notifyAdd (Collection<Value> added) {
		for (CollectionObserver<Value> observer : observers)
			observer.observeAdd(added);
	}

	protected final void notifyAdd (Value added) {
		for (CollectionObserver<Value> observer : observers)
			observer.observeAdd(added);
	}	

	protected final void notifyRemove (Collection<Value> removed) {
		for (CollectionObserver<Value> observer : observers)
			observer.observeRemove(removed);		
	}

	protected final void notifyRemove (Value removed) {
		for (CollectionObserver<Value> observer : observers)
			observer.observeRemove(removed);		
	}
	
	protected final void notifyUpdate (Value updated) {
		for (CollectionObserver<Value> observer : observers)
			observer.observeUpdate(updated);		
	}
	
	public void addObserver (CollectionObserver<Value> observer) {
		observers.add(observer);
	}

	public void removeObserver (CollectionObserver<Value> observer) {
		observers.remove(observer);
	}

}
