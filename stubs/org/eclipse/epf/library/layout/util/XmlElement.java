// Stand-in for the host's org.eclipse.epf.library.layout.util.XmlElement: a small XML tree builder.
package org.eclipse.epf.library.layout.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An XML element with attributes and child elements.
 */
public class XmlElement {

	private String name;

	private Map attributes = new LinkedHashMap();

	private List children = new ArrayList();

	/**
	 * @param name
	 *            the element name
	 */
	public XmlElement(String name) {
		this.name = name;
	}

	/**
	 * Adds a child element.
	 * 
	 * @param name
	 * @return the child
	 */
	public XmlElement newChild(String name) {
		XmlElement child = new XmlElement(name);
		children.add(child);
		return child;
	}

	/**
	 * Sets an attribute. A null value is left out.
	 * 
	 * @return this element
	 */
	public XmlElement setAttribute(String name, String value) {
		if (value != null) {
			attributes.put(name, value);
		}
		return this;
	}

	/**
	 * @return the element and its children as XML text
	 */
	public StringBuffer toXml() {
		StringBuffer buffer = new StringBuffer();
		buffer.append('<').append(name);
		for (Iterator it = attributes.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			buffer.append(' ').append(entry.getKey()).append("=\"").append(escape((String) entry.getValue())).append('"'); //$NON-NLS-1$
		}
		if (children.isEmpty()) {
			return buffer.append("/>"); //$NON-NLS-1$
		}
		buffer.append('>');
		for (Iterator it = children.iterator(); it.hasNext();) {
			buffer.append(((XmlElement) it.next()).toXml());
		}
		return buffer.append("</").append(name).append('>'); //$NON-NLS-1$
	}

	private static String escape(String value) {
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
	}
}
