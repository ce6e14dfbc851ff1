package com.ibm.rmc.publisher.services;

import java.io.File;

import org.eclipse.epf.library.layout.LayoutResources;

/**
 * A web-site skin: the folders of its application part (skin, widgets,
 * scripts) and of its content part (css, stylesheets, scripts).
 */
public class SkinInfo {

	/**
	 * Folder of the content scripts in a user skin.
	 */
	public static final String USER_CONTENT_SCRIPT_FOLDER = "scripts"; //$NON-NLS-1$

	/**
	 * Folder of the content stylesheets in a user skin.
	 */
	public static final String USER_CONTENT_XSL_FOLDER = "xsl"; //$NON-NLS-1$

	private String name;

	private File skinPath;

	private File appSkinPath;

	private File appWidgetPath;

	private File appScriptPath;

	private File contentCssPath;

	private File contentXslPath;

	private File contentScriptPath;

	/**
	 * A skin with no folder of its own; its paths are null.
	 * 
	 * @param name
	 * @param system
	 *            true for a skin that refers to the install location
	 */
	public SkinInfo(String name, boolean system) {
		this.name = name;
	}

	/**
	 * A skin in the folder <code>root/name</code>; its parts are the
	 * subfolders named as in the published site.
	 * 
	 * @param root
	 * @param name
	 */
	public SkinInfo(File root, String name) {
		this.name = name;
		skinPath = new File(root, name);
		appSkinPath = new File(skinPath, DojoSite.SKIN_PATH);
		appWidgetPath = new File(skinPath, DojoSite.WIDGET_PATH);
		appScriptPath = new File(skinPath, DojoSite.THEME_PATH);
		contentCssPath = new File(skinPath, DojoSite.CSS_PATH);
		contentXslPath = new File(skinPath, USER_CONTENT_XSL_FOLDER);
		contentScriptPath = new File(skinPath, USER_CONTENT_SCRIPT_FOLDER);
	}

	/**
	 * Copies each part that exists into the same-named subfolder of a folder.
	 * 
	 * @param folder
	 */
	public void copyTo(File folder) {
		copyPart(appSkinPath, new File(folder, DojoSite.SKIN_PATH));
		copyPart(appWidgetPath, new File(folder, DojoSite.WIDGET_PATH));
		copyPart(appScriptPath, new File(folder, DojoSite.THEME_PATH));
		copyPart(contentCssPath, new File(folder, DojoSite.CSS_PATH));
		copyPart(contentXslPath, new File(folder, USER_CONTENT_XSL_FOLDER));
		copyPart(contentScriptPath, new File(folder, USER_CONTENT_SCRIPT_FOLDER));
	}

	private static void copyPart(File from, File to) {
		if (from != null && from.exists()) {
			LayoutResources.copyDir(from, to, "*.*,**/*.*", null, true); //$NON-NLS-1$
		}
	}

	public String getName() {
		return name;
	}

	public File getSkinPath() {
		return skinPath;
	}

	public File getAppSkinPath() {
		return appSkinPath;
	}

	public void setAppSkinPath(File appSkinPath) {
		this.appSkinPath = appSkinPath;
	}

	public File getAppWidgetPath() {
		return appWidgetPath;
	}

	public void setAppWidgetPath(File appWidgetPath) {
		this.appWidgetPath = appWidgetPath;
	}

	public File getAppScriptPath() {
		return appScriptPath;
	}

	public void setAppScriptPath(File appScriptPath) {
		this.appScriptPath = appScriptPath;
	}

	public File getContentCssPath() {
		return contentCssPath;
	}

	public void setContentCssPath(File contentCssPath) {
		this.contentCssPath = contentCssPath;
	}

	public File getContentXslPath() {
		return contentXslPath;
	}

	public void setContentXslPath(File contentXslPath) {
		this.contentXslPath = contentXslPath;
	}

	public File getContentScriptPath() {
		return contentScriptPath;
	}

	public void setContentScriptPath(File contentScriptPath) {
		this.contentScriptPath = contentScriptPath;
	}
}
