package org.galveren.swt.internal.mozilla;

/**
 * Binding to a native protocol handler; the project also implements this interface in Java.
 */
public class nsIProtocolHandler extends nsISupports {

	/**
	 * nsIFileProtocolHandler extends this binding and starts its own slots at 9, so this value
	 * must stay 8.
	 */
	static final int LAST_METHOD_ID = 8;
	public final static String NS_IPROTOCOLHANDLER_IID_STRING = "15fd6940-8ea7-11d3-93ad-00104ba0fd40";
	public final static nsID NS_IPROTOCOLHANDLER_IID = new nsID(NS_IPROTOCOLHANDLER_IID_STRING);

	public nsIProtocolHandler(long address) {
		super(address);
	}

	/**
	 * aScheme is a native C string handle that receives the scheme.
	 */
	public int getScheme(long aScheme) {
		return XPCOM.VtblCall(3, getAddress(), aScheme);
	}

	public int getDefaultPort(int[] aDefaultPort) {
		return XPCOM.VtblCall(4, getAddress(), aDefaultPort);
	}

	public int getProtocolFlags(int[] aProtocolFlags) {
		return XPCOM.VtblCall(5, getAddress(), aProtocolFlags);
	}

	/**
	 * Takes the same arguments as nsIIOService.NewURI. The URI is written into _retval[0].
	 */
	public int NewURI(long aSpec, byte[] aOriginCharset, long aBaseURI, long[] _retval) {
		return XPCOM.VtblCall(6, getAddress(), aSpec, aOriginCharset, aBaseURI, _retval);
	}

	/**
	 * The channel is written into _retval[0].
	 */
	public int NewChannel(long aURI, long[] _retval) {
		return XPCOM.VtblCall(7, getAddress(), aURI, _retval);
	}

	/**
	 * scheme is a C string ending in a zero byte. _retval[0] tells whether port is allowed.
	 */
	public int AllowPort(int port, byte[] scheme, boolean[] _retval) {
		return XPCOM.VtblCall(8, getAddress(), port, scheme, _retval);
	}

}
