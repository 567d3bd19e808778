/*
 * Wraps a native document: each method passes its table slot, the wrapped address and its
 * arguments to XPCOM.VtblCall and returns that call's int. Names and text go in as native string
 * handles passed as long, and each created or found object is written by the native side into
 * element 0 of the out array. The slot numbers are fixed table positions, so they are not
 * consecutive here and must not be renumbered when methods are added.
 */
package org.galveren.swt.internal.mozilla;

/**
 * Extends the node binding, so document slots start at 28; created nodes come back through
 * element 0 of the array.
 */
public class nsIDOMDocument extends nsIDOMNode {

	/**
	 * End of the document table; nsIDOMHTMLDocument numbers its own slots from 45, one past this.
	 */
	static final int LAST_METHOD_ID = 44;
	public final static String NS_IDOMDOCUMENT_IID_STRING = "a6cf9075-15b3-11d2-932e-00805f8add32";
	public final static nsID NS_IDOMDOCUMENT_IID = new nsID(NS_IDOMDOCUMENT_IID_STRING);

	public nsIDOMDocument(long address) {
		super(address);
	}

	public int getImplementation(long[] aImplementation) {
		return XPCOM.VtblCall(29, getAddress(), aImplementation);
	}

	public int getDocumentElement(long[] aDocumentElement) {
		return XPCOM.VtblCall(30, getAddress(), aDocumentElement);
	}

	public int CreateElement(long tagName, long[] _retval) {
		return XPCOM.VtblCall(31, getAddress(), tagName, _retval);
	}

	public int CreateDocumentFragment(long[] _retval) {
		return XPCOM.VtblCall(32, getAddress(), _retval);
	}

	public int CreateTextNode(long data, long[] _retval) {
		return XPCOM.VtblCall(33, getAddress(), data, _retval);
	}

	public int CreateComment(long data, long[] _retval) {
		return XPCOM.VtblCall(34, getAddress(), data, _retval);
	}

	public int CreateCDATASection(long data, long[] _retval) {
		return XPCOM.VtblCall(35, getAddress(), data, _retval);
	}

	public int CreateAttribute(long name, long[] _retval) {
		return XPCOM.VtblCall(37, getAddress(), name, _retval);
	}

	public int CreateEntityReference(long name, long[] _retval) {
		return XPCOM.VtblCall(38, getAddress(), name, _retval);
	}

	public int GetElementsByTagName(long tagname, long[] _retval) {
		return XPCOM.VtblCall(39, getAddress(), tagname, _retval);
	}

	public int GetElementById(long elementId, long[] _retval) {
		return XPCOM.VtblCall(44, getAddress(), elementId, _retval);
	}

}
