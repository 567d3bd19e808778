package org.galveren.swt.internal.mozilla;

/**
 * Font enumerator binding; only the list of all fonts is wrapped.
 */
public class nsIFontEnumerator extends nsISupports {

	/**
	 * Highest native slot is 7. Only slot 3 is wrapped, so a binding that extends this one must
	 * start at 8.
	 */
	static final int LAST_METHOD_ID = 7;
	public final static String NS_IFONTENUMERATOR_IID_STRING = "a6cf9114-15b3-11d2-932e-00805f8add32";
	public final static nsID NS_IFONTENUMERATOR_IID = new nsID(NS_IFONTENUMERATOR_IID_STRING);

	public nsIFontEnumerator(long address) {
		super(address);
	}

	/**
	 * aResult[0] receives an array of aCount[0] PRUnichar string pointers; the caller frees each
	 * string and the array.
	 */
	public int EnumerateAllFonts(int[] aCount, long[] aResult) {
		return XPCOM.VtblCall(3, getAddress(), aCount, aResult);
	}

}
