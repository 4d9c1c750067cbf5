package com.jalriren.util;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

public abstract class XMLable implements IFactoryEntry {

	/**
	 * Children are keyed by element name. With duplicate names the later child replaces the
	 * earlier one but keeps the first one's position. A null element is ignored.
	 */
	public void applyXml(Element xml) {
		if(xml == null){
			return;
		}
		final Map<String,Element> parameters = new LinkedHashMap<String,Element>();
		Iterator<?> iter = xml.getChildren().iterator();
		while(iter.hasNext()){
			final Element xmlParam = (Element) iter.next();
			parameters.put(xmlParam.getName(), xmlParam);
		}
		applyParameters(parameters);
	}

	protected abstract void setParameters(final Map<String, Element> params);
	protected abstract void applyParameters(final Map<String, Element> params);

	/**
	 * returns trimmed text of the element stored under key, or "" if there is none
	 */
	public final String getParameter(final String key, final Map<String,Element> params) {
		final Element e = params.get(key);
		if(e == null){
			return "";
		}
		return e.getTextTrim();
	}

	/**
	 * diff methods for simple types
	 */
	protected final Element getElementParameter(final String key, final Map<String,Element> params){
		return params.get(key);
	}

	/**
	 * A missing key yields "", so parseInt throws NumberFormatException instead of giving a
	 * default.
	 */
	protected final int getIntParameter(final String key, final Map<String,Element> params) throws NumberFormatException {
		return Integer.parseInt(getParameter(key, params));
	}

	protected final String getChildString(final String key, final Element element) {
		final Element out = element.getChild(key);
		if (out == null){
			return "";
		}
		return out.getTextTrim();
	}

	protected final void setParameter(final String key, final Element value, final Map<String,Element> params) {
		params.put(key, value);
	}

	protected final void setParameter(final String key, final String value, final Map<String,Element> params) {
		final Element e = new Element(key);
		e.setText(value);
		params.put(key, e);
	}

	protected final void setParameter(final String key, final int value, final Map<String,Element> params) {
		setParameter(key,Integer.toString(value), params);
	}

	/**
	 * returns XML element corresponding to current instance
	 */
	public Element toXml() {
		// LinkedHashMap keeps the order setParameters inserted entries in, so children appear in
		// that order under a root named by getID().
		final Map<String, Element> params = new LinkedHashMap<String,Element>();
		final Element xml = new Element(getID());
		setParameters(params);
		for(String key : params.keySet()){
			xml.addContent(params.get(key));
		}
		return xml;
	}

	/**
	 * sets list of Strings to params map with name key
	 **/
	protected static final void setStringListParameter(final String key, final List<String> list, final Map<String,Element> params) {
		if(key == null || list == null || params == null){
			return;
		}
		final Element element = new Element(key);
		final StringBuffer sb = new StringBuffer();
		for(String node : list){
			// Every item gets a trailing comma, e.g. ["a","b"] becomes "a,b,". Items must not
			// contain commas to read back unchanged.
			sb.append(node + ',');
		}
		element.setText(sb.toString());
		params.put(key, element);
	}

	/**
	 * builds list of Strings from params map and stores it to list
	 **/
	protected static void getStringListParameter(final String key, final LinkedList<String> list, final Map<String,Element> params) {
		if(key == null || list == null || params == null){
			return;
		}
		final Element listXML = params.get(key);
		if(listXML == null){
			return;//no such tag
		}
		// Text is not trimmed here, unlike getParameter. Items are appended without clearing list.
		final String s_list = listXML.getText();
		if(s_list == null || s_list.length() == 0){
			return;
		}
		// split drops trailing empty strings, so "a,b," gives ["a","b"] and ",," gives no items.
		final String[] nodes = s_list.split(",");
		for(int i = 0 ; i < nodes.length ; i++){
			list.add(nodes[i]);
		}
	}

	/**
	 * sets list of XMLables as children of an element named key in params map
	 */
	protected static final void setParameter(final String key, final List<? extends XMLable> list, final Map<String,Element> params){
		if(key == null || list == null || params == null){
			return;
		}
		final Element element = new Element(key);
		for(XMLable node : list){
			element.addContent(node.toXml());
		}
		params.put(key, element);
	}

	/**
	 * builds XMLables from the children of the element named key and adds them to list
	 */
	protected static <T extends XMLable> void getParameter(final String key, final List<T> list, final XMLFactory<T> factory, final Map<String, Element> params){
		if(key == null || list == null || factory == null || params == null){
			return;
		}
		final Element listXML = params.get(key);
		if(listXML == null){
			return;//no such tag
		}
		final Iterator<?> iter =listXML.getChildren().iterator();
		while(iter.hasNext()){
			// Children the factory returns null for are skipped. Results are appended to list,
			// which is not cleared.
			final T node = factory.get((Element)iter.next());
			if(node != null){
				list.add(node);
			}
		}
	}
}
