package org.galveren.swt.internal.mozilla;

/**
 * Private window interface of the engine (a C++ header, no IDL); both methods write their result
 * into element 0 of the array.
 */
public class nsPIDOMWindow extends nsISupports {

	/**
	 * No IDL fixes these slots, so 4 and 8 must track the layout of the engine's C++ header.
	 */
	static final int LAST_METHOD_ID = 21;
	public final static String NS_PIDOMWINDOW_IID_STRING = "3aa80781-7e6a-11d3-bf87-00105a1b0627";
	public final static nsID NS_PIDOMWINDOW_IID = new nsID(NS_PIDOMWINDOW_IID_STRING);

	public nsPIDOMWindow(long address) {
		super(address);
	}

	public int GetPrivateRoot(long[] aResult) {
		return XPCOM.VtblCall(4, getAddress(), aResult);
	}

	public int GetChromeEventHandler(long[] aHandler) {
		return XPCOM.VtblCall(8, getAddress(), aHandler);
	}

}
