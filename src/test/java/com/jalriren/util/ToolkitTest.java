/*
 * Tests that startsWithAlphanumeric compares letters and digits only, ignoring case and
 * punctuation, and is false when the text is shorter. It also tests that safeString turns null
 * into "".
 */
package com.jalriren.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ToolkitTest {

	@Test
	public void startsWithAlphanumericIgnoresCaseAndPunctuation() {
		assertTrue(Toolkit.startsWithAlphanumeric("Hello, World!", "hello-w"));
		assertFalse(Toolkit.startsWithAlphanumeric("Hello, World!", "help"));
		assertFalse(Toolkit.startsWithAlphanumeric("He", "hello"));
		assertEquals("", Toolkit.safeString(null));
		assertEquals("x", Toolkit.safeString("x"));
	}
}
