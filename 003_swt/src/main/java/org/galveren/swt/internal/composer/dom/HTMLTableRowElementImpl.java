/*
 * Exposes a table row as a W3C HTMLTableRowElement by mapping each presentation property to a
 * named attribute on the wrapped element. Every getter reads through getAttribute and every setter
 * writes through setAttribute with the same constant, so a value set here is what the paired
 * getter returns. getRowIndex, getSectionRowIndex, getCells, insertCell and deleteCell throw a
 * DOMException with code NOT_SUPPORTED_ERR, so callers must catch it rather than expect a result.
 */
package org.galveren.swt.internal.composer.dom;

import org.w3c.dom.DOMException;
import org.w3c.dom.html.HTMLCollection;
import org.w3c.dom.html.HTMLElement;
import org.w3c.dom.html.HTMLTableRowElement;

public class HTMLTableRowElementImpl extends HTMLElementImpl implements HTMLTableRowElement {
	private static final String	ATTR_ALIGN	= "align";
	private static final String	ATTR_BGCOLOR	= "bgcolor";
	/**
	 * The DOM properties ch and chOff map to the HTML attributes char and charoff, which is why
	 * these names differ from the method names.
	 */
	private static final String	ATTR_CHAR	= "char";
	private static final String	ATTR_CHAROFF	= "charoff";
	private static final String	ATTR_VALIGN	= "valign";

	HTMLTableRowElementImpl(HTMLElementImpl element) {
		super(element);
	}

	public int getRowIndex() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	public int getSectionRowIndex() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	public void deleteCell(int index) throws DOMException {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	public String getAlign() {
		return getAttribute(ATTR_ALIGN);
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

	public String getVAlign() {
		return getAttribute(ATTR_VALIGN);
	}

	public void setAlign(String align) {
		setAttribute(ATTR_ALIGN, align);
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

	public void setVAlign(String vAlign) {
		setAttribute(ATTR_VALIGN, vAlign);
	}

	public HTMLCollection getCells() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	public HTMLElement insertCell(int index) throws DOMException {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}
}
