/*
 * Gives an input element's attribute-backed properties as DOM properties over the wrapped element.
 * Strings go through the inherited attribute calls, disabled, readonly and checked through the
 * boolean helpers, and maxlength and tabindex through the integer helpers. getForm climbs the live
 * parent chain. The current-state properties and the interaction methods throw instead of touching
 * the element, so only the attribute side of the interface works here.
 */
package org.galveren.swt.internal.composer.dom;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.w3c.dom.html.HTMLFormElement;
import org.w3c.dom.html.HTMLInputElement;

/**
 * Typed accessors for the input element's attributes. defaultValue and defaultChecked are the
 * value and checked attributes; the current value and checked state and the focus, select and
 * click operations belong to the engine and throw.
 */
public class HTMLInputElementImpl extends HTMLElementImpl implements HTMLInputElement {
	
	private static final String ATTR_VALUE = "value";
	private static final String ATTR_CHECKED = "checked";
	private static final String ATTR_ACCEPT = "accept";
	private static final String ATTR_ACCESSKEY = "accesskey";
	private static final String ATTR_ALIGN = "align";
	private static final String ATTR_ALT = "alt";
	private static final String ATTR_DISABLED = "disabled";
	private static final String ATTR_MAXLENGTH = "maxlength";
	private static final String ATTR_NAME = "name";
	private static final String ATTR_READONLY = "readonly";
	private static final String ATTR_SIZE = "size";
	private static final String ATTR_SRC = "src";
	private static final String ATTR_TABINDEX = "tabindex";
	private static final String ATTR_TYPE = "type";
	private static final String ATTR_USEMAP = "usemap";
	
	/**
	 * Package-private; shares the native node of reference, so this typed view and the generic
	 * wrapper change the same element.
	 */
	HTMLInputElementImpl(HTMLElementImpl reference) {
		super(reference);
	}

	/**
	 * The default value is the value attribute itself. Since getValue throws, this is the only way
	 * through this class to read what the markup holds.
	 */
	public String getDefaultValue() {
		return getAttribute(ATTR_VALUE);
	}

	public void setDefaultValue(String defaultValue) {
		setAttribute(ATTR_VALUE, defaultValue);
	}

	/**
	 * Taken from the checked attribute by the boolean helper; the current checked state,
	 * getChecked, throws instead.
	 */
	public boolean getDefaultChecked() {
		return getAttributeBoolean(ATTR_CHECKED);
	}

	public void setDefaultChecked(boolean defaultChecked) {
		setAttributeBoolean(ATTR_CHECKED, defaultChecked);
	}

	public String getAccept() {
		return getAttribute(ATTR_ACCEPT);
	}

	public void setAccept(String accept) {
		setAttribute(ATTR_ACCEPT, accept);
	}

	public String getAccessKey() {
		return getAttribute(ATTR_ACCESSKEY);
	}

	public void setAccessKey(String accessKey) {
		setAttribute(ATTR_ACCESSKEY, accessKey);
	}

	public String getAlign() {
		return getAttribute(ATTR_ALIGN);
	}

	public void setAlign(String align) {
		setAttribute(ATTR_ALIGN, align);
	}

	public String getAlt() {
		return getAttribute(ATTR_ALT);
	}

	public void setAlt(String alt) {
		setAttribute(ATTR_ALT, alt);
	}

	public boolean getDisabled() {
		return getAttributeBoolean(ATTR_DISABLED);
	}

	public void setDisabled(boolean disabled) {
		setAttributeBoolean(ATTR_DISABLED, disabled);
	}

	/**
	 * Maxlength and tabindex go through the integer helpers, so callers get and pass an int rather
	 * than the attribute text.
	 */
	public int getMaxLength() {
		return getAttributeInteger(ATTR_MAXLENGTH);
	}

	public void setMaxLength(int maxLength) {
		setAttributeInteger(ATTR_MAXLENGTH, maxLength);
	}

	public String getName() {
		return getAttribute(ATTR_NAME);
	}

	public void setName(String name) {
		setAttribute(ATTR_NAME, name);
	}

	public boolean getReadOnly() {
		return getAttributeBoolean(ATTR_READONLY);
	}

	public void setReadOnly(boolean readOnly) {
		setAttributeBoolean(ATTR_READONLY, readOnly);
	}

	public String getSize() {
		return getAttribute(ATTR_SIZE);
	}

	public void setSize(String size) {
		setAttribute(ATTR_SIZE, size);
	}

	public String getSrc() {
		return getAttribute(ATTR_SRC);
	}

	public void setSrc(String src) {
		setAttribute(ATTR_SRC, src);
	}

	public int getTabIndex() {
		return getAttributeInteger(ATTR_TABINDEX);
	}

	public void setTabIndex(int tabIndex) {
		setAttributeInteger(ATTR_TABINDEX, tabIndex);
	}

	/**
	 * There is no setter because the HTMLInputElement interface declares type read-only.
	 */
	public String getType() {
		return getAttribute(ATTR_TYPE);
	}

	public String getUseMap() {
		return getAttribute(ATTR_USEMAP);
	}

	public void setUseMap(String useMap) {
		setAttribute(ATTR_USEMAP, useMap);
	}

	/**
	 * The nearest form element among the ancestors, or null when there is none.
	 */
	public HTMLFormElement getForm() {
		// The walk starts at the parent, not at this element, and stops at the first match. For an
		// input inside a fieldset inside a form, it tests the fieldset and then returns the form.
		// The test is instanceof on the Java object that each getParentNode returns, not a check
		// of the tag name.
		for (Node parent = getParentNode(); parent != null; parent = parent.getParentNode()) {
			if (parent instanceof HTMLFormElement) return (HTMLFormElement) parent;
		}
		return null;
	}

	public boolean getChecked() {
		// Always throws a DOMException with code NOT_SUPPORTED_ERR, as do the other current-state
		// and interaction methods below; getDefaultChecked is the way to read a checked flag
		// through this class.
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "no implementation"); //$NON-NLS-1$
	}

	public void setChecked(boolean checked) {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "no implementation"); //$NON-NLS-1$
	}

	public String getValue() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "no implementation"); //$NON-NLS-1$
	}

	public void setValue(String value) {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "no implementation"); //$NON-NLS-1$
	}

	public void blur() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "no implementation"); //$NON-NLS-1$
	}

	public void focus() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "no implementation"); //$NON-NLS-1$
	}

	public void select() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "no implementation"); //$NON-NLS-1$
	}

	public void click() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "no implementation"); //$NON-NLS-1$
	}
}
