/*
 * Gives each factory-made object the key under which Factory stores its class.
 */
package com.jalriren.util;

public interface IFactoryEntry {
	public abstract String getID();
}
