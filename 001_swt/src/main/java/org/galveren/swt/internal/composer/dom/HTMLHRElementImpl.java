/*
 * Maps the hr element's align, size and width properties to string attributes and noshade to a
 * boolean one, all through the inherited attribute calls on the wrapped element.
 */
package org.galveren.swt.internal.composer.dom;

import org.w3c.dom.html.HTMLHRElement;

/**
 * Typed accessors for the hr element's attributes. The noshade flag is stored as a boolean attribute.
 */
public class HTMLHRElementImpl extends HTMLElementImpl implements HTMLHRElement {
	
	private static final String ATTR_ALIGN = "align";
	private static final String ATTR_NOSHADE = "noshade";
	private static final String ATTR_SIZE = "size";
	private static final String ATTR_WIDTH = "width";
	
	HTMLHRElementImpl(HTMLElementImpl reference) {
		super(reference);
	}

	public String getAlign() {
		return getAttribute(ATTR_ALIGN);
	}

	public void setAlign(String align) {
		setAttribute(ATTR_ALIGN, align);
	}

	/**
	 * Read through the inherited boolean helper rather than as text, unlike the three string
	 * properties. The property name noShade maps to the attribute noshade.
	 */
	public boolean getNoShade() {
		return getAttributeBoolean(ATTR_NOSHADE);
	}

	public void setNoShade(boolean noShade) {
		setAttributeBoolean(ATTR_NOSHADE, noShade);
	}

	public String getSize() {
		return getAttribute(ATTR_SIZE);
	}

	public void setSize(String size) {
		setAttribute(ATTR_SIZE, size);
	}

	public String getWidth() {
		return getAttribute(ATTR_WIDTH);
	}

	public void setWidth(String width) {
		setAttribute(ATTR_WIDTH, width);
	}
}
