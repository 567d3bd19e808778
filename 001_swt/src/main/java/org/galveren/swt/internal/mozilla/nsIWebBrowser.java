package org.galveren.swt.internal.mozilla;

/**
 * Web browser binding; holds the container window and gives the content window.
 */
public class nsIWebBrowser extends nsISupports {

	static final int LAST_METHOD_ID = 9;
	public final static String NS_IWEBBROWSER_IID_STRING = "69e5df00-7b8b-11d3-af61-00a024ffc08c";
	public final static nsID NS_IWEBBROWSER_IID = new nsID(NS_IWEBBROWSER_IID_STRING);

	public nsIWebBrowser(long address) {
		super(address);
	}

	/**
	 * aContainerWindow is a native pointer. This call only hands it over, with no AddRef on the
	 * Java side.
	 */
	public int SetContainerWindow(long aContainerWindow) {
		return XPCOM.VtblCall(6, getAddress(), aContainerWindow);
	}

	/**
	 * The content window is written into aContentDOMWindow[0].
	 */
	public int GetContentDOMWindow(long[] aContentDOMWindow) {
		return XPCOM.VtblCall(9, getAddress(), aContentDOMWindow);
	}

}
