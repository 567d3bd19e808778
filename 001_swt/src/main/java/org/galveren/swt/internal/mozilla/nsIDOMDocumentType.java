package org.galveren.swt.internal.mozilla;

/**
 * Extends the node binding, so doctype slots start at 28; the texts are written into native
 * string handles.
 */
public class nsIDOMDocumentType extends nsIDOMNode {

	/**
	 * Highest slot: the node binding ends at 27, and this interface adds 28 to 33.
	 */
	static final int LAST_METHOD_ID = 33;
	public final static String NS_IDOMDOCUMENTTYPE_IID_STRING = "a6cf9077-15b3-11d2-932e-00805f8add32";
	public final static nsID NS_IDOMDOCUMENTTYPE_IID = new nsID(NS_IDOMDOCUMENTTYPE_IID_STRING);

	public nsIDOMDocumentType(long address) {
		super(address);
	}

	public int getName(long aName) {
		return XPCOM.VtblCall(28, getAddress(), aName);
	}

	/**
	 * Slots 29 and 30 are not wrapped, so the public ID sits at 31.
	 */
	public int getPublicId(long aPublicId) {
		return XPCOM.VtblCall(31, getAddress(), aPublicId);
	}

	public int getSystemId(long aSystemId) {
		return XPCOM.VtblCall(32, getAddress(), aSystemId);
	}

	public int getInternalSubset(long aInternalSubset) {
		return XPCOM.VtblCall(33, getAddress(), aInternalSubset);
	}

}
