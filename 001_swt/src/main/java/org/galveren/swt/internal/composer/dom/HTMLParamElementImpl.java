/*
 * Maps the param element's name, type, value and valueType properties onto lowercase attributes.
 * Each accessor calls the inherited attribute methods directly, with no conversion or validation.
 */
package org.galveren.swt.internal.composer.dom;

import org.w3c.dom.html.HTMLParamElement;

/**
 * Typed accessors for the param element's attributes.
 */
public class HTMLParamElementImpl extends HTMLElementImpl implements HTMLParamElement {
	
	private static final String ATTR_NAME = "name";
	private static final String ATTR_TYPE = "type";
	private static final String ATTR_VALUE = "value";
	/**
	 * The valueType property is stored under the all-lowercase attribute name valuetype.
	 */
	private static final String ATTR_VALUETYPE = "valuetype";
	
	HTMLParamElementImpl(HTMLElementImpl reference) {
		super(reference);
	}

	public String getName() {
		return getAttribute(ATTR_NAME);
	}

	public void setName(String name) {
		setAttribute(ATTR_NAME, name);
	}

	public String getType() {
		return getAttribute(ATTR_TYPE);
	}

	public void setType(String type) {
		setAttribute(ATTR_TYPE, type);
	}

	public String getValue() {
		return getAttribute(ATTR_VALUE);
	}

	public void setValue(String value) {
		setAttribute(ATTR_VALUE, value);
	}

	public String getValueType() {
		return getAttribute(ATTR_VALUETYPE);
	}

	public void setValueType(String valueType) {
		setAttribute(ATTR_VALUETYPE, valueType);
	}
}
