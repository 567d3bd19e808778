package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.mozilla.XPCOM;
import org.galveren.swt.internal.mozilla.nsITransaction;
import org.galveren.swt.internal.mozilla.nsPIEditorTransaction;

/**
 * EditAggregateTxn
 */
class EditAggregateTxn extends TransactionImpl {

	protected EditAggregateTxn(nsITransaction transaction) {
		super(transaction);
	}

	@Override
	public int getType() {
		// Type 0 marks this wrapper as the aggregate transaction kind.
		return 0;
	}

	/**
	 * @return number of contained transactions
	 */
	public int count() {
		long[] res = new long[1];
		// The private editor-transaction interface is queried again on every call; nothing is
		// cached.
		int rc = transaction.QueryInterface(nsPIEditorTransaction.NS_PIEDITORTRANSACTION_IID, res);
		if (rc != 0)
			doError(rc);
		if (res[0] == 0)
			doError(XPCOM.NS_ERROR_NO_INTERFACE);

		nsPIEditorTransaction txn = new nsPIEditorTransaction(res[0]);
		int[] count = new int[1];
		rc = txn.GetCount(count);
		// The queried interface is released after use, before a failure is reported.
		txn.Release();
		if (rc != 0)
			doError(rc);
		return count[0];
	}

	/**
	 * @param idx				the index of the contained transaction
	 * @return contained transaction
	 */
	public TransactionImpl item(int idx) {
		long[] res = new long[1];
		int rc = transaction.QueryInterface(nsPIEditorTransaction.NS_PIEDITORTRANSACTION_IID, res);
		if (rc != 0)
			doError(rc);
		if (res[0] == 0)
			doError(XPCOM.NS_ERROR_NO_INTERFACE);

		nsPIEditorTransaction txn = new nsPIEditorTransaction(res[0]);
		// res is reused as the out-slot for the child transaction, replacing the interface pointer
		// already held by txn.
		rc = txn.GetTxnAt(idx, res);
		txn.Release();
		if (rc != 0)
			doError(rc);
		// A null child at idx gives null, not an error.
		if (res[0] == 0)
			return null;
		return getTransaction(new nsITransaction(res[0]));
	}

}
