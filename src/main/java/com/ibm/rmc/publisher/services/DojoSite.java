package com.ibm.rmc.publisher.services;

import com.ibm.rmc.library.configuration.ConfigurationPublishOptionHelper;
import com.ibm.rmc.publisher.RMCPublisherPlugin;
import com.ibm.rmc.publisher.RMCPublisherResources;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.epf.common.utils.FileUtil;
import org.eclipse.epf.library.layout.BrowsingLayoutSettings;
import org.eclipse.epf.library.layout.LayoutResources;
import org.eclipse.epf.library.ui.preferences.LibraryUIPreferences;
import org.eclipse.epf.publish.layout.LayoutPlugin;

/**
 * Dojo-based web site. Manages the inventory of installed
 * skins.
 */
public class DojoSite {
	
	/**
	 * Name for skin 7.1 skin
	 */
	public static String SYSTEM_SKIN_RMC_71 = "rmc71";
	
	/**
	 * Name for RMC 7.2 skin
	 */
	public static String SYSTEM_SKIN_RMC_72 = RMCPublisherResources.default_skin_name;
	
	/**
	 * Name for RMC practices skin
	 */
	public static String SYSTEM_SKIN_RMC_PRACTICE = RMCPublisherResources.practice_skin_name;
	
	/**
	 * Skins folder under the user's home location.
	 */
	private static final String SKINS_FOLDER_NAME = "Skins";

	/**
	 * Dojo Layout folder name.
	 */
	static final String DOJO_LAYOUT_ROOT = "layouts/dojoLayout/"; //$NON-NLS-1$
	static final String PRACTICE_LAYOUT_ROOT = "layouts/practiceLayout/"; //$NON-NLS-1$
	
	// relative paths under a site root
	static final String XSL_PATH = "xsl" + File.separatorChar; //$NON-NLS-1$
	static final String THEME_PATH = "theme" + File.separatorChar; //$NON-NLS-1$
	static final String SKIN_PATH = "skin" + File.separatorChar; //$NON-NLS-1$
	static final String WIDGET_PATH = "rmc" + File.separatorChar; //$NON-NLS-1$
	static final String CSS_PATH = "css" + File.separatorChar; //$NON-NLS-1$
	
	/**
	 * Old name for the practices skin
	 */
	static final String SYSTEM_SKIN_RMC_PRACTICE_OLDNAME = "RMC Practice";
	
	/**
	 * Installed site.
	 */
	private static File dojoRootPath;		
	private static File practiceRootPath;
	
	/**
	 * Shortcuts within the site. Used
	 * by the skins.
	 */
	private static File dojoSkinPath;
	private static File dojoCssPath;
	private static File dojoThemePath;
	private static File dojoWidgetPath;
	
	/**
	 * Root location for all of the installed, user
	 * editable skins.
	 */
	private static File userSkinRootPath;		
	
	/**
	 * Anchor object for this singleton.
	 */
	public static DojoSite INSTANCE;

	/**
	 * 7.1 skin. Cannot be edited; refers to install location
	 */
	private SkinInfo skin71;
	
	/**
	 * Real version of RMC 7.2 skin. Uses a user-editable version
	 * for editing.
	 */
	private SkinInfo skin72;
	
	/**
	 * Initialize the service.
	 */
	static {	
		try {
			URL plugin_url = RMCPublisherPlugin.getDefault().getInstallURL();
			// Get the top root path of the dojo site.
			URL url = new URL(plugin_url, DOJO_LAYOUT_ROOT);
			// FileLocator.resolve turns the bundle URL into a local file URL, so its path can back
			// a File.
			dojoRootPath = new File(FileLocator.resolve(url).getPath());
			
			dojoSkinPath = new File( dojoRootPath, SKIN_PATH );
			dojoCssPath = new File( dojoRootPath, CSS_PATH );
			dojoThemePath = new File( dojoRootPath, THEME_PATH );
			dojoWidgetPath = new File( dojoRootPath, WIDGET_PATH );
			
			// Get the top root path of the practice items site.
			URL practiceUrl = new URL(plugin_url, PRACTICE_LAYOUT_ROOT);
			practiceRootPath = new File(FileLocator.resolve(practiceUrl).getPath());
			
			// Get the user root path of the skins.
			String defaultSkinPath = System.getProperty( "user.home" ); //$NON-NLS-1$
			
	    	String appName = LibraryUIPreferences.getApplicationShortName();
	    	// With a short name "App" and home "/home/u", the skins root is /home/u/App/Skins;
	    	// without one it is /home/u/Skins.
	    	if (appName != null && appName.length() > 0) {
	    		defaultSkinPath = defaultSkinPath + FileUtil.FILE_SEP + appName + FileUtil.FILE_SEP + SKINS_FOLDER_NAME;
	    	} else {
	    		defaultSkinPath = defaultSkinPath + FileUtil.FILE_SEP + SKINS_FOLDER_NAME;
	    	}
	    	userSkinRootPath = new File( defaultSkinPath );
	    	
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// INSTANCE is created last so the constructor sees the paths set above; if the try block
		// failed partway, the paths not yet assigned are still null here.
		INSTANCE = new DojoSite();
	}

	/**
	 * Constructor.
	 */
	private DojoSite() {
		// skin71 is built before the loading that can throw, so getOldSkin and getAllSkins have it
		// even when loading fails.
		skin71 = new SkinInfo(SYSTEM_SKIN_RMC_71, true);
		try {
			loadSystemSkins();
			// The default skin name is set only if loadSystemSkins completed without an exception.
			ConfigurationPublishOptionHelper.setDefaultSkinName(SYSTEM_SKIN_RMC_72);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Accessor for the root of the installed web site.
	 * @return
	 */
	public static File getRootPath() {
		return dojoRootPath;
	}

	public static File getSkinPath() {
		return dojoSkinPath;
	}
	public static File getCssPath() {
		return dojoCssPath;
	}
	public static File getThemePath() {
		return dojoThemePath;
	}
	public static File getWidgetPath() {
		return dojoWidgetPath;
	}
	
	// Utility method to access the user root path.
	public static File getUserSkinRootPath() {
		return userSkinRootPath;
	}

	// Make sure binary copies of the system skins have
	// been made to the user skin area.
	private void loadSystemSkins() throws Exception {
		// Include 7.2 in here.
		load72Skin();
	}

	// Load the 7.2 skin into the user area.
	private void load72Skin() throws Exception {
		File contentXsl = new File(LayoutPlugin.getDefault().getLayoutXslPath());
		File root = getUserSkinRootPath();
		File dojoSkin = getSkinPath();  // unchanging path to dojo skin for rmc
		File dojoWidget = getWidgetPath();  // unchanging path to dojo widgets for rmc
		File contentCss72 = getCssPath();
		File appScript = getThemePath();
		
		URL url = new URL(LayoutPlugin.getDefault().getInstallURL(), "layout/scripts/"); //$NON-NLS-1$ //$NON-NLS-2$
		File contentScript = new File(FileLocator.resolve(url).getPath());
		
		skin72 = new SkinInfo(userSkinRootPath, SYSTEM_SKIN_RMC_72);
		skin72.setContentCssPath(contentCss72);
		skin72.setContentXslPath(contentXsl);
		
		// these are separate since the application vs. content areas of the skin
		// are split for the 7.2 skin.
		skin72.setAppSkinPath(dojoSkin);
		skin72.setAppWidgetPath(dojoWidget);
		skin72.setAppScriptPath(appScript);
		skin72.setContentScriptPath(contentScript);
		
		skin72.copyTo(new File(root, skin72.getName()));
		// relocalize the scripts and the xsl
		LayoutPlugin.getDefault().copyLocalizedFiles("layout/scripts/", new File(skin72.getSkinPath(), SkinInfo.USER_CONTENT_SCRIPT_FOLDER), true, false);
		LayoutPlugin.getDefault().copyLocalizedFiles("layout/xsl/", new File(skin72.getSkinPath(), SkinInfo.USER_CONTENT_XSL_FOLDER), true, false);
		
		// A folder left under the old practice name is renamed only when no folder with the new
		// name exists. While the old folder exists, no fresh practice copy is made.
		File oldPracticeSkinFolder = new File(root, SYSTEM_SKIN_RMC_PRACTICE_OLDNAME);
		if(oldPracticeSkinFolder.exists()){
			File practiceSkinFolder = new File(root, SYSTEM_SKIN_RMC_PRACTICE);
			if (!practiceSkinFolder.exists()){
				oldPracticeSkinFolder.renameTo(practiceSkinFolder);
			}
		}else{
			// The practice skin starts as a copy of the 7.2 skin. The practice XSL is copied over
			// it last, so those files replace the 7.2 ones of the same name.
			File practiceSkinFolder = new File(root, SYSTEM_SKIN_RMC_PRACTICE);
			skin72.copyTo(practiceSkinFolder);
			LayoutPlugin.getDefault().copyLocalizedFiles("layout/xsl/", new File(practiceSkinFolder, SkinInfo.USER_CONTENT_XSL_FOLDER), true, false);
			LayoutPlugin.getDefault().copyLocalizedFiles("layout/scripts/", new File(practiceSkinFolder, SkinInfo.USER_CONTENT_SCRIPT_FOLDER), true, false);

			// replace the xsl with practice versions
			File practiceXslPath = new File(practiceRootPath, XSL_PATH);
			LayoutResources.copyDir(practiceXslPath, new File(practiceSkinFolder, SkinInfo.USER_CONTENT_XSL_FOLDER), "*.*,**/*.*", null, true);
		}
	}

	/**
	 * Return list of user-editable skins.
	 * @return
	 */
	public List<SkinInfo> getUserSkins() {
		
		List<SkinInfo> skins = new ArrayList<SkinInfo>();
		
		File root = getUserSkinRootPath();
		
		// A missing or non-directory root yields an empty list, not an error.
		if( ! root.exists() || ! root.isDirectory() ) return skins;

		// listFiles returns null on an I/O error; that case also yields an empty list.
		File[] files = root.listFiles();
		if( files == null || files.length == 0 ) return skins;
		
		for( int i = 0; i < files.length; i++ ) {
			// Only subdirectories count as skins, and each folder name becomes the skin name.
			if( files[i].isDirectory() ) {
				String name = files[i].getName();
				SkinInfo skin = new SkinInfo(userSkinRootPath, name);
				skins.add(skin);
			}
		}
		
		return skins;
	}
	
	/**
	 * Returns a list of all skins. Includes:
	 * 
	 * system 7.1 (not editable)
	 * user-defined skins from the user skin area
	 * 
	 */
	public List<SkinInfo> getAllSkins() {
		List<SkinInfo> skins = getUserSkins();
		// The 7.1 skin is appended after the user skins, so a user folder with the same name is
		// found first by getSkin.
		skins.add(skin71);
		return skins;
	}
	
	/**
	 * Return a skin object of the {@link SkinInfo} type.
	 * @param name
	 * @return
	 */
	public SkinInfo getSkin( String name) {
		
		List<SkinInfo> skins = getAllSkins();
		for( SkinInfo info : skins) {
			// A null name matches nothing here, so the result is null.
			if(info.getName().equals( name) ) {
				return info;
			}
		}
		return null;
	}
	
	/**
	 * Return the 7.1 skin. Always available by definition.
	 * @return
	 */
	public SkinInfo getOldSkin() {
		return skin71;
	}
	
	/**
	 * Set the active browsing skin to be the indicated name. Falls back
	 * to the 7.2 skin if the name does not match an installed skin.
	 * Does nothing if the name is null.
	 * 
	 * @param skinName
	 */
	public void setBrowsingSkin( String skinName ) {
		// A null name returns at once and leaves the current browsing settings as they are.
		if( skinName == null ) return;
		SkinInfo info = null;
		
		// This is checked before the lookup, so the 7.1 name always maps to skin71, even if a user
		// folder has that name.
		if( skinName.equals( skin71.getName())) {
			info = skin71;
		} else {
			info = DojoSite.INSTANCE.getSkin( skinName );
		}
		
		// Unknown skin names fall back to the 7.2 skin
		if( info == null) {
			// getSkin builds new SkinInfo objects on each call, so only skin71 can be matched by
			// identity below; every other skin, including this fallback, takes the content-path
			// branch.
			info = skin72;
		}
		
		// Associate the paths into the browse preference settings;
		// the 7.1 skin is represented by null paths
		if( info == skin71 ) {
			// Null paths stand for the 7.1 skin in the browsing settings.
			BrowsingLayoutSettings.INSTANCE.setXslPath( null );
			BrowsingLayoutSettings.INSTANCE.setCssPath( null );
			BrowsingLayoutSettings.INSTANCE.setScriptPath( null );
		} else {
			BrowsingLayoutSettings.INSTANCE.setXslPath( info.getContentXslPath() );
			BrowsingLayoutSettings.INSTANCE.setCssPath( info.getContentCssPath() );
			BrowsingLayoutSettings.INSTANCE.setScriptPath( info.getContentScriptPath() );
		}
		
		// This is called once, after all three paths are set.
		BrowsingLayoutSettings.INSTANCE.setChanged();
	}
}
