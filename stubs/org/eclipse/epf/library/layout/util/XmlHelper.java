// Stand-in for the host's org.eclipse.epf.library.layout.util.XmlHelper: the XML header.
package org.eclipse.epf.library.layout.util;

/**
 * XML helpers.
 */
public class XmlHelper {

	public static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"; //$NON-NLS-1$
}
