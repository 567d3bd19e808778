/*
 * Adapts a native Mozilla named node map to the W3C NamedNodeMap interface. Each call forwards to
 * the wrapped nsIDOMNamedNodeMap, turns a nonzero return code into a DOMException, and wraps any
 * returned native node in a NodeImpl passed through ElementCreator. Nodes read from the map carry
 * the editor's dirty listener, while nodes returned from remove and set carry none.
 * Namespace-aware operations throw NOT_SUPPORTED_ERR.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.composer.dom.ElementCreator;
import org.galveren.swt.internal.mozilla.nsEmbedString;
import org.galveren.swt.internal.mozilla.nsIDOMNamedNodeMap;
import org.galveren.swt.internal.mozilla.nsIDOMNode;
import org.w3c.dom.DOMException;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public final class NamedNodeMapImpl implements NamedNodeMap {
	nsIDOMNamedNodeMap nodemap;
	private IDOMDirtyListener dirtyListener;
	public NamedNodeMapImpl(IDOMDirtyListener editor, nsIDOMNamedNodeMap nodemap) {
		this.nodemap = nodemap;
		dirtyListener = editor;
	}
	
	/**
	 * Two wrappers are equal when they hold the same native map address, even if they are distinct
	 * Java objects.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof NamedNodeMapImpl) {
			if (nodemap.getAddress() == ((NamedNodeMapImpl) obj).nodemap.getAddress()) {
				return true;
			}
			return false;
		}
		return super.equals(obj);
	}
	
	public int hashCode() {
		// Truncates the native address to an int, consistent with equals since equal addresses
		// give equal hashes.
		return (int) nodemap.getAddress();
	}	
	
	public int getLength() {
		int[] result = new int[1];
		int rc = nodemap.getLength(result);
		if (rc != 0) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR,"call failed");
		}
		return result[0];
	}

	public Node item(int index) {
		long[] result = new long[1];
		int rc = nodemap.Item(index, result);
		if (rc != 0) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR,"call failed");
		}	
		// A zero pointer with success means no node at that index, reported as null.
		if (result[0] == 0) return null;
		return ElementCreator.createElement(new NodeImpl(dirtyListener,new nsIDOMNode(result[0])));
	}

	public Node getNamedItem(String name) {
		long[] result = new long[1];
		nsEmbedString aName = new nsEmbedString(name);
		int rc = nodemap.GetNamedItem(aName.getAddress(), result);
		// Disposed before the return code is checked, so the native string is freed on failure
		// too.
		aName.dispose();
		if (rc != 0) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR,"call failed");
		}	
		if (result[0] == 0) return null;
		return ElementCreator.createElement(new NodeImpl(dirtyListener,new nsIDOMNode(result[0])));
	}

	public Node removeNamedItem(String name) throws DOMException {
		long[] result = new long[1];
		nsEmbedString aName = new nsEmbedString(name);
		int rc = nodemap.RemoveNamedItem(aName.getAddress(), result);
		aName.dispose();
		if (rc != 0) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR,"call failed");
		}	
		if (result[0] == 0) return null;
		return ElementCreator.createElement(new NodeImpl(null,new nsIDOMNode(result[0])));
	}

	public Node setNamedItem(Node arg) throws DOMException {
		long[] result = new long[1];
		// The argument must be a NodeImpl; its native node is what gets inserted.
		int rc = nodemap.SetNamedItem(((NodeImpl)arg).node.getAddress(), result);
		if (rc != 0) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR,"call failed");
		}	
		if (result[0] == 0) return null;
		return ElementCreator.createElement(new NodeImpl(null,new nsIDOMNode(result[0])));
	}

	public Node setNamedItemNS(Node arg)
			throws DOMException {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented yet");
	}

	public Node getNamedItemNS(String namespaceURI, String localName) {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented yet");
	}

	public Node removeNamedItemNS(String namespaceURI, String localName)
			throws DOMException {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR,
				"not implemented yet");
	}

}
