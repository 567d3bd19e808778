package org.galveren.swt.internal.mozilla;

/**
 * Only the interface ID is declared; the project implements this interface in Java.
 */
public class nsITooltipTextProvider extends nsISupports {

	/**
	 * One own slot, 3, after nsISupports. The Java implementation must keep its method in that
	 * position.
	 */
	static final int LAST_METHOD_ID = 3;
	public final static String NS_ITOOLTIPTEXTPROVIDER_IID_STRING = "b128a1e6-44f3-4331-8fbe-5af360ff21ee";
	public final static nsID NS_ITOOLTIPTEXTPROVIDER_IID = new nsID(NS_ITOOLTIPTEXTPROVIDER_IID_STRING);

	public nsITooltipTextProvider(long address) {
		super(address);
	}

}
