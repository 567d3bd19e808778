/*
 * Wraps a native collection on top of nsISerializable. Count and GetElementAt forward through
 * XPCOM.VtblCall at slots 5 and 6 with the address from getAddress, passing the caller's arrays
 * for the results.
 */
package org.galveren.swt.internal.mozilla;

public class nsICollection extends nsISerializable {

	static final int LAST_METHOD_ID = 12;
	public final static String NS_ICOLLECTION_IID_STR = "83b6019c-cbc4-11d2-8cca-0060b0fc14a3";
	public final static nsID NS_ICOLLECTION_IID = new nsID(NS_ICOLLECTION_IID_STR);

	public nsICollection(long address) {
		super(address);
	}

	public int Count(int[] aResult) {
		return XPCOM.VtblCall(5, getAddress(), aResult);
	}

	public int GetElementAt(int index, long[] aResult) {
		return XPCOM.VtblCall(6, getAddress(), index, aResult);
	}

}
