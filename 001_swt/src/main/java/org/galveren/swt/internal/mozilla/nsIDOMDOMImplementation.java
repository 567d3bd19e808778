/*
 * Holds only the interface ID, its parsed nsID and the last slot number, 5, for wrapping a native
 * DOM implementation address; no native method is called from it.
 */
package org.galveren.swt.internal.mozilla;

public class nsIDOMDOMImplementation extends nsISupports {

	static final int LAST_METHOD_ID = 5;
	public final static String NS_IDOMDOMIMPLEMENTATION_IID_STRING = "a6cf9074-15b3-11d2-932e-00805f8add32";
	public final static nsID NS_IDOMDOMIMPLEMENTATION_IID = new nsID(NS_IDOMDOMIMPLEMENTATION_IID_STRING);

	public nsIDOMDOMImplementation(long address) {
		super(address);
	}

}
