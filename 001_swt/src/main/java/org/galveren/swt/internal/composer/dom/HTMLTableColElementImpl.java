/*
 * Gives the col and colgroup elements typed properties, each reading or writing one attribute
 * through the inherited helpers. Span goes through the integer helpers; the rest stay strings, so
 * sizes and alignments pass through unchanged.
 */
package org.galveren.swt.internal.composer.dom;

import org.w3c.dom.html.HTMLTableColElement;

/**
 * Typed accessors for the col and colgroup elements' attributes; ch and chOff are the
 * attributes "char" and "charoff".
 */
public class HTMLTableColElementImpl extends HTMLElementImpl implements HTMLTableColElement {
	
	private static final String ATTR_ALIGN = "align";
	/**
	 * For these two the DOM property names (ch, chOff) differ from the attribute names, and the
	 * attribute name is what gets stored.
	 */
	private static final String ATTR_CHAR = "char";
	private static final String ATTR_CHAROFF = "charoff";
	private static final String ATTR_SPAN = "span";
	private static final String ATTR_VALIGN = "valign";
	private static final String ATTR_WIDTH = "width";
	
	HTMLTableColElementImpl(HTMLElementImpl reference) {
		super(reference);
	}

	public String getAlign() {
		return getAttribute(ATTR_ALIGN);
	}

	public void setAlign(String align) {
		setAttribute(ATTR_ALIGN, align);
	}

	public String getCh() {
		return getAttribute(ATTR_CHAR);
	}

	public void setCh(String ch) {
		setAttribute(ATTR_CHAR, ch);
	}

	public String getChOff() {
		return getAttribute(ATTR_CHAROFF);
	}

	public void setChOff(String chOff) {
		setAttribute(ATTR_CHAROFF, chOff);
	}

	/**
	 * Converted by the inherited integer helper, which decides how a missing or non-numeric span
	 * maps to an int.
	 */
	public int getSpan() {
		return getAttributeInteger(ATTR_SPAN);
	}

	public void setSpan(int span) {
		setAttributeInteger(ATTR_SPAN, span);
	}

	public String getVAlign() {
		return getAttribute(ATTR_VALIGN);
	}

	public void setVAlign(String vAlign) {
		setAttribute(ATTR_VALIGN, vAlign);
	}

	public String getWidth() {
		return getAttribute(ATTR_WIDTH);
	}

	public void setWidth(String width) {
		setAttribute(ATTR_WIDTH, width);
	}
}
