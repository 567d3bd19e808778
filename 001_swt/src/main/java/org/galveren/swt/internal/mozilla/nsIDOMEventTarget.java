/*
 * Attaches and detaches event listeners on a native target through slots 3 and 4.
 */
package org.galveren.swt.internal.mozilla;

/**
 * Event target binding; the event type is a native string handle.
 */
public class nsIDOMEventTarget extends nsISupports {

	static final int LAST_METHOD_ID = 5;
	public final static String NS_IDOMEVENTTARGET_IID_STRING = "1c773b30-d1cf-11d2-bd95-00805f8ae3f4";
	public final static nsID NS_IDOMEVENTTARGET_IID = new nsID(NS_IDOMEVENTTARGET_IID_STRING);

	public nsIDOMEventTarget(long address) {
		super(address);
	}

	/**
	 * listener is the address of a listener object; a removal only matches when
	 * RemoveEventListener gets the same type, listener and useCapture as the add.
	 */
	public int AddEventListener(long type, long listener, boolean useCapture) {
		return XPCOM.VtblCall(3, getAddress(), type, listener, useCapture);
	}

	public int RemoveEventListener(long type, long listener, boolean useCapture) {
		return XPCOM.VtblCall(4, getAddress(), type, listener, useCapture);
	}

}
