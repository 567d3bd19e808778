package org.galveren.swt.internal.mozilla;

/**
 * IO service binding; only URI creation is wrapped.
 */
public class nsIIOService extends nsISupports {

	/**
	 * Highest slot is 12. Only NewURI, at slot 5, is wrapped.
	 */
	static final int LAST_METHOD_ID = 12;
	public final static String NS_IIOSERVICE_IID_STRING = "bddeda3f-9020-4d12-8c70-984ee9f7935e";
	public final static nsID NS_IIOSERVICE_IID = new nsID(NS_IIOSERVICE_IID_STRING);

	public nsIIOService(long address) {
		super(address);
	}

	/**
	 * aSpec is a native C string handle; aOriginCharset may be null and aBaseURI 0. The URI is
	 * written into _retval[0].
	 */
	public int NewURI(long aSpec, byte[] aOriginCharset, long aBaseURI, long[] _retval) {
		return XPCOM.VtblCall(5, getAddress(), aSpec, aOriginCharset, aBaseURI, _retval);
	}

}
