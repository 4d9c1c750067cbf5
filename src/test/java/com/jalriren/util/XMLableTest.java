/*
 * Tests writing an XMLable tree to a JDOM element and reading it back through one XMLFactory over
 * Thing, made before any test runs. A Box holds an int, a list of strings and a list of Things,
 * which may be Tags or other Boxes. Its applyParameters reads the nested Things through the same
 * factory. The second test checks that a child element with an unknown name is skipped, and that
 * the factory returns null for such an element.
 */
package com.jalriren.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.jdom.Element;
import org.junit.BeforeClass;
import org.junit.Test;

public class XMLableTest {
	/**
	 * Static because Box.applyParameters reads it to build nested Things.
	 */
	private static XMLFactory<Thing> factory;

	public static abstract class Thing extends XMLable {
	}

	/**
	 * Made only through its Element constructor.
	 */
	public static class Tag extends Thing {
		private String text;

		/**
		 * A Tag read back in the round trip shows that the factory can build a class that has only
		 * this constructor.
		 */
		public Tag(Element xml) {
			applyXml(xml);
		}

		public String getID() {
			return "tag";
		}

		protected void setParameters(Map<String, Element> params) {
			setParameter("text", text, params);
		}

		protected void applyParameters(Map<String, Element> params) {
			text = getParameter("text", params);
		}
	}

	public static class Box extends Thing {
		private int size;
		private LinkedList<String> labels = new LinkedList<String>();
		private List<Thing> contents = new LinkedList<Thing>();

		public String getID() {
			return "box";
		}

		protected void setParameters(Map<String, Element> params) {
			setParameter("size", size, params);
			setStringListParameter("labels", labels, params);
			setParameter("contents", contents, params);
		}

		protected void applyParameters(Map<String, Element> params) {
			size = getIntParameter("size", params);
			getStringListParameter("labels", labels, params);
			// Passing the factory lets each nested element be rebuilt as the Thing its ID names.
			getParameter("contents", contents, factory, params);
		}
	}

	@BeforeClass
	public static void makeFactory() {
		factory = new XMLFactory<Thing>(Thing.class, null);
	}

	private static Box sampleBox() {
		// An element named "tag" with a "text" child is the form that Tag's applyParameters reads.
		Element tagXml = new Element("tag");
		tagXml.addContent(new Element("text").setText("fragile"));
		Box inner = new Box();
		inner.size = 1;
		Box box = new Box();
		box.size = 3;
		box.labels.addAll(Arrays.asList("red", "big"));
		box.contents.add(new Tag(tagXml));
		box.contents.add(inner);
		return box;
	}

	@Test
	public void roundTripGivesTheValuesBack() {
		Box read = (Box) factory.get(sampleBox().toXml());
		assertEquals(3, read.size);
		assertEquals(Arrays.asList("red", "big"), read.labels);
		assertEquals(2, read.contents.size());
		assertEquals("fragile", ((Tag) read.contents.get(0)).text);
		assertEquals(1, ((Box) read.contents.get(1)).size);
		// The inner box wrote an empty labels list, and it reads back empty.
		assertEquals(0, ((Box) read.contents.get(1)).labels.size());
	}

	@Test
	public void unknownElementsAreSkipped() {
		Element xml = sampleBox().toXml();
		// Inserts an element named crate among the children of contents; the read still gives two
		// Things, in their order.
		xml.getChild("contents").addContent(1, new Element("crate"));
		Box read = (Box) factory.get(xml);
		assertEquals(2, read.contents.size());
		assertEquals("tag", read.contents.get(0).getID());
		assertEquals("box", read.contents.get(1).getID());
		assertNull(factory.get(new Element("crate")));
	}
}
