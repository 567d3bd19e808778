/*
 * Wraps one native call and returns its int result unchanged.
 */
package org.galveren.swt.internal.mozilla;

/**
 * Web browser print binding; only printing is wrapped.
 */
public class nsIWebBrowserPrint extends nsISupports {

	static final int LAST_METHOD_ID = 18;
	public final static String NS_IWEBBROWSERPRINT_IID_STRING = "9a7ca4b0-fbba-11d4-a869-00105a183419";
	public final static nsID NS_IWEBBROWSERPRINT_IID = new nsID(NS_IWEBBROWSERPRINT_IID_STRING);

	public nsIWebBrowserPrint(long address) {
		super(address);
	}

	/**
	 * aWPListener may be 0.
	 */
	public int Print(long aThePrintSettings, long aWPListener) {
		// Slot 13 is one of the interface's 18. The settings pointer and the listener pass through
		// as plain long addresses, and no reference counting is done here.
		return XPCOM.VtblCall(13, getAddress(), aThePrintSettings, aWPListener);
	}

}
