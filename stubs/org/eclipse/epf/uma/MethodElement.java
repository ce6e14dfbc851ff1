// Stand-in for the host's org.eclipse.epf.uma.MethodElement: an element of a method library.
package org.eclipse.epf.uma;

/**
 * An element of a method library.
 */
public interface MethodElement {

	String getGuid();
}
