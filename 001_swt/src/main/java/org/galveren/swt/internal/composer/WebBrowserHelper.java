/*
 * Gives callers typed handles on the interfaces of one nsIWebBrowser. The constructor queries the
 * browser for its nsIInterfaceRequestor once and keeps it. Each getter then asks either the
 * browser itself through QueryInterface or that requestor through GetInterface. Every lookup
 * writes the native pointer into a one-element long array, treats a non-OK result or a zero
 * pointer as an error for MozillaEmbed.doError, and wraps the pointer in a new object. Release
 * gives up the requestor and then the browser, so no getter should be called after it; the static
 * createWebBrowser produces the browser to pass in.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.mozilla.XPCOM;
import org.galveren.swt.internal.mozilla.XPCOMObject;
import org.galveren.swt.internal.mozilla.nsIBaseWindow;
import org.galveren.swt.internal.mozilla.nsICommandManager;
import org.galveren.swt.internal.mozilla.nsIComponentManager;
import org.galveren.swt.internal.mozilla.nsID;
import org.galveren.swt.internal.mozilla.nsIDOMWindow;
import org.galveren.swt.internal.mozilla.nsIDocShell;
import org.galveren.swt.internal.mozilla.nsIDocShellTreeItem;
import org.galveren.swt.internal.mozilla.nsIEditingSession;
import org.galveren.swt.internal.mozilla.nsIInterfaceRequestor;
import org.galveren.swt.internal.mozilla.nsIWebBrowser;
import org.galveren.swt.internal.mozilla.nsIWebBrowserFind;
import org.galveren.swt.internal.mozilla.nsIWebBrowserFocus;
import org.galveren.swt.internal.mozilla.nsIWebBrowserPrint;
import org.galveren.swt.internal.mozilla.nsIWebNavigation;

/**
 * Wraps an nsIWebBrowser and provides access to the interfaces that are
 * obtained from it, either directly or through its nsIInterfaceRequestor.
 */
final class WebBrowserHelper {
	/**
	 * The wrapped browser, used by setContainerWindow, by the QueryInterface-based getters and by
	 * Release.
	 */
	nsIWebBrowser webBrowser;

	/**
	 * Obtained once in the constructor and shared by every GetInterface-based getter; Release
	 * releases it together with the browser.
	 */
	nsIInterfaceRequestor interfaceRequestor;

	public WebBrowserHelper(nsIWebBrowser webBrowser) {
		this.webBrowser = webBrowser;
		// Must follow the assignment above, because getInterfaceRequestor queries the webBrowser
		// field.
		this.interfaceRequestor = getInterfaceRequestor();
	}

	private nsIInterfaceRequestor getInterfaceRequestor() {
		// One-element array used as the out-parameter that receives the native interface pointer.
		long[] ret = new long[1];
		int rc = webBrowser.QueryInterface(nsIInterfaceRequestor.NS_IINTERFACEREQUESTOR_IID, ret);
		if (rc != XPCOM.NS_OK) doError(rc);
		// A call can report NS_OK yet leave the pointer at zero, so that case is reported as
		// NS_NOINTERFACE as well.
		if (ret[0] == 0) doError(XPCOM.NS_NOINTERFACE);
		return new nsIInterfaceRequestor(ret[0]);
	}

	public void setContainerWindow(XPCOMObject container) {
		// Only the native address of the container is handed to the browser, not the Java object.
		int rc = webBrowser.SetContainerWindow(container.getAddress());
		if (rc != XPCOM.NS_OK) doError(rc);
	}

	/**
	 * Base window and tree item are queried on the browser object itself, while the getters from
	 * getCommandManager on go through the interface requestor.
	 */
	public nsIBaseWindow getBaseWindow() {
		long[] ret = new long[1];
		int rc = webBrowser.QueryInterface(nsIBaseWindow.NS_IBASEWINDOW_IID, ret);
		if (rc != XPCOM.NS_OK) doError(rc);
		if (ret[0] == 0) doError(XPCOM.NS_NOINTERFACE);
		return new nsIBaseWindow(ret[0]);
	}

	public nsIDocShellTreeItem getDocShellTreeItem() {
		long[] ret = new long[1];
		int rc = webBrowser.QueryInterface(nsIDocShellTreeItem.NS_IDOCSHELLTREEITEM_IID, ret);
		if (rc != XPCOM.NS_OK) doError(rc);
		if (ret[0] == 0) doError(XPCOM.NS_NOINTERFACE);
		return new nsIDocShellTreeItem(ret[0]);
	}

	public nsIDOMWindow getContentDOMWindow() {
		long[] ret = new long[1];
		// A zero window pointer after a successful call is reported as NS_NOINTERFACE, like the
		// interface lookups.
		int rc = webBrowser.GetContentDOMWindow(ret);
		if (rc != XPCOM.NS_OK) doError(rc);
		if (ret[0] == 0) doError(XPCOM.NS_NOINTERFACE);
		return new nsIDOMWindow(ret[0]);

	}

	public nsICommandManager getCommandManager() {
		long[] ret = new long[1];
		int rc = interfaceRequestor.GetInterface(nsICommandManager.NS_ICOMMANDMANAGER_IID, ret);
		if (rc != XPCOM.NS_OK) doError(rc);
		if (ret[0] == 0) doError(XPCOM.NS_NOINTERFACE);
		return new nsICommandManager(ret[0]);
	}

	public nsIEditingSession getEditingSession() {
		long[] ret = new long[1];
		int rc = interfaceRequestor.GetInterface(nsIEditingSession.NS_IEDITINGSESSION_IID, ret);
		if (rc != XPCOM.NS_OK) doError(rc);
		if (ret[0] == 0) doError(XPCOM.NS_NOINTERFACE);
		return new nsIEditingSession(ret[0]);
	}

	public nsIWebBrowserFocus getWebBrowserFocus() {
		long[] ret = new long[1];
		int rc = interfaceRequestor.GetInterface(nsIWebBrowserFocus.NS_IWEBBROWSERFOCUS_IID, ret);
		if (rc != XPCOM.NS_OK) doError(rc);
		if (ret[0] == 0) doError(XPCOM.NS_NOINTERFACE);
		return new nsIWebBrowserFocus(ret[0]);
	}

	public nsIWebBrowserPrint getWebBrowserPrint() {
		long[] ret = new long[1];
		int rc = interfaceRequestor.GetInterface(nsIWebBrowserPrint.NS_IWEBBROWSERPRINT_IID, ret);
		if (rc != XPCOM.NS_OK) doError(rc);
		if (ret[0] == 0) doError(XPCOM.NS_NOINTERFACE);
		return new nsIWebBrowserPrint(ret[0]);
	}

	public void print(long printSettings) {
		nsIWebBrowserPrint print = getWebBrowserPrint();
		// Zero passes no progress listener to Print.
		long webProgressListener = 0;
		int rc = print.Print(printSettings, webProgressListener);
		// Released before rc is checked, so the print interface obtained above is let go whether
		// printing succeeded, failed or was cancelled.
		print.Release();
		// -2147467260 is NS_ERROR_ABORT, returned when printing is cancelled
		if (rc != XPCOM.NS_OK && rc != -2147467260) doError(rc);
	}

	public nsIWebNavigation getWebNavigation() {
		long[] ret = new long[1];
		int rc = interfaceRequestor.GetInterface(nsIWebNavigation.NS_IWEBNAVIGATION_IID, ret);
		if (rc != XPCOM.NS_OK) doError(rc);
		if (ret[0] == 0) doError(XPCOM.NS_NOINTERFACE);
		return new nsIWebNavigation(ret[0]);
	}

	public nsIWebBrowserFind getWebBrowserFind() {
		long[] ret = new long[1];
		int rc = interfaceRequestor.GetInterface(nsIWebBrowserFind.NS_IWEBBROWSERFIND_IID, ret);
		if (rc != XPCOM.NS_OK) doError(rc);
		if (ret[0] == 0) doError(XPCOM.NS_NOINTERFACE);
		return new nsIWebBrowserFind(ret[0]);
	}

	public nsIDocShell getDocShell() {
		long[] ret = new long[1];
		int rc = interfaceRequestor.GetInterface(nsIDocShell.NS_IDOCSHELL_IID, ret);
		if (rc != XPCOM.NS_OK) doError(rc);
		if (ret[0] == 0) doError(XPCOM.NS_NOINTERFACE);
		return new nsIDocShell(ret[0]);
	}

	/**
	 * Releases the interface requestor and the wrapped nsIWebBrowser.
	 */
	public void Release() {
		// The requestor came from the browser, so it is released first and the browser last.
		interfaceRequestor.Release();
		webBrowser.Release();
	}

	/**
	 * All failures in this class are routed through this one method to MozillaEmbed.doError.
	 */
	private static void doError(int rc) {
		MozillaEmbed.doError(rc);
	}

	/**
	 * Creates a new nsIWebBrowser instance through the XPCOM component manager.
	 */
	public static nsIWebBrowser createWebBrowser() {
		long[] ret = new long[1];
		// The component manager is fetched on each call and released below once the instance is
		// created.
		int rc = XPCOM.NS_GetComponentManager(ret);
		if (rc != XPCOM.NS_OK) doError(rc);
		if (ret[0] == 0) doError(XPCOM.NS_NOINTERFACE);
		nsIComponentManager cm = new nsIComponentManager(ret[0]);

		nsID classID = new nsID("F1EAC761-87E9-11d3-AF80-00A024FFC08C");
		// ret is reused as the out-parameter here, overwriting the manager pointer that cm already
		// holds.
		int rc2 = cm.CreateInstance(
				classID,
				0,
				nsIWebBrowser.NS_IWEBBROWSER_IID,
				ret
		);
		// The manager is released whether or not the browser was created.
		cm.Release();
		// The creation result is checked only after the manager has been released, so the manager
		// is not kept when creation fails.
		if (rc2 != XPCOM.NS_OK) doError(rc2);
		if (ret[0] == 0) doError(XPCOM.NS_NOINTERFACE);
		return new nsIWebBrowser(ret[0]);
	}
}
