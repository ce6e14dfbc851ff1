/*
 * Runs DojoSiteGenerator on two small view trees in the order the host uses, then checks the files
 * it leaves in the site folder. setUp builds the trees and writes each page with an empty node
 * info, so every test starts from the same pages and options. Most tests go through publish(),
 * which makes the calls prePublish, writePublishedBookmarks, postPublish, dispose. The search test
 * changes the options and the site folder between publishes so that each option set can be
 * compared.
 */
package com.ibm.rmc.publisher.services;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.epf.library.layout.Bookmark;
import org.eclipse.epf.library.layout.HtmlBuilder;
import org.eclipse.epf.uma.Activity;
import org.eclipse.epf.uma.MethodElement;
import org.eclipse.epf.uma.Process;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Publishing a site as the host runs DojoSiteGenerator.
 */
class DojoSiteGeneratorTest {

	/**
	 * JUnit gives each test a fresh folder and removes it afterwards; the site and the input files
	 * both live under it.
	 */
	@TempDir
	File temp;

	/**
	 * One test points this at a new folder before each publish, so each option set writes a
	 * separate site.
	 */
	File site;

	/**
	 * setUp turns on the default skin, search indexing and PHP search, so every test starts with
	 * these set.
	 */
	RMCPublishOptions options = new RMCPublishOptions();

	/**
	 * The views are kept in the order they were added, V1 then V2; the tests expect V1, the first,
	 * to be the default view.
	 */
	List views = new ArrayList();

	/**
	 * Views V1 (P, a process, holding activity A, holding activity A2) and V2
	 * (T, a top-level activity), each page holding an empty node info.
	 */
	@BeforeEach
	void setUp() throws Exception {
		site = new File(temp, "site"); //$NON-NLS-1$
		options.skinName = DojoSite.SYSTEM_SKIN_RMC_72;
		options.generateSearchIndex = true;
		options.phpSearch = true;
		// Each owner is a lambda that returns its id, cast to the kind of element the tree needs:
		// a view, a process or an activity.
		Bookmark v1 = node(null, "V1", (MethodElement) () -> "V1"); //$NON-NLS-1$ //$NON-NLS-2$
		Bookmark p = node(v1, "P", (Process) () -> "P"); //$NON-NLS-1$ //$NON-NLS-2$
		// The inner call returns A, so A2 goes under A, giving the chain V1, P, A, A2.
		node(node(p, "A", (Activity) () -> "A"), "A2", (Activity) () -> "A2"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		node(node(null, "V2", (MethodElement) () -> "V2"), "T", (Activity) () -> "T"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	private Bookmark node(Bookmark parent, String id, Object owner) throws Exception {
		// The name puts the id in quotes so the tests can check escaping: \" in the JavaScript
		// files and &quot; in the XML.
		Bookmark b = new Bookmark("Node \"" + id + "\"", id, "pages/" + id + ".htm", owner, "page.gif"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		if (parent == null) views.add(b); else parent.addChild(b);
		new File(site, "pages").mkdirs(); //$NON-NLS-1$
		// writePublishedBookmarks is expected to replace this null, for example A2's page becomes
		// nodeInfo =[{view: "view:V1", path: ["V1", "P", "A", "A2"]}].
		Files.writeString(new File(site, b.getUrl()).toPath(), "<script>var nodeInfo = null;</script>"); //$NON-NLS-1$
		return b;
	}

	private File input(String name) throws Exception {
		// Each file's content is its own name, and it sits outside the site, so finding it in the
		// site shows the generator copied it.
		File file = new File(temp, name);
		Files.writeString(file.toPath(), name);
		return file;
	}

	private DojoSiteGenerator publish() throws Exception {
		DojoSiteGenerator generator = new DojoSiteGenerator(new HtmlBuilder(site.getPath()), options);
		generator.prePublish();
		generator.writePublishedBookmarks(views, null);
		generator.postPublish();
		generator.dispose();
		return generator;
	}

	private String read(String path) throws Exception {
		return Files.readString(new File(site, path).toPath());
	}

	/**
	 * Uses isFile, so a folder with that path does not count.
	 */
	private boolean has(String path) {
		return new File(site, path).isFile();
	}

	@Test
	void prePublishAssemblesTheSite() throws Exception {
		options.rssForPHP = true;
		options.aboutHTML = input("myabout.htm").getPath(); //$NON-NLS-1$
		options.bannerImage = input("mybanner.gif").getPath(); //$NON-NLS-1$
		options.backgroundImage = input("bg.gif").getPath(); //$NON-NLS-1$
		// Only prePublish runs here, so these checks cover what pre-publish alone puts in place:
		// the layout, the skin parts, the PHP search with RSS, the about page at the site's root,
		// and the images under images/.
		new DojoSiteGenerator(new HtmlBuilder(site.getPath()), options).prePublish();
		String[] files = { "index.css", "about.htm", "applet/help.htm", "dojo/dojo.js", "skin/skin.css", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				"rmc/widget/templates/BannerWidget.css", "css/default.css", "scripts/contentPage.js", "theme/app.js", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				"search/PHPSearch.php", "search/FeedGenerator.php", "search/RssFeed.php", "search/search_result.xsl", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				"myabout.htm", "images/mybanner.gif", "images/bg.gif" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		for (String file : files) assertTrue(has(file), file);
		// Client-side search is off, so the applet localization is not expected in the site.
		assertFalse(has("dojo/src.zip")); //$NON-NLS-1$
		assertFalse(has("search/SearchSettings.xsl")); //$NON-NLS-1$
		assertFalse(has("applet/localization/SearchApplet.properties")); //$NON-NLS-1$
		// prePublish is expected to replace the full path of the background image with its bare
		// file name.
		assertEquals("bg.gif", options.backgroundImage); //$NON-NLS-1$
	}

	@Test
	void eachSearchChoiceCopiesItsOwnResources() throws Exception {
		// PHP search without rssForPHP is expected to leave out the feed generator.
		publish();
		assertFalse(has("search/FeedGenerator.php")); //$NON-NLS-1$

		options.phpSearch = false;
		// The options carry over between publishes, so clientSideSearch stays true in the servlet
		// runs below, yet the applet file is then expected to be absent.
		options.clientSideSearch = true;
		site = new File(temp, "client"); //$NON-NLS-1$
		publish();
		assertTrue(has("applet/localization/SearchApplet.properties")); //$NON-NLS-1$
		assertTrue(has("search/search_result.xsl")); //$NON-NLS-1$
		assertFalse(has("search/PHPSearch.php")); //$NON-NLS-1$
		assertTrue(read("theme/appSettings.js").contains("theApp.settings.searchServlet=null\n")); //$NON-NLS-1$ //$NON-NLS-2$

		// With a dynamic web app, the servlet settings take over: no PHP settings file and no RSA
		// bookmarks file are expected.
		options.publishDynamicWebApp = true;
		options.includeServletSearch = true;
		options.rssForServlet = true;
		site = new File(temp, "servlet"); //$NON-NLS-1$
		publish();
		assertTrue(has("search/search_result.xsl")); //$NON-NLS-1$
		assertTrue(has("rss.xsl")); //$NON-NLS-1$
		assertFalse(has("applet/localization/SearchApplet.properties")); //$NON-NLS-1$
		assertTrue(read("theme/appSettings.js").contains("theApp.settings.searchServlet=\"SearchServlet\"\n")); //$NON-NLS-1$ //$NON-NLS-2$
		assertFalse(has("search/SearchSettings.php")); //$NON-NLS-1$
		assertFalse(has("rsaBookmarks.xml")); //$NON-NLS-1$

		// rssForServlet is still true here, yet without servlet search neither the search folder
		// nor rss.xsl is expected.
		options.includeServletSearch = false;
		site = new File(temp, "dynamic"); //$NON-NLS-1$
		publish();
		assertFalse(new File(site, "search").exists()); //$NON-NLS-1$
		assertFalse(has("rss.xsl")); //$NON-NLS-1$
	}

	@Test
	void anOldVersionSkinIsBroughtUpToDateFirst() throws Exception {
		// The skin lives under the user skin area, outside the temp folder, so it is deleted first
		// to clear files left by earlier runs, such as the .bak copy.
		File old = new File(DojoSite.getUserSkinRootPath(), "Old"); //$NON-NLS-1$
		DojoSiteTest.deleteTree(old);
		File widget = new File(old, "rmc/widget/templates/BannerWidget.css"); //$NON-NLS-1$
		widget.getParentFile().mkdirs();
		Files.writeString(widget.toPath(), "old"); //$NON-NLS-1$
		options.skinName = "Old"; //$NON-NLS-1$
		new DojoSiteGenerator(new HtmlBuilder(site.getPath()), options).prePublish();
		// The old widget file is expected to be kept as a .bak copy while a current one is put in
		// its place, and the skin is expected to gain the images it lacked.
		assertEquals("old", Files.readString(new File(widget.getPath() + ".bak").toPath())); //$NON-NLS-1$ //$NON-NLS-2$
		assertNotEquals("old", read("rmc/widget/templates/BannerWidget.css")); //$NON-NLS-1$ //$NON-NLS-2$
		assertTrue(new File(old, "skin/images/soriaBarBg.gif").isFile()); //$NON-NLS-1$
		assertTrue(has("theme/app.js")); //$NON-NLS-1$
		assertTrue(has("scripts/contentPage.js")); //$NON-NLS-1$
	}

	@Test
	void publishedBookmarksHoldTheViewsTreesAndNodePaths() throws Exception {
		publish();
		String treeNodes = read("theme/treeNodes.js"); //$NON-NLS-1$
		// Each view gets an entry with the id "view:" plus its guid, an escaped label and a JSON
		// file of its own; only the first view has isDefault true.
		assertTrue(treeNodes.contains("{id: \"view:V1\", objectId: \"V1\", label: \"Node \\\"V1\\\"\", src: \"theme/V1.json\", isDefault: true},")); //$NON-NLS-1$
		assertTrue(treeNodes.contains("src: \"theme/V2.json\", isDefault: false}];")); //$NON-NLS-1$
		// Paths are expected for P and for T only: neither the activities under P nor the views
		// get entries.
		assertTrue(treeNodes.contains("theApp.nav.treeNodePaths[\"P\"]=[{view: \"view:V1\", path: [\"V1\", \"P\"]}];")); //$NON-NLS-1$
		assertTrue(treeNodes.contains("theApp.nav.treeNodePaths[\"T\"]=")); //$NON-NLS-1$
		assertFalse(treeNodes.contains("theApp.nav.treeNodePaths[\"A")); //$NON-NLS-1$
		assertFalse(treeNodes.contains("theApp.nav.treeNodePaths[\"V")); //$NON-NLS-1$
		String v1 = read("theme/V1.json"); //$NON-NLS-1$
		// The icon name page.gif becomes the doc type page_gif, and V2's node T stays out of V1's
		// file.
		assertTrue(v1.contains("objectId: \"A2\", title: \"Node \\\"A2\\\"\", url: \"pages/A2.htm\", nodeDocType: \"page_gif\"}")); //$NON-NLS-1$
		assertFalse(v1.contains("\"T\"")); //$NON-NLS-1$
		assertEquals(".TreeIconpage_gif{ background-image: url('images/page.gif'); }\r\n", read("skin/treeNodesIcons.css")); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("<script>var nodeInfo =[{view: \"view:V1\", path: [\"V1\", \"P\", \"A\", \"A2\"]}];</script>", read("pages/A2.htm")); //$NON-NLS-1$ //$NON-NLS-2$
		assertTrue(read("rsaBookmarks.xml").contains("<Bookmarks default=\"V1\"><Bookmark name=\"Node &quot;V1&quot;\" url=\"pages/V1.htm\" id=\"V1\"><Bookmark ")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	void postPublishWritesTheIndexAndSiteSettings() throws Exception {
		options.title = "A \"Title\""; //$NON-NLS-1$
		options.feedbackURL = "http://x/?q=\"a\""; //$NON-NLS-1$
		options.aboutHTML = input("myabout.htm").getPath(); //$NON-NLS-1$
		// The index path is absolute, so cutting off the site's absolute path leaves a
		// separator-led remainder, which read resolves against site again.
		String index = read(publish().getIndexFilePath().substring(site.getAbsolutePath().length()));
		assertTrue(index.contains("<title>A \"Title\"</title>")); //$NON-NLS-1$
		assertTrue(index.contains("lang=\"" + Locale.getDefault().getLanguage() + "\"")); //$NON-NLS-1$ //$NON-NLS-2$
		String settings = read("theme/appSettings.js"); //$NON-NLS-1$
		assertTrue(settings.contains("theApp.settings.searchServlet=\"search/PHPSearch.php\"\n")); //$NON-NLS-1$
		// The title appears raw in the index page's title but with its quotes escaped in the
		// settings script; the feedback URL is escaped the same way.
		assertTrue(settings.contains("theApp.configurationTitle=\"A \\\"Title\\\"\"\n")); //$NON-NLS-1$
		assertTrue(settings.contains("theApp.feedbackURL=\"http://x/?q=\\\"a\\\"\"\n")); //$NON-NLS-1$
		// The about page is referred to by its bare file name, matching the copy at the site's
		// root.
		assertTrue(settings.contains("theApp.infoFileName=\"myabout.htm\"\n")); //$NON-NLS-1$
		String php = read("search/SearchSettings.php"); //$NON-NLS-1$
		assertTrue(php.contains("$zendPath = 'Zend/Search/Lucene.php';")); //$NON-NLS-1$
		assertTrue(php.contains("'Search Results'")); //$NON-NLS-1$
		assertTrue(has("applet/images/soriaBarBg.gif")); //$NON-NLS-1$
	}
}
