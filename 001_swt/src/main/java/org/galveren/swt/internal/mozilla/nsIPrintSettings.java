/*
 * Wraps native print settings for setting the document URL, the six header and footer strings, and
 * shrink-to-fit. Each setter passes its value straight to one fixed slot and returns that call's
 * int result.
 */
package org.galveren.swt.internal.mozilla;

/**
 * Print settings binding; the header and footer texts are passed as PRUnichar strings.
 */
public class nsIPrintSettings extends nsISupports {

	static final int LAST_METHOD_ID = 105;
	public final static String NS_IPRINTSETTINGS_IID_STRING = "f1094df6-ce0e-42c9-9847-2f663172c38d";
	public final static nsID NS_IPRINTSETTINGS_IID = new nsID(NS_IPRINTSETTINGS_IID_STRING);

	public nsIPrintSettings(long address) {
		super(address);
	}

	public int setDocURL(char[] aDocURL) {
		return XPCOM.VtblCall(34, getAddress(), aDocURL);
	}

	/**
	 * The left, center and right header strings use slots 36, 38 and 40, and the footer strings
	 * use 42, 44 and 46, two slots apart each time.
	 */
	public int setHeaderStrLeft(char[] aHeaderStrLeft) {
		return XPCOM.VtblCall(36, getAddress(), aHeaderStrLeft);
	}

	public int setHeaderStrCenter(char[] aHeaderStrCenter) {
		return XPCOM.VtblCall(38, getAddress(), aHeaderStrCenter);
	}

	public int setHeaderStrRight(char[] aHeaderStrRight) {
		return XPCOM.VtblCall(40, getAddress(), aHeaderStrRight);
	}

	public int setFooterStrLeft(char[] aFooterStrLeft) {
		return XPCOM.VtblCall(42, getAddress(), aFooterStrLeft);
	}

	public int setFooterStrCenter(char[] aFooterStrCenter) {
		return XPCOM.VtblCall(44, getAddress(), aFooterStrCenter);
	}

	public int setFooterStrRight(char[] aFooterStrRight) {
		return XPCOM.VtblCall(46, getAddress(), aFooterStrRight);
	}

	public int setShrinkToFit(boolean aShrinkToFit) {
		return XPCOM.VtblCall(58, getAddress(), aShrinkToFit);
	}

}
