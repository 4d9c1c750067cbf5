/*
 * Keeps elements keyed by getID and reports changes to observers: a new ID as an add, a known ID
 * whose value changed as an update, and a dropped ID as a removal. set reconciles the contents
 * with a new collection by ID.
 */
package com.jalriren.util;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ObservableIDCollection<Value extends IFactoryEntry, ArgValue extends IFactoryEntry> extends ObservableCollection<Value, ArgValue> {
	private Map<String, Value> elementsMap = new HashMap<String, Value>();

	public Collection<Value> getElements() {
		return elementsMap.values();
	}

	public void set (Collection<ArgValue> newContents) {
		List<Value> toRemove = new LinkedList<Value>();
		List<ArgValue> toAdd = new LinkedList<ArgValue>();
		// Example: holding A and B, set with B' and C puts A in toRemove and B' in toAdd; remove
		// reports A, add compares B' with B, and the final loop adds C as new.
		for (Value element : elementsMap.values()) {
			boolean delete = true;
			for (ArgValue newElement : newContents) {
				if (element.getID().equals(newElement.getID())) {
					delete = false;
					toAdd.add(newElement);
					break;
				}
			}
			if (delete) toRemove.add(element);
		}
		remove (toRemove);
		add (toAdd);
		// Matched IDs are already in the map, so this loop only adds IDs that were not there.
		for (ArgValue newElement : newContents) {
			if (!elementsMap.containsKey(newElement.getID())) {
				add (newElement);
			}
		}
	}
	
	public void clear () {
		if (elementsMap.size() == 0) return;
		// Copied first because values() is a live view that clear would empty.
		Collection<Value> removed =  new LinkedList<Value>(elementsMap.values());
		elementsMap.clear();
		notifyRemove(removed);
	}
	
	public void add (Collection<ArgValue> toAdd) {
		if (toAdd == null) return;
		for (ArgValue element : toAdd)
			add (element);
	}
	
	public void add (ArgValue toAdd) {
		if (toAdd == null) return;
		if (!elementsMap.containsKey(toAdd.getID())) {
			Value addValue;
			try {addValue = (Value) toAdd;
				elementsMap.put(toAdd.getID(), addValue);
			} catch (Exception e) {System.err.println("Exception when adding to collection: " + e); return;} catch (Error e) {System.err.println("Exception when adding to collection: " + e); return;}
			notifyAdd(addValue);
		} else {
			Value oldElement = elementsMap.get(toAdd.getID());
			
			// An existing ID is updated only if elementChanged agrees; an IUpdatable keeps its
			// stored object and copies the new values in, other types are replaced by the new
			// object.
			if (elementChanged (toAdd, oldElement)) {
				//Update
				if (oldElement instanceof IUpdatable) {
					((IUpdatable) oldElement).copy(toAdd);
					notifyUpdate(oldElement);
				} else {
					try {
						Value addValue = (Value) toAdd;
						elementsMap.put(toAdd.getID(), addValue);
						notifyUpdate(addValue);
					} catch (Exception e) {System.err.println("Exception when adding to collection: " + e); return;} catch (Error e) {System.err.println("Exception when adding to collection: " + e); return;}
				}
			}
		}
	}
	
	public void remove (Collection<Value> toRemove) {
		if (toRemove == null) return;
		for (Value element : toRemove)
			elementsMap.remove(element.getID());
		notifyRemove(toRemove);
	}
	
	public void remove (Value toRemove) {
		if (toRemove == null) return;
		if (elementsMap.remove(toRemove.getID()) != null)
			notifyRemove(toRemove);
	}
	
	protected boolean elementChanged (ArgValue toAdd, Value oldElement) {
		if (oldElement instanceof IUpdatable) {
			return ((IUpdatable) oldElement).shouldUpdate(toAdd);
		} else {
			return !oldElement.equals(toAdd);
		}
	}

    /**
     * True only for a non-null new value that differs from the old: (null, x) is true, while (x,
     * null) and (x, x) are false.
     */
    public static final boolean shouldUpdate (Object oldValue, Object newValue) {
    	if (oldValue == null) {
    		if (newValue != null) 
    			return true;
    	} else if (!oldValue.equals(newValue)) {
    		if (newValue != null) 
    			return true;
    	}
    	return false;
    }
    
    /**
     * A null new value never replaces, a null old value always does, and otherwise the old value's
     * shouldUpdate decides.
     */
    public static final boolean shouldUpdate (IUpdatable oldValue, IUpdatable newValue) {
    	if (newValue == null) return false;
    	if (oldValue == null) return true;
		if (oldValue.shouldUpdate (newValue)) 
			return true;
		else return false;
    }
	
	public int size() {
		return elementsMap.size();
	}
	
	public boolean containsKey(String id) {
		return elementsMap.containsKey(id);
	}
	
	public Value get (String id) {
		return elementsMap.get(id);
	}
}
