package org.galveren.swt.internal.mozilla;

/**
 * Web navigation binding; only loading a URI is wrapped.
 */
public class nsIWebNavigation extends nsISupports {

	static final int LAST_METHOD_ID = 15;
	public final static String NS_IWEBNAVIGATION_IID_STRING = "f5d9e7b0-d930-11d3-b057-00a024ffc08c";
	public final static nsID NS_IWEBNAVIGATION_IID = new nsID(NS_IWEBNAVIGATION_IID_STRING);

	public nsIWebNavigation(long address) {
		super(address);
	}

	/**
	 * The last three may be 0.
	 */
	public int LoadURI(char[] uri, int loadFlags, long referringURI, long postData, long headers) {
		// uri goes over as a char array. loadFlags is passed unchanged, so checking the flag
		// combination is left to the native side.
		return XPCOM.VtblCall(8, getAddress(), uri, loadFlags, referringURI, postData, headers);
	}

}
