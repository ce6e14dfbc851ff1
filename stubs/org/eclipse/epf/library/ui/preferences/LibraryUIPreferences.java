// Stand-in for the host's org.eclipse.epf.library.ui.preferences.LibraryUIPreferences.
package org.eclipse.epf.library.ui.preferences;

/**
 * The host's library preferences.
 */
public class LibraryUIPreferences {

	/**
	 * @return the host's short application name, from the system property
	 *         <code>applicationShortName</code>, or null when unset
	 */
	public static String getApplicationShortName() {
		return System.getProperty("applicationShortName"); //$NON-NLS-1$
	}
}
