package org.galveren.swt.internal.composer.dom;

import org.galveren.swt.internal.composer.ElementImpl;
import org.galveren.swt.internal.composer.NodeImpl;
import org.w3c.dom.html.HTMLElement;

/**
 * The generic HTML element wrapper that ElementCreator builds first and that the typed wrappers
 * extend. The HTMLElement properties read and write the attributes id, title, lang, dir and class.
 */
public class HTMLElementImpl extends ElementImpl implements HTMLElement {
	
	/**
	 * Each HTMLElement property maps to one attribute; className uses the attribute class.
	 */
	private static final String ATTR_ID = "id";
	private static final String ATTR_TITLE = "title";
	private static final String ATTR_LANG = "lang";
	private static final String ATTR_DIR = "dir";
	private static final String ATTR_CLASS = "class";
	
	/**
	 * Shares the native node of n, as ElementImpl(NodeImpl) does.
	 */
	public HTMLElementImpl(NodeImpl n) {
		super(n);
	}

	public String getId() {
		return getAttribute(ATTR_ID);
	}

	public void setId(String id) {
		setAttribute(ATTR_ID, id);
	}

	public String getTitle() {
		return getAttribute(ATTR_TITLE);
	}

	public void setTitle(String title) {
		setAttribute(ATTR_TITLE, title);
	}

	public String getLang() {
		return getAttribute(ATTR_LANG);
	}

	public void setLang(String lang) {
		setAttribute(ATTR_LANG, lang);
	}

	public String getDir() {
		return getAttribute(ATTR_DIR);
	}

	public void setDir(String dir) {
		setAttribute(ATTR_DIR, dir);
	}

	/**
	 * Several classes come back as one space-separated string, exactly as stored.
	 */
	public String getClassName() {
		return getAttribute(ATTR_CLASS);
	}

	public void setClassName(String className) {
		setAttribute(ATTR_CLASS, className);
	}
}
