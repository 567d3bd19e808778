/*
 * Wraps a native print-settings object so Java callers can set the document URL, the header and
 * footer text, and shrink-to-fit. Each setter converts its Java string with Util.getNSWString,
 * makes one native call, and passes any result other than NS_OK to MozillaEmbed's error handling.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.mozilla.XPCOM;
import org.galveren.swt.internal.mozilla.nsIPrintSettings;

class PrintSettingsHelper {
	private nsIPrintSettings settings;

	public PrintSettingsHelper(nsIPrintSettings settings) {
		this.settings = settings;
	}

	public void Release() {
		settings.Release();
	}

	public long getAddress() {
		return settings.getAddress();
	}

	public void setDocURL(String url) {
		int rv = settings.setDocURL(Util.getNSWString(url));
		if (rv != XPCOM.NS_OK) {
			doError(rv);
		}
	}

	/**
	 * Sets the left, center and right parts in that order, and checks each native result on its
	 * own rather than only the last one.
	 */
	public void setHeader(String left, String center, String right) {
		int rv = settings.setHeaderStrLeft(Util.getNSWString(left));
		if (rv != XPCOM.NS_OK) {
			doError(rv);
		}
		rv = settings.setHeaderStrCenter(Util.getNSWString(center));
		if (rv != XPCOM.NS_OK) {
			doError(rv);
		}
		rv = settings.setHeaderStrRight(Util.getNSWString(right));
		if (rv != XPCOM.NS_OK) {
			doError(rv);
		}
	}

	public void setFooter(String left, String center, String right) {
		int rv = settings.setFooterStrLeft(Util.getNSWString(left));
		if (rv != XPCOM.NS_OK) {
			doError(rv);
		}
		rv = settings.setFooterStrCenter(Util.getNSWString(center));
		if (rv != XPCOM.NS_OK) {
			doError(rv);
		}
		rv = settings.setFooterStrRight(Util.getNSWString(right));
		if (rv != XPCOM.NS_OK) {
			doError(rv);
		}
	}

	public void setShrinkToFit(boolean shrinkToFit) {
		int rv = settings.setShrinkToFit(shrinkToFit);
		if (rv != XPCOM.NS_OK) {
			doError(rv);
		}
	}

	/**
	 * Both overloads only forward to MozillaEmbed, so how an error is reported is decided there.
	 */
	protected void doError(int rv) {
		MozillaEmbed.doError(rv);
	}

	protected void doError(int rv, boolean makeFatal) {
		MozillaEmbed.doError(rv, makeFatal);
	}
}
