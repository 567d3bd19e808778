/*
 * Exposes a native HTML collection handle through the W3C HTMLCollection interface. Each native
 * call returns a result code and fills a one-slot out array; a nonzero code becomes DOMException
 * INVALID_ACCESS_ERR. Items are wrapped in NodeImpl, passed the same dirty listener, and handed to
 * ElementCreator. Equality and hashing both rest on the native address.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.composer.dom.ElementCreator;
import org.galveren.swt.internal.mozilla.nsIDOMHTMLCollection;
import org.galveren.swt.internal.mozilla.nsIDOMNode;
import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.w3c.dom.html.HTMLCollection;

public final class HTMLCollectionImpl implements HTMLCollection {

	private IDOMDirtyListener dirtyListener;

	nsIDOMHTMLCollection collection;

	protected HTMLCollectionImpl(IDOMDirtyListener dirtyListener, nsIDOMHTMLCollection collection) {
		this.collection = collection;
		this.dirtyListener = dirtyListener;
	}

	/**
	 * Two wrappers are equal when they hold the same native address, so separate wrappers around
	 * one native collection compare equal; for any other type, Object's identity test decides.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof HTMLCollectionImpl) {
			if (collection.getAddress() == ((HTMLCollectionImpl) obj).collection.getAddress()) {
				return true;
			}
			return false;
		}
		return super.equals(obj);
	}

	/**
	 * Hashing on the native address keeps hashCode consistent with equals.
	 */
	public int hashCode() {
		return collection.getAddress();
	}

	/**
	 * A nonzero native result code becomes DOMException INVALID_ACCESS_ERR; the out array receives the value.
	 */
	public int getLength() {
		int[] result = new int[1];
		int rc = collection.getLength(result);
		if (rc != 0) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		return result[0];
	}

	/**
	 * A nonzero result code throws; a nonzero pointer is wrapped and passed the collection's dirty
	 * listener.
	 */
	public Node item(int index) {
		int[] result = new int[1];
		int rc = collection.Item(index, result);
		if (rc != 0) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		// an index out of range gives a zero pointer and null
		if (result[0] == 0) return null;
		return ElementCreator.createElement(new NodeImpl(dirtyListener, new nsIDOMNode(result[0])));		
	}

	public Node namedItem(String name) {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

}
