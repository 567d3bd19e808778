/*
 * Gives an HTML label element typed access to its accessKey and for attributes, reading and
 * writing each through the inherited string attribute calls under a fixed attribute name.
 */
package org.galveren.swt.internal.composer.dom;

import org.w3c.dom.DOMException;
import org.w3c.dom.html.HTMLFormElement;
import org.w3c.dom.html.HTMLLabelElement;

public class HTMLLabelElementImpl extends HTMLElementImpl implements HTMLLabelElement {

	private static final String ATTR_ACCESSKEY = "accessKey";
	private static final String ATTR_HTMLFOR = "for";

	/**
	 * ElementCreator looks this constructor up by reflection with one HTMLElementImpl parameter,
	 * so its signature must stay as it is.
	 */
	HTMLLabelElementImpl(HTMLElementImpl object) {
		super(object);
	}

	public String getAccessKey() {
		return getAttribute(ATTR_ACCESSKEY);
	}

	public String getHtmlFor() {
		return getAttribute(ATTR_HTMLFOR);
	}

	public void setAccessKey(String accessKey) {
		setAttribute(ATTR_ACCESSKEY, accessKey);
	}

	public void setHtmlFor(String htmlFor) {
		setAttribute(ATTR_HTMLFOR, htmlFor);
	}

	public HTMLFormElement getForm() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

}
