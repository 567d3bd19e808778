/*
 * Wraps one native web browser object and fetches the other browser interfaces from it, each as a
 * fresh wrapper around the raw pointer that the native call writes into a one-element array. The
 * constructor queries the browser once for an interface requestor and keeps it. Window and
 * tree-item interfaces are queried from the browser itself, and the rest are requested through
 * that requestor. Every lookup passes a non-OK result code, or a zero pointer as no-interface, to
 * MozillaEmbed.doError. Release drops both held references, and the helper must not be used after
 * it.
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

final class WebBrowserHelper {

	/**
	 * Held reference to the native browser; it is released in Release, so this helper takes over
	 * the reference passed to the constructor.
	 */
	nsIWebBrowser webBrowser;
	/**
	 * Obtained once in the constructor and reused by every GetInterface-based getter; it is
	 * released before the browser in Release.
	 */
	nsIInterfaceRequestor interfaceRequestor;

	public WebBrowserHelper(nsIWebBrowser webBrowser) {
		this.webBrowser = webBrowser;
		this.interfaceRequestor = getInterfaceRequestor();
	}

	private nsIInterfaceRequestor getInterfaceRequestor() {
		// The native call writes the interface pointer into slot 0; a zero there after a success
		// code still counts as no interface.
		int[] result = new int[1];
		int rc = webBrowser.QueryInterface(nsIInterfaceRequestor.NS_IINTERFACEREQUESTOR_IID, result);
		if (rc != XPCOM.NS_OK) doError(rc);
		if (result[0] == 0) doError(XPCOM.NS_ERROR_NO_INTERFACE);
		return new nsIInterfaceRequestor(result[0]);
	}

	/**
	 * Hands the browser the native address of the given XPCOM object; only the result code is
	 * checked, since there is no pointer to validate.
	 */
	public void setContainerWindow(XPCOMObject webBrowserChrome) {
		int rc = webBrowser.SetContainerWindow(webBrowserChrome.getAddress());
		if (rc != XPCOM.NS_OK) doError(rc);
	}

	public nsIBaseWindow getBaseWindow() {
		int[] result = new int[1];
		int rc = webBrowser.QueryInterface(nsIBaseWindow.NS_IBASEWINDOW_IID, result);
		if (rc != XPCOM.NS_OK) doError(rc);
		if (result[0] == 0) doError(XPCOM.NS_ERROR_NO_INTERFACE);
		return new nsIBaseWindow(result[0]);
	}

	public nsIDocShellTreeItem getDocShellTreeItem() {
		int[] result = new int[1];
		int rc = webBrowser.QueryInterface(nsIDocShellTreeItem.NS_IDOCSHELLTREEITEM_IID, result);
		if (rc != XPCOM.NS_OK) doError(rc);
		if (result[0] == 0) doError(XPCOM.NS_ERROR_NO_INTERFACE);
		return new nsIDocShellTreeItem(result[0]);
	}

	/**
	 * Uses the browser's own GetContentDOMWindow rather than a query, but checks the result the
	 * same way.
	 */
	public nsIDOMWindow getContentDOMWindow() {
		int[] result = new int[1];
		int rc = webBrowser.GetContentDOMWindow(result);
		if (rc != XPCOM.NS_OK) doError(rc);
		if (result[0] == 0) doError(XPCOM.NS_ERROR_NO_INTERFACE);
		return new nsIDOMWindow(result[0]);
	}

	/**
	 * Requested through the stored interface requestor rather than QueryInterface; by XPCOM
	 * convention the returned pointer carries a reference that the caller must release.
	 */
	public nsICommandManager getCommandManager() {
		int[] result = new int[1];
		int rc = interfaceRequestor.GetInterface(nsICommandManager.NS_ICOMMANDMANAGER_IID, result);
		if (rc != XPCOM.NS_OK) doError(rc);
		if (result[0] == 0) doError(XPCOM.NS_ERROR_NO_INTERFACE);
		return new nsICommandManager(result[0]);
	}

	public nsIEditingSession getEditingSession() {
		int[] result = new int[1];
		int rc = interfaceRequestor.GetInterface(nsIEditingSession.NS_IEDITINGSESSION_IID, result);
		if (rc != XPCOM.NS_OK) doError(rc);
		if (result[0] == 0) doError(XPCOM.NS_ERROR_NO_INTERFACE);
		return new nsIEditingSession(result[0]);
	}

	public nsIWebBrowserFocus getWebBrowserFocus() {
		int[] result = new int[1];
		int rc = interfaceRequestor.GetInterface(nsIWebBrowserFocus.NS_IWEBBROWSERFOCUS_IID, result);
		if (rc != XPCOM.NS_OK) doError(rc);
		if (result[0] == 0) doError(XPCOM.NS_ERROR_NO_INTERFACE);
		return new nsIWebBrowserFocus(result[0]);
	}

	public nsIWebBrowserPrint getWebBrowserPrint() {
		int[] result = new int[1];
		int rc = interfaceRequestor.GetInterface(nsIWebBrowserPrint.NS_IWEBBROWSERPRINT_IID, result);
		if (rc != XPCOM.NS_OK) doError(rc);
		if (result[0] == 0) doError(XPCOM.NS_ERROR_NO_INTERFACE);
		return new nsIWebBrowserPrint(result[0]);
	}

	public void print(int aPrintSettings) {
		// A fresh print interface is requested on every call and released after it; the second
		// argument is passed as zero.
		nsIWebBrowserPrint print = getWebBrowserPrint();
		int rc = print.Print(aPrintSettings, 0);
		print.Release();
		// An abort result is not reported through doError; any other failure is, after the print
		// interface has already been released.
		if (rc != XPCOM.NS_OK && rc != XPCOM.NS_ERROR_ABORT) doError(rc);
	}

	public nsIWebNavigation getWebNavigation() {
		int[] result = new int[1];
		int rc = interfaceRequestor.GetInterface(nsIWebNavigation.NS_IWEBNAVIGATION_IID, result);
		if (rc != XPCOM.NS_OK) doError(rc);
		if (result[0] == 0) doError(XPCOM.NS_ERROR_NO_INTERFACE);
		return new nsIWebNavigation(result[0]);
	}

	public nsIWebBrowserFind getWebBrowserFind() {
		int[] result = new int[1];
		int rc = interfaceRequestor.GetInterface(nsIWebBrowserFind.NS_IWEBBROWSERFIND_IID, result);
		if (rc != XPCOM.NS_OK) doError(rc);
		if (result[0] == 0) doError(XPCOM.NS_ERROR_NO_INTERFACE);
		return new nsIWebBrowserFind(result[0]);
	}

	public nsIDocShell getDocShell() {
		int[] result = new int[1];
		int rc = interfaceRequestor.GetInterface(nsIDocShell.NS_IDOCSHELL_IID, result);
		if (rc != XPCOM.NS_OK) doError(rc);
		if (result[0] == 0) doError(XPCOM.NS_ERROR_NO_INTERFACE);
		return new nsIDocShell(result[0]);
	}

	/**
	 * Releases the requestor first, then the browser; interface wrappers handed out earlier are
	 * separate references and are not released here.
	 */
	public void Release() {
		interfaceRequestor.Release();
		webBrowser.Release();
	}

	/**
	 * Static so that the static factory can use it too; every failure in this class goes through
	 * MozillaEmbed.doError.
	 */
	private static void doError(int rc) {
		MozillaEmbed.doError(rc);
	}

	/**
	 * Creates a new native browser instance through the component manager with a fixed class ID,
	 * asking for the web browser interface directly.
	 */
	public static nsIWebBrowser createWebBrowser() {
		int[] result = new int[1];
		int rc = XPCOM.NS_GetComponentManager(result);
		if (rc != XPCOM.NS_OK) doError(rc);
		if (result[0] == 0) doError(XPCOM.NS_ERROR_NO_INTERFACE);
		nsIComponentManager componentManager = new nsIComponentManager(result[0]);

		nsID NS_IWEBBROWSER_CID = new nsID("F1EAC761-87E9-11d3-AF80-00A024FFC08C");
		rc = componentManager.CreateInstance(
				NS_IWEBBROWSER_CID, // CID
				 0, // aDelegate (aDelegate is only used when the instance is being created as part of an aggregate. Most clients will pass null for this parameter.)
				nsIWebBrowser.NS_IWEBBROWSER_IID,
				result
				);
		// The component manager is needed only for CreateInstance, so its reference is dropped
		// right after it, whether or not the browser was created.
		componentManager.Release();
		if (rc != XPCOM.NS_OK) doError(rc);
		if (result[0] == 0) doError(XPCOM.NS_ERROR_NO_INTERFACE);
		return new nsIWebBrowser(result[0]);
	}

}
