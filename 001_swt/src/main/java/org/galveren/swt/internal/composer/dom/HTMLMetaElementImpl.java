/*
 * Maps the meta properties content, httpEquiv, name and scheme onto string attributes. Each getter
 * reads and each setter writes through the inherited attribute methods, so the element's
 * attributes are the only store of state.
 */
package org.galveren.swt.internal.composer.dom;

import org.w3c.dom.html.HTMLMetaElement;

/**
 * Typed accessors for the meta element's attributes.
 */
public class HTMLMetaElementImpl extends HTMLElementImpl implements HTMLMetaElement {
	
	private static final String ATTR_CONTENT = "content";
	/**
	 * The DOM property is httpEquiv, but the attribute name has a hyphen, so the name is spelled
	 * out in full rather than derived from the property.
	 */
	private static final String ATTR_HTTPEQUIV = "http-equiv";
	private static final String ATTR_NAME = "name";
	private static final String ATTR_SCHEME = "scheme";
	
	HTMLMetaElementImpl(HTMLElementImpl reference) {
		super(reference);
	}

	public String getContent() {
		return getAttribute(ATTR_CONTENT);
	}

	public void setContent(String content) {
		setAttribute(ATTR_CONTENT, content);
	}

	public String getHttpEquiv() {
		return getAttribute(ATTR_HTTPEQUIV);
	}

	public void setHttpEquiv(String httpEquiv) {
		setAttribute(ATTR_HTTPEQUIV, httpEquiv);
	}

	public String getName() {
		return getAttribute(ATTR_NAME);
	}

	public void setName(String name) {
		setAttribute(ATTR_NAME, name);
	}

	public String getScheme() {
		return getAttribute(ATTR_SCHEME);
	}

	public void setScheme(String scheme) {
		setAttribute(ATTR_SCHEME, scheme);
	}
}
