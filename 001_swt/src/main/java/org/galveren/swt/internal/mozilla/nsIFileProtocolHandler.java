package org.galveren.swt.internal.mozilla;

/**
 * Extends the protocol handler binding, so the file methods start at slot 9, after the inherited
 * ones.
 */
public class nsIFileProtocolHandler extends nsIProtocolHandler {

	/**
	 * nsIProtocolHandler ends at slot 8, so the three methods of this interface take slots 9 to
	 * 11.
	 */
	static final int LAST_METHOD_ID = 11;
	public final static String NS_IFILEPROTOCOLHANDLER_IID_STRING = "255602ea-c31f-4d29-8f35-905ead3f76f4";
	public final static nsID NS_IFILEPROTOCOLHANDLER_IID = new nsID(NS_IFILEPROTOCOLHANDLER_IID_STRING);

	public nsIFileProtocolHandler(long address) {
		super(address);
	}

	public int NewFileURI(long aFile, long[] _retval) {
		// aFile is a native file pointer. The URI is written into _retval[0].
		return XPCOM.VtblCall(9, getAddress(), aFile, _retval);
	}

	/**
	 * _retval is a native C string handle that receives the URL.
	 */
	public int GetURLSpecFromFile(long file, long _retval) {
		return XPCOM.VtblCall(10, getAddress(), file, _retval);
	}

	/**
	 * url is a native C string handle. The file is written into _retval[0].
	 */
	public int GetFileFromURLSpec(long url, long[] _retval) {
		return XPCOM.VtblCall(11, getAddress(), url, _retval);
	}

}
