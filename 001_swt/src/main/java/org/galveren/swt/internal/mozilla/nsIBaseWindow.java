/*
 * Calls native window methods by table slot: each method hands its slot number, the address kept
 * by the base class and its arguments to XPCOM.VtblCall, and returns that call's int unchanged.
 * Slots start at 3, after the three slots nsISupports occupies.
 */
package org.galveren.swt.internal.mozilla;

/**
 * Binding to the native window of the browser: creation, size and visibility.
 */
public class nsIBaseWindow extends nsISupports {

	/**
	 * End of this interface's table, 26, though the highest slot wrapped here is 18.
	 */
	static final int LAST_METHOD_ID = 26;
	public final static String NS_IBASEWINDOW_IID_STRING = "046bc8a0-8015-11d3-af70-00a024ffc08c";
	public final static nsID NS_IBASEWINDOW_IID = new nsID(NS_IBASEWINDOW_IID_STRING);

	public nsIBaseWindow(long address) {
		super(address);
	}

	public int InitWindow(long parentNativeWindow, long parentWidget, int x, int y, int cx, int cy) {
		return XPCOM.VtblCall(3, getAddress(), parentNativeWindow, parentWidget, x, y, cx, cy);
	}

	public int Create() {
		return XPCOM.VtblCall(4, getAddress());
	}

	public int Destroy() {
		return XPCOM.VtblCall(5, getAddress());
	}

	public int SetPositionAndSize(int x, int y, int cx, int cy, boolean fRepaint) {
		return XPCOM.VtblCall(10, getAddress(), x, y, cx, cy, fRepaint);
	}

	public int SetVisibility(boolean aVisibility) {
		return XPCOM.VtblCall(18, getAddress(), aVisibility);
	}

}
