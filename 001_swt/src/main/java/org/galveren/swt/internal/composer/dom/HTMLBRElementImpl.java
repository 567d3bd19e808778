/*
 * Exposes the clear attribute of an HTML br element through the inherited string attribute
 * accessors.
 */
package org.galveren.swt.internal.composer.dom;

import org.w3c.dom.html.HTMLBRElement;

public class HTMLBRElementImpl extends HTMLElementImpl implements HTMLBRElement {

	private static final String ATTR_CLEAR = "clear";
	
	HTMLBRElementImpl(HTMLElementImpl reference) {
		super(reference);
	}

	public String getClear() {
		return getAttribute(ATTR_CLEAR);
	}

	public void setClear(String clear) {
		setAttribute(ATTR_CLEAR, clear);
	}
}
