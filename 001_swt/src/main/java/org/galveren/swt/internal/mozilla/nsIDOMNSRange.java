package org.galveren.swt.internal.mozilla;

/**
 * Non-standard range members; only the contextual fragment is wrapped.
 */
public class nsIDOMNSRange extends nsISupports {

	/**
	 * Highest slot; slots 4 to 8 are counted but not wrapped.
	 */
	static final int LAST_METHOD_ID = 8;
	public final static String NS_IDOMNSRANGE_IID_STRING = "a6cf90f2-15b3-11d2-932e-00805f8add32";
	public final static nsID NS_IDOMNSRANGE_IID = new nsID(NS_IDOMNSRANGE_IID_STRING);

	public nsIDOMNSRange(long address) {
		super(address);
	}

	/**
	 * The fragment node is written into _retval[0].
	 */
	public int CreateContextualFragment(long fragment, long[] _retval) {
		// fragment is a native string handle with the markup.
		return XPCOM.VtblCall(3, getAddress(), fragment, _retval);
	}

}
