/*
 * Maps the head element's profile property onto its profile attribute, reading and writing the
 * wrapped element through the inherited attribute calls with nothing cached.
 */
package org.galveren.swt.internal.composer.dom;

import org.w3c.dom.html.HTMLHeadElement;

/**
 * Typed access to the head element's profile attribute.
 */
public class HTMLHeadElementImpl extends HTMLElementImpl implements HTMLHeadElement {
	
	private static final String ATTR_PROFILE = "profile";
	
	HTMLHeadElementImpl(HTMLElementImpl reference) {
		super(reference);
	}

	public String getProfile() {
		return getAttribute(ATTR_PROFILE);
	}

	public void setProfile(String profile) {
		setAttribute(ATTR_PROFILE, profile);
	}
}
