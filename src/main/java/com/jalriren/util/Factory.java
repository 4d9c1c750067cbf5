/*
 * Builds a map from ID to class for every subclass that Reflection.findSubclasses finds for a
 * parent type, making one instance of each just to ask its getID, then creates fresh instances by
 * ID on request. Construction tries the no-argument constructor first and the given constructor
 * signature second; a class that neither can build is left out of the map. Reflection failures
 * come back as a null result rather than an exception.
 */
package com.jalriren.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Handles all the procedural requireents for creating a factory.
 * 
 * 
 * 
 * @param <Type>
 */
public class Factory<Type extends IFactoryEntry> {

	private HashMap<String, Class<? extends Type>> entryMap;

	public Factory(Class<Type> parent, Class<?>[] parameterTypes,
			Object... initargs) {
		entryMap = new HashMap<String, Class<? extends Type>>();
		LinkedList<Class<Type>> entries = Reflection.findSubclasses(parent);
		for (Class<Type> entryClass : entries) {
			Type entry = makeEntry(entryClass);
			// The probe instance is used only for its ID and then dropped; get makes new instances
			// each time.
			if (entry == null)
				entry = makeEntry(entryClass, parameterTypes, initargs);
			if (entry != null)
				entryMap.put(entry.getID(), entryClass);
		}
	}

	private Type makeEntry(Class<Type> entryClass) {
		try {
			return entryClass.newInstance();
		} catch (InstantiationException ie) {
			return null;
		} catch (IllegalAccessException iae) {
			return null;
		}
	}

	private Type makeEntry(Class<Type> entryClass,
			Class<?>[] parameterTypes, Object... initargs) {
		// A null signature means only no-argument construction is tried.
		if (parameterTypes == null)
			return null;
		Constructor<? extends Type> constructor;
		try {
			constructor = entryClass.getConstructor(parameterTypes);
		} catch (SecurityException e) {
			return null;
		} catch (NoSuchMethodException e) {
			return null;
		}
		if (constructor == null)
			return null;
		try {
			return constructor.newInstance(initargs);
		} catch (IllegalArgumentException e) {
			return null;
		} catch (InstantiationException e) {
			return null;
		} catch (IllegalAccessException e) {
			return null;
		} catch (InvocationTargetException e) {
			return null;
		}
	}

	/**
	 * Returns null for an unknown ID or when the class cannot be built without arguments.
	 */
	public Type get(String ID) {
		Class<? extends Type> entryClass = entryMap.get(ID);
		if (entryClass == null)
			return null;
		try {
			return entryClass.newInstance();
		} catch (IllegalArgumentException e) {
			return null;
		} catch (InstantiationException e) {
			return null;
		} catch (IllegalAccessException e) {
			return null;
		}
	}

	/**
	 * Like get(String), but uses the constructor matching parameterTypes and passes initargs to
	 * it.
	 */
	public Type get(String ID, Class<?>[] parameterTypes, Object... initargs) {
		Class<? extends Type> entryClass = entryMap.get(ID);
		if (entryClass == null)
			return null;
		Constructor<? extends Type> constructor;
		try {
			constructor = entryClass.getConstructor(parameterTypes);
		} catch (SecurityException e) {
			return null;
		} catch (NoSuchMethodException e) {
			return null;
		}
		if (constructor == null)
			return null;
		try {
			return constructor.newInstance(initargs);
		} catch (IllegalArgumentException e) {
			return null;
		} catch (InstantiationException e) {
			return null;
		} catch (SecurityException e) {
			return null;
		} catch (IllegalAccessException e) {
			return null;
		} catch (InvocationTargetException e) {
			return null;
		}
	}
}
