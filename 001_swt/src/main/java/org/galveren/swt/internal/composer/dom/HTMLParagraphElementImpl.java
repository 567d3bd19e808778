/*
 * Exposes the p element's align attribute as a string property. The getter and setter pass
 * straight through to the inherited attribute methods, so no value is checked or normalised here.
 */
package org.galveren.swt.internal.composer.dom;

import org.w3c.dom.html.HTMLParagraphElement;

/**
 * Typed access to the p element's align attribute.
 */
public class HTMLParagraphElementImpl extends HTMLElementImpl implements HTMLParagraphElement {
	
	private static final String ATTR_ALIGN = "align";
	
	HTMLParagraphElementImpl(HTMLElementImpl reference) {
		super(reference);
	}

	public String getAlign() {
		return getAttribute(ATTR_ALIGN);
	}

	public void setAlign(String align) {
		setAttribute(ATTR_ALIGN, align);
	}
}
