/*
 * Wraps the absolute positioning part of a native HTML editor. It reports whether the selection's
 * container is absolutely positioned, and it shows, hides or refreshes the grabber on an element.
 */
package org.galveren.swt.internal.mozilla;

/**
 * Absolute positioning part of the HTML editor; only the grabber members are wrapped.
 */
public class nsIHTMLAbsPosEditor extends nsISupports {

	static final int LAST_METHOD_ID = 20;
	public final static String NS_IHTMLABSPOSEDITOR_IID_STRING = "91375f52-20e6-4757-9835-eb04fabe5498";
	public final static nsID NS_IHTMLABSPOSEDITOR_IID = new nsID(NS_IHTMLABSPOSEDITOR_IID_STRING);

	public nsIHTMLAbsPosEditor(long address) {
		super(address);
	}

	public int getSelectionContainerAbsolutelyPositioned(boolean[] aSelectionContainerAbsolutelyPositioned) {
		return XPCOM.VtblCall(3, getAddress(), aSelectionContainerAbsolutelyPositioned);
	}

	/**
	 * Pair with HideGrabber; RefreshGrabber redraws the grabber while it is shown.
	 */
	public int ShowGrabberOnElement(long aElement) {
		return XPCOM.VtblCall(18, getAddress(), aElement);
	}

	public int HideGrabber() {
		return XPCOM.VtblCall(19, getAddress());
	}

	public int RefreshGrabber() {
		return XPCOM.VtblCall(20, getAddress());
	}

}
