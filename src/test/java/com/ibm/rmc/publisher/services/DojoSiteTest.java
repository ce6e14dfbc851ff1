/*
 * Checks the skin area that DojoSite is expected to set up under the user's home on its first use,
 * with no applicationShortName set. First use should copy the default and practice skins into the
 * area and make the default skin the publish default. The skin inventory lists the user folders,
 * then the 7.1 skin. setBrowsingSkin pushes a skin's content folders into BrowsingLayoutSettings
 * and counts one change each time the settings actually change. The area is cleared once before
 * any test runs; files a test adds, such as Mine, stay for the tests that follow.
 */
package com.ibm.rmc.publisher.services;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.eclipse.epf.library.layout.BrowsingLayoutSettings;
import org.eclipse.epf.publish.layout.LayoutPlugin;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.ibm.rmc.library.configuration.ConfigurationPublishOptionHelper;

/**
 * The skins of DojoSite, on a skin area that its first use sets up.
 */
class DojoSiteTest {

	/**
	 * This root is the one expected when applicationShortName is unset; DojoSiteOldPracticeTest
	 * sets it to App and expects App/Skins instead.
	 */
	static final File SKINS = new File(System.getProperty("user.home"), "Skins"); //$NON-NLS-1$

	@BeforeAll
	static void clearSkinArea() throws Exception {
		// Runs before DojoSite is first used, so the set-up starts from an empty area.
		deleteTree(SKINS);
	}

	static void deleteTree(File folder) throws Exception {
		if (!folder.exists()) return;
		try (Stream<java.nio.file.Path> paths = Files.walk(folder.toPath())) {
			// Reverse order puts each file before the folder holding it, since File.delete removes
			// only empty folders; a failed delete is ignored.
			paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
	}

	@Test
	void setUpCopiesTheDefaultAndPracticeSkinsIntoTheUserArea() throws Exception {
		assertEquals(SKINS, DojoSite.getUserSkinRootPath());
		String[] parts = { "skin/skin.css", "rmc/widget/templates/BannerWidget.css", "theme/app.js", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				"css/default.css", "xsl/page.xsl", "scripts/contentPage.js" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		for (String part : parts) {
			assertTrue(new File(SKINS, DojoSite.SYSTEM_SKIN_RMC_72 + '/' + part).isFile(), part);
			assertTrue(new File(SKINS, DojoSite.SYSTEM_SKIN_RMC_PRACTICE + '/' + part).isFile(), part);
		}
		// The practice layout sits next to DojoSite's root folder; the practice skin's stylesheet
		// is expected to match it, and the default skin's is expected to differ from it.
		String practiceXsl = Files.readString(new File(DojoSite.getRootPath(), "../practiceLayout/xsl/page.xsl").toPath()); //$NON-NLS-1$
		assertEquals(practiceXsl, Files.readString(new File(SKINS, DojoSite.SYSTEM_SKIN_RMC_PRACTICE + "/xsl/page.xsl").toPath())); //$NON-NLS-1$
		assertNotEquals(practiceXsl, Files.readString(new File(SKINS, DojoSite.SYSTEM_SKIN_RMC_72 + "/xsl/page.xsl").toPath())); //$NON-NLS-1$
		assertEquals(DojoSite.SYSTEM_SKIN_RMC_72, ConfigurationPublishOptionHelper.getDefaultSkinName());
	}

	@Test
	void inventoryListsTheUserFoldersThenThe71Skin() throws Exception {
		assertTrue(new File(SKINS, "Mine").mkdirs()); //$NON-NLS-1$
		Files.writeString(new File(SKINS, "notes.txt").toPath(), "not a skin"); //$NON-NLS-1$ //$NON-NLS-2$
		List<String> names = new ArrayList<String>();
		for (SkinInfo skin : DojoSite.INSTANCE.getAllSkins()) names.add(skin.getName());
		// Four names are expected: Mine, the two copied skins and the 7.1 skin; notes.txt is a
		// plain file, so it is not counted.
		assertEquals(4, names.size(), names.toString());
		assertTrue(names.containsAll(List.of("Mine", DojoSite.SYSTEM_SKIN_RMC_72, DojoSite.SYSTEM_SKIN_RMC_PRACTICE))); //$NON-NLS-1$
		assertEquals(DojoSite.SYSTEM_SKIN_RMC_71, names.get(3));
		assertSame(DojoSite.INSTANCE.getOldSkin(), DojoSite.INSTANCE.getSkin(DojoSite.SYSTEM_SKIN_RMC_71));
		// A user skin's content folder is derived from its name even when that folder does not
		// exist.
		assertEquals(new File(SKINS, "Mine/xsl"), DojoSite.INSTANCE.getSkin("Mine").getContentXslPath()); //$NON-NLS-1$ //$NON-NLS-2$
		assertNull(DojoSite.INSTANCE.getSkin("Unknown")); //$NON-NLS-1$
		assertNull(DojoSite.INSTANCE.getSkin(null));
	}

	@Test
	void browsingSkinTakesTheUserSkinsContentFolders() {
		BrowsingLayoutSettings settings = BrowsingLayoutSettings.INSTANCE;
		int changes = settings.getChangeCount();
		DojoSite.INSTANCE.setBrowsingSkin(DojoSite.SYSTEM_SKIN_RMC_PRACTICE);
		File practice = new File(SKINS, DojoSite.SYSTEM_SKIN_RMC_PRACTICE);
		assertEquals(new File(practice, "xsl"), settings.getXslPath()); //$NON-NLS-1$
		assertEquals(new File(practice, "css"), settings.getCssPath()); //$NON-NLS-1$
		assertEquals(new File(practice, "scripts"), settings.getScriptPath()); //$NON-NLS-1$
		// A single call that changes the settings is expected to add exactly one to the change
		// count.
		assertEquals(changes + 1, settings.getChangeCount());
	}

	@Test
	void browsingSkinFallsBackForThe71SkinUnknownNamesAndNull() {
		BrowsingLayoutSettings settings = BrowsingLayoutSettings.INSTANCE;
		int changes = settings.getChangeCount();
		DojoSite.INSTANCE.setBrowsingSkin("Unknown"); //$NON-NLS-1$
		assertEquals(new File(LayoutPlugin.getDefault().getLayoutXslPath()), settings.getXslPath());
		assertEquals(DojoSite.getCssPath(), settings.getCssPath());
		assertEquals(new File(LayoutPlugin.getDefault().getInstallPath(), "layout/scripts"), settings.getScriptPath()); //$NON-NLS-1$
		DojoSite.INSTANCE.setBrowsingSkin(null);
		// Null gives the same fallback as the unknown name, so the count stays at changes + 1
		// after both calls.
		assertEquals(DojoSite.getCssPath(), settings.getCssPath());
		assertEquals(changes + 1, settings.getChangeCount());
		DojoSite.INSTANCE.setBrowsingSkin(DojoSite.SYSTEM_SKIN_RMC_71);
		// The 7.1 skin has no folders of its own, so all three paths become null, which is the
		// second change.
		assertNull(settings.getXslPath());
		assertNull(settings.getCssPath());
		assertNull(settings.getScriptPath());
		assertEquals(changes + 2, settings.getChangeCount());
	}
}
