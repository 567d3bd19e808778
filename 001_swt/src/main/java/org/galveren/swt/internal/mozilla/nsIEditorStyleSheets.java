package org.galveren.swt.internal.mozilla;

/**
 * Style sheets of the editor; URLs are native string handles.
 */
public class nsIEditorStyleSheets extends nsISupports {

	/**
	 * Highest slot is 11. Slots 3 to 5, 7, 10 and 11 are not wrapped.
	 */
	static final int LAST_METHOD_ID = 11;
	public final static String NS_IEDITORSTYLESHEETS_IID_STRING = "4805e682-49b9-11d3-9ce4-ed60bd6cb5bc";
	public final static nsID NS_IEDITORSTYLESHEETS_IID = new nsID(NS_IEDITORSTYLESHEETS_IID_STRING);

	public nsIEditorStyleSheets(long address) {
		super(address);
	}

	/**
	 * aURL is a native string handle, not a Java string.
	 */
	public int addOverrideStyleSheet(long aURL) {
		return XPCOM.VtblCall(6, getAddress(), aURL);
	}

	public int removeOverrideStyleSheet(long aURL) {
		return XPCOM.VtblCall(8, getAddress(), aURL);
	}

	/**
	 * aEnable is the native boolean, 1 or 0.
	 */
	public int enableStyleSheet(long aURL, int aEnable) {
		return XPCOM.VtblCall(9, getAddress(), aURL, aEnable);
	}

}
