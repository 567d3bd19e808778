/*
 * Gives the count of a native HTML collection and its items by index, through slots 3 and 4.
 */
package org.galveren.swt.internal.mozilla;

/**
 * HTML collection binding.
 */
public class nsIDOMHTMLCollection extends nsISupports {

	static final int LAST_METHOD_ID = 5;
	public final static String NS_IDOMHTMLCOLLECTION_IID_STRING = "a6cf9083-15b3-11d2-932e-00805f8add32";
	public final static nsID NS_IDOMHTMLCOLLECTION_IID = new nsID(NS_IDOMHTMLCOLLECTION_IID_STRING);

	public nsIDOMHTMLCollection(long address) {
		super(address);
	}

	/**
	 * The count lands in aLength[0]; valid indexes for Item then run from 0 to that count minus
	 * one.
	 */
	public int getLength(int[] aLength) {
		return XPCOM.VtblCall(3, getAddress(), aLength);
	}

	/**
	 * The node is written into _retval[0].
	 */
	public int Item(int index, long[] _retval) {
		return XPCOM.VtblCall(4, getAddress(), index, _retval);
	}

}
