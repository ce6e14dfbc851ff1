// Stand-in for the host's org.eclipse.epf.publishing.services.AbstractSiteGenerator: the base of a site generator.
package org.eclipse.epf.publishing.services;

import java.io.File;

import org.eclipse.epf.common.utils.FileUtil;
import org.eclipse.epf.library.layout.Bookmark;
import org.eclipse.epf.library.layout.HtmlBuilder;
import org.eclipse.epf.publish.layout.LayoutPlugin;

/**
 * The base of a site generator: the builder, the options and the folder a
 * publish writes into.
 */
public abstract class AbstractSiteGenerator {

	protected HtmlBuilder builder;

	protected PublishOptions options;

	/**
	 * The folder a publish writes into, ending with a separator.
	 */
	protected String pubDir;

	/**
	 * @param builder
	 *            HTML page builder
	 * @param options
	 *            publishing options
	 */
	public AbstractSiteGenerator(HtmlBuilder builder, PublishOptions options) {
		this.builder = builder;
		this.options = options;
		pubDir = new File(builder.getPublishDir()).getAbsolutePath() + FileUtil.FILE_SEP;
	}

	/**
	 * Copies the banner image, when one is set, into the site's images
	 * folder.
	 * 
	 * @throws Exception
	 */
	protected void copyCustomizedFiles() throws Exception {
		String banner = options.getBannerImage();
		if (banner != null && banner.length() > 0) {
			FileUtil.copyFile(banner, pubDir + "images"); //$NON-NLS-1$
		}
	}

	/**
	 * Copies the host's localized content scripts into the site.
	 * 
	 * @throws Exception
	 */
	protected void copyLocalizedFiles() throws Exception {
		LayoutPlugin.getDefault().copyLocalizedFiles("layout/scripts/", new File(pubDir, "scripts"), true, false); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @return a data file name for a view, made from its unique id
	 */
	protected String getViewDataFileName(Bookmark b, String extension) {
		return b.getUniqueId().replaceAll("\\W", "_") + extension; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Releases what the generator holds.
	 */
	public void dispose() {
	}
}
