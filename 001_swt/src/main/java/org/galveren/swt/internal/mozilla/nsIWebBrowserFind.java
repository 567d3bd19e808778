/*
 * Holds only an interface ID and slot count, so the inherited QueryInterface, AddRef and Release
 * are the only calls it offers.
 */
package org.galveren.swt.internal.mozilla;

public class nsIWebBrowserFind extends nsISupports {

	static final int LAST_METHOD_ID = 15;
	public final static String NS_IWEBBROWSERFIND_IID_STRING = "2f977d44-5485-11d4-87e2-0010a4e75ef2";
	public final static nsID NS_IWEBBROWSERFIND_IID = new nsID(NS_IWEBBROWSERFIND_IID_STRING);

	public nsIWebBrowserFind(long address) {
		super(address);
	}

}
