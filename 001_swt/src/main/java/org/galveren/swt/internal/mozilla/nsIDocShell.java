/*
 * Holds only the interface ID and the pointer wrapper for a native doc shell; no methods are
 * wrapped here.
 */
package org.galveren.swt.internal.mozilla;

public class nsIDocShell extends nsISupports {

	static final int LAST_METHOD_ID = 53;
	public final static String NS_IDOCSHELL_IID_STRING = "9f0c7461-b9a4-47f6-b88c-421dce1bce66";
	public final static nsID NS_IDOCSHELL_IID = new nsID(NS_IDOCSHELL_IID_STRING);

	public nsIDocShell(long address) {
		super(address);
	}

}
