/*
 * Wraps the object resizing part of a native HTML editor. It reads the resized object, turns
 * resizing on or off, and shows, hides or refreshes the resizers on an element, each through a
 * fixed slot.
 */
package org.galveren.swt.internal.mozilla;

/**
 * Object resizing part of the HTML editor.
 */
public class nsIHTMLObjectResizer extends nsISupports {

	static final int LAST_METHOD_ID = 11;
	public final static String NS_IHTMLOBJECTRESIZER_IID_STRING = "b0338f6c-ded3-4c39-a953-56e8bae494f5";
	public final static nsID NS_IHTMLOBJECTRESIZER_IID = new nsID(NS_IHTMLOBJECTRESIZER_IID_STRING);

	public nsIHTMLObjectResizer(long address) {
		super(address);
	}

	/**
	 * The element being resized lands in aResizedObject[0].
	 */
	public int getResizedObject(long[] aResizedObject) {
		return XPCOM.VtblCall(3, getAddress(), aResizedObject);
	}

	public int getObjectResizingEnabled(boolean[] aObjectResizingEnabled) {
		return XPCOM.VtblCall(4, getAddress(), aObjectResizingEnabled);
	}

	public int setObjectResizingEnabled(boolean aObjectResizingEnabled) {
		return XPCOM.VtblCall(5, getAddress(), aObjectResizingEnabled);
	}

	/**
	 * HideResizers and RefreshResizers act on the resizers shown here.
	 */
	public int ShowResizers(long aResizedElement) {
		return XPCOM.VtblCall(6, getAddress(), aResizedElement);
	}

	public int HideResizers() {
		return XPCOM.VtblCall(7, getAddress());
	}

	public int RefreshResizers() {
		return XPCOM.VtblCall(8, getAddress());
	}

}
