/*
 * Exposes the applet element's presentational and loading attributes as DOM properties. Each
 * getter and setter forwards to the inherited attribute calls with a fixed lowercase name, so
 * every read and write goes straight to the wrapped element and nothing is cached here. All
 * properties are strings, including height, hspace, vspace and width.
 */
package org.galveren.swt.internal.composer.dom;

import org.w3c.dom.html.HTMLAppletElement;

/**
 * Typed accessors for the applet element's attributes.
 */
public class HTMLAppletElementImpl extends HTMLElementImpl implements HTMLAppletElement {
	
	private static final String ATTR_ALIGN = "align";
	private static final String ATTR_ALT = "alt";
	private static final String ATTR_ARCHIVE = "archive";
	private static final String ATTR_CODE = "code";
	private static final String ATTR_CODEBASE = "codebase";
	private static final String ATTR_HEIGHT = "height";
	private static final String ATTR_HSPACE = "hspace";
	private static final String ATTR_NAME = "name";
	private static final String ATTR_OBJECT = "object";
	private static final String ATTR_VSPACE = "vspace";
	private static final String ATTR_WIDTH = "width";
	
	/**
	 * Package-private, so it is built inside this package from an existing generic wrapper. It
	 * shares that wrapper's native node, so changes made through either object act on the same
	 * element.
	 */
	HTMLAppletElementImpl(HTMLElementImpl reference) {
		super(reference);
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

	public String getArchive() {
		return getAttribute(ATTR_ARCHIVE);
	}

	public void setArchive(String archive) {
		setAttribute(ATTR_ARCHIVE, archive);
	}

	public String getCode() {
		return getAttribute(ATTR_CODE);
	}

	public void setCode(String code) {
		setAttribute(ATTR_CODE, code);
	}

	/**
	 * The DOM property is named codeBase, but the attribute written is the all-lowercase codebase.
	 */
	public String getCodeBase() {
		return getAttribute(ATTR_CODEBASE);
	}

	public void setCodeBase(String codeBase) {
		setAttribute(ATTR_CODEBASE, codeBase);
	}

	/**
	 * Height is kept as the raw attribute text, such as "50%" or "120", with no parsing.
	 */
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

	public String getName() {
		return getAttribute(ATTR_NAME);
	}

	public void setName(String name) {
		setAttribute(ATTR_NAME, name);
	}

	public String getObject() {
		return getAttribute(ATTR_OBJECT);
	}

	public void setObject(String object) {
		setAttribute(ATTR_OBJECT, object);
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
