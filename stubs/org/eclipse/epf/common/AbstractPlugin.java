// Stand-in for the host's plug-in base class: the install folder of a plug-in and its localized files.
package org.eclipse.epf.common;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Locale;

import org.eclipse.epf.common.utils.FileUtil;

/**
 * Base of a plug-in class. The install folder is the folder the concrete
 * plug-in class was loaded from.
 */
public abstract class AbstractPlugin {

	/**
	 * @return the install folder's URL
	 */
	public URL getInstallURL() {
		return getClass().getProtectionDomain().getCodeSource().getLocation();
	}

	/**
	 * @return the install folder's path, ending with a separator
	 */
	public String getInstallPath() {
		return new File(getInstallURL().getPath()).getAbsolutePath() + FileUtil.FILE_SEP;
	}

	/**
	 * @return true if the system property <code>profiling</code> is set
	 */
	public boolean isProfiling() {
		return Boolean.getBoolean("profiling"); //$NON-NLS-1$
	}

	/**
	 * Copies the files under the install folder's <code>path</code> that carry
	 * the default locale's suffix (name_fr.ext, name_fr_CA.ext) into a folder.
	 * 
	 * @param path
	 *            a folder relative to the install folder
	 * @param toFolder
	 *            the folder to copy into
	 * @param recursive
	 *            true to copy from the subfolders too
	 * @param keepLocaleName
	 *            true to keep the suffix in the copied file's name
	 * @throws IOException
	 */
	public void copyLocalizedFiles(String path, File toFolder, boolean recursive, boolean keepLocaleName) throws IOException {
		File[] files = new File(getInstallPath(), path).listFiles();
		if (files == null) return;
		String[] suffixes = getLocaleSuffixes();
		for (int i = 0; i < files.length; i++) {
			String name = files[i].getName();
			if (files[i].isDirectory()) {
				if (recursive) copyLocalizedFiles(path + '/' + name + '/', new File(toFolder, name), true, keepLocaleName);
				continue;
			}
			String baseName = removeSuffix(name, suffixes[0]);
			if (baseName == null) baseName = removeSuffix(name, suffixes[1]);
			if (baseName != null) {
				toFolder.mkdirs();
				Files.copy(files[i].toPath(), new File(toFolder, keepLocaleName ? name : baseName).toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	/**
	 * @return the default locale's file name suffixes, the fuller first
	 *         (_fr_CA, _fr)
	 */
	protected static String[] getLocaleSuffixes() {
		Locale locale = Locale.getDefault();
		return new String[] { "_" + locale, "_" + locale.getLanguage() }; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @return the file name without the suffix before its extension, or null
	 *         if it does not carry that suffix
	 */
	private static String removeSuffix(String name, String suffix) {
		int dot = name.lastIndexOf('.');
		String base = dot < 0 ? name : name.substring(0, dot);
		if (!base.endsWith(suffix) || base.length() == suffix.length()) return null;
		return base.substring(0, base.length() - suffix.length()) + name.substring(base.length());
	}
}
