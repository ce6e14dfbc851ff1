// Stand-in for the host's org.eclipse.epf.library.layout.BrowsingLayoutSettings: the browsing skin's paths.
package org.eclipse.epf.library.layout;

import java.io.File;

/**
 * The stylesheets, css and scripts the host browses content with. Null paths
 * stand for the host's own.
 */
public class BrowsingLayoutSettings {

	public static final BrowsingLayoutSettings INSTANCE = new BrowsingLayoutSettings();

	private File xslPath;

	private File cssPath;

	private File scriptPath;

	private int changeCount;

	public File getXslPath() {
		return xslPath;
	}

	public void setXslPath(File xslPath) {
		this.xslPath = xslPath;
	}

	public File getCssPath() {
		return cssPath;
	}

	public void setCssPath(File cssPath) {
		this.cssPath = cssPath;
	}

	public File getScriptPath() {
		return scriptPath;
	}

	public void setScriptPath(File scriptPath) {
		this.scriptPath = scriptPath;
	}

	/**
	 * Marks the settings changed, so the host browses with them anew.
	 */
	public void setChanged() {
		changeCount++;
	}

	/**
	 * @return how often the settings were marked changed
	 */
	public int getChangeCount() {
		return changeCount;
	}
}
