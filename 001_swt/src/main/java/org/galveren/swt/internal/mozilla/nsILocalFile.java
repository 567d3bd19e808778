package org.galveren.swt.internal.mozilla;

/**
 * Binding to a native local file; no methods are wrapped. LAST_METHOD_ID counts the 45 methods
 * of nsIFile, which it extends natively.
 */
public class nsILocalFile extends nsISupports {

	/**
	 * A binding that extends this one numbers its methods from slot 65.
	 */
	static final int LAST_METHOD_ID = 64;
	public final static String NS_ILOCALFILE_IID_STRING = "aa610f20-a889-11d3-8c81-000064657374";
	public final static nsID NS_ILOCALFILE_IID = new nsID(NS_ILOCALFILE_IID_STRING);

	public nsILocalFile(long address) {
		super(address);
	}

}
