/*
 * Wraps two native calls that take no arguments and return the native int status unchanged.
 */
package org.galveren.swt.internal.mozilla;

/**
 * Tells the browser that its window gained or lost the focus.
 */
public class nsIWebBrowserFocus extends nsISupports {

	static final int LAST_METHOD_ID = 10;
	public final static String NS_IWEBBROWSERFOCUS_IID_STRING = "9c5d3c58-1dd1-11b2-a1c9-f3699284657a";
	public final static nsID NS_IWEBBROWSERFOCUS_IID = new nsID(NS_IWEBBROWSERFOCUS_IID_STRING);

	public nsIWebBrowserFocus(long address) {
		super(address);
	}

	/**
	 * Slots 3 and 4 directly follow the three inherited slots 0 to 2.
	 */
	public int Activate() {
		return XPCOM.VtblCall(3, getAddress());
	}

	public int Deactivate() {
		return XPCOM.VtblCall(4, getAddress());
	}

}
