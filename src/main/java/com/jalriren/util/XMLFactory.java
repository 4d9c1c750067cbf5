package com.jalriren.util;

import org.jdom.Element;

/**
 * A specialized from of of Factory, specifically for creating objects from XML,
 * within a prespecified Factory.
 * 
 * 
 * 
 */
public class XMLFactory<Type extends XMLable> extends Factory<Type> {
	private static final Class<?>[] parameterTypes = new Class<?>[] { Element.class };
	
	/**
	 * initXML is passed to each subclass's Element constructor while the ID map is built.
	 */
	public XMLFactory(Class<Type> parent, Element initXML) {
		super(parent, parameterTypes, initXML);
	}

	/**
	 * The element name is the ID; an Element constructor is tried first, then the no-arg
	 * constructor followed by applyXml. An unknown name gives null.
	 */
	public Type get(Element xml) {
		Type entry = super.get(xml.getName(), parameterTypes, xml);
		if (entry == null) {
			entry = super.get(xml.getName());
			if (entry != null)
				entry.applyXml(xml);
		}
		return entry;
	}

}
