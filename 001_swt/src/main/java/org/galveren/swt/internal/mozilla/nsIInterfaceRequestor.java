package org.galveren.swt.internal.mozilla;

/**
 * Hands out the other interfaces of an object that are not reached by QueryInterface.
 */
public class nsIInterfaceRequestor extends nsISupports {

	/**
	 * GetInterface, at slot 3, is the only method after the three nsISupports slots.
	 */
	static final int LAST_METHOD_ID = 3;
	public final static String NS_IINTERFACEREQUESTOR_IID_STRING = "033a1470-8b2a-11d3-af88-00a024ffc08c";
	public final static nsID NS_IINTERFACEREQUESTOR_IID = new nsID(NS_IINTERFACEREQUESTOR_IID_STRING);

	public nsIInterfaceRequestor(long address) {
		super(address);
	}

	/**
	 * The interface pointer is written into result[0].
	 */
	public int GetInterface(nsID uuid, long[] result) {
		// uuid names the wanted interface. By XPCOM convention the caller releases the pointer in
		// result[0].
		return XPCOM.VtblCall(3, getAddress(), uuid, result);
	}

}
