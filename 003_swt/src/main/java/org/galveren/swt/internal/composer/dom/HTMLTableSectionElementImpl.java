/*
 * Gives a table section the W3C HTMLTableSectionElement interface through attribute access. align,
 * char, charoff and valign are read and written on the wrapped element via getAttribute and
 * setAttribute, keyed by the constants below, so each setter's value is what the paired getter
 * returns. getRows, insertRow and deleteRow throw a DOMException with code NOT_SUPPORTED_ERR and
 * do not touch any rows.
 */
package org.galveren.swt.internal.composer.dom;

import org.w3c.dom.DOMException;
import org.w3c.dom.html.HTMLCollection;
import org.w3c.dom.html.HTMLElement;
import org.w3c.dom.html.HTMLTableSectionElement;

public class HTMLTableSectionElementImpl extends HTMLElementImpl implements HTMLTableSectionElement {
	private static final String	ATTR_ALIGN	= "align";
	private static final String	ATTR_CHAR	= "char";
	private static final String	ATTR_CHAROFF	= "charoff";
	private static final String	ATTR_VALIGN	= "valign";

	HTMLTableSectionElementImpl(HTMLElementImpl element) {
		super(element);
	}

	public void deleteRow(int index) throws DOMException {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	public String getAlign() {
		return getAttribute(ATTR_ALIGN);
	}

	/**
	 * Reads the attribute named char, which is the HTML name behind the DOM property ch.
	 */
	public String getCh() {
		return getAttribute(ATTR_CHAR);
	}

	public String getChOff() {
		return getAttribute(ATTR_CHAROFF);
	}

	public String getVAlign() {
		return getAttribute(ATTR_VALIGN);
	}

	public void setAlign(String align) {
		setAttribute(ATTR_ALIGN, align);
	}

	public void setCh(String ch) {
		setAttribute(ATTR_CHAR, ch);
	}

	public void setChOff(String chOff) {
		setAttribute(ATTR_CHAROFF, chOff);
	}

	public void setVAlign(String vAlign) {
		setAttribute(ATTR_VALIGN, vAlign);
	}

	public HTMLCollection getRows() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	public HTMLElement insertRow(int index) throws DOMException {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}
}
