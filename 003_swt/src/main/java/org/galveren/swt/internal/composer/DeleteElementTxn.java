/*
 * Presents a native editor transaction as a delete-element transaction, with a fixed type code and
 * the removed node read through the base class at field index 0.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.composer.IDeleteElementTransaction;
import org.galveren.swt.internal.mozilla.nsITransaction;
import org.w3c.dom.Node;

class DeleteElementTxn extends TransactionImpl implements
		IDeleteElementTransaction {

	protected DeleteElementTxn(nsITransaction transaction) {
		super(transaction);
	}

	public int getType() {
		return TYPE_DELETE_ELEMENT;
	}

	public Node getNode() {
		return getNodeField(0);
	}

}
