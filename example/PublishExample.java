// The start: does the host's part of a publish and no more. Run by the README's start command with
// the options file, the views file and the folder to publish into.

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.epf.common.utils.FileUtil;
import org.eclipse.epf.library.layout.Bookmark;
import org.eclipse.epf.library.layout.BrowsingLayoutSettings;
import org.eclipse.epf.library.layout.HtmlBuilder;
import org.eclipse.epf.uma.Activity;
import org.eclipse.epf.uma.MethodElement;
import org.eclipse.epf.uma.Process;

import com.ibm.rmc.library.configuration.ConfigurationPublishOptionHelper;
import com.ibm.rmc.publisher.services.DojoSite;
import com.ibm.rmc.publisher.services.DojoSiteGenerator;
import com.ibm.rmc.publisher.services.RMCPublishOptions;
import com.ibm.rmc.publisher.services.SkinInfo;

public class PublishExample {

	public static void main(String[] args) throws Exception {
		Properties props = new Properties();
		FileInputStream in = new FileInputStream(args[0]);
		props.load(in);
		in.close();

		// the host sets up the skin area when it loads the plug-in
		for (SkinInfo skin : DojoSite.INSTANCE.getAllSkins()) {
			System.out.println("Skin: " + skin.getName()); //$NON-NLS-1$
		}
		String browsingSkin = props.getProperty("browsingSkin"); //$NON-NLS-1$
		if (browsingSkin != null) {
			DojoSite.INSTANCE.setBrowsingSkin(browsingSkin);
			BrowsingLayoutSettings settings = BrowsingLayoutSettings.INSTANCE;
			System.out.println("Browsing skin " + browsingSkin + ": " + settings.getXslPath() + ", " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					+ settings.getCssPath() + ", " + settings.getScriptPath()); //$NON-NLS-1$
		}

		RMCPublishOptions options = new RMCPublishOptions();
		options.title = props.getProperty("title"); //$NON-NLS-1$
		options.feedbackURL = props.getProperty("feedbackURL"); //$NON-NLS-1$
		options.bannerImage = props.getProperty("bannerImage"); //$NON-NLS-1$
		options.bannerImageHeight = Integer.parseInt(props.getProperty("bannerImageHeight", "0")); //$NON-NLS-1$ //$NON-NLS-2$
		options.aboutHTML = props.getProperty("aboutHTML"); //$NON-NLS-1$
		options.backgroundImage = props.getProperty("backgroundImage"); //$NON-NLS-1$
		options.skinName = props.getProperty("skinName", ConfigurationPublishOptionHelper.getDefaultSkinName()); //$NON-NLS-1$
		options.generateSearchIndex = flag(props, "generateSearchIndex"); //$NON-NLS-1$
		options.clientSideSearch = flag(props, "clientSideSearch"); //$NON-NLS-1$
		options.phpSearch = flag(props, "phpSearch"); //$NON-NLS-1$
		options.rssForPHP = flag(props, "rssForPHP"); //$NON-NLS-1$
		options.includeServletSearch = flag(props, "includeServletSearch"); //$NON-NLS-1$
		options.rssForServlet = flag(props, "rssForServlet"); //$NON-NLS-1$
		options.publishDynamicWebApp = flag(props, "publishDynamicWebApp"); //$NON-NLS-1$
		options.publishIndex = flag(props, "publishIndex"); //$NON-NLS-1$
		options.publishGlossary = flag(props, "publishGlossary"); //$NON-NLS-1$
		options.publishBanner = flag(props, "publishBanner"); //$NON-NLS-1$

		// the views file: one bookmark a line, two blanks of indent a level, name|url|icon|guid|kind
		List views = new ArrayList();
		List<Bookmark> ancestors = new ArrayList<Bookmark>();
		for (String line : Files.readAllLines(new File(args[1]).toPath())) {
			if (line.isBlank()) continue;
			int level = (line.length() - line.stripLeading().length()) / 2;
			String[] fields = line.trim().split("\\|", -1); //$NON-NLS-1$
			String guid = fields[3];
			Object owner = "process".equals(fields[4]) ? (Process) () -> guid //$NON-NLS-1$
					: "activity".equals(fields[4]) ? (Activity) () -> guid : (MethodElement) () -> guid; //$NON-NLS-1$
			Bookmark b = new Bookmark(fields[0], guid, fields[1], owner, fields[2].isEmpty() ? null : fields[2]);
			ancestors.subList(level, ancestors.size()).clear();
			if (level == 0) views.add(b); else ancestors.get(level - 1).addChild(b);
			ancestors.add(b);
		}

		DojoSiteGenerator generator = new DojoSiteGenerator(new HtmlBuilder(args[2]), options);
		generator.prePublish();
		// the builder's part: each page, holding the node info that the generator fills
		List<Bookmark> pending = new ArrayList<Bookmark>(views);
		while (!pending.isEmpty()) {
			Bookmark b = pending.remove(0);
			File page = new File(args[2], b.getUrl());
			if (!page.exists()) {
				FileUtil.writeUTF8File(page.getPath(), "<html><head><script type=\"text/javascript\">var nodeInfo = null;</script></head><body>" //$NON-NLS-1$
						+ b.getPresentationName() + "</body></html>"); //$NON-NLS-1$
			}
			for (int i = 0; i < b.getChildCount(); i++) pending.add((Bookmark) b.getChildAt(i));
		}
		generator.writePublishedBookmarks(views, null);
		generator.postPublish();
		generator.dispose();
		System.out.println("Published: " + generator.getIndexFilePath()); //$NON-NLS-1$
	}

	private static boolean flag(Properties props, String key) {
		return Boolean.parseBoolean(props.getProperty(key));
	}
}
