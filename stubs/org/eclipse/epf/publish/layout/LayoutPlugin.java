// Stand-in for the host's org.eclipse.epf.publish.layout.LayoutPlugin: the host's layout install folder.
package org.eclipse.epf.publish.layout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.eclipse.epf.common.AbstractPlugin;

/**
 * The host's layout plug-in: its install folder holds the content
 * stylesheets (layout/xsl/) and scripts (layout/scripts/).
 */
public class LayoutPlugin extends AbstractPlugin {

	private static LayoutPlugin plugin;

	/**
	 * @return the one instance, made on first use
	 */
	public static synchronized LayoutPlugin getDefault() {
		if (plugin == null) plugin = new LayoutPlugin();
		return plugin;
	}

	/**
	 * @return the path of the content stylesheets' folder
	 */
	public String getLayoutXslPath() {
		return getInstallPath() + "layout" + File.separator + "xsl" + File.separator; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @param path
	 *            a file or folder relative to the install folder
	 * @param useLocale
	 *            true to look for a variant of the default locale first
	 * @return the absolute path of the file or of its localized variant
	 * @throws IOException
	 *             if none exists
	 */
	public String getLocalizedFile(String path, boolean useLocale) throws IOException {
		File file = new File(getInstallPath(), path);
		if (useLocale) {
			String name = file.getName();
			int dot = name.lastIndexOf('.');
			if (dot < 0) dot = name.length();
			String[] suffixes = getLocaleSuffixes();
			for (int i = 0; i < suffixes.length; i++) {
				File localized = new File(file.getParentFile(), name.substring(0, dot) + suffixes[i] + name.substring(dot));
				if (localized.exists()) return localized.getAbsolutePath();
			}
		}
		if (!file.exists()) throw new FileNotFoundException(file.getAbsolutePath());
		return file.getAbsolutePath();
	}
}
