/*
 * Wraps a native DOM window so Java code can read its scrollbars object and read or change its
 * text zoom factor. Each method calls one fixed slot on the object at getAddress() and returns
 * that call's int result unchanged.
 */
package org.galveren.swt.internal.mozilla;

/**
 * DOM window binding: scrollbars and text zoom.
 */
public class nsIDOMWindow extends nsISupports {

	static final int LAST_METHOD_ID = 19;
	public final static String NS_IDOMWINDOW_IID_STRING = "a6cf906b-15b3-11d2-932e-00805f8add32";
	public final static nsID NS_IDOMWINDOW_IID = new nsID(NS_IDOMWINDOW_IID_STRING);

	public nsIDOMWindow(long address) {
		super(address);
	}

	/**
	 * The bar is written into aScrollbars[0].
	 */
	public int GetScrollbars(long[] aScrollbars) {
		return XPCOM.VtblCall(6, getAddress(), aScrollbars);
	}

	/**
	 * The zoom factor lands in aTextZoom[0].
	 */
	public int GetTextZoom(float[] aTextZoom) {
		return XPCOM.VtblCall(10, getAddress(), aTextZoom);
	}

	public int SetTextZoom(float aTextZoom) {
		return XPCOM.VtblCall(11, getAddress(), aTextZoom);
	}

}
