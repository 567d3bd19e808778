/*
 * Static helpers that link SWT code to the embedded Mozilla XPCOM layer. They build
 * null-terminated string buffers, fetch services and interfaces through QueryInterface-style calls
 * that fill an int[] out-parameter, turn native DOM mouse, key and mutation events into SWT Events
 * or MutationEventImpl objects, and add or remove one mutation listener on a document for seven
 * mutation event types. Each native call returns an rc code: any value other than NS_OK goes to
 * MozillaEmbed.doError, and a zero pointer is reported as NS_ERROR_NO_INTERFACE. Intermediate
 * wrappers are mostly released once the next pointer has been read, and the caller takes over the
 * reference held by any wrapper that is returned.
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
 * Package-private holder of static helpers with no fields, so the helpers share no state and can
 * be called in any order.
 */
final class Util {

	/**
	 * Encodes with the platform default charset into an array one byte longer than the encoding,
	 * so the last byte stays 0 as a terminator; for example, "abc" becomes four bytes ending in 0.
	 * A null value throws NullPointerException at getBytes.
	 */
	public static byte[] getNSString(String value) {
		byte[] bytes = value.getBytes();
		byte[] buffer = new byte[bytes.length + 1];
		System.arraycopy(bytes, 0, buffer, 0, bytes.length);
		return buffer;
	}

	/**
	 * Unlike getNSString, a null value returns null. Otherwise the chars are copied into an array
	 * with one extra slot left as '\0', so "ab" becomes {'a','b','\0'}.
	 */
	public static char[] getNSWString(String value) {
		if (value == null) return null;
		char[] chars = value.toCharArray();
		char[] buffer = new char[chars.length + 1];
		System.arraycopy(chars, 0, buffer, 0, chars.length);
		return buffer;
	}
	
	/**
	 * Reads a null-terminated two-byte character string at a native address: strlen_PRUnichar
	 * gives the count of chars, and memmove copies twice that many bytes, so a length of 3 copies
	 * 6 bytes; a zero length returns "" without copying.
	 */
	public static String getWString(int address) {
		int length = XPCOM.strlen_PRUnichar(address);
		if (length == 0) return ""; //$NON-NLS-1$
		char[] buffer = new char[length];
		XPCOM.memmove(buffer, address, length * 2);
		return new String(buffer);
	}
	
	/**
	 * If the window does not support nsIDOMChromeWindow, the query's rc is not NS_OK and the
	 * method returns quietly without reporting an error, unlike the other helpers here.
	 */
	public static void setCursor(nsIDOMWindow domWindow, String cursor) {
		int[] result = new int[1];
		int rc = domWindow.QueryInterface(nsIDOMChromeWindow.NS_IDOMCHROMEWINDOW_IID, result);
		if (rc != XPCOM.NS_OK) return;
		if (result[0] == 0) MozillaEmbed.doError(XPCOM.NS_ERROR_NO_INTERFACE);
		nsIDOMChromeWindow chromeWindow = new nsIDOMChromeWindow(result[0]);
		nsEmbedString aCursor = new nsEmbedString(cursor);
		rc = chromeWindow.SetCursor(aCursor.getAddress());
		// The cursor string is disposed straight after SetCursor, before rc is checked, so it is
		// freed whatever SetCursor returned.
		aCursor.dispose();
		if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
		chromeWindow.Release();
	}

	/**
	 * Follows the chain service manager, then the print-settings service (as nsIPrintOptions),
	 * then CreatePrintSettings, releasing each step once the next pointer is in hand; the caller
	 * owns the returned settings.
	 */
	public static nsIPrintSettings createPrintSettings() {
		int[] result = new int[1];
		int rc = XPCOM.NS_GetServiceManager(result);
		if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
		if (result[0] == 0) MozillaEmbed.doError(XPCOM.NS_ERROR_NO_INTERFACE);
		nsIServiceManager serviceManager = new nsIServiceManager(result[0]);
		// Clears the slot that still holds the service-manager pointer, so the zero check below
		// tests what GetServiceByContractID wrote rather than a stale value.
		result[0] = 0;
		rc = serviceManager.GetServiceByContractID(getNSString("@mozilla.org/gfx/printsettings-service;1"), nsIPrintOptions.NS_IPRINTOPTIONS_IID, result); //$NON-NLS-1$
		if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
		if (result[0] == 0) MozillaEmbed.doError(XPCOM.NS_ERROR_NO_INTERFACE);
		serviceManager.Release();
		nsIPrintOptions options = new nsIPrintOptions(result[0]);
		// Reuses result as the out-parameter; options stays valid because its wrapper already
		// holds the pointer.
		rc = options.CreatePrintSettings(result);
		if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
		if (result[0] == 0) MozillaEmbed.doError(XPCOM.NS_ERROR_NO_INTERFACE);
		options.Release();
		return new nsIPrintSettings(result[0]);
	}

	/**
	 * Uses the same service-manager lookup as createPrintSettings but stops at the font-enumerator
	 * service, whose reference passes to the caller.
	 */
	public static nsIFontEnumerator getFontEnumerator() {
		int[] result = new int[1];
		int rc = XPCOM.NS_GetServiceManager(result);
		if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
		if (result[0] == 0) MozillaEmbed.doError(XPCOM.NS_ERROR_NO_INTERFACE);
		nsIServiceManager serviceManager = new nsIServiceManager(result[0]);
		result[0] = 0;
		rc = serviceManager.GetServiceByContractID(getNSString("@mozilla.org/gfx/fontenumerator;1"), nsIFontEnumerator.NS_IFONTENUMERATOR_IID, result); //$NON-NLS-1$
		if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
		if (result[0] == 0) MozillaEmbed.doError(XPCOM.NS_ERROR_NO_INTERFACE);
		serviceManager.Release();
		return new nsIFontEnumerator(result[0]);
	}
	
	public static void setScrollbarVisible(nsIDOMWindow domWindow, boolean visible) {
		int[] result = new int[1];
		int rc = domWindow.GetScrollbars(result);
		if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
		if (result[0] == 0) MozillaEmbed.doError(XPCOM.NS_ERROR_NO_INTERFACE);
		// The bar property is released before rc is checked, so the reference is dropped whatever
		// setVisible returned.
		nsIDOMBarProp barProp = new nsIDOMBarProp(result[0]);
		rc = barProp.setVisible(visible);
		barProp.Release();
		if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
	}
	
	/**
	 * Mirrors setScrollbarVisible, reading the flag into a one-element array that is returned
	 * after the bar property is released.
	 */
	public static boolean getScrollbarVisible(nsIDOMWindow domWindow) {
		int[] result = new int[1];
		int rc = domWindow.GetScrollbars(result);
		if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
		if (result[0] == 0) MozillaEmbed.doError(XPCOM.NS_ERROR_NO_INTERFACE);
		nsIDOMBarProp barProp = new nsIDOMBarProp(result[0]);
		boolean[] visible = new boolean[1];
		rc = barProp.getVisible(visible);
		barProp.Release();
		if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
		return visible[0];
	}
	
	/**
	 * Wraps the raw event pointer, queries it as a mouse event, and copies client coordinates,
	 * button, click count and Ctrl/Alt/Shift state into a new SWT Event. The target node, when
	 * present, is wrapped with dirtyListener and stored in e.data.
	 */
	public static Event getMouseEvent(int aEvent, int numClicks, IDOMDirtyListener dirtyListener) {
		nsIDOMEvent domEvent = new nsIDOMEvent(aEvent);
		int[] result = new int[1];
		int rc = domEvent.QueryInterface(nsIDOMMouseEvent.NS_IDOMMOUSEEVENT_IID, result);
		if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
		if (result[0] == 0) MozillaEmbed.doError(XPCOM.NS_ERROR_NO_INTERFACE);
		nsIDOMMouseEvent domMouseEvent = new nsIDOMMouseEvent(result[0]);
		int[] aX = new int[1], aY = new int[1];
		rc = domMouseEvent.GetClientX(aX);
		if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
		rc = domMouseEvent.GetClientY(aY);
		if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
		short[] aButton = new short[1];
		rc = domMouseEvent.GetButton(aButton);
		if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
		// Leaves the target pointer in result; the modifier queries that follow write only to
		// aMask, so the pointer survives until it is used below.
		rc = domMouseEvent.getTarget(result);
		if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
		Event e = new Event();
		e.x = aX[0];
		e.y = aY[0];
		// DOM numbers buttons from 0 and SWT from 1, so DOM button 0 becomes SWT button 1 and DOM
		// 2 becomes 3.
		e.button = aButton[0] + 1;
		// The click count comes from the caller, not from the DOM event.
		e.count = numClicks;
		// The modifier queries run on domMouseEvent before its Release below.
		boolean [] aMask = new boolean[1];
		rc = domMouseEvent.GetCtrlKey(aMask);
		if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
		if (aMask[0])
			e.stateMask |= SWT.CTRL;
		rc = domMouseEvent.GetAltKey(aMask);
		if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
		if (aMask[0])
			e.stateMask |= SWT.ALT;
		rc = domMouseEvent.GetShiftKey(aMask);
		if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
		if (aMask[0])
			e.stateMask |= SWT.SHIFT;
		domMouseEvent.Release();
		
		// A zero target skips node creation, and e.data stays null.
		if (result[0] != 0) {
			nsIDOMEventTarget domEventTarget = new nsIDOMEventTarget(result[0]);
			// Overwrites result with the node pointer; the target wrapper is released immediately
			// afterwards because only the node is needed.
			rc = domEventTarget.QueryInterface(nsIDOMNode.NS_IDOMNODE_IID, result);
			domEventTarget.Release();
			if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
			if (result[0] != 0) {
				e.data = ElementCreator.createElement(new NodeImpl(dirtyListener, new nsIDOMNode(result[0])));
			}
		}
		return e;
	}

	/**
	 * Maps DOM virtual key codes to SWT key constants, with 0x70 through 0x7E becoming F1 through
	 * F15. Any code not listed is returned unchanged, so 0x41 comes back as 0x41.
	 */
	private static int translateKeyCode(int keyCode) {
		switch (keyCode) {
			case 0X08:						keyCode = SWT.BS; break;			// VK_BACK_SPACE
			case 0X09: 						keyCode = SWT.TAB; break;			// VK_TAB
			case 0X13: 						keyCode = SWT.PAUSE; break;			// VK_PAUSE
			case 0X14: 						keyCode = SWT.CAPS_LOCK; break;		// VK_CAPS_LOCK
			case 0X1B: 						keyCode = SWT.ESC; break;			// VK_ESCAPE
			case 0X21: 						keyCode = SWT.PAGE_UP; break;		// VK_PAGE_UP
			case 0X22: 						keyCode = SWT.PAGE_DOWN; break;		// VK_PAGE_DOWN
			case 0X23: 						keyCode = SWT.END; break;			// VK_END
			case 0X24: 						keyCode = SWT.HOME; break;			// VK_HOME
			case 0X25: 						keyCode = SWT.ARROW_LEFT; break;	// VK_LEFT
			case 0X26: 						keyCode = SWT.ARROW_UP; break;		// VK_UP
			case 0X27: 						keyCode = SWT.ARROW_RIGHT; break;	// VK_RIGHT
			case 0X28: 						keyCode = SWT.ARROW_DOWN; break;	// VK_DOWN
			case 0X2C: 						keyCode = SWT.PRINT_SCREEN; break;	// VK_PRINTSCREEN
			case 0X2D: 						keyCode = SWT.INSERT; break;		// VK_INSERT
			case 0X2E: 						keyCode = SWT.DEL; break;			// VK_DELETE
			case 0X06: 						keyCode = SWT.HELP; break;			// VK_HELP
			case 0X60: 						keyCode = SWT.KEYPAD_0; break;		// VK_NUMPAD0
			case 0X61: 						keyCode = SWT.KEYPAD_1; break;		// VK_NUMPAD1
			case 0X62: 						keyCode = SWT.KEYPAD_2; break;		// VK_NUMPAD2
			case 0X63: 						keyCode = SWT.KEYPAD_3; break;		// VK_NUMPAD3
			case 0X64:						keyCode = SWT.KEYPAD_4; break;		// VK_NUMPAD4
			case 0X65: 						keyCode = SWT.KEYPAD_5; break;		// VK_NUMPAD5
			case 0X66: 						keyCode = SWT.KEYPAD_6; break;		// VK_NUMPAD6
			case 0X67: 						keyCode = SWT.KEYPAD_7; break;		// VK_NUMPAD7
			case 0X68: 						keyCode = SWT.KEYPAD_8; break;		// VK_NUMPAD8
			case 0X69: 						keyCode = SWT.KEYPAD_9; break;		// VK_NUMPAD9
			case 0X6A: 						keyCode = SWT.KEYPAD_MULTIPLY; break;   // VK_MULTIPLY
			case 0X6B: 						keyCode = SWT.KEYPAD_ADD; break;		// VK_ADD
			case 0X6D: 						keyCode = SWT.KEYPAD_SUBTRACT; break;   // VK_SUBTRACT
			case 0X6E: 						keyCode = SWT.KEYPAD_DECIMAL; break;	// VK_DECIMAL
			case 0X6F: 						keyCode = SWT.KEYPAD_DIVIDE; break;	 // VK_DIVIDE
			case 0X70: 						keyCode = SWT.F1; break;
			case 0X71: 						keyCode = SWT.F2; break;
			case 0X72: 						keyCode = SWT.F3; break;
			case 0X73: 						keyCode = SWT.F4; break;
			case 0X74: 						keyCode = SWT.F5; break;
			case 0X75: 						keyCode = SWT.F6; break;
			case 0X76: 						keyCode = SWT.F7; break;
			case 0X77: 						keyCode = SWT.F8; break;
			case 0X78: 						keyCode = SWT.F9; break;
			case 0X79: 						keyCode = SWT.F10; break;
			case 0X7A: 						keyCode = SWT.F11; break;
			case 0X7B: 						keyCode = SWT.F12; break;
			case 0X7C: 						keyCode = SWT.F13; break;
			case 0X7D: 						keyCode = SWT.F14; break;
			case 0X7E: 						keyCode = SWT.F15; break;
			case 0X90: 						keyCode = SWT.NUM_LOCK; break;      // VK_NUM_LOCK
			case 0X91: 						keyCode = SWT.SCROLL_LOCK; break;   // VK_SCROLL_LOCK

		}	
		return keyCode;
	}
	
	/**
	 * Converts a native key event into an SWT Event with character, keyCode and modifier
	 * stateMask, or returns null when the key is a lone modifier. The key-event wrapper is
	 * released on both return paths.
	 */
	public static Event getKeyEvent(int aEvent) {
		nsIDOMEvent domEvent = new nsIDOMEvent(aEvent);
		int[] result = new int[1];
		int rc = domEvent.QueryInterface(nsIDOMKeyEvent.NS_IDOMKEYEVENT_IID, result);
		if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
		if (result[0] == 0) MozillaEmbed.doError(XPCOM.NS_ERROR_NO_INTERFACE);
		nsIDOMKeyEvent domKeyEvent = new nsIDOMKeyEvent(result[0]);
		int[] aCharCode = new int[1], aKeyCode = new int[1];
		boolean[] aMask = new boolean[1];
		rc = domKeyEvent.GetCharCode(aCharCode);
		if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
		rc = domKeyEvent.GetKeyCode(aKeyCode);
		if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
		// modifier keys alone produce no event
		if (aKeyCode[0] == 0X11 ||		// VK_CONTROL
		    aKeyCode[0] == 0X12 ||		// VK_ALT
		    aKeyCode[0] == 0X10 ||		// VK_SHIFT
		    aKeyCode[0] == 0XE0) {		// VK_META
			domKeyEvent.Release();
			return null;
		}
		Event e = new Event();
		// The int char code is cast to char, keeping only its low 16 bits.
		e.character = (char) aCharCode[0];
		int type = Character.getType (e.character);
		// A zero keyCode with a printable character (a letter, digit, punctuation, math or
		// modifier symbol, or space) uses that character as keyCode. For example, charCode 'A'
		// with keyCode 0 gives character 'A' and keyCode 'a'. Otherwise the DOM keyCode is
		// translated, so keyCode 0x25 gives SWT.ARROW_LEFT, and charCode 0 with keyCode 0 gives
		// keyCode 0.
		if (aKeyCode[0] == 0 && (Character.isLetterOrDigit (e.character) || 
								type == Character.DASH_PUNCTUATION || 
								type == Character.START_PUNCTUATION ||
								type == Character.END_PUNCTUATION ||	
								type == Character.CONNECTOR_PUNCTUATION ||	
								type == Character.OTHER_PUNCTUATION ||	
								type == Character.MATH_SYMBOL ||	
								type == Character.SPACE_SEPARATOR ||	
								type == Character.MODIFIER_SYMBOL				
		)) {
			e.keyCode = Character.toLowerCase (e.character);
		} else {
			e.keyCode = translateKeyCode(aKeyCode[0]);
		}
		
		rc = domKeyEvent.GetCtrlKey(aMask);
		if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
		if (aMask[0])
			e.stateMask |= SWT.CTRL;
		rc = domKeyEvent.GetAltKey(aMask);
		if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
		if (aMask[0])
			e.stateMask |= SWT.ALT;
		rc = domKeyEvent.GetShiftKey(aMask);
		if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
		if (aMask[0])
			e.stateMask |= SWT.SHIFT;
		domKeyEvent.Release();
		return e;
	}
	
	/**
	 * Builds a MutationEventImpl from a native mutation event. The three flags choose which
	 * optional parts are read: attr reads the attribute change and name, prevnext reads the old
	 * and new values, and node reads the related node and sets the anonymous flag. The target is
	 * read every time. Parts that are not requested keep 0 or null when passed to
	 * initMutationEvent.
	 */
	public static MutationEventImpl getMutationEvent(int aEvent, IDOMDirtyListener dirtyListener, String eventType, boolean attr, boolean prevnext, boolean node) {
		nsIDOMMutationEvent mutation = new nsIDOMMutationEvent(aEvent);
		MutationEventImpl event = new MutationEventImpl();
		
		short attrChange = 0;
		String attrName = null;
		if (attr) {
			short change[] = new short[1];
			int rc = mutation.getAttrChange(change);
			if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
			attrChange = change[0];
			// Each string is read into a fresh nsEmbedString, copied out with toString, then
			// disposed.
			nsEmbedString value = new nsEmbedString();
			rc = mutation.getAttrName(value.getAddress());
			if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
			attrName = value.toString();
			value.dispose();
		}

		String prevValue = null;
		String newValue = null;
		if (prevnext) {
			
			nsEmbedString value = new nsEmbedString();
			int rc = mutation.getPrevValue(value.getAddress());
			if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
			prevValue = value.toString();
			value.dispose();
			
			// A new buffer is made for the new value because the previous one has already been
			// disposed.
			value = new nsEmbedString();
			rc = mutation.getNewValue(value.getAddress());
			if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
			newValue = value.toString();
			value.dispose();
		}

		
		int[] result = new int[1];
		Node relatedNode = null;
		// When node is true a related node is required; a zero pointer is reported as
		// NS_ERROR_NO_INTERFACE.
		if (node) {
			int rc = mutation.getRelatedNode(result);
			if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
			if (result[0] == 0) MozillaEmbed.doError(XPCOM.NS_ERROR_NO_INTERFACE);
			
			nsIDOMNode domNode = new nsIDOMNode(result[0]);
			relatedNode = ElementCreator.createElement(new NodeImpl(dirtyListener, domNode));
			// the interface queried below, released after the anonymity test
			nsISupports queried;
			// For attribute events the related node is an attribute, so its owning content is
			// found through nsIAttribute and GetContent. Other events query the node directly as
			// nsIContent.
			if (attr) {
				rc = domNode.QueryInterface(nsIAttribute.NS_IATTRIBUTE_IID, result);
				if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
				if (result[0] == 0) MozillaEmbed.doError(XPCOM.NS_ERROR_NO_INTERFACE);
				queried = new nsISupports(result[0]);
				// Overwrites result with the content pointer, so the nsIAttribute pointer is held
				// in queried only after this line.
				result[0] = XPCOM.GetContent(result[0]);
			} else {
				rc = domNode.QueryInterface(nsIContent.NS_ICONTENT_IID, result);
				if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
				if (result[0] == 0) MozillaEmbed.doError(XPCOM.NS_ERROR_NO_INTERFACE);
				queried = new nsISupports(result[0]);
			}
			// The anonymity test runs on the content pointer, and the queried interface is
			// released only after that.
			event.anonymous = XPCOM.IsNativeAnonymous(result[0]);
			queried.Release();
		}
		
		int rc = mutation.getTarget(result);
		if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
		if (result[0] == 0) MozillaEmbed.doError(XPCOM.NS_ERROR_NO_INTERFACE);
		// Converts the generic target to a DOM node before wrapping. The returned pointer replaces
		// the target pointer in result, and the target is released.
		nsISupports target = new nsISupports(result[0]);
		rc = target.QueryInterface(nsIDOMNode.NS_IDOMNODE_IID, result);
		target.Release();
		if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
		// The cast requires the element built by ElementCreator to implement EventTarget; if it
		// does not, a ClassCastException is thrown.
		event.target = (EventTarget)ElementCreator.createElement(new NodeImpl(dirtyListener, new nsIDOMNode(result[0])));
		
		// The event is initialised as non-bubbling and non-cancelable, with eventType supplied by
		// the caller.
		event.initMutationEvent(eventType, false, false, relatedNode, prevValue, newValue, attrName, attrChange);
		
		return event;
	}

	/**
	 * Walks from the window to its private interface, then to the private root, back to the
	 * private interface, to the chrome event handler, and finally to nsIDOMEventReceiver. Each
	 * wrapper is released once the next pointer is read into the shared result slot, and the
	 * caller owns the returned receiver.
	 */
	public static nsIDOMEventReceiver getEventReceiver(nsIDOMWindow domWindow) {
		int[] result = new int[1];
		int rc = domWindow.QueryInterface(nsPIDOMWindow.NS_PIDOMWINDOW_IID, result);
		if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
		if (result[0] == 0) MozillaEmbed.doError(XPCOM.NS_ERROR_NO_INTERFACE);
		nsPIDOMWindow domWindowPrivate = new nsPIDOMWindow(result[0]);
		rc = domWindowPrivate.GetPrivateRoot(result);
		if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
		if (result[0] == 0) MozillaEmbed.doError(XPCOM.NS_ERROR_NO_INTERFACE);
		domWindowPrivate.Release();

		nsISupports rootWindow = new nsISupports(result[0]);
		rc = rootWindow.QueryInterface(nsPIDOMWindow.NS_PIDOMWINDOW_IID, result);
		if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
		if (result[0] == 0) MozillaEmbed.doError(XPCOM.NS_ERROR_NO_INTERFACE);
		rootWindow.Release();

		nsPIDOMWindow piWin = new nsPIDOMWindow(result[0]);
		rc = piWin.GetChromeEventHandler(result);
		if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
		if (result[0] == 0) MozillaEmbed.doError(XPCOM.NS_ERROR_NO_INTERFACE);
		piWin.Release();

		nsISupports chromeHandler = new nsISupports(result[0]);
		rc = chromeHandler.QueryInterface(nsIDOMEventReceiver.NS_IDOMEVENTRECEIVER_IID, result);
		if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
		if (result[0] == 0) MozillaEmbed.doError(XPCOM.NS_ERROR_NO_INTERFACE);
		chromeHandler.Release();

		return new nsIDOMEventReceiver(result[0]);
	}
	
	/**
	 * Removes the listener for the same seven event types that registerMutationListeners adds,
	 * with the same capture flag. A DOM listener is removed only when type, listener and capture
	 * all match the ones used to add it.
	 */
	public static void unregisterMutationListeners(nsIDOMDocument document, XPCOMObject mutationListener) {
		
		int[] result = new int[1];
		int rc = document.QueryInterface(nsIDOMEventTarget.NS_IDOMEVENTTARGET_IID, result);
		if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
		if (result[0] == 0) MozillaEmbed.doError(XPCOM.NS_ERROR_NO_INTERFACE);
		nsIDOMEventTarget eventTarget = new nsIDOMEventTarget(result[0]);
		 
		removeMutationListener(eventTarget, mutationListener, "DOMCharacterDataModified");//$NON-NLS-1$
		removeMutationListener(eventTarget, mutationListener, "DOMAttrModified");//$NON-NLS-1$
		removeMutationListener(eventTarget, mutationListener, "DOMSubtreeModified");//$NON-NLS-1$
		removeMutationListener(eventTarget, mutationListener, "DOMNodeRemoved");//$NON-NLS-1$
		removeMutationListener(eventTarget, mutationListener, "DOMNodeRemovedFromDocument");//$NON-NLS-1$
		removeMutationListener(eventTarget, mutationListener, "DOMNodeInserted");//$NON-NLS-1$
		removeMutationListener(eventTarget, mutationListener, "DOMNodeInsertedIntoDocument");//$NON-NLS-1$
		
		eventTarget.Release();
	}
	
	/**
	 * Adds one capturing listener on the document's event target for each of the seven mutation
	 * types, then releases the target; the listener object remains the caller's.
	 */
	public static void registerMutationListeners(nsIDOMDocument document, XPCOMObject mutationListener) {
		
		int[] result = new int[1];
		int rc = document.QueryInterface(nsIDOMEventTarget.NS_IDOMEVENTTARGET_IID, result);
		if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
		if (result[0] == 0) MozillaEmbed.doError(XPCOM.NS_ERROR_NO_INTERFACE);
		nsIDOMEventTarget eventTarget = new nsIDOMEventTarget(result[0]);
		 
		addMutationListener(eventTarget, mutationListener, "DOMCharacterDataModified");//$NON-NLS-1$
		addMutationListener(eventTarget, mutationListener, "DOMAttrModified");//$NON-NLS-1$
		addMutationListener(eventTarget, mutationListener, "DOMSubtreeModified");//$NON-NLS-1$
		addMutationListener(eventTarget, mutationListener, "DOMNodeRemoved");//$NON-NLS-1$
		addMutationListener(eventTarget, mutationListener, "DOMNodeRemovedFromDocument");//$NON-NLS-1$
		addMutationListener(eventTarget, mutationListener, "DOMNodeInserted");//$NON-NLS-1$
		addMutationListener(eventTarget, mutationListener, "DOMNodeInsertedIntoDocument");//$NON-NLS-1$
		eventTarget.Release();
	}
	
	/**
	 * Registers with useCapture true. The type string is disposed before rc is checked, so it is
	 * freed even when the call fails.
	 */
	private static void addMutationListener(nsIDOMEventTarget eventTarget, XPCOMObject mutationListener, String eventName)  {
		nsEmbedString aType = new nsEmbedString(eventName);
		int rc = eventTarget.AddEventListener(aType.getAddress(), mutationListener.getAddress(), true);
		aType.dispose();
		if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
	}
	
	/**
	 * Uses useCapture true to match addMutationListener, because a listener added for capture is
	 * removed only when capture is passed again.
	 */
	private static void removeMutationListener(nsIDOMEventTarget eventTarget, XPCOMObject mutationListener, String eventName)  {
		nsEmbedString aType = new nsEmbedString(eventName);
		int rc = eventTarget.RemoveEventListener(aType.getAddress(), mutationListener.getAddress(), true);
		aType.dispose();
		if (rc != XPCOM.NS_OK) MozillaEmbed.doError(rc);
	}
}
