/*
 * Maps the body element's colour and background properties onto its attributes through the
 * inherited attribute calls. Values pass through as strings, so a colour such as "#ff0000" or a
 * colour name is stored exactly as given.
 */
package org.galveren.swt.internal.composer.dom;

import org.w3c.dom.html.HTMLBodyElement;

/**
 * Typed accessors for the body element's colour and background attributes.
 */
public class HTMLBodyElementImpl extends HTMLElementImpl implements HTMLBodyElement {
	
	private static final String ATTR_ALINK = "alink";
	private static final String ATTR_BACKGROUND = "background";
	private static final String ATTR_BGCOLOR = "bgcolor";
	private static final String ATTR_LINK = "link";
	private static final String ATTR_TEXT = "text";
	private static final String ATTR_VLINK = "vlink";
	
	/**
	 * Shares the native node of reference, so this typed view and the generic wrapper edit one
	 * element.
	 */
	HTMLBodyElementImpl(HTMLElementImpl reference) {
		super(reference);
	}

	/**
	 * The property aLink reads the attribute alink. The mixed-case property names here, aLink,
	 * bgColor and vLink, all map to all-lowercase attribute names.
	 */
	public String getALink() {
		return getAttribute(ATTR_ALINK);
	}

	public void setALink(String aLink) {
		setAttribute(ATTR_ALINK, aLink);
	}

	public String getBackground() {
		return getAttribute(ATTR_BACKGROUND);
	}

	public void setBackground(String background) {
		setAttribute(ATTR_BACKGROUND, background);
	}

	public String getBgColor() {
		return getAttribute(ATTR_BGCOLOR);
	}

	public void setBgColor(String bgColor) {
		setAttribute(ATTR_BGCOLOR, bgColor);
	}

	public String getLink() {
		return getAttribute(ATTR_LINK);
	}

	public void setLink(String link) {
		setAttribute(ATTR_LINK, link);
	}

	public String getText() {
		return getAttribute(ATTR_TEXT);
	}

	public void setText(String text) {
		setAttribute(ATTR_TEXT, text);
	}

	public String getVLink() {
		return getAttribute(ATTR_VLINK);
	}

	public void setVLink(String vLink) {
		setAttribute(ATTR_VLINK, vLink);
	}
}
