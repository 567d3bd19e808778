/*
 * Adapts a native editor selection to the ISelection interface. Selection queries and changes go
 * straight to the native object, and a non-zero result becomes a DOMException. Element insertion,
 * pasting, caret placement, scrolling and the cell or resize queries are forwarded to the owning
 * GeckoEditor instead. That editor is also passed as the dirty listener to every node and range
 * wrapper handed out here.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.composer.ISelection;
import org.galveren.swt.internal.composer.dom.ElementCreator;
import org.galveren.swt.internal.mozilla.XPCOM;
import org.galveren.swt.internal.mozilla.nsIDOMNode;
import org.galveren.swt.internal.mozilla.nsIDOMRange;
import org.galveren.swt.internal.mozilla.nsISelection;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.ranges.Range;

final class SelectionImpl implements ISelection {
	private GeckoEditor editor;
	private nsISelection selection;

	SelectionImpl(GeckoEditor editor, nsISelection selection) {
		this.selection = selection;
		this.editor = editor;
	}

	/**
	 * Two wrappers are equal when they hold the same native selection address. Any other object is
	 * never equal, because Object.equals compares identity.
	 */
	public boolean equals(Object o) {
		if (o instanceof SelectionImpl) {
			if (selection.getAddress() == (((SelectionImpl) o).selection.getAddress())) { return true; }
			return false;
		}
		return super.equals(o);
	}

	public int hashCode() {
		// Uses the low 32 bits of the native address, so wrappers that are equal under equals
		// always share a hash code.
		return (int) selection.getAddress();
	}

	/**
	 * Unlike the other queries, this one warns and returns null on a failing code instead of
	 * throwing. A zero string pointer also yields null.
	 */
	public String toString() {
		long[] result = new long[1];
		int rv = selection.ToString(result);
		if (rv != XPCOM.NS_OK) {
			MozillaEmbed.doWarning("Selection:toString() error=" + rv);
			return null;
		}
		if (result[0] == 0) { return null; }
		return Util.getWString(result[0]);
	}

	public Node getAnchorNode() {
		long[] result = new long[1];
		int rc = selection.getAnchorNode(result);
		if (rc != 0) { throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed"); }
		// A missing anchor node is returned as null, whereas RangeImpl treats a zero container
		// pointer as an error.
		if (result[0] == 0) { return null; }
		return ElementCreator.createElement(new NodeImpl(editor, new nsIDOMNode(result[0])));
	}

	public int getAnchorOffset() {
		long[] result = new long[1];
		int rc = selection.getAnchorOffset(result);
		if (rc != 0) { throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed"); }
		return (int) result[0];
	}

	public Node getFocusNode() {
		long[] result = new long[1];
		int rc = selection.getFocusNode(result);
		if (rc != 0) { throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed"); }
		if (result[0] == 0) { return null; }
		return ElementCreator.createElement(new NodeImpl(editor, new nsIDOMNode(result[0])));
	}

	public int getFocusOffset() {
		long[] result = new long[1];
		int rc = selection.getFocusOffset(result);
		if (rc != 0) { throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed"); }
		return (int) result[0];
	}

	public boolean isCollapsed() {
		boolean[] result = new boolean[1];
		int rc = selection.getIsCollapsed(result);
		if (rc != 0) { throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed"); }
		return result[0];
	}

	public int rangeCount() {
		long[] result = new long[1];
		int rc = selection.getRangeCount(result);
		if (rc != 0) { throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed"); }
		return (int) result[0];
	}

	public Range getRangeAt(int index) {
		long[] result = new long[1];
		int rc = selection.GetRangeAt(index, result);
		// A failing code or a zero pointer throws, so this never returns a null Range.
		if (rc != 0 || result[0] == 0) { throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed"); }
		return new RangeImpl(editor, new nsIDOMRange(result[0]));
	}

	public void collapse(Node parentNode, int offset) {
		// parentNode must be a NodeImpl, since its native address is unwrapped by a cast before
		// the call.
		int rc = selection.Collapse(((NodeImpl) parentNode).node.getAddress(), offset);
		if (rc != 0) { throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed"); }
	}

	public void extend(Node parentNode, int offset) {
		// Moves only the focus end to the given point and leaves the anchor where it is.
		int rc = selection.Extend(((NodeImpl) parentNode).node.getAddress(), offset);
		if (rc != 0) { throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed"); }
	}

	public void collapseToStart() {
		int rc = selection.CollapseToStart();
		if (rc != 0) { throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed"); }
	}

	public void collapseToEnd() {
		int rc = selection.CollapseToEnd();
		if (rc != 0) { throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed"); }
	}

	public boolean containsNode(Node node, boolean allowPartial) {
		boolean[] result = new boolean[1];
		int rc = selection.ContainsNode(((NodeImpl) node).node.getAddress(), allowPartial, result);
		if (rc != 0) { throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed"); }
		return result[0];
	}

	public void selectAllChildren(Node node) {
		int rc = selection.SelectAllChildren(((NodeImpl) node).node.getAddress());
		if (rc != 0) { throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed"); }
	}

	public void addRange(Range range) {
		// range must be a RangeImpl, since its package-visible native range is read directly.
		int rc = selection.AddRange(((RangeImpl) range).range.getAddress());
		if (rc != 0) { throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed"); }
	}

	public void removeRange(Range range) {
		int rc = selection.RemoveRange(((RangeImpl) range).range.getAddress());
		if (rc != 0) { throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed"); }
	}

	public void removeAllRanges() {
		int rc = selection.RemoveAllRanges();
		if (rc != 0) { throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed"); }
	}

	public void deleteFromDocument() {
		int rc = selection.DeleteFromDocument();
		if (rc != 0) { throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed"); }
	}

	/**
	 * Delegates entirely to GeckoEditor; nothing here touches the wrapped native selection.
	 */
	public void insertElement(Element element, boolean relocate) {
		editor.insertElementAtSelection(element, relocate);
	}

	public void selectElement(Element element) {
		editor.selectElement(element);
	}

	public void pasteHTML(String html) {
		editor.pasteHTML(html);
	}

	public Element getSelectionContainer() {
		return editor.getSelectionContainer();
	}

	public void setCaretAfterElement(Element element) {
		editor.setCaretAfterElement(element);
	}

	/**
	 * Releases the native selection reference. The methods that call selection can't be used
	 * afterward, while the methods that forward to GeckoEditor still reach it.
	 */
	void Release() {
		selection.Release();
	}

	public void scrollSelectionIntoView(boolean scrollOnScreen) {
		editor.scrollSelectionIntoView(scrollOnScreen);
	}

	public void beginningOfDocument() {
		editor.beginningOfDocument();
	}

	public void endOfDocument() {
		editor.endOfDocument();
	}

	public Element getResizedElement() {
		return editor.getResizedElement();
	}

	public Element getSingleCellSelection() {
		return editor.getSingleCellSelection();
	}
}
