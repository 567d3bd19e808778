/*
 * Holds a native address as an nsISupports wrapper and publishes this interface's identifier in
 * string and nsID form. It declares no calls of its own.
 */
package org.galveren.swt.internal.mozilla;

public class nsIAttribute extends nsISupports {

	static final int LAST_METHOD_ID = 5;
	public final static String NS_IATTRIBUTE_IID_STRING = "a6cf90dd-15b3-11d2-932e-00805f8add32";
	public final static nsID NS_IATTRIBUTE_IID = new nsID(NS_IATTRIBUTE_IID_STRING);

	public nsIAttribute(long address) {
		super(address);
	}

}
