package org.galveren.swt.internal.composer.dom;

import org.w3c.dom.DOMException;
import org.w3c.dom.html.HTMLFormElement;
import org.w3c.dom.html.HTMLOptionElement;

/**
 * Option element. The getters return fixed values or throw, and the setters keep no state.
 */
public class HTMLOptionElementImpl extends HTMLElementImpl implements HTMLOptionElement {

	HTMLOptionElementImpl(HTMLElementImpl object) {
		super(object);
	}

	/**
	 * Always throws NOT_SUPPORTED_ERR, so callers cannot read the option's position.
	 */
	public int getIndex() {
		/* dummy implementation: throws exception */
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "no implementation");
	}

	public boolean getDefaultSelected() {
		/* dummy implementation: return always false */
		return false;
	}

	public boolean getDisabled() {
		/* dummy implementation: return always false */
		return false;
	}

	/**
	 * Always throws, unlike getDefaultSelected, which returns false.
	 */
	public boolean getSelected() {
		/* dummy implementation: throws exception */
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "no implementation");
	}

	public void setDefaultSelected(boolean defaultSelected) {
		/* dummy implementation: do nothing */
	}

	public void setDisabled(boolean disabled) {
		/* dummy implementation: do nothing */
	}

	/**
	 * Always throws, so the selection cannot be changed through this object.
	 */
	public void setSelected(boolean selected) {
		/* dummy implementation: throws exception */
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "no implementation");
	}

	/**
	 * Null is returned even when the element has a label attribute.
	 */
	public String getLabel() {
		/* dummy implementation: return always null */
		return null;
	}

	public String getText() {
		/* dummy implementation: return always null */
		return null;
	}

	public String getValue() {
		/* dummy implementation: return always null */
		return null;
	}

	public void setLabel(String label) {
		/* dummy implementation: do nothing */
	}

	public void setValue(String value) {
		/* dummy implementation: do nothing */
	}

	public HTMLFormElement getForm() {
		/* dummy implementation: throws exception */
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

}
