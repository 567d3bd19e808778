package org.galveren.swt.internal.mozilla;

/**
 * Component manager binding; creates instances and class objects by class or contract ID.
 */
public class nsIComponentManager extends nsISupports {

	/**
	 * Highest slot used; slots 0 to 2 belong to nsISupports, so the wrapped methods begin at 3 or
	 * later.
	 */
	static final int LAST_METHOD_ID = 6;
	public final static String NS_ICOMPONENTMANAGER_IID_STRING = "a88e5a60-205a-4bb1-94e1-2628daf51eae";
	public final static nsID NS_ICOMPONENTMANAGER_IID = new nsID(NS_ICOMPONENTMANAGER_IID_STRING);

	public nsIComponentManager(long address) {
		super(address);
	}

	/**
	 * The class object is written into result[0].
	 */
	public int GetClassObjectByContractID(byte[] aContractID, nsID aIID, long[] result) {
		return XPCOM.VtblCall(4, getAddress(), aContractID, aIID, result);
	}

	/**
	 * aDelegate is 0 when the instance is not aggregated; the instance is written into result[0].
	 */
	public int CreateInstance(nsID aClass, long aDelegate, nsID aIID, long[] result) {
		// Slot 3 is not wrapped; only slots 4 and 5 are.
		return XPCOM.VtblCall(5, getAddress(), aClass, aDelegate, aIID, result);
	}

}
