/*
 * Exposes the attributes of an HTML form element as string properties, each accessor passing a
 * fixed attribute name to the inherited getAttribute or setAttribute. getLength, reset, submit and
 * getElements always throw DOMException NOT_SUPPORTED_ERR, so callers can read and change the
 * form's attributes but not its controls or submission.
 */
package org.galveren.swt.internal.composer.dom;

import org.w3c.dom.DOMException;
import org.w3c.dom.html.HTMLCollection;
import org.w3c.dom.html.HTMLFormElement;

public class HTMLFormElementImpl extends HTMLElementImpl implements HTMLFormElement {

	/**
	 * The attribute is named "accept-charset", with the hyphen, as HTML writes it.
	 */
	private static final String ATTR_ACCEPTCHARSET = "accept-charset";
	private static final String ATTR_ACTION = "action";
	private static final String ATTR_ENCTYPE = "enctype";
	private static final String ATTR_METHOD = "method";
	private static final String ATTR_NAME = "name";
	private static final String ATTR_TARGET = "target";

	/**
	 * Built reflectively by ElementCreator around the generic wrapper for the node.
	 */
	HTMLFormElementImpl(HTMLElementImpl reference) {
		super(reference);
	}

	/**
	 * Always throws NOT_SUPPORTED_ERR; no controls are counted.
	 */
	public int getLength() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "no implementation"); //$NON-NLS-1$
	}

	/**
	 * reset and submit below both always throw NOT_SUPPORTED_ERR instead of acting on the form.
	 */
	public void reset() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "no implementation"); //$NON-NLS-1$
	}

	public void submit() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "no implementation"); //$NON-NLS-1$
	}

	public String getAcceptCharset() {
		return getAttribute(ATTR_ACCEPTCHARSET);
	}

	public String getAction() {
		return getAttribute(ATTR_ACTION);
	}

	public String getEnctype() {
		return getAttribute(ATTR_ENCTYPE);
	}

	public String getMethod() {
		return getAttribute(ATTR_METHOD);
	}

	public String getName() {
		return getAttribute(ATTR_NAME);
	}

	public String getTarget() {
		return getAttribute(ATTR_TARGET);
	}

	public void setAcceptCharset(String acceptCharset) {
		setAttribute(ATTR_ACCEPTCHARSET, acceptCharset);
	}

	public void setAction(String action) {
		setAttribute(ATTR_ACTION, action);
	}

	public void setEnctype(String enctype) {
		setAttribute(ATTR_ENCTYPE, enctype);
	}

	public void setMethod(String method) {
		setAttribute(ATTR_METHOD, method);
	}

	public void setName(String name) {
		setAttribute(ATTR_NAME, name);
	}

	public void setTarget(String target) {
		setAttribute(ATTR_TARGET, target);
	}
	
	/**
	 * Always throws NOT_SUPPORTED_ERR; the form's controls are not collected.
	 */
	public HTMLCollection getElements() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet"); //$NON-NLS-1$
	}
	
}
