/*
 * Adapts a native DOM range to the W3C Range interface and the NSRange extension. Each method
 * makes one native call and turns a non-zero result code, or a zero node or range pointer from a
 * getter, into a DOMException with INVALID_ACCESS_ERR. Returned nodes are wrapped in NodeImpl and
 * passed through ElementCreator. Cloned ranges and fragments reuse this object's dirty listener.
 * Node arguments are unwrapped by casting to NodeImpl, so a Node from another DOM implementation
 * fails with ClassCastException.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.composer.dom.NSRange;
import org.galveren.swt.internal.composer.dom.ElementCreator;
import org.galveren.swt.internal.mozilla.nsEmbedString;
import org.galveren.swt.internal.mozilla.nsIDOMDocumentFragment;
import org.galveren.swt.internal.mozilla.nsIDOMNSRange;
import org.galveren.swt.internal.mozilla.nsIDOMNode;
import org.galveren.swt.internal.mozilla.nsIDOMRange;
import org.w3c.dom.DOMException;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Node;
import org.w3c.dom.ranges.Range;
import org.w3c.dom.ranges.RangeException;

final class RangeImpl implements Range, NSRange {
	/**
	 * Package-visible so SelectionImpl can read its native address in addRange and removeRange.
	 */
	nsIDOMRange range;
	/**
	 * Handed to every NodeImpl, RangeImpl and DocumentFragmentImpl this range creates;
	 * SelectionImpl passes its GeckoEditor here.
	 */
	private IDOMDirtyListener dirtyListener;

	RangeImpl(IDOMDirtyListener dirtyListener, nsIDOMRange range) {
		this.range = range;
		this.dirtyListener = dirtyListener;
	}

	public Node getStartContainer() throws DOMException {
		// The native getter writes the node pointer into slot 0 of this one-element array. A zero
		// pointer counts as failure, just like a non-zero code.
		long[] result = new long[1];
		int rc = range.getStartContainer(result);
		if (rc != 0 || result[0] == 0) { throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed"); }
		return ElementCreator.createElement(new NodeImpl(dirtyListener, new nsIDOMNode(result[0])));
	}

	public int getStartOffset() throws DOMException {
		long[] result = new long[1];
		int rc = range.getStartOffset(result);
		if (rc != 0) { throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed"); }
		// The native offset arrives as a long and is narrowed to int by a cast, which keeps only
		// its low 32 bits.
		return (int) result[0];
	}

	public Node getEndContainer() throws DOMException {
		long[] result = new long[1];
		int rc = range.getEndContainer(result);
		if (rc != 0 || result[0] == 0) { throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed"); }
		return ElementCreator.createElement(new NodeImpl(dirtyListener, new nsIDOMNode(result[0])));
	}

	public int getEndOffset() throws DOMException {
		long[] result = new long[1];
		int rc = range.getEndOffset(result);
		if (rc != 0) { throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed"); }
		return (int) result[0];
	}

	public boolean getCollapsed() throws DOMException {
		boolean[] result = new boolean[1];
		int rc = range.getCollapsed(result);
		if (rc != 0) { throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed"); }
		return result[0];
	}

	public Node getCommonAncestorContainer() throws DOMException {
		long[] result = new long[1];
		int rc = range.getCommonAncestorContainer(result);
		if (rc != 0 || result[0] == 0) { throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed"); }
		return ElementCreator.createElement(new NodeImpl(dirtyListener, new nsIDOMNode(result[0])));
	}

	public void setStart(Node refNode, int offset) throws RangeException, DOMException {
		// refNode must be a NodeImpl. Its native node address is passed along with the offset, and
		// any other Node fails the cast before the native call is made.
		int rc = range.SetStart(((NodeImpl) refNode).node.getAddress(), offset);
		if (rc != 0) { throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed"); }
	}

	public void setEnd(Node refNode, int offset) throws RangeException, DOMException {
		int rc = range.SetEnd(((NodeImpl) refNode).node.getAddress(), offset);
		if (rc != 0) { throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed"); }
	}

	public void setStartBefore(Node refNode) throws RangeException, DOMException {
		int rc = range.SetStartBefore(((NodeImpl) refNode).node.getAddress());
		if (rc != 0) { throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed"); }
	}

	public void setStartAfter(Node refNode) throws RangeException, DOMException {
		int rc = range.SetStartAfter(((NodeImpl) refNode).node.getAddress());
		if (rc != 0) { throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed"); }
	}

	public void setEndBefore(Node refNode) throws RangeException, DOMException {
		int rc = range.SetEndBefore(((NodeImpl) refNode).node.getAddress());
		if (rc != 0) { throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed"); }
	}

	public void setEndAfter(Node refNode) throws RangeException, DOMException {
		int rc = range.SetEndAfter(((NodeImpl) refNode).node.getAddress());
		if (rc != 0) { throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed"); }
	}

	public void collapse(boolean toStart) throws DOMException {
		// toStart chooses which boundary is kept: true moves the end to the start, and false moves
		// the start to the end.
		int rc = range.Collapse(toStart);
		if (rc != 0) { throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed"); }
	}

	public void selectNode(Node refNode) throws RangeException, DOMException {
		int rc = range.SelectNode(((NodeImpl) refNode).node.getAddress());
		if (rc != 0) { throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed"); }
	}

	public void selectNodeContents(Node refNode) throws RangeException, DOMException {
		int rc = range.SelectNodeContents(((NodeImpl) refNode).node.getAddress());
		if (rc != 0) { throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed"); }
	}

	public short compareBoundaryPoints(short how, Range sourceRange) throws DOMException {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	public void deleteContents() throws DOMException {
		int rc = range.DeleteContents();
		if (rc != 0) { throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed"); }
	}

	public DocumentFragment extractContents() throws DOMException {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	public DocumentFragment cloneContents() throws DOMException {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	public void insertNode(Node newNode) throws DOMException, RangeException {
		int rc = range.InsertNode(((NodeImpl) newNode).node.getAddress());
		if (rc != 0) { throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed"); }
	}

	public void surroundContents(Node newParent) throws DOMException, RangeException {
		int rc = range.SurroundContents(((NodeImpl) newParent).node.getAddress());
		if (rc != 0) { throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed"); }
	}

	public Range cloneRange() throws DOMException {
		long[] result = new long[1];
		int rc = range.CloneRange(result);
		if (rc != 0 || result[0] == 0) { throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed"); }
		// The clone gets its own native range pointer but shares this object's dirty listener.
		return new RangeImpl(dirtyListener, new nsIDOMRange(result[0]));
	}

	/**
	 * The native string buffer is disposed only after its text is copied into a Java String. If
	 * the call fails the buffer is disposed and it throws.
	 */
	public String toString() {
		nsEmbedString aResult = new nsEmbedString();
		int rc = range.ToString(aResult.getAddress());
		if (rc != 0) { aResult.dispose(); throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed"); }
		String result = aResult.toString();
		aResult.dispose();
		return result;
	}

	public void detach() throws DOMException {
		int rc = range.Detach();
		if (rc != 0) { throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed"); }
	}

	/**
	 * Releases the native range reference. Every method goes through range, so this wrapper must
	 * not be used afterward.
	 */
	void Release() {
		range.Release();
	}

	/**
	 * Queries the native NSRange interface, builds a native string from fragment, and asks the
	 * range to parse it into a fragment.
	 */
	public DocumentFragment createContextualFragment(String fragment) throws DOMException {
		long[] ppFragment = new long[1];
		// ppFragment first receives the NSRange interface pointer and is then reused to receive
		// the pointer to the created fragment.
		int rv = range.QueryInterface(nsIDOMNSRange.NS_IDOMNSRANGE_IID, ppFragment);
		if (rv != 0 || ppFragment[0] == 0) { throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed"); }
		nsIDOMNSRange nsRange = new nsIDOMNSRange(ppFragment[0]);
		nsEmbedString aFragment = new nsEmbedString(fragment);
		rv = nsRange.CreateContextualFragment(aFragment.getAddress(), ppFragment);
		// The temporary string and the queried interface are released before the result code is
		// checked, so both are freed whether the call succeeds or fails.
		aFragment.dispose();
		nsRange.Release();
		if (rv != 0) { throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed"); }
		// A success code with no fragment yields null instead of an exception.
		if (ppFragment[0] == 0) { return null; }
		return new DocumentFragmentImpl(dirtyListener, new nsIDOMDocumentFragment(ppFragment[0]));
	}
}
