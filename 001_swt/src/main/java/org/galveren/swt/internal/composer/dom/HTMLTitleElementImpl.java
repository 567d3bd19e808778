package org.galveren.swt.internal.composer.dom;

import org.w3c.dom.html.HTMLTitleElement;

/**
 * The title element; its text is the element's text content.
 */
public class HTMLTitleElementImpl extends HTMLElementImpl implements HTMLTitleElement {
	
	HTMLTitleElementImpl(HTMLElementImpl reference) {
		super(reference);
	}

	public String getText() {
		// The text is the concatenated text of all descendants.
		return getTextContent();
	}

	/**
	 * Replaces all children with one text node.
	 */
	public void setText(String text) {
		// Always removing the first child avoids skipping nodes while the child list shrinks.
		while (hasChildNodes()) {
			removeChild(getFirstChild());
		}
		appendChild(getOwnerDocument().createTextNode(text));
	}
}
