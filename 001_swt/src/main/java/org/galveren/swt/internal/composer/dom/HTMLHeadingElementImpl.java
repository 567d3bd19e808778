package org.galveren.swt.internal.composer.dom;

import org.w3c.dom.html.HTMLHeadingElement;

/**
 * Typed access to the align attribute of the heading elements H1 to H6.
 */
public class HTMLHeadingElementImpl extends HTMLElementImpl implements HTMLHeadingElement {
	
	private static final String ATTR_ALIGN = "align";
	
	/**
	 * One class serves all six heading levels; the level comes from the tag name, not from
	 * anything kept here.
	 */
	HTMLHeadingElementImpl(HTMLElementImpl reference) {
		super(reference);
	}

	public String getAlign() {
		return getAttribute(ATTR_ALIGN);
	}

	public void setAlign(String align) {
		setAttribute(ATTR_ALIGN, align);
	}
}
