/*
 * Exposes the attributes of table cells as typed properties; ElementCreator routes both TD and TH
 * to this class. colSpan, rowSpan and noWrap go through the inherited integer and boolean
 * attribute helpers. The rest, height and width included, are stored and returned as raw strings
 * under a fixed lower-case attribute name.
 */
package org.galveren.swt.internal.composer.dom;

import org.w3c.dom.DOMException;
import org.w3c.dom.html.HTMLTableCellElement;

public class HTMLTableCellElementImpl extends HTMLElementImpl implements HTMLTableCellElement {

	private static final String ATTR_COLSPAN = "colspan";
	private static final String ATTR_ROWSPAN = "rowspan";
	private static final String ATTR_NOWRAP = "nowrap";
	private static final String ATTR_ABBR = "abbr";
	private static final String ATTR_ALIGN = "align";
	private static final String ATTR_AXIS = "axis";
	private static final String ATTR_BGCOLOR = "bgcolor";
	/**
	 * Attribute names are passed unchanged to getAttribute and setAttribute; two differ from their
	 * property names, with ch using char and chOff using charoff.
	 */
	private static final String ATTR_CHAR = "char";
	private static final String ATTR_CHAROFF = "charoff";
	private static final String ATTR_HEIGHT = "height";
	private static final String ATTR_WIDTH = "width";
	private static final String ATTR_SCOPE = "scope";
	private static final String ATTR_VALIGN = "valign";

	/**
	 * Called reflectively by ElementCreator with the generic wrapper it built for the node; the
	 * signature must stay a single HTMLElementImpl parameter or TD and TH fall back to plain
	 * elements.
	 */
	HTMLTableCellElementImpl(HTMLElementImpl object) {
		super(object);
	}

	public int getCellIndex() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	/**
	 * Integer conversion of the colspan text is left to getAttributeInteger, so a missing or
	 * non-numeric value gets whatever that helper yields.
	 */
	public int getColSpan() {
		return getAttributeInteger(ATTR_COLSPAN);
	}

	public int getRowSpan() {
		return getAttributeInteger(ATTR_ROWSPAN);
	}

	public boolean getNoWrap() {
		return getAttributeBoolean(ATTR_NOWRAP);
	}

	public void setColSpan(int colSpan) {
		setAttributeInteger(ATTR_COLSPAN, colSpan);
	}

	public void setRowSpan(int rowSpan) {
		setAttributeInteger(ATTR_ROWSPAN, rowSpan);
	}

	public void setNoWrap(boolean noWrap) {
		setAttributeBoolean(ATTR_NOWRAP, noWrap);
	}

	public String getAbbr() {
		return getAttribute(ATTR_ABBR);
	}

	public String getAlign() {
		return getAttribute(ATTR_ALIGN);
	}

	public String getAxis() {
		return getAttribute(ATTR_AXIS);
	}

	public String getBgColor() {
		return getAttribute(ATTR_BGCOLOR);
	}

	public String getCh() {
		return getAttribute(ATTR_CHAR);
	}

	public String getChOff() {
		return getAttribute(ATTR_CHAROFF);
	}

	public String getHeaders() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	/**
	 * Height and width stay strings here, so the attribute text is returned as it is, unlike the
	 * integer spans above.
	 */
	public String getHeight() {
		return getAttribute(ATTR_HEIGHT);
	}

	public String getScope() {
		return getAttribute(ATTR_SCOPE);
	}

	public String getVAlign() {
		return getAttribute(ATTR_VALIGN);
	}

	public String getWidth() {
		return getAttribute(ATTR_WIDTH);
	}

	public void setAbbr(String abbr) {
		setAttribute(ATTR_ABBR, abbr);
	}

	public void setAlign(String align) {
		setAttribute(ATTR_ALIGN, align);
	}

	public void setAxis(String axis) {
		setAttribute(ATTR_AXIS, axis);
	}

	public void setBgColor(String bgColor) {
		setAttribute(ATTR_BGCOLOR, bgColor);
	}

	public void setCh(String ch) {
		setAttribute(ATTR_CHAR, ch);
	}

	public void setChOff(String chOff) {
		setAttribute(ATTR_CHAROFF, chOff);
	}

	public void setHeaders(String headers) {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	public void setHeight(String height) {
		setAttribute(ATTR_HEIGHT, height);
	}

	public void setScope(String scope) {
		setAttribute(ATTR_SCOPE, scope);
	}

	public void setVAlign(String vAlign) {
		setAttribute(ATTR_VALIGN, vAlign);
	}

	public void setWidth(String width) {
		setAttribute(ATTR_WIDTH, width);
	}

}
