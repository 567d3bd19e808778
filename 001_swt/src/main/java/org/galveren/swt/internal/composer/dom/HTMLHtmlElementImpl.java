/*
 * Maps the html element's version property onto its version attribute, reading and writing the
 * wrapped element through the inherited attribute calls with nothing cached.
 */
package org.galveren.swt.internal.composer.dom;

import org.w3c.dom.html.HTMLHtmlElement;

/**
 * Typed access to the html element's version attribute.
 */
public class HTMLHtmlElementImpl extends HTMLElementImpl implements HTMLHtmlElement {
	
	private static final String ATTR_VERSION = "version";
	
	HTMLHtmlElementImpl(HTMLElementImpl reference) {
		super(reference);
	}

	public String getVersion() {
		return getAttribute(ATTR_VERSION);
	}

	public void setVersion(String version) {
		setAttribute(ATTR_VERSION, version);
	}
}
