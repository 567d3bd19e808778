/*
 * Looks up, adds, removes and enumerates the nodes of a native named node map through slots 3 to
 * 7, each call returning the int from XPCOM.VtblCall.
 */
package org.galveren.swt.internal.mozilla;

/**
 * Named node map binding; names are native string handles, nodes come back through element 0
 * of the array.
 */
public class nsIDOMNamedNodeMap extends nsISupports {

	static final int LAST_METHOD_ID = 10;
	public final static String NS_IDOMNAMEDNODEMAP_IID_STRING = "a6cf907b-15b3-11d2-932e-00805f8add32";
	public final static nsID NS_IDOMNAMEDNODEMAP_IID = new nsID(NS_IDOMNAMEDNODEMAP_IID_STRING);

	public nsIDOMNamedNodeMap(long address) {
		super(address);
	}

	public int GetNamedItem(long name, long[] _retval) {
		return XPCOM.VtblCall(3, getAddress(), name, _retval);
	}

	/**
	 * arg is the node to add; if it replaces one with the same name, the replaced node lands in
	 * _retval[0].
	 */
	public int SetNamedItem(long arg, long[] _retval) {
		return XPCOM.VtblCall(4, getAddress(), arg, _retval);
	}

	public int RemoveNamedItem(long name, long[] _retval) {
		return XPCOM.VtblCall(5, getAddress(), name, _retval);
	}

	/**
	 * Indexes run from 0 to the count from getLength minus one.
	 */
	public int Item(int index, long[] _retval) {
		return XPCOM.VtblCall(6, getAddress(), index, _retval);
	}

	public int getLength(int[] aLength) {
		return XPCOM.VtblCall(7, getAddress(), aLength);
	}

}
