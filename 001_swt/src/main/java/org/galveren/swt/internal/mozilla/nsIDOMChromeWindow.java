package org.galveren.swt.internal.mozilla;

/**
 * Chrome window binding; only the cursor setter is wrapped.
 */
public class nsIDOMChromeWindow extends nsISupports {

	/**
	 * Highest slot; slots 3 to 8 and 10 to 12 are not wrapped.
	 */
	static final int LAST_METHOD_ID = 12;
	public final static String NS_IDOMCHROMEWINDOW_IID_STRING = "445fa0fc-2151-4cb4-83d3-34c3e39453de";
	public final static nsID NS_IDOMCHROMEWINDOW_IID = new nsID(NS_IDOMCHROMEWINDOW_IID_STRING);

	public nsIDOMChromeWindow(long address) {
		super(address);
	}

	/**
	 * cursor is a native string handle with the CSS cursor name.
	 */
	public int SetCursor(long cursor) {
		return XPCOM.VtblCall(9, getAddress(), cursor);
	}

}
