package com.ibm.rmc.publisher;

import org.eclipse.epf.common.AbstractPlugin;

/**
 * The publishing plug-in. Its install folder holds the Dojo layout, the
 * practice layout and the docroot files of a published site.
 */
public class RMCPublisherPlugin extends AbstractPlugin {

	private static RMCPublisherPlugin plugin;

	/**
	 * @return the one instance, made on first use
	 */
	public static synchronized RMCPublisherPlugin getDefault() {
		if (plugin == null) plugin = new RMCPublisherPlugin();
		return plugin;
	}
}
