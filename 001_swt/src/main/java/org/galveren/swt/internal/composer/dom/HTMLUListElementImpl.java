/*
 * Exposes the ul element's compact attribute as a boolean and its type attribute as a string. Each
 * accessor passes straight through to the matching inherited attribute helper.
 */
package org.galveren.swt.internal.composer.dom;

import org.w3c.dom.html.HTMLUListElement;

/**
 * Typed accessors for the ul element's compact and type attributes.
 */
public class HTMLUListElementImpl extends HTMLElementImpl implements HTMLUListElement {
	
	private static final String ATTR_COMPACT = "compact";
	private static final String ATTR_TYPE = "type";
	
	HTMLUListElementImpl(HTMLElementImpl reference) {
		super(reference);
	}

	/**
	 * Whether compact counts as set is decided by the inherited boolean helper, not here.
	 */
	public boolean getCompact() {
		return getAttributeBoolean(ATTR_COMPACT);
	}

	public void setCompact(boolean compact) {
		setAttributeBoolean(ATTR_COMPACT, compact);
	}

	public String getType() {
		return getAttribute(ATTR_TYPE);
	}

	public void setType(String type) {
		setAttribute(ATTR_TYPE, type);
	}
}
