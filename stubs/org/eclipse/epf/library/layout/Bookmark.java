// Stand-in for the host's org.eclipse.epf.library.layout.Bookmark: a node of a view's tree.
package org.eclipse.epf.library.layout;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a published view's tree.
 */
public class Bookmark {

	private String presentationName;

	private String uniqueId;

	private String url;

	private Object owner;

	private String closedIconName;

	private Bookmark parent;

	private List children = new ArrayList();

	/**
	 * @param presentationName
	 *            the label
	 * @param uniqueId
	 *            the node's id
	 * @param url
	 *            the page, relative to the published site
	 * @param owner
	 *            the element the node stands for
	 * @param closedIconName
	 *            the icon's file name, or null
	 */
	public Bookmark(String presentationName, String uniqueId, String url, Object owner, String closedIconName) {
		this.presentationName = presentationName;
		this.uniqueId = uniqueId;
		this.url = url;
		this.owner = owner;
		this.closedIconName = closedIconName;
	}

	/**
	 * Adds a child node.
	 */
	public void addChild(Bookmark child) {
		child.parent = this;
		children.add(child);
	}

	public String getPresentationName() {
		return presentationName;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public String getUrl() {
		return url;
	}

	public Object getOwner() {
		return owner;
	}

	public String getClosedIconName() {
		return closedIconName;
	}

	/**
	 * @return an id usable in a CSS class name, made from an icon's file name
	 */
	public String getIconId(String iconFileName) {
		return iconFileName.replaceAll("\\W", "_"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public Bookmark getParent() {
		return parent;
	}

	public int getChildCount() {
		return children.size();
	}

	public Object getChildAt(int index) {
		return children.get(index);
	}
}
