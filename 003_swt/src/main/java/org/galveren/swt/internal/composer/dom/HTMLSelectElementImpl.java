package org.galveren.swt.internal.composer.dom;

import org.w3c.dom.DOMException;
import org.w3c.dom.html.HTMLCollection;
import org.w3c.dom.html.HTMLElement;
import org.w3c.dom.html.HTMLFormElement;
import org.w3c.dom.html.HTMLSelectElement;

/**
 * Select element. Every member is a constant or does nothing, except three methods that throw.
 */
public class HTMLSelectElementImpl extends HTMLElementImpl implements HTMLSelectElement {

	HTMLSelectElementImpl(HTMLElementImpl object) {
		super(object);
	}

	/**
	 * Always zero, so code that loops over the options runs no iterations.
	 */
	public int getLength() {
		/* dummy implementation: return always zero */
		return 0;
	}

	/**
	 * Zero is returned even though there are no options.
	 */
	public int getSelectedIndex() {
		/* dummy implementation: return always zero */
		return 0;
	}

	public int getSize() {
		/* dummy implementation: return always zero */
		return 0;
	}

	public int getTabIndex() {
		/* dummy implementation: return always zero */
		return 0;
	}

	public void blur() {
		/* dummy implementation: do nothing */
	}

	public void focus() {
		/* dummy implementation: do nothing */
	}

	public boolean getDisabled() {
		/* dummy implementation: return always false */
		return false;
	}

	public boolean getMultiple() {
		/* dummy implementation: return always false */
		return false;
	}

	/**
	 * Index values are ignored, including ones out of range.
	 */
	public void remove(int index) {
		/* dummy implementation: do nothing */
	}

	public void setSelectedIndex(int selectedIndex) {
		/* dummy implementation: do nothing */
	}

	public void setSize(int size) {
		/* dummy implementation: do nothing */
	}

	public void setTabIndex(int tabIndex) {
		/* dummy implementation: do nothing */
	}

	public void setDisabled(boolean disabled) {
		/* dummy implementation: do nothing */
	}

	public void setMultiple(boolean multiple) {
		/* dummy implementation: do nothing */
	}

	public String getName() {
		/* dummy implementation: return always null */
		return null;
	}

	public String getType() {
		/* dummy implementation: return always null */
		return null;
	}

	public String getValue() {
		/* dummy implementation: return always null */
		return null;
	}

	public void setName(String name) {
		/* dummy implementation: do nothing */
	}

	public void setValue(String value) {
		/* dummy implementation: do nothing */
	}

	/**
	 * Always throws NOT_SUPPORTED_ERR, so the options collection cannot be reached.
	 */
	public HTMLCollection getOptions() {
		/* dummy implementation: throws exception */
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	public HTMLFormElement getForm() {
		/* dummy implementation: throws exception */
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	/**
	 * Always throws, so no option can be added through this object.
	 */
	public void add(HTMLElement element, HTMLElement before) throws DOMException {
		/* dummy implementation: throw exception */
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

}
