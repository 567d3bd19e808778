/*
 * Wraps a native nsIEditor so code in this package can drive editing with Java types. Each method
 * converts its arguments to native addresses or nsEmbedString buffers, calls the editor, and hands
 * any nonzero result code to MozillaEmbed through doError. Methods that fetch an interface read a
 * native pointer from a one-element int array, report a zero pointer as NS_ERROR_NO_INTERFACE, and
 * wrap it in a new Mozilla wrapper that the caller then holds. Listener registration goes straight
 * to the editor for document-state listeners, and through the current selection's
 * nsISelectionPrivate interface for selection listeners. Release frees the editor reference
 * itself.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.mozilla.XPCOM;
import org.galveren.swt.internal.mozilla.XPCOMObject;
import org.galveren.swt.internal.mozilla.mozIRealTimeSpell;
import org.galveren.swt.internal.mozilla.nsEmbedString;
import org.galveren.swt.internal.mozilla.nsIDOMDocument;
import org.galveren.swt.internal.mozilla.nsIDOMElement;
import org.galveren.swt.internal.mozilla.nsIDOMNode;
import org.galveren.swt.internal.mozilla.nsIEditor;
import org.galveren.swt.internal.mozilla.nsISelection;
import org.galveren.swt.internal.mozilla.nsISelectionPrivate;
import org.galveren.swt.internal.mozilla.nsITransactionManager;

/**
 * @see nsIEditor
 */
class EditorHelper {

	/**
	 * Special 'node' name used to identify text nodes.
	 */
	public static final String TEXT_NODE_TAG = "special text node tag";

	/**
	 * The single native editor that every method delegates to; it is set once in the constructor
	 * and released by Release.
	 */
	private nsIEditor editor;

	public EditorHelper(nsIEditor editor) {
		this.editor = editor;
	}

	public void Release() {
		editor.Release();
	}

	nsIEditor getEditor() {
		return editor;
	}


	/**
	 * Serialises the document in the given MIME type with the fixed 0x1C700 flag word. The result
	 * is copied into a Java String before either native buffer is disposed, because the buffer's
	 * contents are gone once it is freed.
	 */
	public String outputToString(String mimeType) {
		nsEmbedString strMimeType = new nsEmbedString(mimeType);
		nsEmbedString result = new nsEmbedString();
		int rc;
		//TODO add a sane OUTPUT_DEFAULT_FLAGS constant somewhere
		rc = editor.OutputToString(strMimeType.getAddress(), 0x1C700, result.getAddress());
		if (rc != 0) {
			doError(rc);
		}
		String r = result.toString();
		strMimeType.dispose();
		result.dispose();
		return r;
	}

	public void scrollSelectionIntoView(boolean scrollToAnchor) {
		int rc;
		rc = editor.ScrollSelectionIntoView(scrollToAnchor);
		if (rc != 0) {
			doError(rc);
		}
	}

	public void resetModificationCount() {
		int rc;
		rc = editor.ResetModificationCount();
		if (rc != 0) {
			doError(rc);
		}
	}

	public void beginningOfDocument() {
		int rc;
		rc = editor.BeginningOfDocument();
		if (rc != 0) {
			doError(rc);
		}
	}

	public void endOfDocument() {
		int rc;
		rc = editor.EndOfDocument();
		if (rc != 0) {
			doError(rc);
		}
	}

	public void addDocumentStateListener(XPCOMObject documentStateListener) {
		int rc;
		rc = editor.AddDocumentStateListener(documentStateListener.getAddress());
		if (rc != 0) {
			rc = editor.AddDocumentStateListener(documentStateListener.getAddress());//retry once on failure
		}
		// Only the second attempt's code reaches doError, so a failure that succeeds on the retry
		// is never reported.
		if (rc != 0) {
			doError(rc);
		}
	}

	public void removeDocumentStateListener(XPCOMObject documentStateListener) {
		int rc;
		rc = editor.RemoveDocumentStateListener(documentStateListener.getAddress());
		if (rc != 0) {
			rc = editor.RemoveDocumentStateListener(documentStateListener.getAddress());//retry once on failure
		}
		if (rc != 0) {
			doError(rc);
		}
	}

	public boolean getDocumentModified() {
		int rc;
		boolean[] bresult = new boolean[] { false };
		// The editor writes its flag into slot 0 of the array; false stays there if the native
		// call does not write it.
		rc = editor.GetDocumentModified(bresult);
		if (rc != 0) {
			doError(rc);
		}
		return bresult[0];
	}

	public nsITransactionManager getTransactionManager() {
		int rc;
		int[] result = new int[1];
		rc = editor.GetTransactionManager(result);
		if (rc != 0) {
			doError(rc);
		}
		// This uses the same pointer-out pattern as getSelection and getDocument: a zero pointer
		// is reported as NS_ERROR_NO_INTERFACE before it is wrapped.
		if (result[0] == 0) {
			doError(XPCOM.NS_ERROR_NO_INTERFACE);
		}
		return new nsITransactionManager(result[0]);
	}

	/**
	 * beginTransaction and endTransaction only forward to the editor. This class keeps no count of
	 * open transactions, so the caller is responsible for nesting and balancing them.
	 */
	public void beginTransaction() {
		int rc;
		rc = editor.BeginTransaction();
		if (rc != 0) {
			doError(rc);
		}
	}

	public void endTransaction() {
		int rc;
		rc = editor.EndTransaction();
		if (rc != 0) {
			doError(rc);
		}
	}

	public void beginPlaceHolderTransaction() {
		int rc;
		// Passes 0 as the only native argument.
		rc = editor.BeginPlaceHolderTransaction(0);
		if (rc != 0) {
			doError(rc);
		}
	}

	public void endPlaceHolderTransaction() {
		int rc;
		rc = editor.EndPlaceHolderTransaction();
		if (rc != 0) {
			doError(rc);
		}
	}

	public nsISelection getSelection() {
		int rc;
		int[] result = new int[1];
		rc = editor.getSelection(result);
		if (rc != 0) {
			doError(rc);
		}
		if (result[0] == 0) {
			doError(XPCOM.NS_ERROR_NO_INTERFACE);
		}

		return new nsISelection(result[0]);
	}

	/**
	 * Selection listeners are not registered on the editor. They go on the nsISelectionPrivate
	 * interface of the selection object the editor returns at the moment of the call.
	 */
	public void addSelectionListener(XPCOMObject selectionListener) {
		int rc;
		/* see if the selection object implements nsISelectionPrivate */
		int[] result = new int[1];
		rc = editor.getSelection(result);
		if (rc != 0) {
			doError(rc);
		}
		if (result[0] == 0) {
			doError(XPCOM.NS_ERROR_NO_INTERFACE);
		}
		nsISelection selection = new nsISelection(result[0]);
		// The same array is reused for the nsISelectionPrivate pointer. The selection pointer is
		// already held by its wrapper, so overwriting the array loses nothing.
		rc = selection.QueryInterface(nsISelectionPrivate.NS_ISELECTIONPRIVATE_IID, result);
		if (rc != 0) {
			doError(rc);
		}
		if (result[0] == 0) {
			doError(XPCOM.NS_ERROR_NO_INTERFACE);
		}
		// Each reference obtained here is released once it has been used: the selection after the
		// query, and the private interface after registering. Neither is handed to the caller.
		selection.Release();
		nsISelectionPrivate selPriv = new nsISelectionPrivate(result[0]);
		rc = selPriv.AddSelectionListener(selectionListener.getAddress());
		if (rc != 0) {
			doError(rc);
		}
		selPriv.Release();
	}

	/**
	 * Repeats addSelectionListener's lookup of the selection and its private interface, then
	 * removes the listener instead of adding it.
	 */
	public void removeSelectionListener(XPCOMObject selectionListener) {
		int rc;
		/* see if the selection object implements nsISelectionPrivate */
		int[] result = new int[1];
		rc = editor.getSelection(result);
		if (rc != 0) {
			doError(rc);
		}
		if (result[0] == 0) {
			doError(XPCOM.NS_ERROR_NO_INTERFACE);
		}
		nsISelection selection = new nsISelection(result[0]);
		rc = selection.QueryInterface(nsISelectionPrivate.NS_ISELECTIONPRIVATE_IID, result);
		if (rc != 0) {
			doError(rc);
		}
		if (result[0] == 0) {
			doError(XPCOM.NS_ERROR_NO_INTERFACE);
		}
		selection.Release();
		nsISelectionPrivate selPriv = new nsISelectionPrivate(result[0]);
		rc = selPriv.RemoveSelectionListener(selectionListener.getAddress());
		if (rc != 0) {
			doError(rc);
		}
		selPriv.Release();
	}

	public nsIDOMDocument getDocument() {
		int rc;
		int[] result = new int[1];
		rc = editor.getDocument(result);
		if (rc != 0) {
			doError(rc);
		}
		if (result[0] == 0) {
			doError(XPCOM.NS_ERROR_NO_INTERFACE);
		}
		return new nsIDOMDocument(result[0]);
	}

	public void insertNode(nsIDOMNode node, nsIDOMNode parent, int offset) {
		int rc;
		rc = editor.InsertNode(node.getAddress(), parent.getAddress(), offset);
		if (rc != 0) {
			doError(rc);
		}
	}

	public void insertNodeAfter(nsIDOMNode newNode, nsIDOMNode parent, nsIDOMNode nodeToInsertAfter) {
		int rc;
		rc = editor.InsertNodeAfter(newNode.getAddress(), parent.getAddress(), nodeToInsertAfter.getAddress());
		if (rc != 0) {
			doError(rc);
		}
	}

	public nsIDOMNode createNode(String tag, nsIDOMNode parent, int offset) {
		int rc;
		int[] result = new int[1];
		nsEmbedString aTag = new nsEmbedString(tag);
		rc = editor.CreateNode(aTag.getAddress(), parent.getAddress(), offset, result);
		// The tag buffer is disposed right after the native call and before the result is checked,
		// so it is freed whether or not creation succeeds.
		aTag.dispose();
		if (rc != 0) {
			doError(rc);
		}
		if (result[0] == 0) {
			doError(XPCOM.NS_ERROR_NO_INTERFACE);
		}
		return new nsIDOMNode(result[0]);
	}


	/**
	 * The editor splits the node at the given offset and writes the pointer of the node it creates
	 * into the out-array.
	 */
	public nsIDOMNode splitNode(nsIDOMNode nodeToSplit, int atOffset) {
		int rc;
		int[] result = new int[1];
		rc = editor.SplitNode(nodeToSplit.getAddress(), atOffset, result);
		if (rc != 0) {
			doError(rc);
		}
		if (result[0] == 0) {
			doError(XPCOM.NS_ERROR_NO_INTERFACE);
		}
		return new nsIDOMNode(result[0]);
	}

	public void joinNodes(nsIDOMNode leftNode, nsIDOMNode rightNode, nsIDOMNode parent) {
		int rc;
		rc = editor.JoinNodes(leftNode.getAddress(), rightNode.getAddress(), parent.getAddress());
		if (rc != 0) {
			doError(rc);
		}
	}


	public void deleteNode(nsIDOMNode node) {
		int rc;
		rc = editor.DeleteNode(node.getAddress());
		if (rc != 0) {
			doError(rc);
		}
	}

	public void setAttribute(nsIDOMElement inElement, String name, String value) {
		int rc;
		nsEmbedString aName = new nsEmbedString(name);
		nsEmbedString aValue = new nsEmbedString(value);
		rc = editor.SetAttribute(inElement.getAddress(), aName.getAddress(), aValue.getAddress());
		// Both strings are freed before rc is checked, so they are disposed on the failure path as
		// well.
		aName.dispose();
		aValue.dispose();
		if (rc != 0) {
			doError(rc);
		}
	}

	public void removeAttribute(nsIDOMElement inElement, String name) {
		int rc;
		nsEmbedString aName = new nsEmbedString(name);
		rc = editor.RemoveAttribute(inElement.getAddress(), aName.getAddress());
		aName.dispose();
		if (rc != 0) {
			doError(rc);
		}
	}

	public void undo(int numTimes) {
		int rc;
		// Unlike every other method here, undo and redo report failures through the two-argument
		// doError with fail set to false.
		rc = editor.Undo(numTimes);
		if (rc != 0) {
			doError(rc,false);
		}
	}

	public void redo(int numTimes) {
		int rc;
		rc = editor.Redo(numTimes);
		if (rc != 0) {
			doError(rc,false);
		}
	}

	/**
	 * @param enable - whether to spell-check
	 * @param getSpell - whether to return spellcheck helper.
	 * @return spell-check helper, or null.
	 */
	public SpellCheckHelper enableRealTimeSpell(boolean enable, boolean getSpell) {
		int rc;
		int[] result = new int[1];
		// When getSpell is false, null is passed in place of the out-array, so no helper pointer
		// is requested and the method ends by returning null.
		rc = editor.EnableRealTimeSpell(enable, getSpell?result:null);
		if (rc != 0) {
			doError(rc);
		}
		if (getSpell) {
			// A requested pointer that comes back zero is reported as NS_ERROR_NO_INTERFACE.
			// Otherwise the pointer is wrapped as mozIRealTimeSpell inside a new SpellCheckHelper.
			if (result[0] == 0) { doError(XPCOM.NS_ERROR_NO_INTERFACE); }
			return new SpellCheckHelper(new mozIRealTimeSpell(result[0]));
		}

		return null;
	}


	/**
	 * All error and warning reporting is delegated to MozillaEmbed's static methods; because these
	 * are protected, a subclass can override them to change reporting.
	 */
	protected void doError(int result) {
		MozillaEmbed.doError(result);
	}

	protected void doError(int result, boolean fail) {
		MozillaEmbed.doError(result, fail);
	}

	protected void doWarning(String message) {
		MozillaEmbed.doWarning(message);
	}

}
