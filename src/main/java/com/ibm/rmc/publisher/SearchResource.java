package com.ibm.rmc.publisher;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The strings of the PHP search page, read from SearchResource.properties.
 */
public class SearchResource {

	/**
	 * @return the strings, keyed by the names of the search settings
	 *         stylesheet's parameters
	 * @throws IOException
	 */
	public static Properties getProperties() throws IOException {
		Properties properties = new Properties();
		InputStream in = SearchResource.class.getResourceAsStream("SearchResource.properties"); //$NON-NLS-1$
		try {
			properties.load(in);
		} finally {
			in.close();
		}
		return properties;
	}
}
