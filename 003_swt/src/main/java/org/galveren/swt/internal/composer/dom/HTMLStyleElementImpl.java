package org.galveren.swt.internal.composer.dom;

import org.w3c.dom.html.HTMLStyleElement;

/**
 * Style element. Nothing is read from or written to attributes.
 */
public class HTMLStyleElementImpl extends HTMLElementImpl implements HTMLStyleElement {

	HTMLStyleElementImpl(HTMLElementImpl object) {
		super(object);
	}

	public boolean getDisabled() {
		/* dummy implementation: return always false */
		return false;
	}

	public void setDisabled(boolean disabled) {
		/* dummy implementation: do nothing */
	}

	/**
	 * Always null, whatever media attribute the element carries.
	 */
	public String getMedia() {
		/* dummy implementation: return always null */
		return null;
	}

	public String getType() {
		/* dummy implementation: return always null */
		return null;
	}

	public void setMedia(String media) {
		/* dummy implementation: do nothing */
	}

	public void setType(String type) {
		/* dummy implementation: do nothing */
	}

}
