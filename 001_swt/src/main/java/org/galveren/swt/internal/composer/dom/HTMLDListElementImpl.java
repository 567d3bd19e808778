/*
 * Exposes the compact attribute of an HTML dl element as a boolean through the inherited boolean
 * attribute helpers.
 */
package org.galveren.swt.internal.composer.dom;

import org.w3c.dom.html.HTMLDListElement;

public class HTMLDListElementImpl extends HTMLElementImpl implements HTMLDListElement {
	
	private static final String ATTR_COMPACT = "compact";
	
	HTMLDListElementImpl(HTMLElementImpl reference) {
		super(reference);
	}

	public boolean getCompact() {
		return getAttributeBoolean(ATTR_COMPACT);
	}

	public void setCompact(boolean compact) {
		setAttributeBoolean(ATTR_COMPACT, compact);
	}
}
