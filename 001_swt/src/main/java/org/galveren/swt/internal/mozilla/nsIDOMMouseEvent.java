/*
 * Reads a mouse event's client position, modifier keys and button from native slots 18 to 24,
 * writing each into element 0 of the passed array. The modifier getters sit at 20 to 22 here, but
 * at 18 to 20 and in another order in the key event binding, since each table has its own layout.
 */
package org.galveren.swt.internal.mozilla;

/**
 * Mouse event binding. Natively it extends nsIDOMUIEvent, whose slots 13 to 15 are counted, so
 * the mouse members start at 16.
 */
public class nsIDOMMouseEvent extends nsIDOMEvent {

	static final int LAST_METHOD_ID = 26;
	public final static String NS_IDOMMOUSEEVENT_IID_STRING = "ff751edc-8b02-aae7-0010-8301838a3123";
	public final static nsID NS_IDOMMOUSEEVENT_IID = new nsID(NS_IDOMMOUSEEVENT_IID_STRING);

	public nsIDOMMouseEvent(long address) {
		super(address);
	}

	public int GetClientX(int[] aClientX) {
		return XPCOM.VtblCall(18, getAddress(), aClientX);
	}

	public int GetClientY(int[] aClientY) {
		return XPCOM.VtblCall(19, getAddress(), aClientY);
	}

	public int GetCtrlKey(boolean[] aCtrlKey) {
		return XPCOM.VtblCall(20, getAddress(), aCtrlKey);
	}

	public int GetShiftKey(boolean[] aShiftKey) {
		return XPCOM.VtblCall(21, getAddress(), aShiftKey);
	}

	public int GetAltKey(boolean[] aAltKey) {
		return XPCOM.VtblCall(22, getAddress(), aAltKey);
	}

	/**
	 * The button number is a short, so the array must be short[].
	 */
	public int GetButton(short[] aButton) {
		return XPCOM.VtblCall(24, getAddress(), aButton);
	}

}
