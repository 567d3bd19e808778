/*
 * Maps the start, compact and type properties of an ordered list element onto its start, compact
 * and type attributes, using the inherited integer, boolean and string attribute helpers
 * respectively.
 */
package org.galveren.swt.internal.composer.dom;

import org.w3c.dom.html.HTMLOListElement;

public class HTMLOListElementImpl extends HTMLElementImpl implements HTMLOListElement {

	private static final String ATTR_TYPE = "type";
	private static final String ATTR_COMPACT = "compact";
	private static final String ATTR_START = "start";

	/**
	 * Wraps an existing element; ElementCreator finds this one-argument constructor by reflection
	 * for OL tags.
	 */
	HTMLOListElementImpl(HTMLElementImpl object) {
		super(object);
	}

	public int getStart() {
		return getAttributeInteger(ATTR_START);
	}

	public boolean getCompact() {
		return getAttributeBoolean(ATTR_COMPACT);
	}

	public void setStart(int start) {
		setAttributeInteger(ATTR_START, start);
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
