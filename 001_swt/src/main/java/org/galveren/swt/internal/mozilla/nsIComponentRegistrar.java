/*
 * Registers a factory with the native component registrar through vtable slot 5, passing the
 * wrapped address to XPCOM.VtblCall and returning the int it gives back.
 */
package org.galveren.swt.internal.mozilla;

/**
 * Component registrar binding; only factory registration is wrapped.
 */
public class nsIComponentRegistrar extends nsISupports {

	static final int LAST_METHOD_ID = 14;
	public final static String NS_ICOMPONENTREGISTRAR_IID_STRING = "2417cbfe-65ad-48a6-b4b6-eb84db174392";
	public final static nsID NS_ICOMPONENTREGISTRAR_IID = new nsID(NS_ICOMPONENTREGISTRAR_IID_STRING);

	public nsIComponentRegistrar(long address) {
		super(address);
	}

	/**
	 * aClassName and aContractID go to the native call as byte arrays, and aFactory goes as a raw
	 * long address.
	 */
	public int RegisterFactory(nsID aClass, byte[] aClassName, byte[] aContractID, long aFactory) {
		return XPCOM.VtblCall(5, getAddress(), aClass, aClassName, aContractID, aFactory);
	}

}
