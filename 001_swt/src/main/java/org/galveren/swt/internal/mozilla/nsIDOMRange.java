/*
 * Wraps a native DOM range: reading its boundaries, moving them, collapsing it, editing the
 * content it covers, cloning it, turning it into text and detaching it. Each method passes its
 * table slot, the wrapped address and any arguments to XPCOM.VtblCall and returns that call's int
 * unchanged. Boundary setters take a node address and, for SetStart and SetEnd, an offset into
 * that node.
 */
package org.galveren.swt.internal.mozilla;

/**
 * DOM range binding; boundary nodes and offsets come back through element 0 of the array.
 */
public class nsIDOMRange extends nsISupports {

	static final int LAST_METHOD_ID = 26;
	public final static String NS_IDOMRANGE_IID_STRING = "a6cf90ce-15b3-11d2-932e-00805f8add32";
	public final static nsID NS_IDOMRANGE_IID = new nsID(NS_IDOMRANGE_IID_STRING);

	public nsIDOMRange(long address) {
		super(address);
	}

	public int getStartContainer(long[] aStartContainer) {
		return XPCOM.VtblCall(3, getAddress(), aStartContainer);
	}

	/**
	 * The offset comes back through a long array, although SetStart and SetEnd take an int offset.
	 */
	public int getStartOffset(long[] aStartOffset) {
		return XPCOM.VtblCall(4, getAddress(), aStartOffset);
	}

	public int getEndContainer(long[] aEndContainer) {
		return XPCOM.VtblCall(5, getAddress(), aEndContainer);
	}

	public int getEndOffset(long[] aEndOffset) {
		return XPCOM.VtblCall(6, getAddress(), aEndOffset);
	}

	public int getCollapsed(boolean[] aCollapsed) {
		return XPCOM.VtblCall(7, getAddress(), aCollapsed);
	}

	public int getCommonAncestorContainer(long[] aCommonAncestorContainer) {
		return XPCOM.VtblCall(8, getAddress(), aCommonAncestorContainer);
	}

	/**
	 * offset counts characters when refNode is a text node and child positions otherwise, so
	 * offset 2 on an element falls after its second child.
	 */
	public int SetStart(long refNode, int offset) {
		return XPCOM.VtblCall(9, getAddress(), refNode, offset);
	}

	public int SetEnd(long refNode, int offset) {
		return XPCOM.VtblCall(10, getAddress(), refNode, offset);
	}

	public int SetStartBefore(long refNode) {
		return XPCOM.VtblCall(11, getAddress(), refNode);
	}

	public int SetStartAfter(long refNode) {
		return XPCOM.VtblCall(12, getAddress(), refNode);
	}

	public int SetEndBefore(long refNode) {
		return XPCOM.VtblCall(13, getAddress(), refNode);
	}

	public int SetEndAfter(long refNode) {
		return XPCOM.VtblCall(14, getAddress(), refNode);
	}

	/**
	 * toStart true moves the end onto the start; false moves the start onto the end.
	 */
	public int Collapse(boolean toStart) {
		return XPCOM.VtblCall(15, getAddress(), toStart);
	}

	public int SelectNode(long refNode) {
		return XPCOM.VtblCall(16, getAddress(), refNode);
	}

	public int SelectNodeContents(long refNode) {
		return XPCOM.VtblCall(17, getAddress(), refNode);
	}

	public int DeleteContents() {
		return XPCOM.VtblCall(19, getAddress());
	}

	public int InsertNode(long newNode) {
		return XPCOM.VtblCall(22, getAddress(), newNode);
	}

	public int SurroundContents(long newParent) {
		return XPCOM.VtblCall(23, getAddress(), newParent);
	}

	public int CloneRange(long[] _retval) {
		return XPCOM.VtblCall(24, getAddress(), _retval);
	}

	/**
	 * _retval is a native string handle that receives the text.
	 */
	public int ToString(long _retval) {
		return XPCOM.VtblCall(25, getAddress(), _retval);
	}

	public int Detach() {
		return XPCOM.VtblCall(26, getAddress());
	}

}
