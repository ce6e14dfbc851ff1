/*
 * Declares the two skin-name message fields, which NLS fills by field name from the Resources
 * bundle once, when the class loads.
 */
package com.ibm.rmc.publisher;

import org.eclipse.osgi.util.NLS;

/**
 * The plug-in's messages, read from Resources.properties.
 */
public final class RMCPublisherResources extends NLS {

	/**
	 * Resolves to the Resources bundle in this class's own package.
	 */
	private static final String BUNDLE_NAME = RMCPublisherResources.class.getPackage().getName() + ".Resources"; //$NON-NLS-1$

	public static String default_skin_name;

	public static String practice_skin_name;

	static {
		NLS.initializeMessages(BUNDLE_NAME, RMCPublisherResources.class);
	}
}
