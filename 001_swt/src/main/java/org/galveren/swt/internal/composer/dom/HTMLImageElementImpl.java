/*
 * Maps each img property onto one attribute of the wrapped element through the inherited attribute
 * calls. Twelve are strings passed through as given, and ismap goes through the boolean helper.
 */
package org.galveren.swt.internal.composer.dom;

import org.w3c.dom.html.HTMLImageElement;

/**
 * Typed accessors for the img element's attributes. The ismap flag is stored as a boolean attribute.
 */
public class HTMLImageElementImpl extends HTMLElementImpl implements HTMLImageElement {
	
	private static final String ATTR_LOWSRC = "lowsrc";
	private static final String ATTR_NAME = "name";
	private static final String ATTR_ALIGN = "align";
	private static final String ATTR_ALT = "alt";
	private static final String ATTR_BORDER = "border";
	private static final String ATTR_HEIGHT = "height";
	private static final String ATTR_HSPACE = "hspace";
	private static final String ATTR_ISMAP = "ismap";
	private static final String ATTR_LONGDESC = "longdesc";
	private static final String ATTR_SRC = "src";
	private static final String ATTR_USEMAP = "usemap";
	private static final String ATTR_VSPACE = "vspace";
	private static final String ATTR_WIDTH = "width";
	
	/**
	 * Package-private; the wrapper shares the native node of reference, so an attribute set here
	 * is also seen through the generic wrapper.
	 */
	HTMLImageElementImpl(HTMLElementImpl reference) {
		super(reference);
	}

	/**
	 * The property lowSrc maps to the attribute lowsrc. The same camel-to-lowercase rule gives
	 * longdesc and usemap, so a search for the property name will not find the attribute.
	 */
	public String getLowSrc() {
		return getAttribute(ATTR_LOWSRC);
	}

	public void setLowSrc(String lowSrc) {
		setAttribute(ATTR_LOWSRC, lowSrc);
	}

	public String getName() {
		return getAttribute(ATTR_NAME);
	}

	public void setName(String name) {
		setAttribute(ATTR_NAME, name);
	}

	public String getAlign() {
		return getAttribute(ATTR_ALIGN);
	}

	public void setAlign(String align) {
		setAttribute(ATTR_ALIGN, align);
	}

	public String getAlt() {
		return getAttribute(ATTR_ALT);
	}

	public void setAlt(String alt) {
		setAttribute(ATTR_ALT, alt);
	}

	/**
	 * Border, height, hspace, vspace and width stay text, so "0", "2px" or "50%" are stored
	 * verbatim and nothing here checks that they are numbers.
	 */
	public String getBorder() {
		return getAttribute(ATTR_BORDER);
	}

	public void setBorder(String border) {
		setAttribute(ATTR_BORDER, border);
	}

	public String getHeight() {
		return getAttribute(ATTR_HEIGHT);
	}

	public void setHeight(String height) {
		setAttribute(ATTR_HEIGHT, height);
	}

	public String getHspace() {
		return getAttribute(ATTR_HSPACE);
	}

	public void setHspace(String hspace) {
		setAttribute(ATTR_HSPACE, hspace);
	}

	/**
	 * Unlike the other properties, ismap is read and written through the boolean helpers, so
	 * callers get true or false rather than the attribute text.
	 */
	public boolean getIsMap() {
		return getAttributeBoolean(ATTR_ISMAP);
	}

	public void setIsMap(boolean isMap) {
		setAttributeBoolean(ATTR_ISMAP, isMap);
	}

	public String getLongDesc() {
		return getAttribute(ATTR_LONGDESC);
	}

	public void setLongDesc(String longDesc) {
		setAttribute(ATTR_LONGDESC, longDesc);
	}

	public String getSrc() {
		return getAttribute(ATTR_SRC);
	}

	public void setSrc(String src) {
		setAttribute(ATTR_SRC, src);
	}

	public String getUseMap() {
		return getAttribute(ATTR_USEMAP);
	}

	public void setUseMap(String useMap) {
		setAttribute(ATTR_USEMAP, useMap);
	}

	public String getVspace() {
		return getAttribute(ATTR_VSPACE);
	}

	public void setVspace(String vspace) {
		setAttribute(ATTR_VSPACE, vspace);
	}

	public String getWidth() {
		return getAttribute(ATTR_WIDTH);
	}

	public void setWidth(String width) {
		setAttribute(ATTR_WIDTH, width);
	}
}
