/*
 * Wraps a native editor for reading its selection and document, editing nodes and attributes,
 * batching edits into transactions, undo and redo, serializing content and tracking document
 * state. Each method calls one fixed slot on the object at getAddress() and returns that call's
 * int result. Objects come back in element 0 of an array, and strings through a native string
 * handle.
 */
package org.galveren.swt.internal.mozilla;

/**
 * Editor binding. The last three methods are extensions of the engine; they follow the standard
 * slots.
 */
public class nsIEditor extends nsISupports {

	/**
	 * Highest slot of this interface; the extension at slot 75 is the last one wrapped.
	 */
	static final int LAST_METHOD_ID = 75;
	public final static String NS_IEDITOR_IID_STRING = "d4882ffb-e927-408b-96be-d4391b456fa9";
	public final static nsID NS_IEDITOR_IID = new nsID(NS_IEDITOR_IID_STRING);

	public nsIEditor(long address) {
		super(address);
	}

	/**
	 * The selection is written into aSelection[0].
	 */
	public int getSelection(long[] aSelection) {
		return XPCOM.VtblCall(3, getAddress(), aSelection);
	}

	public int getDocument(long[] aDocument) {
		return XPCOM.VtblCall(14, getAddress(), aDocument);
	}

	public int GetDocumentModified(boolean[] aDocumentModified) {
		return XPCOM.VtblCall(19, getAddress(), aDocumentModified);
	}

	public int ResetModificationCount() {
		return XPCOM.VtblCall(22, getAddress());
	}

	public int GetTransactionManager(long[] aTransactionManager) {
		return XPCOM.VtblCall(25, getAddress(), aTransactionManager);
	}

	/**
	 * count is how many steps to undo; Redo takes the same kind of count.
	 */
	public int Undo(int count) {
		return XPCOM.VtblCall(28, getAddress(), count);
	}

	public int Redo(int count) {
		return XPCOM.VtblCall(30, getAddress(), count);
	}

	/**
	 * Must be matched by EndTransaction; the edits made between the two calls form one batch in
	 * the editor.
	 */
	public int BeginTransaction() {
		return XPCOM.VtblCall(32, getAddress());
	}

	public int EndTransaction() {
		return XPCOM.VtblCall(33, getAddress());
	}

	/**
	 * name is an atom pointer; 0 gives an unnamed placeholder.
	 */
	public int BeginPlaceHolderTransaction(long name) {
		return XPCOM.VtblCall(34, getAddress(), name);
	}

	public int EndPlaceHolderTransaction() {
		return XPCOM.VtblCall(35, getAddress());
	}

	public int BeginningOfDocument() {
		return XPCOM.VtblCall(45, getAddress());
	}

	public int EndOfDocument() {
		return XPCOM.VtblCall(46, getAddress());
	}

	public int SetAttribute(long aElement, long attributestr, long attvalue) {
		return XPCOM.VtblCall(50, getAddress(), aElement, attributestr, attvalue);
	}

	public int RemoveAttribute(long aElement, long aAttribute) {
		return XPCOM.VtblCall(52, getAddress(), aElement, aAttribute);
	}

	/**
	 * position is the child index under parent where the node for tag is created; the new node
	 * lands in _retval[0].
	 */
	public int CreateNode(long tag, long parent, int position, long[] _retval) {
		return XPCOM.VtblCall(55, getAddress(), tag, parent, position, _retval);
	}

	/**
	 * aPosition is the child index in parent, so 0 puts node before the first existing child.
	 */
	public int InsertNode(long node, long parent, int aPosition) {
		return XPCOM.VtblCall(56, getAddress(), node, parent, aPosition);
	}

	/**
	 * The new left node is written into newLeftNode[0].
	 */
	public int SplitNode(long existingRightNode, int offset, long[] newLeftNode) {
		// For a text node "abcd" and offset 2, "ab" moves to the new left node and "cd" stays in
		// existingRightNode.
		return XPCOM.VtblCall(57, getAddress(), existingRightNode, offset, newLeftNode);
	}

	public int JoinNodes(long leftNode, long rightNode, long parent) {
		return XPCOM.VtblCall(58, getAddress(), leftNode, rightNode, parent);
	}

	public int DeleteNode(long child) {
		return XPCOM.VtblCall(59, getAddress(), child);
	}

	/**
	 * _retval is a native string handle that receives the output.
	 */
	public int OutputToString(long formatType, int flags, long _retval) {
		return XPCOM.VtblCall(62, getAddress(), formatType, flags, _retval);
	}

	public int AddDocumentStateListener(long listener) {
		// listener is a native pointer; pass the same pointer to RemoveDocumentStateListener to
		// stop the notifications.
		return XPCOM.VtblCall(68, getAddress(), listener);
	}

	public int RemoveDocumentStateListener(long listener) {
		return XPCOM.VtblCall(69, getAddress(), listener);
	}

	/**
	 * Extension: aSpell may be null; otherwise the real-time spell checker is written into
	 * aSpell[0].
	 */
	public int EnableRealTimeSpell(boolean aEnable, long[] aSpell) {
		return XPCOM.VtblCall(73, getAddress(), aEnable, aSpell);
	}

	/**
	 * Extension.
	 */
	public int InsertNodeAfter(long node, long parent, long aPrevious) {
		// Places node in parent right after the sibling aPrevious, where InsertNode places it by
		// index instead.
		return XPCOM.VtblCall(74, getAddress(), node, parent, aPrevious);
	}

	/**
	 * Extension.
	 */
	public int ScrollSelectionIntoView(boolean aScrollToAnchor) {
		return XPCOM.VtblCall(75, getAddress(), aScrollToAnchor);
	}

}
