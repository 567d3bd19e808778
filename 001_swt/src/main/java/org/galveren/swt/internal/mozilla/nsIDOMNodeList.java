/*
 * Reads the length and items of a native node list through slots 3 and 4, each returning the int
 * from XPCOM.VtblCall.
 */
package org.galveren.swt.internal.mozilla;

/**
 * Node list binding.
 */
public class nsIDOMNodeList extends nsISupports {

	static final int LAST_METHOD_ID = 4;
	public final static String NS_IDOMNODELIST_IID_STRING = "a6cf907d-15b3-11d2-932e-00805f8add32";
	public final static nsID NS_IDOMNODELIST_IID = new nsID(NS_IDOMNODELIST_IID_STRING);

	public nsIDOMNodeList(long address) {
		super(address);
	}

	/**
	 * The node is written into _retval[0].
	 */
	public int Item(int index, long[] _retval) {
		return XPCOM.VtblCall(3, getAddress(), index, _retval);
	}

	/**
	 * The count lands in aLength[0]; Item takes indexes from 0 to that count minus one.
	 */
	public int getLength(int[] aLength) {
		return XPCOM.VtblCall(4, getAddress(), aLength);
	}

}
