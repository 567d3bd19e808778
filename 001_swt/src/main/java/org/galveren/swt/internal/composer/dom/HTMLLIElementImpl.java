/*
 * Exposes the li element's type attribute as a string and its value attribute as an int. Each
 * getter and setter passes straight to the inherited attribute helpers under a fixed attribute
 * name.
 */
package org.galveren.swt.internal.composer.dom;

import org.w3c.dom.html.HTMLLIElement;

/**
 * Typed accessors for the li element's type and value attributes.
 */
public class HTMLLIElementImpl extends HTMLElementImpl implements HTMLLIElement {
	
	private static final String ATTR_TYPE = "type";
	private static final String ATTR_VALUE = "value";
	
	HTMLLIElementImpl(HTMLElementImpl reference) {
		super(reference);
	}

	public String getType() {
		return getAttribute(ATTR_TYPE);
	}

	public void setType(String type) {
		setAttribute(ATTR_TYPE, type);
	}

	public int getValue() {
		return getAttributeInteger(ATTR_VALUE);
	}

	public void setValue(int value) {
		setAttributeInteger(ATTR_VALUE, value);
	}
}
