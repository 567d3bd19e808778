/*
 * Reads a key event's character code, key code and Alt, Ctrl and Shift state from native slots 16
 * to 20. The Java class extends the event binding, so GetType and getTarget at slots 3 and 4 work
 * on the same address.
 */
package org.galveren.swt.internal.mozilla;

/**
 * Key event binding. Natively it extends nsIDOMUIEvent, whose slots 13 to 15 are counted, so the
 * key members start at 16.
 */
public class nsIDOMKeyEvent extends nsIDOMEvent {

	static final int LAST_METHOD_ID = 22;
	public final static String NS_IDOMKEYEVENT_IID_STRING = "028e0e6e-8b01-11d3-aae7-0010838a3123";
	public final static nsID NS_IDOMKEYEVENT_IID = new nsID(NS_IDOMKEYEVENT_IID_STRING);

	public nsIDOMKeyEvent(long address) {
		super(address);
	}

	/**
	 * Codes arrive in element 0 of the int array.
	 */
	public int GetCharCode(int[] aCharCode) {
		return XPCOM.VtblCall(16, getAddress(), aCharCode);
	}

	public int GetKeyCode(int[] aKeyCode) {
		return XPCOM.VtblCall(17, getAddress(), aKeyCode);
	}

	public int GetAltKey(boolean[] aAltKey) {
		return XPCOM.VtblCall(18, getAddress(), aAltKey);
	}

	public int GetCtrlKey(boolean[] aCtrlKey) {
		return XPCOM.VtblCall(19, getAddress(), aCtrlKey);
	}

	public int GetShiftKey(boolean[] aShiftKey) {
		return XPCOM.VtblCall(20, getAddress(), aShiftKey);
	}

}
