package com.ibm.rmc.publisher.services;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The set-up of a skin area under the application's folder that holds a
 * practice skin under its old name. Runs in a JVM of its own, as every test
 * class does, so DojoSite is first used here.
 */
class DojoSiteOldPracticeTest {

	static final File SKINS = new File(System.getProperty("user.home"), "App/Skins"); //$NON-NLS-1$

	@BeforeAll
	static void leaveAnOldPracticeSkin() throws Exception {
		System.setProperty("applicationShortName", "App"); //$NON-NLS-1$ //$NON-NLS-2$
		DojoSiteTest.deleteTree(SKINS);
		File css = new File(SKINS, DojoSite.SYSTEM_SKIN_RMC_PRACTICE_OLDNAME + "/css"); //$NON-NLS-1$
		assertTrue(css.mkdirs());
		Files.writeString(new File(css, "mine.css").toPath(), "/* edited */"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	void oldPracticeSkinIsRenamedInsteadOfCopied() {
		assertEquals(SKINS, DojoSite.getUserSkinRootPath());
		File practice = new File(SKINS, DojoSite.SYSTEM_SKIN_RMC_PRACTICE);
		assertTrue(new File(practice, "css/mine.css").isFile()); //$NON-NLS-1$
		assertFalse(new File(practice, "xsl").exists()); //$NON-NLS-1$
		assertFalse(new File(SKINS, DojoSite.SYSTEM_SKIN_RMC_PRACTICE_OLDNAME).exists());
		assertTrue(new File(SKINS, DojoSite.SYSTEM_SKIN_RMC_72 + "/xsl/page.xsl").isFile()); //$NON-NLS-1$
	}
}
