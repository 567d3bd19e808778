/*
 * Wraps a native HTML document, adding the title, the body, the image, applet, link, form and
 * anchor collections and lookup by name to the document binding. Each method hands its slot and
 * the wrapped address to XPCOM.VtblCall and returns that call's int; collections and elements come
 * back in element 0 of the array, text through native string handles.
 */
package org.galveren.swt.internal.mozilla;

/**
 * Extends the document binding, so HTML document slots start at 45, after the inherited ones.
 */
public class nsIDOMHTMLDocument extends nsIDOMDocument {

	/**
	 * End of this table; GetElementsByName uses this last slot, 63.
	 */
	static final int LAST_METHOD_ID = 63;
	public final static String NS_IDOMHTMLDOCUMENT_IID_STRING = "a6cf9084-15b3-11d2-932e-00805f8add32";
	public final static nsID NS_IDOMHTMLDOCUMENT_IID = new nsID(NS_IDOMHTMLDOCUMENT_IID_STRING);

	public nsIDOMHTMLDocument(long address) {
		super(address);
	}

	/**
	 * aTitle is a native string handle that receives the title.
	 */
	public int getTitle(long aTitle) {
		return XPCOM.VtblCall(45, getAddress(), aTitle);
	}

	public int setTitle(long aTitle) {
		return XPCOM.VtblCall(46, getAddress(), aTitle);
	}

	public int getBody(long[] aBody) {
		return XPCOM.VtblCall(50, getAddress(), aBody);
	}

	public int setBody(long aBody) {
		return XPCOM.VtblCall(51, getAddress(), aBody);
	}

	public int getImages(long[] aImages) {
		return XPCOM.VtblCall(52, getAddress(), aImages);
	}

	public int getApplets(long[] aApplets) {
		return XPCOM.VtblCall(53, getAddress(), aApplets);
	}

	public int getLinks(long[] aLinks) {
		return XPCOM.VtblCall(54, getAddress(), aLinks);
	}

	public int getForms(long[] aForms) {
		return XPCOM.VtblCall(55, getAddress(), aForms);
	}

	public int getAnchors(long[] aAnchors) {
		return XPCOM.VtblCall(56, getAddress(), aAnchors);
	}

	public int GetElementsByName(long elementName, long[] _retval) {
		return XPCOM.VtblCall(63, getAddress(), elementName, _retval);
	}

}
