package org.galveren.swt.internal.mozilla;

/**
 * Only the interface ID is declared; the project implements this interface in Java.
 */
public class nsITooltipListener extends nsISupports {

	/**
	 * Slots 3 and 4 follow nsISupports. A subclass would start at 5.
	 */
	static final int LAST_METHOD_ID = 4;
	public final static String NS_ITOOLTIPLISTENER_IID_STRING = "44b78386-1dd2-11b2-9ad2-e4eee2ca1916";
	public final static nsID NS_ITOOLTIPLISTENER_IID = new nsID(NS_ITOOLTIPLISTENER_IID_STRING);

	public nsITooltipListener(long address) {
		super(address);
	}

}
