package org.galveren.swt.internal.mozilla;

/**
 * Only the interface ID is declared; the project implements this interface in Java.
 */
public class nsISelectionListener extends nsISupports {

	/**
	 * Its single method takes slot 3, right after the three slots of nsISupports.
	 */
	static final int LAST_METHOD_ID = 3;
	public final static String NS_ISELECTIONLISTENER_IID_STRING = "a6cf90e2-15b3-11d2-932e-00805f8add32";
	public final static nsID NS_ISELECTIONLISTENER_IID = new nsID(NS_ISELECTIONLISTENER_IID_STRING);

	public nsISelectionListener(long address) {
		super(address);
	}

}
