/*
 * Tests Factory over Shape, which creates entries by ID. Constructor argument types and values
 * come either from the factory's construction or from each get call.
 */
package com.jalriren.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FactoryTest {

	public interface Shape extends IFactoryEntry {
	}

	public static class Square implements Shape {
		public String getID() {
			return "square";
		}
	}

	public static class Named implements Shape {
		private String name;

		public Named(String name) {
			this.name = name;
		}

		public String getID() {
			return "named";
		}
	}

	public static abstract class Unfinished implements Shape {
	}

	@Test
	public void createsEntriesByID() {
		Factory<Shape> factory = new Factory<Shape>(Shape.class,
				new Class<?>[] { String.class }, "first");
		// Square has no String constructor, yet it is still made although the factory holds a
		// String argument.
		assertTrue(factory.get("square") instanceof Square);
		// Named needs a String, so plain get gives null, while get with String arguments builds it
		// with "given".
		assertNull(factory.get("named"));
		Shape named = factory.get("named", new Class<?>[] { String.class },
				"given");
		assertEquals("given", ((Named) named).name);
		// An Integer argument matches no constructor of Named, and null comes back.
		assertNull(factory.get("named", new Class<?>[] { Integer.class }, 1));
		assertNull(factory.get("circle"));
		assertNull(factory.get("circle", new Class<?>[] { String.class }, "x"));
	}
}
