package com.jalriren.util;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ClassInfoList;
import io.github.classgraph.ScanResult;

import java.util.LinkedList;

/**
 * Looks up classes on the classpath.
 */
public class Reflection {

	/**
	 * @param parent
	 *            a class or an interface.
	 * @return the classes on the classpath that extend or implement parent,
	 *         parent itself left out.
	 */
	@SuppressWarnings("unchecked")
	public static <Type> LinkedList<Class<Type>> findSubclasses(
			Class<Type> parent) {
		LinkedList<Class<Type>> subclasses = new LinkedList<Class<Type>>();
		// Scans the whole classpath on every call, so callers that need the result often should
		// keep it.
		ScanResult scanResult = new ClassGraph().enableClassInfo().scan();
		try {
			ClassInfoList found = parent.isInterface() ? scanResult
					.getClassesImplementing(parent.getName()) : scanResult
					.getSubclasses(parent.getName());
			// loadClasses gives Class<?>; the cast is unchecked but the scan matched on parent.
			for (Class<?> subclass : found.loadClasses())
				subclasses.add((Class<Type>) subclass);
		} finally {
			// Closing in finally frees the scan even when loading a class throws.
			scanResult.close();
		}
		return subclasses;
	}
}
