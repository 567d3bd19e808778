/*
 * Connects an embedded Mozilla engine, reached through XPCOM wrapper classes, to SWT and W3C DOM
 * types. It builds zero-terminated strings for native calls and reads native wide strings. It
 * obtains the print settings and font enumerator services, and sets a window's cursor and
 * scrollbar visibility. It turns native key, mouse and mutation events into SWT Event and
 * MutationEventImpl objects. Nearly every method follows one pattern: a native call writes an
 * interface pointer into a one-element long array, a failing status or a zero pointer is handed to
 * doError, and the pointer is wrapped, used and then Released.
 */
package org.galveren.swt.internal.composer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.galveren.swt.internal.composer.dom.ElementCreator;
import org.galveren.swt.internal.mozilla.XPCOM;
import org.galveren.swt.internal.mozilla.XPCOMObject;
import org.galveren.swt.internal.mozilla.nsEmbedString;
import org.galveren.swt.internal.mozilla.nsIAttribute;
import org.galveren.swt.internal.mozilla.nsIContent;
import org.galveren.swt.internal.mozilla.nsIDOMBarProp;
import org.galveren.swt.internal.mozilla.nsIDOMChromeWindow;
import org.galveren.swt.internal.mozilla.nsIDOMDocument;
import org.galveren.swt.internal.mozilla.nsIDOMEvent;
import org.galveren.swt.internal.mozilla.nsIDOMEventReceiver;
import org.galveren.swt.internal.mozilla.nsIDOMEventTarget;
import org.galveren.swt.internal.mozilla.nsIDOMKeyEvent;
import org.galveren.swt.internal.mozilla.nsIDOMMouseEvent;
import org.galveren.swt.internal.mozilla.nsIDOMMutationEvent;
import org.galveren.swt.internal.mozilla.nsIDOMNode;
import org.galveren.swt.internal.mozilla.nsIDOMWindow;
import org.galveren.swt.internal.mozilla.nsIFontEnumerator;
import org.galveren.swt.internal.mozilla.nsIPrintOptions;
import org.galveren.swt.internal.mozilla.nsIPrintSettings;
import org.galveren.swt.internal.mozilla.nsIServiceManager;
import org.galveren.swt.internal.mozilla.nsISupports;
import org.galveren.swt.internal.mozilla.nsPIDOMWindow;
import org.w3c.dom.Node;
import org.w3c.dom.events.EventTarget;

/**
 * Package-private and final; every method is static and none keeps state between calls, so callers
 * need no setup beyond holding valid native wrappers.
 */
final class Util {

/**
 * Copies the string's bytes, in the platform default charset, into an array one byte longer,
 * leaving the last byte zero as a terminator; "abc" becomes four bytes ending in 0. A null
 * argument throws NullPointerException from getBytes, unlike getNSWString.
 */
public static byte [] getNSString (String str) {
	byte [] data = str.getBytes ();
	byte [] buf = new byte [data.length + 1];
	System.arraycopy (data, 0, buf, 0, data.length);
	return buf;
}

/**
 * Same zero-terminated copy as getNSString but in UTF-16 chars, so "ab" becomes three chars ending
 * in '\0'; null input returns null instead of failing.
 */
public static char [] getNSWString (String str) {
	if (str == null) return null;
	char [] data = str.toCharArray ();
	char [] buf = new char [data.length + 1];
	System.arraycopy (data, 0, buf, 0, data.length);
	return buf;
}

/**
 * Reads a zero-terminated native UTF-16 string at the given address: strlen_PRUnichar counts its
 * chars and memmove copies len * 2 bytes, two per char, so a length of 3 copies 6 bytes into a
 * 3-char array.
 */
public static String getWString (long wstr) {
	int len = XPCOM.strlen_PRUnichar (wstr);
	if (len == 0) return ""; //$NON-NLS-1$
	char [] dest = new char [len];
	XPCOM.memmove (dest, wstr, len * 2);
	return new String (dest);
}

/**
 * Sets the cursor type through the chrome-window interface; if the window does not support that
 * interface the method returns quietly rather than reporting an error.
 */
public static void setCursor(nsIDOMWindow window, String type) {
	long[] result = new long[1];
	if (window.QueryInterface(nsIDOMChromeWindow.NS_IDOMCHROMEWINDOW_IID, result) != XPCOM.NS_OK) return;
	if (result[0] == 0) doError(XPCOM.NS_NOINTERFACE);
	
	nsIDOMChromeWindow chromeWindow = new nsIDOMChromeWindow(result[0]);
	
	// The embed string is disposed right after the call that uses it, before the status is
	// checked.
	nsEmbedString str = new nsEmbedString(type);
	int rc = chromeWindow.SetCursor(str.getAddress());
	str.dispose();
	if (rc != XPCOM.NS_OK) doError(rc);
	chromeWindow.Release();
	
}

/**
 * Walks three steps, from the service manager to the print-options service to a new settings
 * object, releasing each intermediate once the next pointer is held; the returned wrapper is not
 * released here, so releasing it is left to the caller.
 */
public static nsIPrintSettings createPrintSettings() {	
	long[] result = new long[1];
	int rc = XPCOM.NS_GetServiceManager(result);
	if (rc != XPCOM.NS_OK) doError(rc);
	if (result[0] == 0) doError(XPCOM.NS_NOINTERFACE);
	nsIServiceManager serviceManager = new nsIServiceManager(result[0]);
	// Cleared so that a lookup which writes no pointer is caught by the zero check instead of
	// leaving the service manager's address in place.
	result[0] = 0;

	rc = serviceManager.GetServiceByContractID(getNSString("@mozilla.org/gfx/printsettings-service;1"), nsIPrintOptions.NS_IPRINTOPTIONS_IID, result);
	if (rc != XPCOM.NS_OK) doError(rc);
	if (result[0] == 0) doError(XPCOM.NS_NOINTERFACE);
	serviceManager.Release();

	nsIPrintOptions options = new nsIPrintOptions(result[0]);
	rc = options.CreatePrintSettings(result);
	if (rc != XPCOM.NS_OK) doError(rc);
	if (result[0] == 0) doError(XPCOM.NS_NOINTERFACE);
	options.Release();
	
	return new nsIPrintSettings(result[0]);
}

/**
 * Same service lookup as createPrintSettings, stopping at the font enumerator service; the
 * returned wrapper is not released here.
 */
public static nsIFontEnumerator getFontEnumerator() {
	long[] result = new long[1];
	int rc = XPCOM.NS_GetServiceManager(result);
	if (rc != XPCOM.NS_OK) doError(rc);
	if (result[0] == 0) doError(XPCOM.NS_NOINTERFACE);
	nsIServiceManager serviceManager = new nsIServiceManager(result[0]);
	result[0] = 0;

	rc = serviceManager.GetServiceByContractID(getNSString("@mozilla.org/gfx/fontenumerator;1"), nsIFontEnumerator.NS_IFONTENUMERATOR_IID, result);
	if (rc != XPCOM.NS_OK) doError(rc);
	if (result[0] == 0) doError(XPCOM.NS_NOINTERFACE);
	serviceManager.Release();

	return new nsIFontEnumerator(result[0]);
}

/**
 * The bar wrapper is released once it has been used.
 */
public static void setScrollbarVisible(nsIDOMWindow webBrowser, boolean visible) {
	// Gets the window's scrollbar property object and sets its visibility; Release comes before
	// the status check, so the wrapper is released whether or not setVisible succeeded.
	long[] result = new long[1];
	int rc = webBrowser.GetScrollbars(result);
	if (rc != XPCOM.NS_OK) doError(rc);
	if (result[0] == 0) doError(XPCOM.NS_NOINTERFACE);
	
	nsIDOMBarProp scrollbars = new nsIDOMBarProp(result[0]);
	rc = scrollbars.setVisible(visible);
	scrollbars.Release();
	if (rc != XPCOM.NS_OK) doError(rc);
}
		
/**
 * Reads visibility from the same scrollbar property object as setScrollbarVisible, releasing it
 * before the status check; visible[0] stays false if getVisible writes nothing.
 */
public static boolean getScrollbarVisible(nsIDOMWindow webBrowser) {
	long[] result = new long[1];
	int rc = webBrowser.GetScrollbars(result);
	if (rc !=XPCOM.NS_OK) doError(rc);
	if (result[0] == 0) doError(XPCOM.NS_NOINTERFACE);
	
	nsIDOMBarProp scrollbars = new nsIDOMBarProp(result[0]);
	boolean[] visible = new boolean[1];
	rc = scrollbars.getVisible(visible);
	scrollbars.Release();
	if (rc != XPCOM.NS_OK) doError(rc);
	return visible[0];
}

/*
 * Maps DOM virtual key codes to SWT key codes; codes without a mapping are returned unchanged.
 */
private static int translateKeyCode (int keyCode) {
	// Each case returns an SWT constant; any code not listed, such as 13 or 65, falls through and
	// is returned as is, so callers may receive raw DOM codes in keyCode. For example 112 gives
	// SWT.F1 and 113 gives SWT.F2.
	switch (keyCode) {
		case 6:			return SWT.HELP;			// DOM_VK_HELP
		case 8:			return SWT.BS;				// DOM_VK_BACK_SPACE
		case 9:			return SWT.TAB;				// DOM_VK_TAB
		case 19:		return SWT.PAUSE;			// DOM_VK_PAUSE
		case 20:		return SWT.CAPS_LOCK;		// DOM_VK_CAPS_LOCK
		case 27:		return SWT.ESC;				// DOM_VK_ESCAPE
		case 33:		return SWT.PAGE_UP;			// DOM_VK_PAGE_UP
		case 34:		return SWT.PAGE_DOWN;		// DOM_VK_PAGE_DOWN
		case 35:		return SWT.END;				// DOM_VK_END
		case 36:		return SWT.HOME;			// DOM_VK_HOME
		case 37:		return SWT.ARROW_LEFT;		// DOM_VK_LEFT
		case 38:		return SWT.ARROW_UP;		// DOM_VK_UP
		case 39:		return SWT.ARROW_RIGHT;		// DOM_VK_RIGHT
		case 40:		return SWT.ARROW_DOWN;		// DOM_VK_DOWN
		case 44:		return SWT.PRINT_SCREEN;	// DOM_VK_PRINTSCREEN
		case 45:		return SWT.INSERT;			// DOM_VK_INSERT
		case 46:		return SWT.DEL;				// DOM_VK_DELETE
		case 96:		return SWT.KEYPAD_0;		// DOM_VK_NUMPAD0
		case 97:		return SWT.KEYPAD_1;
		case 98:		return SWT.KEYPAD_2;
		case 99:		return SWT.KEYPAD_3;
		case 100:		return SWT.KEYPAD_4;
		case 101:		return SWT.KEYPAD_5;
		case 102:		return SWT.KEYPAD_6;
		case 103:		return SWT.KEYPAD_7;
		case 104:		return SWT.KEYPAD_8;
		case 105:		return SWT.KEYPAD_9;		// DOM_VK_NUMPAD9
		case 106:		return SWT.KEYPAD_MULTIPLY;	// DOM_VK_MULTIPLY
		case 107:		return SWT.KEYPAD_ADD;		// DOM_VK_ADD
		case 109:		return SWT.KEYPAD_SUBTRACT;	// DOM_VK_SUBTRACT
		case 110:		return SWT.KEYPAD_DECIMAL;	// DOM_VK_DECIMAL
		case 111:		return SWT.KEYPAD_DIVIDE;	// DOM_VK_DIVIDE
		case 112:		return SWT.F1;				// DOM_VK_F1
		case 113:		return SWT.F2;
		case 114:		return SWT.F3;
		case 115:		return SWT.F4;
		case 116:		return SWT.F5;
		case 117:		return SWT.F6;
		case 118:		return SWT.F7;
		case 119:		return SWT.F8;
		case 120:		return SWT.F9;
		case 121:		return SWT.F10;
		case 122:		return SWT.F11;
		case 123:		return SWT.F12;
		case 124:		return SWT.F13;
		case 125:		return SWT.F14;
		case 126:		return SWT.F15;				// DOM_VK_F15
		case 144:		return SWT.NUM_LOCK;		// DOM_VK_NUM_LOCK
		case 145:		return SWT.SCROLL_LOCK;		// DOM_VK_SCROLL_LOCK
	}
	return keyCode;
}

/**
 * Converts a native DOM key event into an SWT Event holding the character, key code and modifier
 * mask, or returns null for a lone modifier key; the key-event interface is released on both
 * exits.
 */
public static Event getKeyEvent(long event) {
	nsIDOMEvent domEvent = new nsIDOMEvent(event);
	long[] ppv = new long[1];
	int rc = domEvent.QueryInterface(nsIDOMKeyEvent.NS_IDOMKEYEVENT_IID, ppv);
	if (rc != XPCOM.NS_OK) doError(rc);
	if (ppv[0] == 0) doError(XPCOM.NS_NOINTERFACE);
	nsIDOMKeyEvent keyEvent = new nsIDOMKeyEvent(ppv[0]);

	int[] charCode = new int[1];
	int[] keyCode = new int[1];
	boolean[] pbool = new boolean[1];
	rc = keyEvent.GetCharCode(charCode);
	if (rc != XPCOM.NS_OK) doError(rc);
	rc = keyEvent.GetKeyCode(keyCode);
	if (rc != XPCOM.NS_OK) doError(rc);
	// control, alt, shift and meta keys on their own produce no event
	if (keyCode[0]==17 || keyCode[0]==18 || keyCode[0]==16 || keyCode[0]==224) {
		keyEvent.Release();
		return null;
	}
	Event event1 = new Event();
	// The character comes from the char code even when a key code is present; when the char code
	// is 0 the character is '\0'.
	event1.character = (char)charCode[0];
	int type = Character.getType(event1.character);
	// A printable character with no key code is reported by its lower-case form, so a char code of
	// 65 with key code 0 gives keyCode 'a' (97) while character stays 'A'; otherwise the DOM key
	// code is translated, so key code 37 gives SWT.ARROW_LEFT.
	if (keyCode[0] == 0 && (Character.isLetterOrDigit(event1.character) || type == Character.START_PUNCTUATION || type == Character.END_PUNCTUATION || type == Character.CONNECTOR_PUNCTUATION || type == Character.OTHER_PUNCTUATION || type == Character.DASH_PUNCTUATION || type == Character.SPACE_SEPARATOR || type == Character.MODIFIER_SYMBOL || type == Character.MATH_SYMBOL)) {
		event1.keyCode = Character.toLowerCase(event1.character);
	} else {
		event1.keyCode = translateKeyCode(keyCode[0]);
	}
	// pbool is reused for each modifier query; only the Ctrl, Alt and Shift bits are set in
	// stateMask, and meta state is not read.
	rc = keyEvent.GetCtrlKey(pbool);
	if (rc != XPCOM.NS_OK) doError(rc);
	if (pbool[0]) event1.stateMask |= SWT.CTRL;

	rc = keyEvent.GetAltKey(pbool);
	if (rc != XPCOM.NS_OK) doError(rc);
	if (pbool[0]) event1.stateMask |= SWT.ALT;

	rc = keyEvent.GetShiftKey(pbool);
	if (rc != XPCOM.NS_OK) doError(rc);
	if (pbool[0]) event1.stateMask |= SWT.SHIFT; 
	
	keyEvent.Release();

	return event1;
}

/**
 * The flags pick which parts of the mutation are read. attrChange reads the change kind and
 * attribute name, values reads old and new values, relatedNode reads the related node and the
 * anonymous state. Unread fields reach initMutationEvent as null, and the change kind as 0.
 */
public static MutationEventImpl getMutationEvent(long event, IDOMDirtyListener domDirtyListener, String eventType, boolean attrChange, boolean values, boolean relatedNode) {
	// ppv is shared by the related-node, anonymity and target lookups below, so each step
	// overwrites the pointer the previous one left there.
	nsIDOMMutationEvent domEvent = new nsIDOMMutationEvent(event);
	MutationEventImpl mutationEvent = new MutationEventImpl();
	short[] change = new short[1];
	long[] ppv = new long[1];
	String attrName = null;
	
	if (attrChange) {
		int rc = domEvent.getAttrChange(change);
		if (rc != XPCOM.NS_OK) doError(rc);
		// Each string value gets its own embed string, copied into a Java String by toString
		// before dispose frees the native buffer.
		nsEmbedString value = new nsEmbedString();
		rc = domEvent.getAttrName(value.getAddress());
		if (rc != XPCOM.NS_OK) doError(rc);
		attrName = value.toString();
		value.dispose();
	}	

	String newValue = null;
	String prevValue = null;
	if (values) {
		nsEmbedString value = new nsEmbedString();
		int rc = domEvent.getPrevValue(value.getAddress());
		if (rc != XPCOM.NS_OK) doError(rc);
		prevValue = value.toString();
		value.dispose();
		
		value = new nsEmbedString();
		rc = domEvent.getNewValue(value.getAddress());
		if (rc != XPCOM.NS_OK) doError(rc);
		newValue = value.toString();
		value.dispose();
	}
	
	Node node = null;
	if (relatedNode) {
		int rc = domEvent.getRelatedNode(ppv);
		if (rc != XPCOM.NS_OK) doError(rc);
		if (ppv[0] == 0) doError(XPCOM.NS_NOINTERFACE);
		nsIDOMNode relatedNsNode = new nsIDOMNode(ppv[0]);
		
		// The related node is wrapped through NodeImpl and ElementCreator in the same way as the
		// target below, both tied to domDirtyListener.
		node = ElementCreator.createElement(new NodeImpl(domDirtyListener, relatedNsNode));
		// the interface queried below, released after the anonymity test
		nsISupports queried;

		// For attribute changes the related node is queried as nsIAttribute and GetContent yields
		// its content for the anonymity test; other mutations query nsIContent directly. queried
		// keeps the queried pointer because ppv[0] may be overwritten by GetContent.
		if (attrChange) {
			rc = relatedNsNode.QueryInterface(nsIAttribute.NS_IATTRIBUTE_IID, ppv);
			if (rc != XPCOM.NS_OK) doError(rc);
			if (ppv[0] == 0) doError(XPCOM.NS_NOINTERFACE);
			queried = new nsISupports(ppv[0]);
			ppv[0] = XPCOM.GetContent(ppv[0]);
		} else {
			rc = relatedNsNode.QueryInterface(nsIContent.NS_ICONTENT_IID, ppv);
			if (rc != XPCOM.NS_OK) doError(rc);
			if (ppv[0] == 0) doError(XPCOM.NS_NOINTERFACE);
			queried = new nsISupports(ppv[0]);
		}
		
		// the event is anonymous if the related node's content is native anonymous
		mutationEvent.anonymous = XPCOM.IsNativeAnonymous(ppv[0]);
		// Releases the reference taken by the QueryInterface call above, not the pointer passed to
		// IsNativeAnonymous.
		queried.Release();
	}

	// The event target is read as a generic interface and queried for nsIDOMNode; the generic
	// wrapper is released straight after the query, before its status is checked.
	int rc = domEvent.getTarget(ppv);
	if (rc != XPCOM.NS_OK) doError(rc);
	if (ppv[0] == 0) doError(XPCOM.NS_NOINTERFACE);
	nsISupports supports = new nsISupports(ppv[0]);
	rc = supports.QueryInterface(nsIDOMNode.NS_IDOMNODE_IID, ppv);
	supports.Release();
	if (rc != XPCOM.NS_OK) doError(rc);
	
	Node targetNode = ElementCreator.createElement(new NodeImpl(domDirtyListener, new nsIDOMNode(ppv[0])));
	mutationEvent.target = (EventTarget) targetNode;
	
	// The event is initialised as neither bubbling nor cancelable, with the related node null
	// unless relatedNode was requested.
	mutationEvent.initMutationEvent(eventType, false, false, node, prevValue, newValue, attrName, change[0]);
	return mutationEvent;
}

/**
 * Climbs from the given window to its private root window and then to that root's chrome event
 * handler, releasing each intermediate wrapper once the next pointer is obtained; the returned
 * receiver is not released here, so the caller owns it.
 */
public static nsIDOMEventReceiver getEventReceiver(nsIDOMWindow domWindow) {
	long[] result = new long[1];
	
	int rc = domWindow.QueryInterface(nsPIDOMWindow.NS_PIDOMWINDOW_IID, result);
	if (rc != XPCOM.NS_OK) doError(rc);
	if (result[0] == 0) doError(XPCOM.NS_NOINTERFACE);
	nsPIDOMWindow privateWindow = new nsPIDOMWindow(result[0]);

	rc = privateWindow.GetPrivateRoot(result);
	if (rc != XPCOM.NS_OK) doError(rc);
	if (result[0] == 0) doError(XPCOM.NS_NOINTERFACE);
	privateWindow.Release();
	nsISupports supports = new nsISupports(result[0]);

	// the receiver is the chrome event handler of the private root window
	rc = supports.QueryInterface(nsPIDOMWindow.NS_PIDOMWINDOW_IID, result);
	if (rc != XPCOM.NS_OK) doError(rc);
	if (result[0] == 0) doError(XPCOM.NS_NOINTERFACE);
	supports.Release();
	nsPIDOMWindow rootWindow = new nsPIDOMWindow(result[0]);

	rc = rootWindow.GetChromeEventHandler(result);
	if (rc != XPCOM.NS_OK) doError(rc);
	if (result[0] == 0) doError(XPCOM.NS_NOINTERFACE);
	rootWindow.Release();
	nsISupports chromeHandler = new nsISupports(result[0]);

	rc = chromeHandler.QueryInterface(nsIDOMEventReceiver.NS_IDOMEVENTRECEIVER_IID, result);
	if (rc != XPCOM.NS_OK) doError(rc);
	if (result[0] == 0) doError(XPCOM.NS_NOINTERFACE);
	chromeHandler.Release();

	return new nsIDOMEventReceiver(result[0]);
}

/**
 * Removes the listener for the same seven mutation event types that registerMutationListeners
 * adds; both lists must stay in step, or a registration would outlive removal.
 */
public static void unregisterMutationListeners(nsIDOMDocument domDocument, XPCOMObject mutationListener) {
	long[] result = new long[1];
	
	int rc = domDocument.QueryInterface(nsIDOMEventTarget.NS_IDOMEVENTTARGET_IID, result);
	if (rc != XPCOM.NS_OK) doError(rc);
	if (result[0] == 0) doError(XPCOM.NS_NOINTERFACE);
	nsIDOMEventTarget eventTarget = new nsIDOMEventTarget(result[0]);

	Util.removeMutationListener(eventTarget, mutationListener, "DOMCharacterDataModified");
	Util.removeMutationListener(eventTarget, mutationListener, "DOMAttrModified");
	Util.removeMutationListener(eventTarget, mutationListener, "DOMSubtreeModified");
	Util.removeMutationListener(eventTarget, mutationListener, "DOMNodeRemoved");
	Util.removeMutationListener(eventTarget, mutationListener, "DOMNodeRemovedFromDocument");
	Util.removeMutationListener(eventTarget, mutationListener, "DOMNodeInserted");
	Util.removeMutationListener(eventTarget, mutationListener, "DOMNodeInsertedIntoDocument");

	eventTarget.Release();
}

/**
 * Adds one native listener object for seven mutation event types on the document's event target;
 * the target wrapper is released afterwards, while the listener stays attached until it is
 * removed.
 */
public static void registerMutationListeners(nsIDOMDocument domDocument, XPCOMObject mutationListener) {
	long[] result = new long[1];
	
	int rc = domDocument.QueryInterface(nsIDOMEventTarget.NS_IDOMEVENTTARGET_IID, result);
	if (rc != XPCOM.NS_OK) doError(rc);
	if (result[0] == 0) doError(XPCOM.NS_NOINTERFACE);
	nsIDOMEventTarget eventTarget = new nsIDOMEventTarget(result[0]);

	addMutationListener(eventTarget, mutationListener, "DOMCharacterDataModified");
	addMutationListener(eventTarget, mutationListener, "DOMAttrModified");
	addMutationListener(eventTarget, mutationListener, "DOMSubtreeModified");
	addMutationListener(eventTarget, mutationListener, "DOMNodeRemoved");
	addMutationListener(eventTarget, mutationListener, "DOMNodeRemovedFromDocument");
	addMutationListener(eventTarget, mutationListener, "DOMNodeInserted");
	addMutationListener(eventTarget, mutationListener, "DOMNodeInsertedIntoDocument");

	eventTarget.Release();
}

/**
 * Registers in the capture phase (third argument true); removeMutationListener passes true as
 * well, since a DOM listener is removed only when the capture flag matches. The event name string
 * is disposed before the status check so it is freed on failure too.
 */
private static void addMutationListener(nsIDOMEventTarget eventTarget, XPCOMObject mutationListener, String event) {
	nsEmbedString eventStr = new nsEmbedString(event);
	
	int rc = eventTarget.AddEventListener(eventStr.getAddress(), mutationListener.getAddress(), true);
	eventStr.dispose();
	if (rc != XPCOM.NS_OK) doError(rc);
}

/**
 * Mirror of addMutationListener with the same capture flag; dispose precedes the status check here
 * as well.
 */
private static void removeMutationListener(nsIDOMEventTarget eventTarget, XPCOMObject mutationListener, String event) {
	nsEmbedString eventStr = new nsEmbedString(event);
	
	int rc = eventTarget.RemoveEventListener(eventStr.getAddress(), mutationListener.getAddress(), true);
	eventStr.dispose();
	if (rc != XPCOM.NS_OK) doError(rc);
}

/**
 * Single delegation point to MozillaEmbed.doError for status codes, including NS_NOINTERFACE
 * passed when a native call leaves a zero pointer.
 */
private static void doError (int rc) {
	MozillaEmbed.doError (rc);
}

/**
 * Converts a native DOM mouse event into an SWT Event with client coordinates, button, click
 * count, modifier mask and, when available, the target element in data; nbClick is copied into
 * count unchanged.
 */
public static Event getMouseEvent(long event, int nbClick, IDOMDirtyListener domDirtyListener) {
	nsIDOMEvent domEvent = new nsIDOMEvent(event);
	long[] ppv = new long[1];
	int rc = domEvent.QueryInterface(nsIDOMMouseEvent.NS_IDOMMOUSEEVENT_IID, ppv);
	if (rc != XPCOM.NS_OK) doError(rc);
	if (ppv[0] == 0) doError(XPCOM.NS_NOINTERFACE);
	nsIDOMMouseEvent mouseEvent = new nsIDOMMouseEvent(ppv[0]);

	int [] clientX = new int [1], clientY = new int[1];
	short[] button = new short[1];
	boolean[] pbool = new boolean[1];

	rc = mouseEvent.GetClientX(clientX);
	if (rc != XPCOM.NS_OK) doError(rc);
	rc = mouseEvent.GetClientY(clientY);
	if (rc != XPCOM.NS_OK) doError(rc);
	rc = mouseEvent.GetButton(button);
	if (rc != XPCOM.NS_OK) doError(rc);
	// The target pointer stays in ppv while the remaining fields are read and is only wrapped
	// after the mouse-event interface is released.
	rc = mouseEvent.getTarget(ppv);
	if (rc != XPCOM.NS_OK) doError(rc);

	Event event1 = new Event ();
	event1.x = clientX[0];
	event1.y = clientY[0];
	// DOM numbers buttons from 0 and SWT from 1, so DOM button 0 becomes 1 and button 2 becomes 3.
	event1.button = button[0]+1;
	event1.count = nbClick;
	rc = mouseEvent.GetCtrlKey(pbool);
	if (rc != XPCOM.NS_OK) doError(rc);
	if (pbool[0])
		event1.stateMask |= SWT.CTRL;

	rc = mouseEvent.GetAltKey(pbool);
	if (rc != XPCOM.NS_OK) doError(rc);
	if (pbool[0]) event1.stateMask |= SWT.ALT;

	rc = mouseEvent.GetShiftKey(pbool);
	if (rc != XPCOM.NS_OK) doError(rc);
	if (pbool[0]) event1.stateMask |= SWT.SHIFT;
	mouseEvent.Release();

	// A zero target leaves data null; otherwise the target is queried as a DOM node, its wrapper
	// released, and the node wrapped as an element through NodeImpl and ElementCreator.
	if (ppv[0] != 0) {
		nsIDOMEventTarget targetNode = new nsIDOMEventTarget(ppv[0]);
		rc = targetNode.QueryInterface(nsIDOMNode.NS_IDOMNODE_IID, ppv);
		targetNode.Release();
		if (rc != XPCOM.NS_OK) doError(rc);
		if (ppv[0] != 0) {
			event1.data = ElementCreator.createElement(new NodeImpl(domDirtyListener, new nsIDOMNode(ppv[0])));
		}
	}

	return event1;
}

} //Util
