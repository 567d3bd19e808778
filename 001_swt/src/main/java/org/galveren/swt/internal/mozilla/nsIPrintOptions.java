package org.galveren.swt.internal.mozilla;

/**
 * Print options service binding; only the creation of print settings is wrapped.
 */
public class nsIPrintOptions extends nsISupports {

	/**
	 * Highest slot is 7. Only slot 4 is wrapped.
	 */
	static final int LAST_METHOD_ID = 7;
	public final static String NS_IPRINTOPTIONS_IID_STRING = "d9948a4d-f49c-4456-938a-acda2c8d7741";
	public final static nsID NS_IPRINTOPTIONS_IID = new nsID(NS_IPRINTOPTIONS_IID_STRING);

	public nsIPrintOptions(long address) {
		super(address);
	}

	/**
	 * The settings are written into _retval[0].
	 */
	public int CreatePrintSettings(long[] _retval) {
		// By XPCOM convention the caller releases the settings written into _retval[0].
		return XPCOM.VtblCall(4, getAddress(), _retval);
	}

}
