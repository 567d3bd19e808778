package org.galveren.swt.internal.mozilla;

/**
 * Only the interface ID is declared; the project implements this interface in Java.
 */
public class nsIWebBrowserChrome extends nsISupports {

	/**
	 * Slots 3 to 12 are this interface's, so a Java implementation must fill all ten.
	 */
	static final int LAST_METHOD_ID = 12;
	public final static String NS_IWEBBROWSERCHROME_IID_STRING = "ba434c60-9d52-11d3-afb0-00a024ffc08c";
	public final static nsID NS_IWEBBROWSERCHROME_IID = new nsID(NS_IWEBBROWSERCHROME_IID_STRING);

	public nsIWebBrowserChrome(long address) {
		super(address);
	}

}
