// Stand-in for the host's org.eclipse.epf.library.util.LibraryUtil.
package org.eclipse.epf.library.util;

import org.eclipse.epf.uma.MethodElement;
import org.eclipse.epf.uma.Process;

/**
 * Method library utilities.
 */
public class LibraryUtil {

	/**
	 * @return true if the element is a process
	 */
	public static boolean isProcess(MethodElement element) {
		return element instanceof Process;
	}
}
