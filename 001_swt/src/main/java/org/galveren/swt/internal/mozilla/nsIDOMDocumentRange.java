package org.galveren.swt.internal.mozilla;

/**
 * Creates ranges on a document.
 */
public class nsIDOMDocumentRange extends nsISupports {

	/**
	 * There is only one member, so the last slot is the first one after the three nsISupports
	 * slots.
	 */
	static final int LAST_METHOD_ID = 3;
	public final static String NS_IDOMDOCUMENTRANGE_IID_STRING = "7b9badc6-c9bc-447a-8670-dbd195aed24b";
	public final static nsID NS_IDOMDOCUMENTRANGE_IID = new nsID(NS_IDOMDOCUMENTRANGE_IID_STRING);

	public nsIDOMDocumentRange(long address) {
		super(address);
	}

	/**
	 * The range is written into _retval[0].
	 */
	public int CreateRange(long[] _retval) {
		return XPCOM.VtblCall(3, getAddress(), _retval);
	}

}
