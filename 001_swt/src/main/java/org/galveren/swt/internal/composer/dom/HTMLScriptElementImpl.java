/*
 * Wraps the script element's attributes as typed properties, with defer as a boolean and the rest
 * as strings. The element's text lives in its children: getText reads the combined text of all
 * descendants, and setText rebuilds the children.
 */
package org.galveren.swt.internal.composer.dom;

import org.w3c.dom.html.HTMLScriptElement;

/**
 * Typed accessors for the script element's attributes; htmlFor is the attribute "for". The
 * text is the element's text content.
 */
public class HTMLScriptElementImpl extends HTMLElementImpl implements HTMLScriptElement {
	
	private static final String ATTR_FOR = "for";
	private static final String ATTR_EVENT = "event";
	private static final String ATTR_CHARSET = "charset";
	private static final String ATTR_DEFER = "defer";
	private static final String ATTR_SRC = "src";
	private static final String ATTR_TYPE = "type";
	
	HTMLScriptElementImpl(HTMLElementImpl reference) {
		super(reference);
	}

	public String getHtmlFor() {
		return getAttribute(ATTR_FOR);
	}

	public void setHtmlFor(String htmlFor) {
		setAttribute(ATTR_FOR, htmlFor);
	}

	public String getEvent() {
		return getAttribute(ATTR_EVENT);
	}

	public void setEvent(String event) {
		setAttribute(ATTR_EVENT, event);
	}

	public String getCharset() {
		return getAttribute(ATTR_CHARSET);
	}

	public void setCharset(String charset) {
		setAttribute(ATTR_CHARSET, charset);
	}

	public boolean getDefer() {
		return getAttributeBoolean(ATTR_DEFER);
	}

	public void setDefer(boolean defer) {
		setAttributeBoolean(ATTR_DEFER, defer);
	}

	public String getSrc() {
		return getAttribute(ATTR_SRC);
	}

	public void setSrc(String src) {
		setAttribute(ATTR_SRC, src);
	}

	public String getType() {
		return getAttribute(ATTR_TYPE);
	}

	public void setType(String type) {
		setAttribute(ATTR_TYPE, type);
	}

	public String getText() {
		return getTextContent();
	}

	/**
	 * Replaces all children with one text node.
	 */
	public void setText(String text) {
		// Removing the first child until none remain clears every child, whatever its type. It
		// also avoids indexing into a child list that shifts as nodes are removed.
		while (hasChildNodes()) {
			removeChild(getFirstChild());
		}
		// The text node is created by the owner document, so it belongs to the same document. An
		// empty string still leaves one empty text node.
		appendChild(getOwnerDocument().createTextNode(text));
	}
}
