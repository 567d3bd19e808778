/*
 * Wraps a native selection for reading its anchor and focus points, collapsed state and ranges;
 * for collapsing, extending, adding or removing ranges; and for deleting the selected content and
 * getting its text. Each method calls one fixed slot from 3 to 21, skipping 20, and returns that
 * call's int result.
 */
package org.galveren.swt.internal.mozilla;

/**
 * Selection binding; nodes, offsets and counts come back through element 0 of the array.
 */
public class nsISelection extends nsISupports {

	static final int LAST_METHOD_ID = 21;
	public final static String NS_ISELECTION_IID_STRING = "b2c7ed59-8634-4352-9e37-5484c8b6e4e1";
	public final static nsID NS_ISELECTION_IID = new nsID(NS_ISELECTION_IID_STRING);

	public nsISelection(long address) {
		super(address);
	}

	public int getAnchorNode(long[] aAnchorNode) {
		return XPCOM.VtblCall(3, getAddress(), aAnchorNode);
	}

	public int getAnchorOffset(long[] aAnchorOffset) {
		return XPCOM.VtblCall(4, getAddress(), aAnchorOffset);
	}

	public int getFocusNode(long[] aFocusNode) {
		return XPCOM.VtblCall(5, getAddress(), aFocusNode);
	}

	public int getFocusOffset(long[] aFocusOffset) {
		return XPCOM.VtblCall(6, getAddress(), aFocusOffset);
	}

	public int getIsCollapsed(boolean[] aIsCollapsed) {
		return XPCOM.VtblCall(7, getAddress(), aIsCollapsed);
	}

	public int getRangeCount(long[] aRangeCount) {
		return XPCOM.VtblCall(8, getAddress(), aRangeCount);
	}

	/**
	 * index counts from 0, so a range count of 2 gives valid indexes 0 and 1; the range lands in
	 * _retval[0].
	 */
	public int GetRangeAt(int index, long[] _retval) {
		return XPCOM.VtblCall(9, getAddress(), index, _retval);
	}

	/**
	 * Collapses the selection to one point at offset within parentNode: a child index for an
	 * element, or a character index for a text node.
	 */
	public int Collapse(long parentNode, int offset) {
		return XPCOM.VtblCall(10, getAddress(), parentNode, offset);
	}

	public int Extend(long parentNode, int offset) {
		return XPCOM.VtblCall(11, getAddress(), parentNode, offset);
	}

	public int CollapseToStart() {
		return XPCOM.VtblCall(12, getAddress());
	}

	public int CollapseToEnd() {
		return XPCOM.VtblCall(13, getAddress());
	}

	/**
	 * When entirelyContained is true, the whole node must lie inside the selection; the answer
	 * lands in _retval[0].
	 */
	public int ContainsNode(long node, boolean entirelyContained, boolean[] _retval) {
		return XPCOM.VtblCall(14, getAddress(), node, entirelyContained, _retval);
	}

	public int SelectAllChildren(long parentNode) {
		return XPCOM.VtblCall(15, getAddress(), parentNode);
	}

	public int AddRange(long range) {
		return XPCOM.VtblCall(16, getAddress(), range);
	}

	public int RemoveRange(long range) {
		return XPCOM.VtblCall(17, getAddress(), range);
	}

	public int RemoveAllRanges() {
		return XPCOM.VtblCall(18, getAddress());
	}

	public int DeleteFromDocument() {
		return XPCOM.VtblCall(19, getAddress());
	}

	/**
	 * A PRUnichar string pointer is written into _retval[0].
	 */
	public int ToString(long[] _retval) {
		return XPCOM.VtblCall(21, getAddress(), _retval);
	}

}
