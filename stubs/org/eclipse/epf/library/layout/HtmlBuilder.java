// Stand-in for the host's org.eclipse.epf.library.layout.HtmlBuilder: holds the folder a publish writes into.
package org.eclipse.epf.library.layout;

/**
 * Builds the pages of a publish.
 */
public class HtmlBuilder {

	private String publishDir;

	/**
	 * @param publishDir
	 *            the folder a publish writes into
	 */
	public HtmlBuilder(String publishDir) {
		this.publishDir = publishDir;
	}

	public String getPublishDir() {
		return publishDir;
	}
}
