package org.galveren.swt.internal.mozilla;

/**
 * Only the interface ID is declared; the project implements this interface in Java.
 */
public class nsIDocumentStateListener extends nsISupports {

	/**
	 * Highest slot of the native interface. Its methods occupy slots 3 to 5, after the three of
	 * nsISupports.
	 */
	static final int LAST_METHOD_ID = 5;
	public final static String NS_IDOCUMENTSTATELISTENER_IID_STRING = "050cdc00-3b8e-11d3-9ce4-a458f454fcbc";
	public final static nsID NS_IDOCUMENTSTATELISTENER_IID = new nsID(NS_IDOCUMENTSTATELISTENER_IID_STRING);

	public nsIDocumentStateListener(long address) {
		super(address);
	}

}
