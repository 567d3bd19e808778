/*
 * Wraps the private selection interface so that native selection listeners can be added and
 * removed by pointer.
 */
package org.galveren.swt.internal.mozilla;

/**
 * Private selection interface; only the selection listeners are wrapped.
 */
public class nsISelectionPrivate extends nsISupports {

	static final int LAST_METHOD_ID = 14;
	public final static String NS_ISELECTIONPRIVATE_IID_STRING = "3225ca54-d7e1-4ff5-8ee9-091b0bfcda1f";
	public final static nsID NS_ISELECTIONPRIVATE_IID = new nsID(NS_ISELECTIONPRIVATE_IID_STRING);

	public nsISelectionPrivate(long address) {
		super(address);
	}

	/**
	 * newListener is a native listener pointer; pass the same pointer to RemoveSelectionListener
	 * to detach it.
	 */
	public int AddSelectionListener(long newListener) {
		return XPCOM.VtblCall(9, getAddress(), newListener);
	}

	public int RemoveSelectionListener(long listenerToRemove) {
		return XPCOM.VtblCall(10, getAddress(), listenerToRemove);
	}

}
