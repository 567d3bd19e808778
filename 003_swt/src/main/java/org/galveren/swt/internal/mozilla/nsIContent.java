/*
 * Holds a native address as an nsISupports wrapper and exposes this interface's identifier in
 * string and nsID form.
 */
package org.galveren.swt.internal.mozilla;

public class nsIContent extends nsISupports {

	static final int LAST_METHOD_ID = 3;
	public final static String NS_ICONTENT_IID_STRING = "78030220-9447-11d1-9323-00805f8add32";
	public final static nsID NS_ICONTENT_IID = new nsID(NS_ICONTENT_IID_STRING);

	public nsIContent(long address) {
		super(address);
	}

}
