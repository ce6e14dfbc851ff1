package com.ibm.rmc.publisher.services;

import java.util.Iterator;
import java.util.List;

import org.eclipse.epf.common.utils.FileUtil;
import org.eclipse.epf.library.layout.Bookmark;
import org.eclipse.epf.library.layout.util.XmlElement;
import org.eclipse.epf.library.layout.util.XmlHelper;

/**
 * Publishes the views of a static site as an RSA bookmarks file.
 */
public class RSABookmarkPublisher {

	/**
	 * Name of the bookmarks file in the site.
	 */
	private static final String BOOKMARKS_FILE = "rsaBookmarks.xml"; //$NON-NLS-1$

	/**
	 * Writes the views and their trees into <code>pubDir</code>.
	 * 
	 * @param bookmarks
	 *            the views
	 * @param defaultView
	 *            the view shown first
	 * @param pubDir
	 *            the site's folder, ending with a separator
	 * @throws Exception
	 */
	public void publishBookmarks(List bookmarks, Bookmark defaultView, String pubDir) throws Exception {
		XmlElement bookmarksXml = new XmlElement("Bookmarks") //$NON-NLS-1$
				.setAttribute("default", defaultView == null ? null : defaultView.getUniqueId()); //$NON-NLS-1$
		for (Iterator it = bookmarks.iterator(); it.hasNext();) {
			addBookmark(bookmarksXml, (Bookmark) it.next());
		}
		FileUtil.writeUTF8File(pubDir + BOOKMARKS_FILE, XmlHelper.XML_HEADER + bookmarksXml.toXml());
	}

	private void addBookmark(XmlElement parentXml, Bookmark b) {
		XmlElement bookmarkXml = parentXml.newChild("Bookmark") //$NON-NLS-1$
				.setAttribute("name", b.getPresentationName()) //$NON-NLS-1$
				.setAttribute("url", b.getUrl()) //$NON-NLS-1$
				.setAttribute("id", b.getUniqueId()); //$NON-NLS-1$
		for (int i = 0; i < b.getChildCount(); i++) {
			addBookmark(bookmarkXml, (Bookmark) b.getChildAt(i));
		}
	}
}
