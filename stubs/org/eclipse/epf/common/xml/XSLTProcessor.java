// Stand-in for the host's org.eclipse.epf.common.xml.XSLTProcessor: XSLT through the JDK.
package org.eclipse.epf.common.xml;

import java.io.File;
import java.io.StringReader;
import java.io.Writer;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Runs XSL transformations.
 */
public class XSLTProcessor {

	/**
	 * Transforms an XML text with a stylesheet.
	 * 
	 * @param xslPath
	 *            the stylesheet's path
	 * @param xml
	 *            the XML text
	 * @param params
	 *            the stylesheet parameters, or null
	 * @param out
	 *            where the result goes
	 * @throws Exception
	 */
	public static void transform(String xslPath, String xml, Properties params, Writer out) throws Exception {
		Transformer transformer = TransformerFactory.newInstance().newTransformer(new StreamSource(new File(xslPath)));
		if (params != null) {
			for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				transformer.setParameter((String) entry.getKey(), entry.getValue());
			}
		}
		transformer.transform(new StreamSource(new StringReader(xml)), new StreamResult(out));
	}
}
