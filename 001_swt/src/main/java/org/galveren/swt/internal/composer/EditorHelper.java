/*
 * Wraps one native nsIEditor so Java code can edit a document: strings become nsEmbedString,
 * objects are passed by native address, and any nonzero result code goes to MozillaEmbed through
 * doError. Methods that hand back an interface also report NS_ERROR_NO_INTERFACE when the native
 * out-pointer comes back zero, and otherwise wrap that pointer. Selection listeners are attached
 * through the selection's private interface, and each temporary interface is released within the
 * method. Every method uses the one held editor, so Release should be the last call made on a
 * helper.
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
 * This class provides some common functionality of {@link nsIEditor} for internal use only.
 * Failed native calls are reported through {@link MozillaEmbed}.
 */
class EditorHelper {
	public static final String TEXT_NODE_TAG = "special text node tag";
	
	/**
	 * Native editor handed in by the constructor; all calls go through it, and Release releases
	 * it.
	 */
	private nsIEditor editor;
	
	public EditorHelper(nsIEditor editor) {
		this.editor = editor;
	}

	/**
	 * Releases the wrapped editor; the other methods use that same reference, so none of them
	 * should run after this.
	 */
	public void Release() {
		this.editor.Release();
	}

	nsIEditor getEditor() {
		return this.editor;
	}
	
	public String outputToString(String formatType) {
		nsEmbedString format = new nsEmbedString(formatType);
		nsEmbedString outputStr = new nsEmbedString();
		// entity encoding and line-break output flags
		int rc = this.editor.OutputToString(format.getAddress(), 116480, outputStr.getAddress());
		if (rc != 0) {
			doError(rc);
		}
		// The text is read into a Java String before both native strings are disposed, because
		// dispose frees the buffers that the output was written into.
		String result = outputStr.toString();
		format.dispose();
		outputStr.dispose();
		return result;
	}

	public void scrollSelectionIntoView(boolean toAnchor) {
		int rc = this.editor.ScrollSelectionIntoView(toAnchor);
		if (rc != 0) {
			doError(rc);
		}
	}

	public void resetModificationCount() {
		int rc = this.editor.ResetModificationCount();
		if (rc != 0) {
			doError(rc);
		}
	}
	
	public void beginningOfDocument() {
		int rc = this.editor.BeginningOfDocument();
		if (rc != 0) {
			doError(rc);
		}
	}

	public void endOfDocument() {
		int rc = this.editor.EndOfDocument();
		if (rc != 0) {
			doError(rc);
		}
	}
	
	/**
	 * A failed registration is tried once more with the same listener; only a second nonzero code
	 * is reported.
	 */
	public void addDocumentStateListener(XPCOMObject listener) {
		int rc = this.editor.AddDocumentStateListener(listener.getAddress());
		if (rc != 0) {
			rc = this.editor.AddDocumentStateListener(listener.getAddress());
		}
		if (rc != 0) {
			doError(rc);
		}
	}

	/**
	 * Removal follows the same retry-once rule as registration.
	 */
	public void removeDocumentStateListener(XPCOMObject listener) {
		int rc = this.editor.RemoveDocumentStateListener(listener.getAddress());
		if (rc != 0) {
			rc = this.editor.RemoveDocumentStateListener(listener.getAddress());
		}
		if (rc != 0) {
			doError(rc);
		}
	}
	
	public boolean getDocumentModified() {
		// One-element array used as the native out-parameter for the boolean flag.
		boolean[] bresult = new boolean[1];
		int rc = this.editor.GetDocumentModified(bresult);
		if (rc != 0) {
			doError(rc);
		}
		return bresult[0];
	}

	public nsITransactionManager getTransactionManager() {
		long result [] = new long[1];
		int rc = this.editor.GetTransactionManager(result);
		if (rc != 0) {
			doError(rc);
		}

		// A zero pointer with a success code is still treated as a missing interface rather than
		// being wrapped.
		if (result[0] == 0) {
			doError(XPCOM.NS_ERROR_NO_INTERFACE);
		}

		return new nsITransactionManager(result[0]);
	}
	
	public void beginTransaction() {
		int rc = this.editor.BeginTransaction();
		if (rc != 0) {
			doError(rc);
		}
	}
	
	public void endTransaction() {
		int rc = this.editor.EndTransaction();
		if (rc != 0) {
			doError(rc);
		}
	}

	public void beginPlaceHolderTransaction() {
		// Zero is passed as the name argument, so the placeholder transaction is opened without a
		// name.
		int rc = this.editor.BeginPlaceHolderTransaction(0L);
		if (rc != 0) {
			doError(rc);
		}
	}
	
	public void endPlaceHolderTransaction() {
		int rc = this.editor.EndPlaceHolderTransaction();
		if (rc != 0) {
			doError(rc);
		}
	}

	public nsISelection getSelection() {
		
		long[] result = new long[1];
		int rc = this.editor.getSelection(result);
		if (rc != 0) {
		    doError(rc);
		}
		if (result[0] == 0) {
			doError(XPCOM.NS_ERROR_NO_INTERFACE);
		}	
		return new nsISelection(result[0]);
	}
	
	/**
	 * The result array is reused: getSelection first fills it with the selection pointer, then
	 * QueryInterface overwrites it with the private selection interface.
	 */
	public void addSelectionListener(final XPCOMObject xpcomListener) {
		long[] result = new long[1];
		int rc = this.editor.getSelection(result);
		if (rc != 0) {
		    doError(rc);
		}
		if (result[0] == 0) doError(XPCOM.NS_ERROR_NO_INTERFACE);
		
		nsISelection selection = new nsISelection(result[0]);
		rc = selection.QueryInterface(nsISelectionPrivate.NS_ISELECTIONPRIVATE_IID, result);
		if (rc != 0) doError(rc);
		if (result[0] == 0) doError(XPCOM.NS_ERROR_NO_INTERFACE);
		// The plain selection is released once the private interface has been obtained, since only
		// the private interface is used from here on.
		selection.Release();
		
		nsISelectionPrivate selPriv = new nsISelectionPrivate(result[0]);
		rc = selPriv.AddSelectionListener(xpcomListener.getAddress());
		if (rc != 0) doError(rc);
		// The private interface is released after the listener is added; the selection keeps the
		// listener, not this wrapper.
		selPriv.Release();	
	}
	
	public void removeSelectionListener(final XPCOMObject xpcomListener) {
		long[] result = new long[1];
		int rc = this.editor.getSelection(result);
		if (rc != 0) {
		    doError(rc);
		}
		if (result[0] == 0) doError(XPCOM.NS_ERROR_NO_INTERFACE);

		nsISelection selection = new nsISelection(result[0]);
		// Same two-step lookup as addSelectionListener, with the same reuse of the result array.
		rc = selection.QueryInterface(nsISelectionPrivate.NS_ISELECTIONPRIVATE_IID, result);
		if (rc != 0) doError(rc);
		if (result[0] == 0) doError(XPCOM.NS_ERROR_NO_INTERFACE);
		selection.Release();
		
		nsISelectionPrivate selPriv = new nsISelectionPrivate(result[0]);
		rc = selPriv.RemoveSelectionListener(xpcomListener.getAddress());
		if (rc != 0) doError(rc);
		selPriv.Release();
	}
	
	public nsIDOMDocument getDocument() {
		long[] result = new long[1];
		int rc = this.editor.getDocument(result);
		if (rc != 0) {
			doError(rc);
		}
		if (result[0] == 0) {
			doError(XPCOM.NS_ERROR_NO_INTERFACE);
		}
		
		return new nsIDOMDocument(result[0]);
	}

	
	public void insertNode(nsIDOMNode node, nsIDOMNode parent, int position) {
		int rc = this.editor.InsertNode(node.getAddress(), parent.getAddress(), position);
		if (rc != 0) doError(rc);
	}
	
	public void insertNodeAfter(nsIDOMNode node, nsIDOMNode parent, nsIDOMNode refNode) {
		int rc = this.editor.InsertNodeAfter(node.getAddress(), parent.getAddress(), refNode.getAddress());
		if (rc != 0) doError(rc);
	}

	public nsIDOMNode createNode(String tag, nsIDOMNode parent, int position) {
		long[] result = new long[1];
		nsEmbedString aTag = new nsEmbedString(tag);
		int rc = this.editor.CreateNode(aTag.getAddress(), parent.getAddress(), position, result);
		// The tag string is disposed before rc is checked, so the native string is freed on both
		// the success and the error path.
		aTag.dispose();
		if (rc != 0) {
			doError(rc);
		}
		if (result[0] == 0) doError(XPCOM.NS_ERROR_NO_INTERFACE);
		
		return new nsIDOMNode(result[0]);
	}

	public nsIDOMNode splitNode(nsIDOMNode node, int offset) {
		long[] result = new long[1];
		// The result array receives the node that SplitNode returns; that node is what this method
		// wraps and hands back.
		int rc = this.editor.SplitNode(node.getAddress(), offset, result);
		if (rc != 0) {
			doError(rc);
		}
		if (result[0] == 0) doError(XPCOM.NS_ERROR_NO_INTERFACE);
		
		return new nsIDOMNode(result[0]);
	}

	public void joinNodes(nsIDOMNode leftNode, nsIDOMNode rightNode, nsIDOMNode parent) {
		int rc = this.editor.JoinNodes(leftNode.getAddress(), rightNode.getAddress(), parent.getAddress());
		if (rc != 0) {
			doError(rc);
		}
	}

	public void deleteNode(nsIDOMNode aNode) {
		int rc = this.editor.DeleteNode(aNode.getAddress());
		if (rc != 0) {
			doError(rc);
		}
	}

	public void setAttribute(nsIDOMElement element, String name, String value) {
		nsEmbedString aName = new nsEmbedString(name);
		nsEmbedString aValue = new nsEmbedString(value);
		int rc = this.editor.SetAttribute(element.getAddress(), aName.getAddress(), aValue.getAddress());
		// Both native strings are freed before error handling, for the same reason as in
		// createNode.
		aName.dispose();
		aValue.dispose();
		
		if (rc != 0) {
    		doError(rc);
		}
	}
	
	public void removeAttribute(nsIDOMElement element, String name) {
		nsEmbedString aName = new nsEmbedString(name);
		int rc = this.editor.RemoveAttribute(element.getAddress(), aName.getAddress());
		aName.dispose();
		
		if (rc != 0) {
    		doError(rc);
		}
	}

	public void undo(int maxCount) {
		int rc = this.editor.Undo(maxCount);
		if (rc != 0) {
			// Undo reports errors through the two-argument doError with false, unlike most methods
			// here, which use the one-argument form.
			doError(rc, false);
		}
	}
	
	public void redo(int maxCount) {
		int rc = this.editor.Redo(maxCount);
		if (rc != 0) {
			doError(rc, false);
		}
	}
	
	public SpellCheckHelper enableRealTimeSpell(boolean enable, boolean returnFramework) {
		long[] result = new long[1];
		// When no spell-check object is wanted, null is passed in place of the out-array. For
		// example, enable true with returnFramework false turns checking on and returns null.
		int rc = this.editor.EnableRealTimeSpell(enable, returnFramework ? result : null);
		if (rc != 0) {
		    doError(rc);
		}

		// The zero-pointer check applies only when an object was requested, because otherwise
		// result[0] is never written.
		if (returnFramework) {
			if (result[0] == 0) doError(XPCOM.NS_ERROR_NO_INTERFACE);
		}

		return returnFramework ? new SpellCheckHelper(new mozIRealTimeSpell(result[0])) : null;
	}

	/**
	 * All native error codes from this class are routed here, so subclasses can override error
	 * handling in one place.
	 */
	protected void doError(int aErrorCode) {
		MozillaEmbed.doError(aErrorCode);
	}
	
	protected void doError(int aErrorCode, boolean aOverTime) {
		MozillaEmbed.doError(aErrorCode, aOverTime);
	}

	protected void doWarning(final String message) {
		MozillaEmbed.doWarning(message);
	}
}
