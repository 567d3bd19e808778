/*
 * Gives Java callers access to a native HTML editor: text, element insertion, selection, style
 * sheets, object resizing, absolute-position grabbers, inline table UI and style state. The
 * constructor queries the editor for the HTML editor interface. Four further interfaces are
 * queried lazily from it on first use and cached in fields, and Release frees whichever of them
 * were obtained before htmlEditor and the base editor. Each method converts strings to
 * nsEmbedString, calls native code, disposes the buffer and then checks the return code. Most
 * failures are reported through doError; rebuildDocumentFromSource, setParagraphFormat,
 * addOrRemoveStyleClass and the state getters only call doWarning.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.mozilla.XPCOM;
import org.galveren.swt.internal.mozilla.XPCOMObject;
import org.galveren.swt.internal.mozilla.nsEmbedString;
import org.galveren.swt.internal.mozilla.nsICollection;
import org.galveren.swt.internal.mozilla.nsIDOMElement;
import org.galveren.swt.internal.mozilla.nsIDOMNode;
import org.galveren.swt.internal.mozilla.nsIEditor;
import org.galveren.swt.internal.mozilla.nsIEditorStyleSheets;
import org.galveren.swt.internal.mozilla.nsIHTMLAbsPosEditor;
import org.galveren.swt.internal.mozilla.nsIHTMLEditor;
import org.galveren.swt.internal.mozilla.nsIHTMLInlineTableEditor;
import org.galveren.swt.internal.mozilla.nsIHTMLObjectResizer;
import org.galveren.swt.internal.mozilla.nsIURIRefObject;

class HTMLEditorHelper extends EditorHelper {

	/**
	 * Set once in the constructor and used directly by most methods; the four fields below stay
	 * null until their getter first runs.
	 */
	private nsIHTMLEditor htmlEditor;

	private nsIEditorStyleSheets styleSheets;

	private nsIHTMLObjectResizer objectResizer;

	private nsIHTMLInlineTableEditor inlineTableEditor;

	private nsIHTMLAbsPosEditor absPosEditor;

	public HTMLEditorHelper(nsIEditor editor) {
		super(editor);
		long[] result = new long[1];
		// A nonzero code goes to doError first; a successful call that yields a null pointer is
		// mapped to NS_ERROR_NO_INTERFACE.
		int rc = editor.QueryInterface(nsIHTMLEditor.NS_IHTMLEDITOR_IID, result);
		if (rc != 0) doError(rc);
		if (result[0] == 0) doError(XPCOM.NS_ERROR_NO_INTERFACE);
		htmlEditor = new nsIHTMLEditor(result[0]);		
	}
	
	/**
	 * The optional interfaces are released only if their getter ran and left them non-null.
	 * htmlEditor is released next, and the superclass is released last.
	 */
	public void Release() {
		if (styleSheets != null) styleSheets.Release();
		if (objectResizer != null) objectResizer.Release();
		if (inlineTableEditor != null) inlineTableEditor.Release();
		if (absPosEditor != null) absPosEditor.Release();
		htmlEditor.Release();
		super.Release();
	}
	
	private nsIEditorStyleSheets getStyleSheets() {
		// Queried on the first call and cached, so later calls reuse one interface pointer until
		// Release; the three getters below follow the same pattern.
		if (styleSheets == null) {
			long[] result = new long[1];
			int rc = htmlEditor.QueryInterface(nsIEditorStyleSheets.NS_IEDITORSTYLESHEETS_IID, result);
			if (rc != 0) doError(rc);
			if (result[0] == 0) doError(XPCOM.NS_ERROR_NO_INTERFACE);
			styleSheets = new nsIEditorStyleSheets(result[0]);
		}
		return styleSheets;
	}
	
	private nsIHTMLObjectResizer getObjectResizer() {
		if (objectResizer == null) {
			long[] result = new long[1];
			int rc = htmlEditor.QueryInterface(nsIHTMLObjectResizer.NS_IHTMLOBJECTRESIZER_IID, result);
			if (rc != 0) doError(rc);
			if (result[0] == 0) doError(XPCOM.NS_ERROR_NO_INTERFACE);
			objectResizer = new nsIHTMLObjectResizer(result[0]);
		}
		return objectResizer;
	}

	private nsIHTMLInlineTableEditor getInlineTableEditor() {
		if (inlineTableEditor == null) {
			long[] result = new long[1];
			int rc = htmlEditor.QueryInterface(nsIHTMLInlineTableEditor.NS_IHTMLINLINETABLEEDITOR_IID, result);
			if (rc != 0) doError(rc);
			if (result[0] == 0) doError(XPCOM.NS_ERROR_NO_INTERFACE);
			inlineTableEditor = new nsIHTMLInlineTableEditor(result[0]);
		}
		return inlineTableEditor;
	}

	private nsIHTMLAbsPosEditor getAbsPosEditor() {
		if (absPosEditor == null) {
			long[] result = new long[1];
			int rc = htmlEditor.QueryInterface(nsIHTMLAbsPosEditor.NS_IHTMLABSPOSEDITOR_IID, result);
			if (rc != 0) doError(rc);
			if (result[0] == 0) doError(XPCOM.NS_ERROR_NO_INTERFACE);
			absPosEditor = new nsIHTMLAbsPosEditor(result[0]);
		}
		return absPosEditor;
	}

	///////////////////////////////////////////////////////
	//
	//  nsIHTMLEditor
	//
	///////////////////////////////////////////////////////
	
	public void rebuildDocumentFromSource(String html) {
		nsEmbedString data = new nsEmbedString(html);
		// A failure here produces only warnings, not doError, so the caller carries on with
		// whatever document state the editor left.
		int rc = htmlEditor.RebuildDocumentFromSource(data.getAddress());
		data.dispose();
		if (rc != 0) {
			doWarning("rebuildDocumentFromSource:XPCOM error #" + rc);
			doWarning("Yep! Due mozilla editor bug change you <body></body> tag to lowercase!");
		}
	}

	public nsIDOMElement getSelectionContainer() {
		long[] result = new long[1];
		int rc = htmlEditor.GetSelectionContainer(result);
		if (rc != 0) doError(rc);
		// A null container is returned as null rather than treated as an error.
		if (result[0] == 0) return null;
		return new nsIDOMElement(result[0]);
	}

	public void insertHTML(String html) {
		nsEmbedString data = new nsEmbedString(html);
		int rc = htmlEditor.InsertHTML(data.getAddress());
		data.dispose();
		if (rc != 0) doError(rc);
	}
	
	public void selectElement(nsIDOMElement element) {
		int rc = htmlEditor.SelectElement(element.getAddress());
		if (rc != 0) doError(rc);
	}

	public void setCaretAfterElement(nsIDOMElement element) {
		int rc = htmlEditor.SetCaretAfterElement(element.getAddress());
		if (rc != 0) doError(rc);
	}

	public boolean nodeIsBlock(nsIDOMNode node) {
		boolean[] result = new boolean[1];
		int rc = htmlEditor.NodeIsBlock(node.getAddress(), result);
		if (rc != 0) doError(rc);
		return result[0];
	}

	public void setDocumentTitle(String newTitle) {
		nsEmbedString s = new nsEmbedString(newTitle);
		int rc = htmlEditor.SetDocumentTitle(s.getAddress());
		s.dispose();
		if (rc != 0) doError(rc);
	}

	public nsIDOMElement getElementOrParentByTagName(String tagName, nsIDOMNode node) {
		long[] result = new long[1];
		nsEmbedString aTagName = new nsEmbedString(tagName);
		// A null node is passed to native code as address 0.
		int rc = htmlEditor.GetElementOrParentByTagName(aTagName.getAddress(), node != null ? node.getAddress() : 0, result);
		aTagName.dispose();
		// 0x00560001: NS_EDITOR_ELEMENT_NOT_FOUND
		if (rc != 0 && rc != 5636097) doError(rc);
		// Only the not-found code yields null; every other nonzero code goes to doError above.
		if (rc == 5636097) return null;
		return new nsIDOMElement(result[0]);
	}
	
	public void insertElementAtSelection(nsIDOMElement element, boolean deleteSelection) {
		// deleteSelection is passed through to choose whether the current selection is removed
		// before the element is inserted.
		int rc = htmlEditor.InsertElementAtSelection(element.getAddress(), deleteSelection);
		if (rc != 0) doError(rc);
	}
		
	public void insertLinkAroundSelection(nsIDOMElement element) {
		int rc = htmlEditor.InsertLinkAroundSelection(element.getAddress());
		if (rc != 0) doError(rc);
	}

	///////////////////////////////////////////////////////
	//
	//  nsIEditorStyleSheets
	//
	///////////////////////////////////////////////////////

	public void addOverrideStyleSheet(String url) {
		nsEmbedString data = new nsEmbedString(url);
		// The string is disposed before the check, so it is freed when doError throws too.
		int rc = getStyleSheets().addOverrideStyleSheet(data.getAddress());
		data.dispose();
		if (rc != 0) doError(rc);
	}

	public void removeOverrideStyleSheet(String url) {
		nsEmbedString data = new nsEmbedString(url);
		int rc = getStyleSheets().removeOverrideStyleSheet(data.getAddress());
		data.dispose();
		if (rc != 0) doError(rc);
	}

	public void enableStyleSheet(String url, boolean enable) {
		nsEmbedString data = new nsEmbedString(url);
		// The boolean is converted to the 1/0 integer that the native signature takes.
		int rc = getStyleSheets().enableStyleSheet(data.getAddress(), enable ? 1 : 0);
		data.dispose();
		if (rc != 0) doError(rc);
	}
	
	///////////////////////////////////////////////////////
	//
	//  nsIHTMLObjectResizer
	//
	///////////////////////////////////////////////////////
	
	public void setObjectResizingEnabled(boolean enabled) {
		int rc = getObjectResizer().setObjectResizingEnabled(enabled);
		if (rc != 0) doError(rc);
	}

	public boolean getObjectResizingEnabled() {
		boolean[] result = new boolean[1];
		int rc = getObjectResizer().getObjectResizingEnabled(result);
		if (rc != 0) doError(rc);
		return result[0];
	}

	public nsIDOMElement getResizedObject() {
		long result[] = new long[1];
		int rc = getObjectResizer().getResizedObject(result);
		if (rc != 0) doError(rc);
		// No resized object is reported as null rather than as an error.
		if (result[0] == 0) return null;
		return new nsIDOMElement(result[0]);
	}

	public void hideResizers() {
		int rc = getObjectResizer().HideResizers();
		if (rc != 0) doError(rc);
	}

	public void showResizersOnElement(nsIDOMElement element) {
		int rc = getObjectResizer().ShowResizers(element.getAddress());
		if (rc != 0) doError(rc);
	}

	public void refreshResizers() {
		int rc = getObjectResizer().RefreshResizers();
		if (rc != 0) doError(rc);
	}

	///////////////////////////////////////////////////////
	//
	//  nsIHTMLAbsPosEditor
	//
	///////////////////////////////////////////////////////
	
	public void refreshGrabber() {
		nsIHTMLAbsPosEditor abs = getAbsPosEditor();
		boolean[] bresult = new boolean[1];
		// The grabber is refreshed only when the selection container is absolutely positioned;
		// otherwise the method returns without touching it.
		int rc = abs.getSelectionContainerAbsolutelyPositioned(bresult);
		if (rc != 0) doError(rc);
		if (!bresult[0]) return;
		rc = abs.RefreshGrabber();
		if (rc != 0) doError(rc);
	}

	public void hideGrabber() {
		nsIHTMLAbsPosEditor abs = getAbsPosEditor();
		boolean[] bresult = new boolean[1];
		// Like refreshGrabber, this returns quietly unless the selection container is absolutely
		// positioned.
		int rc = abs.getSelectionContainerAbsolutelyPositioned(bresult);
		if (rc != 0) doError(rc);
		if (!bresult[0]) return;
		rc = abs.HideGrabber();
		if (rc != 0) doError(rc);
	}

	public void showGrabberOnElement(nsIDOMElement element) {
		// Unlike refresh and hide, this does not check whether the element is positioned before
		// the call.
		int rc = getAbsPosEditor().ShowGrabberOnElement(element.getAddress());
		if (rc != 0) doError(rc);
	}

	///////////////////////////////////////////////////////
	//
	//  nsIHTMLInlineTableEditor
	//
	///////////////////////////////////////////////////////
	
	public void hideInlineTableEditingUI() {
		int rc = getInlineTableEditor().HideInlineTableEditingUI();
		if (rc != 0) doError(rc);
	}

	public void addInsertionListener(XPCOMObject listener) {
		// Only the listener's native address is passed; removeInsertionListener takes the same
		// object.
		int rc = htmlEditor.AddInsertionListener(listener.getAddress());
		if (rc != 0) doError(rc);
	}

	public void removeInsertionListener(XPCOMObject listener) {
		int rc = htmlEditor.RemoveInsertionListener(listener.getAddress());
		if (rc != 0) doError(rc);
	}

	public void setParagraphFormat(String format) {
		nsEmbedString data = new nsEmbedString(format);
		// A failure produces only a warning, so callers get no error signal.
		int rc = htmlEditor.SetParagraphFormat(data.getAddress());
		data.dispose();
		if (rc != 0)
			doWarning("setParagraphFormat failed");
	}

	public String getParagraphFormat() {
		nsEmbedString data = new nsEmbedString();
		boolean[] mixed = new boolean[1];
		// The mixed flag is filled but discarded. The string is read before rc is checked, so on
		// failure the method returns whatever the buffer holds, with only a warning; the getters
		// below work the same way.
		int rc = htmlEditor.GetParagraphState(mixed, data.getAddress());
		String format = data.toString();
		data.dispose();
		if (rc != 0)
			doWarning("getParagraphFormat failed");
		return format;
	}

	public String getFontFace() {
		nsEmbedString data = new nsEmbedString();
		boolean[] mixed = new boolean[1];
		int rc = htmlEditor.GetFontFaceState(mixed, data.getAddress());
		String face = data.toString();
		data.dispose();
		if (rc != 0)
			doWarning("getFontFace failed");
		return face;
	}

	public String getFontColor() {
		nsEmbedString data = new nsEmbedString();
		boolean[] mixed = new boolean[1];
		int rc = htmlEditor.GetFontColorState(mixed, data.getAddress());
		String color = data.toString();
		data.dispose();
		if (rc != 0)
			doWarning("getFontColor failed");
		return color;
	}

	public String getBackgroundColor() {
		nsEmbedString data = new nsEmbedString();
		boolean[] mixed = new boolean[1];
		int rc = htmlEditor.GetBackgroundColorState(mixed, data.getAddress());
		String color = data.toString();
		data.dispose();
		if (rc != 0)
			doWarning("getBackgroundColor failed");
		return color;
	}

	public String getHighlightColor() {
		nsEmbedString data = new nsEmbedString();
		boolean[] mixed = new boolean[1];
		int rc = htmlEditor.GetHighlightColorState(mixed, data.getAddress());
		String color = data.toString();
		data.dispose();
		if (rc != 0)
			doWarning("getHighlightColor failed");
		return color;
	}

	public String getStyleClass() {
		nsEmbedString data = new nsEmbedString();
		boolean[] mixed = new boolean[1];
		int rc = htmlEditor.GetClassState(mixed, data.getAddress());
		String styleClass = data.toString();
		data.dispose();
		if (rc != 0)
			doWarning("getStyleClass failed");
		return styleClass;
	}

	public void addOrRemoveStyleClass(String styleClass, boolean remove) {
		nsEmbedString data = new nsEmbedString(styleClass);
		// remove picks the direction: true removes the class and false adds it, and the same
		// warning text is used for both.
		int rc = htmlEditor.AddOrRemoveClass(data.getAddress(), remove);
		data.dispose();
		if (rc != 0)
			doWarning("addStyleClass failed");
	}

	/**
	 * Builds an array sized from the collection's Count, e.g. a count of 3 gives slots 0 to 2,
	 * each filled by GetElementAt through the reused result slot. The collection is released on a
	 * Count failure, on an element failure and after the loop. The returned element wrappers are
	 * not released here.
	 */
	public nsIURIRefObject[] getLinkedObjects() {
		long[] result = new long[1];
		int rc = htmlEditor.GetLinkedObjects(result);
		if (rc != 0) doError(rc);
		if (result[0] == 0) doError(XPCOM.NS_ERROR_NO_INTERFACE);
		nsICollection collection = new nsICollection(result[0]);
		int[] count = new int[1];
		rc = collection.Count(count);
		if (rc != 0) {
			collection.Release();
			doError(rc);
		}
		nsIURIRefObject[] list = new nsIURIRefObject[count[0]];
		for (int i = 0; i < count[0]; i++) {
			rc = collection.GetElementAt(i, result);
			// The collection is released before the error is reported, whichever of the two
			// failure cases occurred.
			if (rc != 0 || result[0] == 0) collection.Release();
			if (rc != 0) doError(rc);
			if (result[0] == 0) doError(XPCOM.NS_ERROR_NO_INTERFACE);
			list[i] = new nsIURIRefObject(result[0]);				
		}
		collection.Release();
		return list;
	}

	public void updateBaseURL() {
		int rc = htmlEditor.UpdateBaseURL();
		if (rc != 0) doError(rc);
	}

	public boolean isAnonymousElement(nsIDOMNode node) {
		boolean[] result = new boolean[1];
		int rc = htmlEditor.IsAnonymousElement(node.getAddress(), result);
		if (rc != 0) doError(rc);
		return result[0];
	}

	public boolean isLocalDND() {
		boolean[] result = new boolean[1];
		int rc = htmlEditor.getIsLocalDND(result);
		if (rc != 0) doError(rc);
		return result[0];
	}
	
	public nsIDOMElement createAnonymousElement(
		String tag,
		nsIDOMNode parentNode,
		String anonClass,
		boolean isCreateHidden) {
		
		nsEmbedString aTag = new nsEmbedString(tag);
		nsEmbedString aAnonClass = new nsEmbedString(anonClass);
		long[] result = new long[1];
		// Both strings are disposed before rc is checked. parentNode must be non-null, since its
		// address is read unconditionally, and a null result comes back as null.
		int rc = htmlEditor.CreateAnonymousElement(aTag.getAddress(), parentNode.getAddress(), aAnonClass.getAddress(), isCreateHidden, result);
		aAnonClass.dispose();
		aTag.dispose();
		if (rc != 0) doError(rc);
		if (result[0] == 0) return null;
		return new nsIDOMElement(result[0]);
	}

}
