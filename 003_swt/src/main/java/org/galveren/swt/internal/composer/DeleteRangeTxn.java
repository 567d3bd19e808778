/*
 * Presents a native editor transaction as a delete-range transaction, with a fixed type code and
 * the affected range read through the base class at field index 0.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.composer.IDeleteRangeTransaction;
import org.galveren.swt.internal.mozilla.nsITransaction;
import org.w3c.dom.ranges.Range;

class DeleteRangeTxn extends TransactionImpl implements
		IDeleteRangeTransaction {

	protected DeleteRangeTxn(nsITransaction transaction) {
		super(transaction);
	}

	public int getType() {
		return TYPE_DELETE_RANGE;
	}

	public Range getRange() {
		return getRangeField(0);
	}

}
