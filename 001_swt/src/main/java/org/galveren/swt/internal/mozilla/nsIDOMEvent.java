package org.galveren.swt.internal.mozilla;

/**
 * DOM event binding; only the type and the target are wrapped.
 */
public class nsIDOMEvent extends nsISupports {

	/**
	 * Highest slot of the event binding; only slots 3 and 4 are wrapped.
	 */
	static final int LAST_METHOD_ID = 12;
	public final static String NS_IDOMEVENT_IID_STRING = "a66b7b80-ff46-bd97-0080-5f8ae38add32";
	public final static nsID NS_IDOMEVENT_IID = new nsID(NS_IDOMEVENT_IID_STRING);

	public nsIDOMEvent(long address) {
		super(address);
	}

	/**
	 * aType is a native string handle that receives the event type.
	 */
	public int GetType(long aType) {
		return XPCOM.VtblCall(3, getAddress(), aType);
	}

	/**
	 * The target is written into aTarget[0].
	 */
	public int getTarget(long[] aTarget) {
		return XPCOM.VtblCall(4, getAddress(), aTarget);
	}

}
