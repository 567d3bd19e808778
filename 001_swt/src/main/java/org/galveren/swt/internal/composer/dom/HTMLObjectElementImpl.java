/*
 * Gives the object element typed DOM properties, each a thin wrapper over one attribute held by
 * the inherited element. Most values stay strings; declare goes through the boolean helpers and
 * tabIndex through the integer ones. getForm climbs the parent chain to find the enclosing form,
 * so its answer changes whenever the element is moved in the tree. Beyond the constants naming the
 * attributes, the class keeps no state of its own.
 */
package org.galveren.swt.internal.composer.dom;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.html.HTMLFormElement;
import org.w3c.dom.html.HTMLObjectElement;

/**
 * Typed accessors for the object element's attributes. The content document belongs to the
 * engine and throws.
 */
public class HTMLObjectElementImpl extends HTMLElementImpl implements HTMLObjectElement {
	
	private static final String ATTR_CODE = "code";
	private static final String ATTR_ALIGN = "align";
	private static final String ATTR_ARCHIVE = "archive";
	private static final String ATTR_BORDER = "border";
	/**
	 * The properties codeBase, codeType and useMap map to all-lowercase attribute names, so
	 * renaming or recasing a property does not change the attribute that is read or written.
	 */
	private static final String ATTR_CODEBASE = "codebase";
	private static final String ATTR_CODETYPE = "codetype";
	private static final String ATTR_DATA = "data";
	private static final String ATTR_DECLARE = "declare";
	private static final String ATTR_HEIGHT = "height";
	private static final String ATTR_HSPACE = "hspace";
	private static final String ATTR_NAME = "name";
	private static final String ATTR_STANDBY = "standby";
	private static final String ATTR_TABINDEX = "tabindex";
	private static final String ATTR_TYPE = "type";
	private static final String ATTR_USEMAP = "usemap";
	private static final String ATTR_VSPACE = "vspace";
	private static final String ATTR_WIDTH = "width";
	
	HTMLObjectElementImpl(HTMLElementImpl reference) {
		super(reference);
	}

	public String getCode() {
		return getAttribute(ATTR_CODE);
	}

	public void setCode(String code) {
		setAttribute(ATTR_CODE, code);
	}

	public String getAlign() {
		return getAttribute(ATTR_ALIGN);
	}

	public void setAlign(String align) {
		setAttribute(ATTR_ALIGN, align);
	}

	public String getArchive() {
		return getAttribute(ATTR_ARCHIVE);
	}

	public void setArchive(String archive) {
		setAttribute(ATTR_ARCHIVE, archive);
	}

	/**
	 * Border, height, hspace, vspace and width stay strings even though they hold sizes, so a
	 * value such as a percentage passes through unchanged.
	 */
	public String getBorder() {
		return getAttribute(ATTR_BORDER);
	}

	public void setBorder(String border) {
		setAttribute(ATTR_BORDER, border);
	}

	public String getCodeBase() {
		return getAttribute(ATTR_CODEBASE);
	}

	public void setCodeBase(String codeBase) {
		setAttribute(ATTR_CODEBASE, codeBase);
	}

	public String getCodeType() {
		return getAttribute(ATTR_CODETYPE);
	}

	public void setCodeType(String codeType) {
		setAttribute(ATTR_CODETYPE, codeType);
	}

	public String getData() {
		return getAttribute(ATTR_DATA);
	}

	public void setData(String data) {
		setAttribute(ATTR_DATA, data);
	}

	/**
	 * Read through the inherited boolean helper, so callers get a flag rather than the attribute's
	 * text.
	 */
	public boolean getDeclare() {
		return getAttributeBoolean(ATTR_DECLARE);
	}

	public void setDeclare(boolean declare) {
		setAttributeBoolean(ATTR_DECLARE, declare);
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

	public String getName() {
		return getAttribute(ATTR_NAME);
	}

	public void setName(String name) {
		setAttribute(ATTR_NAME, name);
	}

	public String getStandby() {
		return getAttribute(ATTR_STANDBY);
	}

	public void setStandby(String standby) {
		setAttribute(ATTR_STANDBY, standby);
	}

	/**
	 * Converted by the inherited integer helper; that helper decides how a missing or non-numeric
	 * attribute maps to an int.
	 */
	public int getTabIndex() {
		return getAttributeInteger(ATTR_TABINDEX);
	}

	public void setTabIndex(int tabIndex) {
		setAttributeInteger(ATTR_TABINDEX, tabIndex);
	}

	public String getType() {
		return getAttribute(ATTR_TYPE);
	}

	public void setType(String type) {
		setAttribute(ATTR_TYPE, type);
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

	/**
	 * The nearest form element among the ancestors, or null when there is none.
	 */
	public HTMLFormElement getForm() {
		// The search starts at the parent, not at the element itself. It climbs until
		// getParentNode returns null, which happens at the document node or at the root of a
		// detached subtree.
		for (Node parent = getParentNode(); parent != null; parent = parent.getParentNode()) {
			// The first match wins, so nested forms yield the innermost one: an object in form B
			// inside form A returns B.
			if (parent instanceof HTMLFormElement) return (HTMLFormElement) parent;
		}
		// Also reached at once for an element not yet inserted, whose parent is null from the
		// start.
		return null;
	}

	public Document getContentDocument() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet"); //$NON-NLS-1$
	}
}
