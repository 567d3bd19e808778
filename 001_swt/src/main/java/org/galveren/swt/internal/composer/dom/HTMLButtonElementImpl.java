/*
 * Exposes the attributes of an HTML button element as typed properties through the inherited
 * string, integer and boolean attribute methods. There is no setter for type, and getForm always
 * throws NOT_SUPPORTED_ERR instead of finding the enclosing form.
 */
package org.galveren.swt.internal.composer.dom;

import org.w3c.dom.DOMException;
import org.w3c.dom.html.HTMLButtonElement;
import org.w3c.dom.html.HTMLFormElement;

public class HTMLButtonElementImpl extends HTMLElementImpl
		implements HTMLButtonElement {
	
	private static final String ATTR_TABINDEX = "tabIndex";
	private static final String ATTR_ACCESSKEY = "accessKey";
	private static final String ATTR_DISABLED = "disabled";
	private static final String ATTR_VALUE = "value";
	private static final String ATTR_NAME = "name";
	private static final String ATTR_TYPE = "type";
	
	/**
	 * Built reflectively by ElementCreator around the generic wrapper for the node.
	 */
	HTMLButtonElementImpl(HTMLElementImpl reference) {
		super(reference);
	}

	public int getTabIndex() {
		return getAttributeInteger(ATTR_TABINDEX);
	}

	/**
	 * disabled goes through the boolean attribute helpers, tabIndex through the integer ones.
	 */
	public boolean getDisabled() {
		return getAttributeBoolean(ATTR_DISABLED);
	}

	public void setTabIndex(int tabIndex) {
		setAttributeInteger(ATTR_TABINDEX, tabIndex);
	}

	public void setDisabled(boolean disabled) {
		setAttributeBoolean(ATTR_DISABLED, disabled);
	}

	public String getAccessKey() {
		return getAttribute(ATTR_ACCESSKEY);
	}

	public String getName() {
		return getAttribute(ATTR_NAME);
	}

	public String getType() {
		return getAttribute(ATTR_TYPE);
	}

	public String getValue() {
		return getAttribute(ATTR_VALUE);
	}

	public void setAccessKey(String accessKey) {
		setAttribute(ATTR_ACCESSKEY, accessKey);
	}

	public void setName(String name) {
		setAttribute(ATTR_NAME, name);
	}

	public void setValue(String value) {
		setAttribute(ATTR_VALUE, value);
	}

	/**
	 * Always throws DOMException NOT_SUPPORTED_ERR; no enclosing form is looked up.
	 */
	public HTMLFormElement getForm() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet"); //$NON-NLS-1$
	}
}
