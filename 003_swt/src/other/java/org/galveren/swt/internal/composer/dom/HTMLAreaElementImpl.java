/*
 * Gives an image map area element typed properties: tabIndex and nohref pass through the inherited
 * integer and boolean attribute helpers, and the remaining six are plain string attributes read
 * and written under fixed names.
 */
package org.galveren.swt.internal.composer.dom;

import org.w3c.dom.html.HTMLAreaElement;

public class HTMLAreaElementImpl extends HTMLElementImpl implements HTMLAreaElement {

	/**
	 * Names are passed to getAttribute and setAttribute exactly as written, so tabIndex and
	 * accessKey keep their mixed case while the others are lower case.
	 */
	private static final String ATTR_TABINDEX = "tabIndex";
	private static final String ATTR_ACCESSKEY = "accessKey";
	private static final String ATTR_NOHREF = "nohref";
	private static final String ATTR_COORDS = "coords";
	private static final String ATTR_HREF = "href";
	private static final String ATTR_ALT = "alt";
	private static final String ATTR_SHAPE = "shape";
	private static final String ATTR_TARGET = "target";

	/**
	 * ElementCreator reaches this constructor by reflection for the AREA tag, so its single
	 * HTMLElementImpl parameter must not change.
	 */
	HTMLAreaElementImpl(HTMLElementImpl object) {
		super(object);
	}

	public int getTabIndex() {
		return getAttributeInteger(ATTR_TABINDEX);
	}

	public boolean getNoHref() {
		return getAttributeBoolean(ATTR_NOHREF);
	}

	public void setTabIndex(int tabIndex) {
		setAttributeInteger(ATTR_TABINDEX, tabIndex);
	}

	public void setNoHref(boolean noHref) {
		setAttributeBoolean(ATTR_NOHREF, noHref);
	}

	public String getAccessKey() {
		return getAttribute(ATTR_ACCESSKEY);
	}

	public String getAlt() {
		return getAttribute(ATTR_ALT);
	}

	public String getCoords() {
		return getAttribute(ATTR_COORDS);
	}

	public String getHref() {
		return getAttribute(ATTR_HREF);
	}

	public String getShape() {
		return getAttribute(ATTR_SHAPE);
	}

	public String getTarget() {
		return getAttribute(ATTR_TARGET);
	}

	public void setAccessKey(String accessKey) {
		setAttribute(ATTR_ACCESSKEY, accessKey);
	}

	public void setAlt(String alt) {
		setAttribute(ATTR_ALT, alt);
	}

	public void setCoords(String coords) {
		setAttribute(ATTR_COORDS, coords);
	}

	public void setHref(String href) {
		setAttribute(ATTR_HREF, href);
	}

	public void setShape(String shape) {
		setAttribute(ATTR_SHAPE, shape);
	}

	public void setTarget(String target) {
		setAttribute(ATTR_TARGET, target);
	}

}
