package org.galveren.swt.internal.mozilla;

/**
 * Binding to a native component factory.
 */
public class nsIFactory extends nsISupports {

	/**
	 * Highest slot is 4. Only slot 3 is wrapped here.
	 */
	static final int LAST_METHOD_ID = 4;
	public final static String NS_IFACTORY_IID_STRING = "00000001-0000-0000-c000-000000000046";
	public final static nsID NS_IFACTORY_IID = new nsID(NS_IFACTORY_IID_STRING);

	public nsIFactory(long address) {
		super(address);
	}

	/**
	 * aOuter is 0 when the instance is not aggregated; the instance is written into result[0].
	 */
	public int CreateInstance(long aOuter, nsID iid, long[] result) {
		// iid selects the interface returned in result[0]. By XPCOM convention the caller releases
		// it.
		return XPCOM.VtblCall(3, getAddress(), aOuter, iid, result);
	}

}
