package com.ibm.rmc.publisher.services;

import com.ibm.rmc.publisher.RMCPublisherPlugin;
import com.ibm.rmc.publisher.SearchResource;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.epf.common.utils.FileUtil;
import org.eclipse.epf.common.utils.StrUtil;
import org.eclipse.epf.common.xml.XSLTProcessor;
import org.eclipse.epf.library.layout.Bookmark;
import org.eclipse.epf.library.layout.HtmlBuilder;
import org.eclipse.epf.library.layout.LayoutResources;
import org.eclipse.epf.library.layout.util.XmlElement;
import org.eclipse.epf.library.layout.util.XmlHelper;
import org.eclipse.epf.library.util.LibraryUtil;
import org.eclipse.epf.publish.layout.LayoutPlugin;
import org.eclipse.epf.publishing.services.AbstractSiteGenerator;
import org.eclipse.epf.publishing.services.PublishOptions;
import org.eclipse.epf.uma.Activity;
import org.eclipse.epf.uma.MethodElement;

/**
 * A Dojo based site generator used for publishing library
 */
public class DojoSiteGenerator extends AbstractSiteGenerator {

    //xsl file used to generate the index page
    protected static final String INDEX_XSL_FILE = "layouts" + '/' + "dojoLayout" + //$NON-NLS-1$
            '/' + "xsl" + '/' + "index.xsl"; //$NON-NLS-1$ //$NON-NLS-2$
    //xsl file used to generate tree nodes js
    private final static String XSL_TREE_NODES = "layouts" + '/' + "dojoLayout" + //$NON-NLS-1$ //$NON-NLS-2$
            '/' + "xsl" + '/' + "treeNodes.xsl"; //$NON-NLS-1$ //$NON-NLS-2$

    //xsl file used to generate php client search settings
    private final static String PHP_SEARCH_XSL_FILE = "docroot" + '/' + "php_search" + //$NON-NLS-1$ //$NON-NLS-2$
            '/' + "SearchSettings.xsl"; //$NON-NLS-1$

    //path to app settings js
    private final static String PATH_APP_SETTINGS = "theme" + //$NON-NLS-1$
            '/' + "appSettings.js"; //$NON-NLS-1$
    //relative path to tree nodes js
    private final static String PATH_TREE_NODES = "theme" + //$NON-NLS-1$
            '/' + "treeNodes.js"; //$NON-NLS-1$

    //path to node icons styles
    private final static String PATH_TREE_NODES_ICONS = "skin" + //$NON-NLS-1$
            '/' + "treeNodesIcons.css"; //$NON-NLS-1$

    //path to node icons
    private final static String NODEICON_PATH = "images" + //$NON-NLS-1$
            File.separatorChar;

    /** path to applet html stuff*/
    private static final String APPLET_DIR = "applet"; //$NON-NLS-1$
 

    //path to applet search templates
    private static final String APPLET_SEARCH_PATH = "docroot/applet_search"; //$NON-NLS-1$

    //path to php search templates
    private static final String PHP_SEARCH_PATH = "docroot/php_search"; //$NON-NLS-1$
    
    //path to rss templates
    private static final String RSS_SERVLET_PATH = "docroot/rss"; //$NON-NLS-1$

    
    //path to client search generated stuff
    private static final String SEARCH_DIR = "search"; //$NON-NLS-1$

    //default banner file name
    private static final String DEFAULT_BANNER_FILE = "banner.jpg"; //$NON-NLS-1$
        
    private static final String BACKUP_BANNERWIDGET_PATH = "/widget/templates/BannerWidget.css"; //$NON-NLS-1$

  	private static final String EPF_LIBRARY_LAYOUT_PATH = "/layout"; //$NON-NLS-1$

  	private static final String EPF_LIBRARY_SCRIPT_PATH = "/scripts/"; //$NON-NLS-1$

    /** enable profiling flag */
    protected static boolean profiling = RMCPublisherPlugin.getDefault().isProfiling();
    
    protected File iconPath;
    
    private static URL plugin_url = RMCPublisherPlugin.getDefault().getInstallURL();

    /**
     * @param builder
     *            HTML page builder
     * @param options
     *            publishing options
     */
    public DojoSiteGenerator(HtmlBuilder builder, PublishOptions options) {
        // Every options argument must be an RMCPublishOptions, or construction fails with a
        // ClassCastException. Many methods below cast without checking.
        super(builder, (RMCPublishOptions) options);
        // Node icons live under the skin's images folder inside pubDir. copyPBTreeImages later
        // mirrors this folder into the applet folder.
        iconPath = new File(pubDir, DojoSite.SKIN_PATH + NODEICON_PATH);
    }

    /**
     * {@inheritDoc}
     */
    public HtmlBuilder getHtmlBuilder() {
        return builder;
    }

    /**
     * {@inheritDoc}
     */
    public PublishOptions getPublishOptions() {
        return options;
    }

    /**
     * {@inheritDoc}
     */
    public String getNodeIconPath() {
        return iconPath.getAbsolutePath();
    }

    /**
     * {@inheritDoc}
     */
    public String getDefaultBannerImageFile() {
        return DEFAULT_BANNER_FILE;
    }

    /**
     * {@inheritDoc}
     */
    public void prePublish() throws Exception {
        copyFiles();
        
    }

    /**
     * {@inheritDoc}
     */
    public void postPublish() throws Exception {
        // These steps run after the content is published. The tree images are copied last, so the
        // skin images folder is complete before it is copied.
        writeIndexHtml();
        writeAppSettings();
        writePHPSearchSettings();
        copyPBTreeImages();
    }

    /**
     *	Customize the search.htm depending on the php search options
     */
    protected void writePHPSearchSettings() {
        // Only a static publish with search and PHP search enabled gets SearchSettings.php.
        if (isSearchEnabled() && !isPublishDynamicWebApp() && isPHPSearch()) {

            try {
                
                URL url = new URL(plugin_url,PHP_SEARCH_XSL_FILE);
                String xsl_uri = FileLocator.resolve(url).getPath();
                
                StringWriter sw = new StringWriter();
                // The SearchResource properties are passed to the stylesheet as its parameters.
                XSLTProcessor.transform(xsl_uri, getPHPSearchOptionXml().toXml().toString(), SearchResource.getProperties(), sw);
                sw.flush();
                StringBuffer buf = sw.getBuffer();
                if (buf != null) {
                    String phpSettingPath = pubDir + SEARCH_DIR + "/" + "SearchSettings.php";  //$NON-NLS-1$//$NON-NLS-2$
                    FileUtil.writeUTF8File(phpSettingPath,buf.toString());
                }

            } catch (Exception e) {
                // A failure is only printed. Publishing goes on without SearchSettings.php.
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the files and folders from the collapsable rui base
     * and then from the user specified skin dir.
     * 
     * @throws Exception
     */
    protected void copyFiles() throws Exception {

        // The order matters. User skin files are copied after the docroot and Dojo base files so
        // they land over them. Localized and customized files come after both.
        copyDocRootFiles();
           
        copyUserSkinFiles();
        
        copyLocalizedFiles();
        
        copyCustomizedFiles();
    }
    
    /**
     * A skin counts as current only when both the app script folder and the content script folder
     * exist. If either is missing, it is treated as old.
     */
    private boolean isOldVersionSkin() {

    	if (((RMCPublishOptions)options).getSkinInfo().getAppScriptPath().exists()) {
        	if (((RMCPublishOptions)options).getSkinInfo().getContentScriptPath().exists() ){
        		return false;
        	}
    	}
    	
    	return true;
    }
    
    private void backupSeveralOldVersionFiles() {
    	File bakBannerWidgetFile = new File(((RMCPublishOptions)options).getSkinInfo().getAppWidgetPath().getAbsolutePath() + BACKUP_BANNERWIDGET_PATH);
    	if (!bakBannerWidgetFile.exists())
    		return;
    	
    	// Any earlier .bak is deleted first so the rename does not collide with it.
    	File file = new File (bakBannerWidgetFile + ".bak"); //$NON-NLS-1$
    	if ( file.exists())
    		file.delete();

    	bakBannerWidgetFile.renameTo(file);
    }
    
    // Update the Skin the new DojoSkin.
    private void updateOldVersionSkin() {
    	
    	String includes = "*.*,**/*.*"; //$NON-NLS-1$
        String excludes = null;
        
        // update the scripts
        File app_script = new File(RMCPublisherPlugin.getDefault().getInstallPath() + "layouts/dojoLayout/" + DojoSite.THEME_PATH); //$NON-NLS-1$
        File toDir = ((RMCPublishOptions)options).getSkinInfo().getAppScriptPath();
        if (!toDir.exists())
        	toDir = new File (((RMCPublishOptions)options).getSkinInfo().getAppScriptPath().getAbsolutePath());
        LayoutResources.copyDir(app_script, toDir, includes, excludes, true);
        
        // update the skin css files
        File app_skin = new File(RMCPublisherPlugin.getDefault().getInstallPath() + "layouts/dojoLayout/" + DojoSite.SKIN_PATH); //$NON-NLS-1$
        toDir = ((RMCPublishOptions)options).getSkinInfo().getAppSkinPath();
        if (!toDir.exists())
        	toDir = new File (((RMCPublishOptions)options).getSkinInfo().getAppSkinPath().getAbsolutePath());
        // Only the submenu and bar background images are added to an old skin's css folder. The
        // rest of that folder is kept.
        includes = "**/submenu_*.gif,**/soriaBarBg.gif"; //$NON-NLS-1$
        LayoutResources.copyDir(app_skin, toDir, includes, excludes, true);
        
        // update the Banner Widget file
        File app_widget = new File(RMCPublisherPlugin.getDefault().getInstallPath() + "layouts/dojoLayout/" + DojoSite.WIDGET_PATH); //$NON-NLS-1$
        toDir = ((RMCPublishOptions)options).getSkinInfo().getAppWidgetPath();
        if (!toDir.exists())
        	toDir = new File (((RMCPublishOptions)options).getSkinInfo().getAppWidgetPath().getAbsolutePath());
        includes = "**/BannerWidget.css"; //$NON-NLS-1$
        LayoutResources.copyDir(app_widget, toDir, includes, excludes, true);
        
        // update the content scripts
        includes = "*.*,**/*.*"; //$NON-NLS-1$
        File content_script = null;
        try {
			content_script = new File(LayoutPlugin.getDefault().getLocalizedFile(EPF_LIBRARY_LAYOUT_PATH + EPF_LIBRARY_SCRIPT_PATH, true));
		} catch (IOException e) {
			e.printStackTrace();
		}
        toDir = ((RMCPublishOptions)options).getSkinInfo().getContentScriptPath();
        if (!toDir.exists())
        	toDir = new File (((RMCPublishOptions)options).getSkinInfo().getContentScriptPath().getAbsolutePath());
        // If the localized content scripts could not be located, that update step is skipped.
        if (content_script != null)
        	LayoutResources.copyDir(content_script, toDir, includes, excludes, true);
    }

    /**
     * Copies user specified skin files and folders.
     * 
     * @throws Exception
     */
    protected void copyUserSkinFiles() throws Exception {
        
        // This check must come before isOldVersionSkin, which dereferences the skin info.
        if (((RMCPublishOptions)options).getSkinInfo() == null) {
            return;
        }
        
        if (isOldVersionSkin()) { //The incompatible part is in files (Widget + Script) and now only have
        						  // to copy the files we need.
        	backupSeveralOldVersionFiles();
        	updateOldVersionSkin();
        }

        String includes = "*.*,**/*.*"; //$NON-NLS-1$
        String excludes = null;        
        
        File from = ((RMCPublishOptions)options).getSkinInfo().getAppSkinPath();

        if (from.exists() && from.isDirectory()) {
            File toDir = new File(pubDir, DojoSite.SKIN_PATH);
            LayoutResources.copyDir(from, toDir, includes, excludes, true);                
        } 

        from = ((RMCPublishOptions)options).getSkinInfo().getAppWidgetPath();
        
        if (from.exists() && from.isDirectory()) {
            File toDir = new File(pubDir, DojoSite.WIDGET_PATH);
            LayoutResources.copyDir(from, toDir, includes, excludes, true);
        }

        from = ((RMCPublishOptions)options).getSkinInfo().getContentCssPath();

        if (from.exists() && from.isDirectory()) {
            File toDir = new File(pubDir, DojoSite.CSS_PATH);
            LayoutResources.copyDir(from, toDir, includes, excludes, true);
        }

        from = ((RMCPublishOptions)options).getSkinInfo().getContentScriptPath();

        if (from.exists() && from.isDirectory()) {

            File toDir = new File(pubDir, "scripts" + File.separatorChar); //$NON-NLS-1$
            LayoutResources.copyDir(from, toDir, includes, excludes, true);
        }
        from = ((RMCPublishOptions)options).getSkinInfo().getAppScriptPath();
        if (from.exists() && from.isDirectory()) {
            File toDir = new File(pubDir, DojoSite.THEME_PATH);
            LayoutResources.copyDir(from, toDir, includes, excludes, true);
        }
    }

    /**
     *  Copies auxiliary, documentation root files, the Dojo files
     *  and the search resources required by the selected search options.
     * 
     * @throws Exception
     */
    protected void copyDocRootFiles() throws Exception {
        
        //copying the "docroot" files from the docroot
        File src = new File(RMCPublisherPlugin.getDefault().getInstallPath(), "docroot/"); //$NON-NLS-1$
        
        String includes = "index.css, about.htm, *.ico, images/**, applet/help.htm"; //$NON-NLS-1$
        LayoutResources.copyDir(src.getAbsolutePath(), pubDir, includes, null);
        
        //Copying base Dojo related stuff
        String dojoRootPath = DojoSite.getRootPath().getAbsolutePath();
        includes = "*.*, images/**, rmc/**, dojo/**, skin/**"; //$NON-NLS-1$
        // The zip itself is not copied. It is extracted into pubDir/dojo on the next step.
        String excludes = "dojo/src.zip"; //$NON-NLS-1$
        LayoutResources.copyDir(new File(dojoRootPath), new File(pubDir), includes, excludes, true);
        
        //Extract Dojo source .zip files
        LayoutResources.unzip(new File(dojoRootPath, "dojo/src.zip"), new File(pubDir, "dojo/")); //$NON-NLS-1$ //$NON-NLS-2$
        
        //Copying files from applet_search directory
        String path = FileLocator.resolve(new URL(plugin_url,APPLET_SEARCH_PATH)).getPath();
        // Exactly one search layout is copied. Dynamic with servlet search, static with PHP, and
        // static with client search are the three cases. A dynamic publish without servlet search
        // copies no search resources.
        if (isPublishDynamicWebApp() && isServerSideSearch()) {
            includes= "*.*, search/images/**, search/search_result.xsl"; //$NON-NLS-1$
            excludes="search.htm, SearchApplet.jar, localization/**"; //$NON-NLS-1$
            LayoutResources.copyDir(path, pubDir, includes, excludes);
        } else if (!isPublishDynamicWebApp() && isPHPSearch()) {
            // if php search is enabled, copy the php files in the
            // search folder
            String phpSearchPath = FileLocator.resolve(new URL(plugin_url,PHP_SEARCH_PATH)).getPath();
            includes= "*.*"; //$NON-NLS-1$
            //exclude the xsl file, it is transformed when the php search settings are written
            excludes="SearchSettings.xsl"; //$NON-NLS-1$
            // The RSS feed scripts are shipped only when RSS for PHP is requested.
            if(!isRssForPHP()) {
                excludes = excludes + ", FeedGenerator.php, RssFeed.php"; //$NON-NLS-1$
            }
            LayoutResources.copyDir(phpSearchPath, pubDir + "search", includes, excludes); //$NON-NLS-1$

            //still copy the images and xsl files
            includes= "*.*, search/images/**, search/search_result.xsl"; //$NON-NLS-1$
            excludes="search.htm, SearchApplet.jar, localization/**"; //$NON-NLS-1$
            LayoutResources.copyDir(path, pubDir, includes, excludes);
        } else if (!isPublishDynamicWebApp() && isClientSideSearch()) {
            //client side search

            //this part will use the appletsearch resources and the
            //help directory resources
            
            //put the applet search resources in the
            //applet directory
            includes= "*.*, localization/**"; //$NON-NLS-1$
            excludes="search.htm, search/**"; //$NON-NLS-1$
            LayoutResources.copyDir(path, pubDir + "applet", includes, excludes); //$NON-NLS-1$

            //put the search templates under the pubDir
            includes= "*.*, search/**"; //$NON-NLS-1$
            excludes="*.htm, *.jar, localization/**"; //$NON-NLS-1$
            LayoutResources.copyDir(path, pubDir, includes, excludes);

            //move images, applet/images and search templates
            //to the relevant directories
            String docrootPath= FileLocator.resolve(new URL(plugin_url,"docroot")).getPath(); //$NON-NLS-1$
            includes= "*.*, images/**, applet/images/**, applet/node_empty_page.htm, applet/help.htm"; //$NON-NLS-1$
            excludes="*.htm, *.ico, ext_help/**, applet_search/**, applet/*.jar, applet/contextruptree.htm, applet/empty.htm, applet/myruptree.htm"; //$NON-NLS-1$
            LayoutResources.copyDir(docrootPath, pubDir, includes, excludes );
            }
    }

    /**
     * write the appSettings.js
     * 
     */
    protected void writeAppSettings() {
        StringBuffer appSettings = new StringBuffer(1024);

        // enableProfiling
        appSettings.append("theApp.settings.enableProfiling=false"). //$NON-NLS-1$
                append(StrUtil.LINE_FEED);

        // enable Bookmark
        appSettings.append("theApp.settings.enableBookmark=true"). //$NON-NLS-1$
                append(StrUtil.LINE_FEED);

        // autoSyncContentWithView
        appSettings.append("theApp.settings.autoSyncContentWithView=false"). //$NON-NLS-1$
                append(StrUtil.LINE_FEED);

        // search servlet
        if (isSearchEnabled()) {
            appSettings.append("theApp.settings.enableSearch=true").append(StrUtil.LINE_FEED); //$NON-NLS-1$

            // Left unquoted, so the JS gets the literal null when neither PHP nor servlet search
            // applies.
            String searchServlet = "null"; //$NON-NLS-1$
            if (!isPublishDynamicWebApp() && isPHPSearch()) {
                //static web app with php search enabled,
                //so, set search php path accordingly
                searchServlet = "\"search/PHPSearch.php\""; //$NON-NLS-1$
            } else if (isPublishDynamicWebApp() && isServerSideSearch()) {
                //dynamic web app with server side search enabled
                searchServlet = "\"SearchServlet\""; //$NON-NLS-1$
            }
            appSettings.append("theApp.settings.searchServlet=").append(searchServlet).append(StrUtil.LINE_FEED); //$NON-NLS-1$
        }
        
        if(isIndexEnabled())appSettings.append("theApp.settings.showIndex=true").append(StrUtil.LINE_FEED); 
        if(isGlossaryEnabled())appSettings.append("theApp.settings.showGlossary=true").append(StrUtil.LINE_FEED);
        if(((RMCPublishOptions)options).isPublishBanner())appSettings.append("theApp.settings.showBanner=true").append(StrUtil.LINE_FEED);

        // feedbackURL
        String feedbackURL = ((RMCPublishOptions)options).getFeedbackURL();
        if (feedbackURL != null && feedbackURL.length() > 0) {
            if (feedbackURL.indexOf("\"") >= 0) { //$NON-NLS-1$
                // Each double quote becomes a backslash and a quote, so the value stays inside the
                // JS string literal: a"b is written as a\"b.
                feedbackURL = feedbackURL.replaceAll("\"", "\\\\\""); //$NON-NLS-1$ //$NON-NLS-2$
            }
            appSettings.append("theApp.feedbackURL=\"").append(feedbackURL). //$NON-NLS-1$
                    append("\"").append(StrUtil.LINE_FEED); //$NON-NLS-1$
        } else {
            appSettings.append("theApp.feedbackURL=null").append(StrUtil.LINE_FEED); //$NON-NLS-1$
        }

        // configurationTitle
        String configurationTitle = ((RMCPublishOptions)options).getTitle();
        if (configurationTitle != null && configurationTitle.length() > 0) {
            appSettings.append("theApp.configurationTitle=\"").append( //$NON-NLS-1$
                    StrUtil.escape(configurationTitle)).append("\"").append(StrUtil.LINE_FEED); //$NON-NLS-1$
        } else {
            appSettings.append("theApp.configurationTitle=null").append( //$NON-NLS-1$
                    StrUtil.LINE_FEED);
        }

        // infoFileName
        String infoFileName = options.getAboutHTML();
        if (infoFileName != null && infoFileName.length() > 0) {
            File fileName = new File(infoFileName);
            // An existing file is referenced by its bare name, which matches the copy into pubDir
            // made by copyCustomizedFiles. An existing directory falls back to about.htm. A path
            // that does not exist is written unchanged.
            if (fileName.exists()) {
                if (fileName.isDirectory()) {
                    infoFileName = "about.htm"; //$NON-NLS-1$
                } else {
                    infoFileName = fileName.getName();
                }
            }
        } else {
            infoFileName = "about.htm"; //$NON-NLS-1$
        }

        appSettings.append("theApp.infoFileName=\"").append(infoFileName). //$NON-NLS-1$
                append("\"").append(StrUtil.LINE_FEED); //$NON-NLS-1$

        // bannerFileName
        String bannerFileName = options.getBannerImage();
        if (bannerFileName != null && bannerFileName.length() > 0) {
            File fileName = new File(bannerFileName);

            appSettings.append("theApp.bannerFileName=\"").append(//$NON-NLS-1$
                    fileName.getName()).append("\"").append(StrUtil.LINE_FEED); //$NON-NLS-1$
        } else {
            appSettings.append("theApp.bannerFileName=\"banner.jpg\"").append( //$NON-NLS-1$
                    StrUtil.LINE_FEED); //$NON-NLS-1$
        }

        // banner height
        appSettings.append("theApp.bannerHeight=\"").append( //$NON-NLS-1$
                Integer.toString(options.getBannerImageHeight())).append("px\"") //$NON-NLS-1$
                .append(StrUtil.LINE_FEED);

        // This join, like the other pubDir + name joins in this class, relies on pubDir ending
        // with a separator.
        FileUtil.writeUTF8File(pubDir + PATH_APP_SETTINGS,appSettings.toString());
    }
    
    /**
     * @return true if search generation is requested
     */
    protected boolean isSearchEnabled() {
        // Options of any other type read as false here.
        if (options instanceof RMCPublishOptions && ((RMCPublishOptions)options).generateSearchIndex){
            return true;
        }

        return false;
    }
    
    /**
     * @return true if Glossary generation is requested
     */
    protected boolean isGlossaryEnabled() {
        if (options instanceof RMCPublishOptions && ((RMCPublishOptions)options).isPublishGlossary()){
            return true;
        }

        return false;
    }
    
    /**
     * @return true if Index generation is requested
     */
    protected boolean isIndexEnabled() {
        if (options instanceof RMCPublishOptions && ((RMCPublishOptions)options).isPublishIndex()){
            return true;
        }

        return false;
    }
    
    /**
     * @return true if client side search generation is requested
     */
    protected boolean isClientSideSearch() {
        
        if (options instanceof RMCPublishOptions && ((RMCPublishOptions)options).isClientSideSearch()){
            return true;
        }

        return false;
    }
    
    protected boolean isGenerateEar() {
        
        if (options instanceof RMCPublishOptions && ((RMCPublishOptions)options).isGenerateEar()){
            return true;
        }

        return false;
    }
    
    
    
    /**
     * @return true if server side search generation is requested
     */
    protected boolean isServerSideSearch() {
        return options.isIncludeServletSearch();
    }
    
    /**
     * @return true if php server side seearch is requested
     */
    protected boolean isPHPSearch() {
        if (options instanceof RMCPublishOptions && ((RMCPublishOptions)options).isPhpSearch()){
            return true;
        }

        return false;
    }
    
    /**
     * @return the dynamic web app name
     */
    protected String getWebAppName() {
    	return options.getDynamicWebAppName();
    }
    
    protected boolean isPublishDynamicWebApp() {
    	return options.isPublishDynamicWebApp();
    }
    
    /**
     * @return true if rss feed generation is requested for php search
     */
    protected boolean isRssForPHP() {
        if (options instanceof RMCPublishOptions && ((RMCPublishOptions)options).isRssForPHP()){
            return true;
        }
        
        return false;
    }
    
    /**
     * @return true if rss feed generation is requested for servlet search
     */
    protected boolean isRssForServlet() {
        if (options instanceof RMCPublishOptions && ((RMCPublishOptions)options).isRssForServlet()){
            return true;
        }
        
        return false;
        
    }

    /**
     *  {@inheritDoc}
     */
    @Override
    protected void copyCustomizedFiles() throws Exception {

        super.copyCustomizedFiles();
        
        //copy about html file
        String aboutHTML = options.getAboutHTML();

        // The about file is copied only when the option names an existing regular file.
        if (aboutHTML!=null && aboutHTML.length()>0) {
            File f = new File(aboutHTML);
            if (f.exists() && f.isFile()) {
                FileUtil.copyFile(aboutHTML, pubDir);
            }
        }
        
        RMCPublishOptions rmcOptions = (RMCPublishOptions) options;
        // copy Background image. 
        if (rmcOptions.backgroundImage!=null && rmcOptions.backgroundImage.length()> 0) {
            // The file is copied before the option is cut down to its bare name. After this the
            // option holds only the name, so this step must not run twice on the same options.
            FileUtil.copyFile(rmcOptions.backgroundImage, pubDir + "images"); //$NON-NLS-1$
            rmcOptions.backgroundImage = FileUtil.getFileName(rmcOptions.backgroundImage);
        }
        
        // Copy Rss generated files if published as ServerSide with SearchServlet
   		if (isPublishDynamicWebApp()) { 
   			// The RSS servlet resources are copied only for a dynamic publish with servlet search
   			// and RSS enabled.
   			if (isServerSideSearch() && isRssForServlet()) {
   				String rssServletPath = FileLocator.resolve(new URL(plugin_url,RSS_SERVLET_PATH)).getPath();
   				String includes = "*.*,**/*.*"; //$NON-NLS-1$
   				LayoutResources.copyDir(rssServletPath, pubDir, includes, null);
   			}
   		}
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void copyLocalizedFiles() throws Exception {
        super.copyLocalizedFiles();

        RMCPublisherPlugin.getDefault().copyLocalizedFiles(
                "layouts" + '/' + "dojoLayout" +  //$NON-NLS-1$ //$NON-NLS-2$
                '/' + DojoSite.THEME_PATH,
                new File(pubDir, DojoSite.THEME_PATH), false, false);   

        RMCPublisherPlugin.getDefault().copyLocalizedFiles(
                "layouts" + '/' + "dojoLayout" + '/' + "images" + '/', new File(pubDir,"images" + '/'), true, false);   //$NON-NLS-1$ //$NON-NLS-2$
        


        RMCPublisherPlugin.getDefault().copyLocalizedFiles(
                "docroot" + '/', new File(pubDir,"/"), false, false); //$NON-NLS-1$ //$NON-NLS-2$

        RMCPublisherPlugin.getDefault().copyLocalizedFiles(
                "layouts" + '/' + "dojoLayout" + '/', new File(pubDir,"/"), false, false);   //$NON-NLS-1$ //$NON-NLS-2$
        

    }
    
    /**
     * {@inheritDoc}
     */
    public String getIndexFilePath(){
    	return pubDir + "index.htm"; //$NON-NLS-1$
    }
    
    /**
     * Returns an id for the given view object id.
     * 
     * @param id
     * @return
     */
    private String getViewId(String id){
        // An object id "X" becomes the view id "view:X". The same prefix is used for the path
        // entries.
        return "view:" + id; //$NON-NLS-1$
    }
    
    private String getViewDataFileName(Bookmark b){
        return super.getViewDataFileName(b, ".json"); //$NON-NLS-1$
    }

    /**
     * Returns xml element of option specified for php search such as
     * PHPSearchOption
     * 
     * @return option xml element
     */
    protected XmlElement getPHPSearchOptionXml() {
        
        return new XmlElement("PHPSearchOption") //$NON-NLS-1$
        .setAttribute("zendPath", "Zend/Search/Lucene.php");  //$NON-NLS-1$//$NON-NLS-2$
    }
    
    /**
     * Returns xml element of publish option such as
     * PublishingOption
     * 
     * @return option xml element
     */
    protected XmlElement getOptionXml() {
        XmlElement optionXml = new XmlElement("PublishingOption") //$NON-NLS-1$
        .setAttribute("title", ((RMCPublishOptions)options).getTitle()) //$NON-NLS-1$
        .setAttribute("showBanner", ((RMCPublishOptions)options).isPublishBanner() ? "true" : "false") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        .setAttribute("bannerImage", options.getBannerImage()) //$NON-NLS-1$
        .setAttribute("enableSearch", isSearchEnabled() ? "true" : "false") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        .setAttribute("feedbackUrl", ((RMCPublishOptions)options).getFeedbackURL()); //$NON-NLS-1$
        XmlElement tags = optionXml.newChild("metaTags"); //$NON-NLS-1$
        tags.newChild("metaTag") //$NON-NLS-1$
        .setAttribute("name", "rmc") //$NON-NLS-1$ //$NON-NLS-2$
        .setAttribute("content", "7.0.1"); //$NON-NLS-1$ //$NON-NLS-2$
        // The page language comes from the JVM default locale, not from the published content.
        optionXml.setAttribute("lang", Locale.getDefault().getLanguage()); //$NON-NLS-1$
        return optionXml;
    }
    
    protected void writeIndexHtml() throws Exception {
        XmlElement optionXml = getOptionXml();
        StringBuffer buffer = getHtml(optionXml.toXml(), INDEX_XSL_FILE);
        
        if (buffer!=null) {
        	String htmlPath = getIndexFilePath();
        	FileUtil.writeUTF8File(htmlPath, buffer.toString());
        }
    }
    
    protected StringBuffer getHtml(StringBuffer xml, String xsl) throws Exception {
        URL url = new URL(plugin_url,xsl);
        String xsl_uri = FileLocator.resolve(url).getPath();
        StringWriter sw = new StringWriter();
        // No stylesheet parameters are passed, unlike the PHP settings transform.
        XSLTProcessor.transform(xsl_uri, xml.toString(), null, sw);
        sw.flush();
        return sw.getBuffer();
    }


    public void writePublishedBookmarks(List bookmarks, Bookmark defaultView) throws Exception {
        
        // With no default given, the first bookmark is the default. With an empty list it stays
        // null, and treeViews is written as an empty array.
        if (defaultView==null && bookmarks.size()>0){
            defaultView = (Bookmark)bookmarks.get(0);
        }
        
        //xml doc for bookmarks
        XmlElement treeNodesXml = new XmlElement("Bookmarks"); //$NON-NLS-1$
        treeNodesXml.newChild("views");  //$NON-NLS-1$
        
        // TreeMaps keep the generated css and path lines in key order, so the output does not
        // depend on traversal order.
        Map iconIdMap = new TreeMap();
        Map nodePathMap = new TreeMap();
        StringBuffer viewBuffer = new StringBuffer();
        StringBuffer bookmarkBuffer = new StringBuffer();
        
        viewBuffer.append("theApp.nav.treeViews = [" + "\r\n"); //$NON-NLS-1$ //$NON-NLS-2$
        int size = bookmarks.size();
        long startTime = 0L;
        for (int i=0; i<size; i++){
            if (profiling) startTime = System.currentTimeMillis();
            
            Bookmark b = (Bookmark) bookmarks.get(i);
            String name = htmlEscape(b.getPresentationName());
            String objectId = b.getUniqueId();
            String id = getViewId(objectId);
            String bookmarkFileName = DojoSite.THEME_PATH + getViewDataFileName(b);
            String bookmarkUrl = bookmarkFileName.replace(File.separatorChar, '/');
            
            // The buffer is shared across views. It is reset here so each view's json file holds
            // only its own tree.
            bookmarkBuffer.setLength(0);
            
            viewBuffer.append("{id: \"" + id + "\", objectId: \"" + objectId + "\", label: \"" + name + "\", " +  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$  //$NON-NLS-4$ //$NON-NLS-5$ 
                    "src: \"" + bookmarkUrl + "\", " +  //$NON-NLS-1$ //$NON-NLS-2$ 
                    "isDefault: " + (defaultView==b?"true":"false") +   //$NON-NLS-1$ //$NON-NLS-2$
                    "}"  //$NON-NLS-1$
                    ); 
            
            bookmarkBuffer.append("[").append(StrUtil.LINE_FEED); //$NON-NLS-1$
            processNodeIcons(b, iconIdMap, nodePathMap, bookmarkBuffer);
            bookmarkBuffer.append(StrUtil.LINE_FEED).append("]").append(StrUtil.LINE_FEED).append(StrUtil.LINE_FEED);			 //$NON-NLS-1$
            
            // The separator is appended only between entries, so the last view has no trailing
            // comma.
            if (i<size-1)
                viewBuffer.append(","  //$NON-NLS-1$
                        + StrUtil.LINE_FEED);
            
            //Write the bookmarks json file for the view
            String path = new File(pubDir,bookmarkFileName).getAbsolutePath();
            FileUtil.writeUTF8File(path, bookmarkBuffer.toString());
            if (profiling)System.out.println("Generated " + path + ": " + (System.currentTimeMillis() - startTime) + " ms");             //$NON-NLS-1$ //$NON-NLS-2$
        }
        viewBuffer.append("];");
        // The buffer is reused from here on. It now holds only the treeNodePaths assignments that
        // follow the views array in treeNodes.js.
        bookmarkBuffer.setLength(0);	//clean off the buffer to leave just the node paths portion

        if (profiling)startTime = System.currentTimeMillis();
        
        Iterator it=nodePathMap.entrySet().iterator();
        while (it.hasNext()){
            Map.Entry entry = (Map.Entry)it.next();
            String id = (String)entry.getKey();
            // The value is the List of path buffers built by updateTreeNodePathMap, so its
            // toString() already reads as a JS array literal. For example, one path gives [{view:
            // "view:R", path: ["R", "C", "L"]}], and two paths are joined by ", ".
            String paths = entry.getValue().toString();
            
            String url = (String)idUrlMap.get(id);
            // Every id gets its page patched below, but only process ids get a treeNodePaths entry
            // in treeNodes.js.
            if (processIDs.contains(id)) //only processIDs nodes are available for quick search
              bookmarkBuffer.append("theApp.nav.treeNodePaths[\"").append(id).append("\"]=").append(paths).append(";").append(StrUtil.LINE_FEED);  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$  //$NON-NLS-4$ //$NON-NLS-5$
            
            addNodeInfoToFile(url, paths);
        }
        StringBuffer xml = new StringBuffer();
        xml.append(XmlHelper.XML_HEADER).append(treeNodesXml.toXml());
        
        //Write the root Dijit tree nodes file
        String text = viewBuffer.append(StrUtil.LINE_FEED).append(StrUtil.LINE_FEED).toString() + bookmarkBuffer;
        String path = new File(pubDir,PATH_TREE_NODES).getAbsolutePath();
        FileUtil.writeUTF8File(path, text);

        if (profiling){
            System.out.println("Generated " + path + ": " + (System.currentTimeMillis() - startTime) + " ms"); //$NON-NLS-1$ //$NON-NLS-2$			 
            startTime = System.currentTimeMillis();
        }
        
        //root tree icons
        StringBuffer iconBuffer = new StringBuffer();
        Iterator it1=iconIdMap.entrySet().iterator();
        while (it1.hasNext()){
            Map.Entry entry = (Map.Entry)it1.next();
            String name = (String)entry.getKey();	//the icon file name
            String id = (String)entry.getValue();
            // One css class per icon id. The key is the icon file name, which is expected under
            // images/ next to the css file.
            iconBuffer.append(".TreeIcon").append(id).append("{ background-image: url('images/"+name+"'); }\r\n");
        }
        path = new File(pubDir,PATH_TREE_NODES_ICONS).getAbsolutePath();
        FileUtil.writeUTF8File(path, iconBuffer.toString());
        if (profiling)System.out.println("Generated " + path + ": " + (System.currentTimeMillis() - startTime) + " ms");     //$NON-NLS-1$ //$NON-NLS-2$
        
        // RSA bookmarks are produced only for a static publish.
        if (!isPublishDynamicWebApp()) {
        	if (profiling)startTime = System.currentTimeMillis();
        	RSABookmarkPublisher rsaPublisher = new RSABookmarkPublisher();
        	rsaPublisher.publishBookmarks(bookmarks, defaultView, pubDir);
        	if (profiling)System.out.println("Generated RSA bookmarks: " + (System.currentTimeMillis() - startTime) + " ms");      //$NON-NLS-1$ //$NON-NLS-2$
        }
    }
    
    /**
     * Group 1 is only the part after '=', that is the spaces and the word null. Replacing it keeps
     * "var nodeInfo =" and ";" intact. DOTALL and CASE_INSENSITIVE let the spaces span lines and
     * accept NULL.
     */
    private static final Pattern p_nodeInfo = Pattern.compile("var\\s+nodeInfo\\s*=(\\s*null\\s*);", Pattern.CASE_INSENSITIVE|Pattern.DOTALL); //$NON-NLS-1$
    private void addNodeInfoToFile(String url, String nodeInfo) {
    	// A null url, or a read or write failure, is only printed. The remaining pages are still
    	// processed.
    	try {
    		// The query is cut before the fragment, so "a.htm?x#y" ends up as "a.htm". A '?' or
    		// '#' at index 0 is not cut, because the test is i > 0.
    		int i = url.indexOf("?"); //$NON-NLS-1$
    		if (i>0) {
    			url = url.substring(0,i);
    		}
    		i = url.indexOf("#"); //$NON-NLS-1$
    		if (i >0) {
    			url = url.substring(0,i); 
    		}
           File f = new File(pubDir, url);
           if (f.exists()) {
			   StringBuffer source = FileUtil.readFile(f,"utf-8"); //$NON-NLS-1$
			   Matcher m = p_nodeInfo.matcher(source);
			   if (m.find()) {
				   int start = m.start(1);
				   int end   = m.end(1);
				   StringBuffer newSource = new StringBuffer();
				   // Splices the paths into the page. "var nodeInfo = null;" becomes "var nodeInfo
				   // =[...];". Only the first match is replaced, and a page without the
				   // placeholder is left untouched.
				   newSource.append(source.substring(0,start)).append(nodeInfo).append(source.substring(end));
				   FileUtil.writeUTF8File(f.getAbsolutePath(), newSource.toString());
			   }
           }
    	}
    	catch(Exception ex) {
    		ex.printStackTrace();
    	}
    }

    /**
     * Nothing in this class clears these two fields, so a second writePublishedBookmarks call on
     * the same generator adds to the entries of the first.
     */
    private List processIDs = new ArrayList();
    private Map idUrlMap = new HashMap();
    
    /**
     * Records where a bookmark sits in its view. Each call adds one path from the view root down
     * to b, keyed by b's unique id. An id met at several places collects several paths, never
     * fewer than one.
     */
    private void updateTreeNodePathMap(Bookmark b, Map nodePathMap){
        String id = b.getUniqueId();
        String url = b.getUrl();
        idUrlMap.put(id, url);
        Object owner = b.getOwner();
        // A guid is kept for quick search when the owner is a process, or when it is an Activity
        // whose parent bookmark is missing or not owned by an Activity. That is the top-most
        // Activity of a nested chain.
        boolean saveId = owner instanceof MethodElement && LibraryUtil.isProcess((MethodElement)owner);
        if (!saveId && owner instanceof Activity){
            Bookmark p = b.getParent();
            saveId = (p==null || !(p.getOwner() instanceof Activity));
        }

        if (saveId){
            String guid = ((MethodElement)owner).getGuid();
            if (!processIDs.contains(guid)) processIDs.add(guid);
        }
        

        // build paths
        Bookmark parent = b;
        StringBuffer nodesBuffer = new StringBuffer();
        String guid = b.getUniqueId();
        nodesBuffer.append("\"").append(guid).append("\"]"); //$NON-NLS-1$
        // Walks up to the root, prepending each ancestor. When the loop ends, guid holds the
        // root's id, which names the view. For root R, child C and leaf L: "L"] becomes "R", "C",
        // "L"], and then {view: "view:R", path: ["R", "C", "L"]}.
        while ((parent = parent.getParent())!=null){
            guid = parent.getUniqueId();
            nodesBuffer.insert(0, "\"" + guid +"\", ");  //$NON-NLS-1$//$NON-NLS-2$
        }
        nodesBuffer.insert(0, "[");  //$NON-NLS-1$
        nodesBuffer.insert(0, "{view: \"" + getViewId(guid) + "\", path: ");  //$NON-NLS-1$//$NON-NLS-2$
        nodesBuffer.append("}"); //$NON-NLS-1$
        
        List nodes =(List) nodePathMap.get(id);
        if (nodes==null){
            nodes = new ArrayList();
            nodePathMap.put(id, nodes);
        }
        nodes.add(nodesBuffer);
    }



    private static String htmlEscape(String str){
        str = StrUtil.escape(str);
        // Only "\r\n" pairs become spaces, so a label such as "a\r\nb" becomes "a b".
        if (str.indexOf("\n")>=0){  //$NON-NLS-1$
            str = str.replaceAll("\r\n", " "); //$NON-NLS-1$ //$NON-NLS-2$
        }
        
        // '&' must be replaced first. Otherwise the '&' of the "&lt;" and "&gt;" added next would
        // be escaped again into "&amp;lt;".
        str = str.replaceAll("&", "&amp;");  //$NON-NLS-1$//$NON-NLS-2$
        str = str.replaceAll("<", "&lt;");  //$NON-NLS-1$//$NON-NLS-2$
        str = str.replaceAll(">", "&gt;");  //$NON-NLS-1$//$NON-NLS-2$
        return str;
    }

    /**
     * Writes b and its subtree depth-first as one JSON-like object into bookmarkBuffer. It also
     * fills the icon map and the node path map on the way. Recursion depth equals the tree depth.
     */
    private void processNodeIcons(Bookmark b, Map iconIdMap, Map nodePathMap, StringBuffer bookmarkBuffer) {
        // process node icons
        String iconname = b.getClosedIconName();
        String iconid = ""; //$NON-NLS-1$
        
        if (iconname!=null) {
            // The icon id is fetched once per icon file name and then reused. A node without a
            // closed icon name gets an empty nodeDocType.
            iconid = (String)iconIdMap.get(iconname);
            if (iconid==null) {
                iconid = b.getIconId(iconname);
                iconIdMap.put(iconname, iconid);
            }
        }

        updateTreeNodePathMap(b, nodePathMap);
        
        String name = htmlEscape(b.getPresentationName());
        String url = b.getUrl();
        String guid = b.getUniqueId();
        bookmarkBuffer.append(StrUtil.LINE_FEED).append("{");//$NON-NLS-1$
        bookmarkBuffer.append("objectId: \"" + guid + "\", title: \"" //$NON-NLS-1$ //$NON-NLS-2$
                        + name       
                        + "\", url: \"" //$NON-NLS-1$
                        + url 
                        + "\", nodeDocType: \"" //$NON-NLS-1$
                        + iconid
                        + "\""); //$NON-NLS-1$
        
        int cnt = b.getChildCount();
        if (cnt>0){
            bookmarkBuffer.append(", ").append(StrUtil.LINE_FEED)//$NON-NLS-1$
            .append("children: [").append(StrUtil.LINE_FEED);  //$NON-NLS-1$
        }
        
        for (int i=0; i<cnt; i++){
            
            // process children
            processNodeIcons((Bookmark)b.getChildAt(i), iconIdMap, nodePathMap, bookmarkBuffer);
            // Commas go only between siblings, so the arrays have no trailing comma.
            if (i<cnt-1)
                bookmarkBuffer.append(",");  //$NON-NLS-1$
        }
        if (cnt>0) {
            bookmarkBuffer.append("]"); //$NON-NLS-1$
        }
        bookmarkBuffer.append("}");		 //$NON-NLS-1$
    }

    
    protected void copyPBTreeImages() {
	//Copy the tree node images from the skin folder to the applet folder
    	String includes = "*.*,**/*.*"; //$NON-NLS-1$
        String excludes = null;
        
        File from = new File(pubDir, DojoSite.SKIN_PATH + NODEICON_PATH);
        		
        if (from.exists() && from.isDirectory()) {
            File toDir = new File(pubDir, APPLET_DIR + File.separatorChar + NODEICON_PATH);
            LayoutResources.copyDir(from, toDir, includes, excludes, true);                
        }
	
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void dispose() {
        super.dispose();
    }
    

}
