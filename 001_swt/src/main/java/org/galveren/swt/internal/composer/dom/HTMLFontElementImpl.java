/*
 * Exposes the color, face and size attributes of an HTML font element as strings through the
 * inherited attribute accessors.
 */
package org.galveren.swt.internal.composer.dom;

import org.w3c.dom.html.HTMLFontElement;

public class HTMLFontElementImpl extends HTMLElementImpl
		implements HTMLFontElement {
	
	private static final String ATTR_COLOR = "color";
	private static final String ATTR_FACE = "face";
	private static final String ATTR_SIZE = "size";
	
	HTMLFontElementImpl(HTMLElementImpl reference) {
		super(reference);
	}

	public String getColor() {
		return getAttribute(ATTR_COLOR);
	}

	public String getFace() {
		return getAttribute(ATTR_FACE);
	}

	/**
	 * size stays a string, so relative forms such as "+1" are passed through unchanged.
	 */
	public String getSize() {
		return getAttribute(ATTR_SIZE);
	}

	public void setColor(String color) {
		setAttribute(ATTR_COLOR, color);
	}

	public void setFace(String face) {
		setAttribute(ATTR_FACE, face);
	}

	public void setSize(String size) {
		setAttribute(ATTR_SIZE, size);
	}
}
