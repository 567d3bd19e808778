/*
 * Exposes the compact attribute of an HTML dir element as a boolean, read and written through the
 * inherited boolean attribute helpers.
 */
package org.galveren.swt.internal.composer.dom;

import org.w3c.dom.html.HTMLDirectoryElement;

public class HTMLDirectoryElementImpl extends HTMLElementImpl implements HTMLDirectoryElement {

	private static final String ATTR_COMPACT = "compact";
	
	HTMLDirectoryElementImpl(HTMLElementImpl reference) {
		super(reference);
	}
	
	public boolean getCompact() {
		return getAttributeBoolean(ATTR_COMPACT);
	}

	public void setCompact(boolean compact) {
		setAttributeBoolean(ATTR_COMPACT, compact);
	}
}
