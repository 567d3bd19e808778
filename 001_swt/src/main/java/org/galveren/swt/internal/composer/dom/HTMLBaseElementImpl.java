/*
 * Maps the base element's href and target properties onto the attributes of the same names,
 * forwarding every read and write to the wrapped element through the inherited attribute calls.
 */
package org.galveren.swt.internal.composer.dom;

import org.w3c.dom.html.HTMLBaseElement;

/**
 * Typed accessors for the base element's href and target attributes.
 */
public class HTMLBaseElementImpl extends HTMLElementImpl implements HTMLBaseElement {
	
	private static final String ATTR_HREF = "href";
	private static final String ATTR_TARGET = "target";
	
	HTMLBaseElementImpl(HTMLElementImpl reference) {
		super(reference);
	}

	public String getHref() {
		return getAttribute(ATTR_HREF);
	}

	public void setHref(String href) {
		setAttribute(ATTR_HREF, href);
	}

	public String getTarget() {
		return getAttribute(ATTR_TARGET);
	}

	public void setTarget(String target) {
		setAttribute(ATTR_TARGET, target);
	}
}
