package org.galveren.swt.internal.mozilla;

/**
 * Only the interface ID is declared; the project implements this interface in Java.
 */
public class nsITransactionListener extends nsISupports {

	/**
	 * Slots 3 to 14 belong to this interface, so a Java implementation must fill all twelve.
	 */
	static final int LAST_METHOD_ID = 14;
	public final static String NS_ITRANSACTIONLISTENER_IID_STRING = "58e330c4-7b48-11d2-98b9-00805f297d89";
	public final static nsID NS_ITRANSACTIONLISTENER_IID = new nsID(NS_ITRANSACTIONLISTENER_IID_STRING);

	public nsITransactionListener(long address) {
		super(address);
	}

}
