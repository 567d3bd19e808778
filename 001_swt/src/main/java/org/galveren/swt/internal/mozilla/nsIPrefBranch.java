/*
 * Wraps a native preference branch for setting boolean, string and integer preferences. Names and
 * string values are passed as byte array C strings, and each call returns its int result.
 */
package org.galveren.swt.internal.mozilla;

/**
 * Preference branch binding; preference names are passed as C strings.
 */
public class nsIPrefBranch extends nsISupports {

	/**
	 * Highest slot of the interface; the setters use slots 6, 8 and 10.
	 */
	static final int LAST_METHOD_ID = 20;
	public final static String NS_IPREFBRANCH_IID_STRING = "56c35506-f14b-11d3-99d3-ddbfac2ccf65";
	public final static nsID NS_IPREFBRANCH_IID = new nsID(NS_IPREFBRANCH_IID_STRING);

	public nsIPrefBranch(long address) {
		super(address);
	}

	public int SetBoolPref(byte[] aPrefName, boolean aValue) {
		return XPCOM.VtblCall(6, getAddress(), aPrefName, aValue);
	}

	public int SetCharPref(byte[] aPrefName, byte[] aValue) {
		return XPCOM.VtblCall(8, getAddress(), aPrefName, aValue);
	}

	public int SetIntPref(byte[] aPrefName, int aValue) {
		return XPCOM.VtblCall(10, getAddress(), aPrefName, aValue);
	}

}
