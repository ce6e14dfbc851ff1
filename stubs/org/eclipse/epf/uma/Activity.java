// Stand-in for the host's org.eclipse.epf.uma.Activity.
package org.eclipse.epf.uma;

/**
 * An activity of a process.
 */
public interface Activity extends MethodElement {
}
