/*
 * Exposes the caption element's align attribute as a string property, read and written through the
 * inherited attribute methods without any checking or normalising of the value.
 */
package org.galveren.swt.internal.composer.dom;

import org.w3c.dom.html.HTMLTableCaptionElement;

/**
 * Typed access to the caption element's align attribute.
 */
public class HTMLTableCaptionElementImpl extends HTMLElementImpl implements HTMLTableCaptionElement {
	
	private static final String ATTR_ALIGN = "align";
	
	HTMLTableCaptionElementImpl(HTMLElementImpl reference) {
		super(reference);
	}

	public String getAlign() {
		return getAttribute(ATTR_ALIGN);
	}

	public void setAlign(String align) {
		setAttribute(ATTR_ALIGN, align);
	}
}
