package org.galveren.swt.internal.mozilla;

/**
 * Extends the event binding, so mutation slots start at 13, after the inherited ones.
 */
public class nsIDOMMutationEvent extends nsIDOMEvent {

	/**
	 * Highest slot: the event binding ends at 12, and this interface adds 13 to 18.
	 */
	static final int LAST_METHOD_ID = 18;
	public final static String NS_IDOMMUTATIONEVENT_IID_STRING = "8e440d86-886a-4e76-9e59-c13b939c9a4b";
	public final static nsID NS_IDOMMUTATIONEVENT_IID = new nsID(NS_IDOMMUTATIONEVENT_IID_STRING);

	public nsIDOMMutationEvent(long address) {
		super(address);
	}

	/**
	 * The node is written into aRelatedNode[0].
	 */
	public int getRelatedNode(long[] aRelatedNode) {
		return XPCOM.VtblCall(13, getAddress(), aRelatedNode);
	}

	/**
	 * aPrevValue is a native string handle that receives the value.
	 */
	public int getPrevValue(long aPrevValue) {
		return XPCOM.VtblCall(14, getAddress(), aPrevValue);
	}

	public int getNewValue(long aNewValue) {
		return XPCOM.VtblCall(15, getAddress(), aNewValue);
	}

	public int getAttrName(long aAttrName) {
		return XPCOM.VtblCall(16, getAddress(), aAttrName);
	}

	/**
	 * A 16-bit code is written into aAttrChange[0]; slot 18 is not wrapped.
	 */
	public int getAttrChange(short[] aAttrChange) {
		return XPCOM.VtblCall(17, getAddress(), aAttrChange);
	}

}
