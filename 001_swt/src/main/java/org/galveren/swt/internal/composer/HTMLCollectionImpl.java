/*
 * Wraps a native HTML collection as an org.w3c.dom HTMLCollection. It maps nonzero native status
 * codes to DOMException and hands its listener on to each item it returns.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.composer.dom.ElementCreator;
import org.galveren.swt.internal.mozilla.nsIDOMHTMLCollection;
import org.galveren.swt.internal.mozilla.nsIDOMNode;
import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.w3c.dom.html.HTMLCollection;

public final class HTMLCollectionImpl
	implements HTMLCollection
{
	nsIDOMHTMLCollection collection;
	private IDOMDirtyListener dirtyListener;
	
	protected HTMLCollectionImpl(IDOMDirtyListener dirtyListener, nsIDOMHTMLCollection collection) {
		this.collection = collection;
		this.dirtyListener = dirtyListener;
	}
	
	/**
	 * Two wrappers are equal when they hold the same native address; any other object is compared
	 * by identity through Object.equals.
	 */
	public boolean equals(Object anotherObject) {
		if (anotherObject instanceof HTMLCollectionImpl) {
			long address1 = collection.getAddress();
			long address2 = ((HTMLCollectionImpl) anotherObject).collection.getAddress();
			return address1 == address2 ? true : false;
		} else {
			return super.equals(anotherObject);
		}
	}
	
	/**
	 * Truncates the native address to int, so wrappers that are equal by address always share a
	 * hash code.
	 */
	public int hashCode() {
		return (int) collection.getAddress();
	}
	
	public int getLength() {
		int[] result = new int[1];
		if (collection.getLength(result) != 0) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");//$NON-NLS-1$
		}
		return result[0];
	}

	public Node item(int index) {
		long[] result = new long[1];
		if (collection.Item(index, result) != 0) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");//$NON-NLS-1$
		}
		// an index with no item gives a zero node pointer and null
		if (result[0] == 0) return null;
		// Each item is wrapped in a new NodeImpl that carries this collection's listener and is
		// passed through ElementCreator.createElement.
		return ElementCreator.createElement(new NodeImpl(dirtyListener, new nsIDOMNode(result[0])));
	}

	public Node namedItem(String name) {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");//$NON-NLS-1$
	}
}
