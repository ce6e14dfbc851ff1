// Stand-in for the host's org.eclipse.epf.uma.Process.
package org.eclipse.epf.uma;

/**
 * A process: the top-most activity.
 */
public interface Process extends Activity {
}
