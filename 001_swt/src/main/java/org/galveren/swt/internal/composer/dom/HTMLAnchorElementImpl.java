/*
 * Exposes the attributes of an HTML anchor element as typed properties. Each getter and setter
 * passes a fixed attribute name to the inherited getAttribute, setAttribute or their integer
 * variants. blur and focus always throw DOMException NOT_SUPPORTED_ERR, since the element offers
 * no focus handling.
 */
package org.galveren.swt.internal.composer.dom;

import org.w3c.dom.DOMException;
import org.w3c.dom.html.HTMLAnchorElement;

public class HTMLAnchorElementImpl extends HTMLElementImpl
		implements HTMLAnchorElement {
	
	/**
	 * Attribute names passed verbatim to the inherited accessors; tabIndex and accessKey keep
	 * their mixed case.
	 */
	private static final String ATTR_TABINDEX = "tabIndex";
	private static final String ATTR_ACCESSKEY = "accessKey";
	private static final String ATTR_CHARSET = "charset";
	private static final String ATTR_COORDS = "coords";
	private static final String ATTR_HREF = "href";
	private static final String ATTR_HREFLANG = "hreflang";
	private static final String ATTR_NAME = "name";
	private static final String ATTR_REL = "rel";
	private static final String ATTR_REV = "rev";
	private static final String ATTR_SHAPE = "shape";
	private static final String ATTR_TARGET = "target";
	private static final String ATTR_TYPE = "type";
	
	/**
	 * Package-private; ElementCreator finds it reflectively as the constructor taking one
	 * HTMLElementImpl and passes the generic wrapper it built.
	 */
	HTMLAnchorElementImpl(HTMLElementImpl reference) {
		super(reference);
	}

	/**
	 * The conversion between the attribute text and an int is left to the inherited
	 * getAttributeInteger.
	 */
	public int getTabIndex() {
		return getAttributeInteger(ATTR_TABINDEX);
	}

	/**
	 * Always throws NOT_SUPPORTED_ERR rather than moving focus.
	 */
	public void blur() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "no implementation"); //$NON-NLS-1$
	}

	public void focus() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "no implementation"); //$NON-NLS-1$
	}

	public void setTabIndex(int tabIndex) {
		setAttributeInteger(ATTR_TABINDEX, tabIndex);
	}

	public String getAccessKey() {
		return getAttribute(ATTR_ACCESSKEY);
	}

	public String getCharset() {
		return getAttribute(ATTR_CHARSET);
	}

	public String getCoords() {
		return getAttribute(ATTR_COORDS);
	}

	public String getHref() {
		return getAttribute(ATTR_HREF);
	}

	public String getHreflang() {
		return getAttribute(ATTR_HREFLANG);
	}

	public String getName() {
		return getAttribute(ATTR_NAME);
	}

	public String getRel() {
		return getAttribute(ATTR_REL);
	}

	public String getRev() {
		return getAttribute(ATTR_REV);
	}

	public String getShape() {
		return getAttribute(ATTR_SHAPE);
	}

	public String getTarget() {
		return getAttribute(ATTR_TARGET);
	}

	public String getType() {
		return getAttribute(ATTR_TYPE);
	}

	public void setAccessKey(String accessKey) {
		setAttribute(ATTR_ACCESSKEY, accessKey);
	}

	public void setCharset(String charset) {
		setAttribute(ATTR_CHARSET, charset);
	}

	public void setCoords(String coords) {
		setAttribute(ATTR_COORDS, coords);
	}

	public void setHref(String href) {
		setAttribute(ATTR_HREF, href);
	}

	public void setHreflang(String hreflang) {
		setAttribute(ATTR_HREFLANG, hreflang);
	}

	public void setName(String name) {
		setAttribute(ATTR_NAME, name);
	}

	public void setRel(String rel) {
		setAttribute(ATTR_REL, rel);
	}

	public void setRev(String rev) {
		setAttribute(ATTR_REV, rev);
	}

	public void setShape(String shape) {
		setAttribute(ATTR_SHAPE, shape);
	}

	public void setTarget(String target) {
		setAttribute(ATTR_TARGET, target);
	}

	public void setType(String type) {
		setAttribute(ATTR_TYPE, type);
	}
}
