package org.galveren.swt.internal.mozilla;

/**
 * Only the interface ID is declared; the project implements this interface in Java.
 */
public class nsIDOMEventListener extends nsISupports {

	/**
	 * There is a single member, so the last slot is 3, right after nsISupports.
	 */
	static final int LAST_METHOD_ID = 3;
	public final static String NS_IDOMEVENTLISTENER_IID_STRING = "df31c120-ded6-11d1-bd85-00805f8ae3f4";
	public final static nsID NS_IDOMEVENTLISTENER_IID = new nsID(NS_IDOMEVENTLISTENER_IID_STRING);

	public nsIDOMEventListener(long address) {
		super(address);
	}

}
