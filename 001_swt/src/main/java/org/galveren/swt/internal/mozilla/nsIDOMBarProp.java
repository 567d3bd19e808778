/*
 * Reads and sets a bar's visibility through native slots 3 and 4, each returning the int from
 * XPCOM.VtblCall.
 */
package org.galveren.swt.internal.mozilla;

/**
 * Visibility of a window bar such as the scrollbars.
 */
public class nsIDOMBarProp extends nsISupports {

	static final int LAST_METHOD_ID = 4;
	public final static String NS_IDOMBARPROP_IID_STRING = "9eb2c150-1d56-11d3-8221-0060083a0bcf";
	public final static nsID NS_IDOMBARPROP_IID = new nsID(NS_IDOMBARPROP_IID_STRING);

	public nsIDOMBarProp(long address) {
		super(address);
	}

	/**
	 * The flag is written into aVisible[0], so the array needs at least one element.
	 */
	public int getVisible(boolean[] aVisible) {
		return XPCOM.VtblCall(3, getAddress(), aVisible);
	}

	public int setVisible(boolean aVisible) {
		return XPCOM.VtblCall(4, getAddress(), aVisible);
	}

}
