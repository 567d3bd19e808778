package org.galveren.swt.internal.mozilla;

/**
 * Service manager binding; services are looked up by class or contract ID.
 */
public class nsIServiceManager extends nsISupports {

	/**
	 * Only slots 3 and 4 are wrapped here. A subclass would number its own slots from
	 * LAST_METHOD_ID + 1, which is 7.
	 */
	static final int LAST_METHOD_ID = 6;
	public final static String NS_ISERVICEMANAGER_IID_STRING = "8bb35ed9-e332-462d-9155-4a002ab5c958";
	public final static nsID NS_ISERVICEMANAGER_IID = new nsID(NS_ISERVICEMANAGER_IID_STRING);

	public nsIServiceManager(long address) {
		super(address);
	}

	/**
	 * The service is written into result[0].
	 */
	public int GetService(nsID aClass, nsID aIID, long[] result) {
		return XPCOM.VtblCall(3, getAddress(), aClass, aIID, result);
	}

	/**
	 * Same convention as GetService: the service is written into result[0], so pass an array of at
	 * least one element.
	 */
	public int GetServiceByContractID(byte[] aContractID, nsID aIID, long[] result) {
		return XPCOM.VtblCall(4, getAddress(), aContractID, aIID, result);
	}

}
