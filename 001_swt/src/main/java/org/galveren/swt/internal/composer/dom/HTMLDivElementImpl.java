/*
 * Exposes the align attribute of an HTML div element as a string through the inherited attribute
 * accessors.
 */
package org.galveren.swt.internal.composer.dom;

import org.w3c.dom.html.HTMLDivElement;

public class HTMLDivElementImpl extends HTMLElementImpl implements HTMLDivElement {

	private static final String ATTR_ALIGN = "align";
	
	HTMLDivElementImpl(HTMLElementImpl reference) {
		super(reference);
	}

	public String getAlign() {
		return getAttribute(ATTR_ALIGN);
	}

	public void setAlign(String align) {
		setAttribute(ATTR_ALIGN, align);
	}
}
