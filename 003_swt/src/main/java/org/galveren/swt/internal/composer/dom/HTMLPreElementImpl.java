/*
 * Exposes the width attribute of a pre element as an int, converting through the inherited integer
 * attribute helpers.
 */
package org.galveren.swt.internal.composer.dom;

import org.w3c.dom.html.HTMLPreElement;

public class HTMLPreElementImpl extends HTMLElementImpl implements HTMLPreElement {

	private static final String ATTR_WIDTH = "width";

	HTMLPreElementImpl(HTMLElementImpl object) {
		super(object);
	}

	public int getWidth() {
		return super.getAttributeInteger(ATTR_WIDTH);
	}

	public void setWidth(int width) {
		super.setAttributeInteger(ATTR_WIDTH, width);
	}

}
