package org.galveren.swt.internal.composer.dom;

import org.w3c.dom.html.HTMLQuoteElement;

/**
 * Typed access to the cite attribute of the q and blockquote elements.
 */
public class HTMLQuoteElementImpl extends HTMLElementImpl implements HTMLQuoteElement {
	
	private static final String ATTR_CITE = "cite";
	
	HTMLQuoteElementImpl(HTMLElementImpl reference) {
		super(reference);
	}

	/**
	 * One class serves both q and blockquote, because cite is the only attribute handled for
	 * either.
	 */
	public String getCite() {
		return getAttribute(ATTR_CITE);
	}

	public void setCite(String cite) {
		setAttribute(ATTR_CITE, cite);
	}
}
