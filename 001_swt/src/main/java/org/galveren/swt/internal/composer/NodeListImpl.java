/*
 * Presents a native Mozilla node list as a W3C NodeList, forwarding the length and indexed lookup.
 * Each returned node is wrapped as a NodeImpl passed through ElementCreator with the list's dirty
 * listener, so edits through those nodes are still reported.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.composer.dom.ElementCreator;
import org.galveren.swt.internal.mozilla.XPCOM;
import org.galveren.swt.internal.mozilla.nsIDOMNode;
import org.galveren.swt.internal.mozilla.nsIDOMNodeList;
import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class NodeListImpl implements NodeList {

	private IDOMDirtyListener dirtyListener;

	nsIDOMNodeList list;

	protected NodeListImpl(IDOMDirtyListener dirtyListener, nsIDOMNodeList list) {
		this.list = list;
		this.dirtyListener = dirtyListener;
	}

	/**
	 * Two wrappers are equal when they hold the same native list address; hashCode uses the low 32
	 * bits of that address.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof NodeListImpl) {
			if (list.getAddress() == ((NodeListImpl)obj).list.getAddress()) {
				return true;
			}
			else {
				return false;
			}
		}
		else {
			return super.equals(obj);
		}
	}
	
	public int hashCode() {
		return (int) list.getAddress();
	}
		
	public int getLength() {
		int[] length = new int[1];
		if (list.getLength(length) != XPCOM.NS_OK) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		return length[0];
	}

	/**
	 * A zero pointer from the native call gives null rather than an exception; only a result other
	 * than NS_OK throws.
	 */
	public Node item(int index) {
		long[] result = new long[1];
		if (list.Item(index, result) != XPCOM.NS_OK) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		return result[0] != 0 ? ElementCreator.createElement(new NodeImpl(dirtyListener, new nsIDOMNode(result[0]))) : null;
	}

}
