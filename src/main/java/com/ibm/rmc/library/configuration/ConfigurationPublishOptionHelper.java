package com.ibm.rmc.library.configuration;

/**
 * Publish option defaults of a method configuration.
 */
public class ConfigurationPublishOptionHelper {

	private static String defaultSkinName;

	/**
	 * @return the skin a publish uses when its options name none
	 */
	public static String getDefaultSkinName() {
		return defaultSkinName;
	}

	/**
	 * @param name
	 *            the skin a publish uses when its options name none
	 */
	public static void setDefaultSkinName(String name) {
		defaultSkinName = name;
	}
}
