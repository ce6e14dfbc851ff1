// Stand-in for the host's org.eclipse.epf.common.utils.StrUtil: string constants and escaping.
package org.eclipse.epf.common.utils;

/**
 * String utilities.
 */
public class StrUtil {

	public static final String LINE_FEED = "\n"; //$NON-NLS-1$

	/**
	 * Makes text safe inside a double-quoted JavaScript string: backslashes
	 * and double quotes are escaped. Line breaks are left alone.
	 * 
	 * @param str
	 * @return the escaped text
	 */
	public static String escape(String str) {
		return str.replace("\\", "\\\\").replace("\"", "\\\""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}
}
