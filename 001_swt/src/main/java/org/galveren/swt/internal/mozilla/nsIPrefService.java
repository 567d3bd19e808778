package org.galveren.swt.internal.mozilla;

/**
 * Preference service binding; only branch lookup is wrapped.
 */
public class nsIPrefService extends nsISupports {

	static final int LAST_METHOD_ID = 8;
	public final static String NS_IPREFSERVICE_IID_STRING = "decb9cc7-c08f-4ea5-be91-a8fc637ce2d2";
	public final static nsID NS_IPREFSERVICE_IID = new nsID(NS_IPREFSERVICE_IID_STRING);

	public nsIPrefService(long address) {
		super(address);
	}

	/**
	 * A null aPrefRoot gives the root branch, written into _retval[0].
	 */
	public int GetBranch(byte[] aPrefRoot, long[] _retval) {
		// When given, aPrefRoot is a C string ending in a zero byte. By XPCOM convention the
		// caller releases the branch.
		return XPCOM.VtblCall(7, getAddress(), aPrefRoot, _retval);
	}

}
