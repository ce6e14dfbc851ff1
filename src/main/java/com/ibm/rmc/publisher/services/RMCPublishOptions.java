package com.ibm.rmc.publisher.services;

import org.eclipse.epf.publishing.services.PublishOptions;

/**
 * The options of a Dojo site publish.
 */
public class RMCPublishOptions extends PublishOptions {

	public String title;

	public String feedbackURL;

	public String backgroundImage;

	/**
	 * Name of the skin to publish with.
	 */
	public String skinName;

	public boolean generateSearchIndex;

	public boolean clientSideSearch;

	public boolean phpSearch;

	public boolean rssForPHP;

	public boolean rssForServlet;

	public boolean generateEar;

	public boolean publishIndex;

	public boolean publishGlossary;

	public boolean publishBanner;

	public String getTitle() {
		return title;
	}

	public String getFeedbackURL() {
		return feedbackURL;
	}

	public boolean isClientSideSearch() {
		return clientSideSearch;
	}

	public boolean isPhpSearch() {
		return phpSearch;
	}

	public boolean isRssForPHP() {
		return rssForPHP;
	}

	public boolean isRssForServlet() {
		return rssForServlet;
	}

	public boolean isGenerateEar() {
		return generateEar;
	}

	public boolean isPublishIndex() {
		return publishIndex;
	}

	public boolean isPublishGlossary() {
		return publishGlossary;
	}

	public boolean isPublishBanner() {
		return publishBanner;
	}

	/**
	 * @return the skin named by <code>skinName</code>, or null when none is
	 *         named or none matches
	 */
	public SkinInfo getSkinInfo() {
		return DojoSite.INSTANCE.getSkin(skinName);
	}
}
