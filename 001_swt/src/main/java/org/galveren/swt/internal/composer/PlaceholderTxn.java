package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.mozilla.nsITransaction;

/**
 * The engine's placeholder transaction is an aggregate of the transactions made while it is open.
 */
class PlaceholderTxn extends EditAggregateTxn {

	/**
	 * Passes the native transaction unchanged to the aggregate base.
	 */
	protected PlaceholderTxn(nsITransaction transaction) {
		super(transaction);
	}
}
