/*
 * Presents a textarea as a W3C HTMLTextAreaElement. Only cols, rows and tab index come from the
 * element, each read through getAttributeInteger. accessKey, defaultValue, name and type return
 * null, and disabled and readOnly return false, whatever the markup holds. getForm, blur, focus,
 * select, getValue and setValue throw a DOMException with code NOT_SUPPORTED_ERR, so a caller can
 * read the layout size but cannot query or drive the text through this class.
 */
package org.galveren.swt.internal.composer.dom;

import org.w3c.dom.DOMException;
import org.w3c.dom.html.HTMLFormElement;
import org.w3c.dom.html.HTMLTextAreaElement;

public class HTMLTextAreaElementImpl extends HTMLElementImpl implements HTMLTextAreaElement {
	private static final String ATTR_TABINDEX	= "tabIndex";
	private static final String	ATTR_COLS	= "cols";
	private static final String ATTR_ROWS	= "rows";
	
	HTMLTextAreaElementImpl(HTMLElementImpl element) {
		super(element);
	}

	public String getAccessKey() {
		return null;
	}

	/**
	 * The column count comes from the cols attribute via getAttributeInteger, so the result
	 * follows that helper's rules for missing or non-numeric values.
	 */
	public int getCols() {
		return getAttributeInteger(ATTR_COLS);
	}

	public String getDefaultValue() {
		return null;
	}

	public boolean getDisabled() {
		return false;
	}

	public HTMLFormElement getForm() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	public String getName() {
		return null;
	}

	public boolean getReadOnly() {
		return false;
	}

	public int getRows() {
		return getAttributeInteger(ATTR_ROWS);
	}

	public int getTabIndex() {
		return getAttributeInteger(ATTR_TABINDEX);
	}

	public String getType() {
		return null;
	}

	public void setAccessKey(String accessKey) {
	}

	public void setCols(int cols) {
	}

	public void setDefaultValue(String defaultValue) {
	}

	public void setDisabled(boolean disabled) {
	}

	public void setName(String name) {
	}

	public void setReadOnly(boolean readOnly) {
	}

	public void setRows(int rows) {
	}

	public void setTabIndex(int tabIndex) {
	}

	public void blur() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "no implementation");
	}

	public void focus() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "no implementation");
	}

	public void select() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "no implementation");
	}

	public String getValue() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "no implementation");
	}

	public void setValue(String value) {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "no implementation");
	}
}
