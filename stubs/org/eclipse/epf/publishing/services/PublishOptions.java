// Stand-in for the host's org.eclipse.epf.publishing.services.PublishOptions: the options of a publish.
package org.eclipse.epf.publishing.services;

/**
 * The options of a publish.
 */
public class PublishOptions {

	public boolean includeServletSearch;

	public boolean publishDynamicWebApp;

	public String dynamicWebAppName;

	public String aboutHTML;

	public String bannerImage;

	public int bannerImageHeight;

	public boolean isIncludeServletSearch() {
		return includeServletSearch;
	}

	public boolean isPublishDynamicWebApp() {
		return publishDynamicWebApp;
	}

	public String getDynamicWebAppName() {
		return dynamicWebAppName;
	}

	public String getAboutHTML() {
		return aboutHTML;
	}

	public String getBannerImage() {
		return bannerImage;
	}

	public int getBannerImageHeight() {
		return bannerImageHeight;
	}
}
