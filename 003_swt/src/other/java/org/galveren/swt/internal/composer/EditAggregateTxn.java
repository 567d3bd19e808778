/*
 * Wraps a native aggregate editor transaction so its child transactions can be counted and fetched
 * by index. Each call queries the private editor transaction interface again, uses it for one
 * native call and releases it before checking that call's result. No interface reference is kept
 * between calls.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.mozilla.XPCOM;
import org.galveren.swt.internal.mozilla.nsITransaction;
import org.galveren.swt.internal.mozilla.nsPIEditorTransaction;

class EditAggregateTxn extends TransactionImpl {

	protected EditAggregateTxn(nsITransaction transaction) {
		super(transaction);
	}

	/**
	 * Returns 0 instead of one of the named TYPE_ constants the other transaction wrappers return.
	 */
	public int getType() {
		return 0;
	}
	
	public int count() {
		int[] result = new int[1];
		int rc = transaction.QueryInterface(nsPIEditorTransaction.NS_PIEDITORTRANSACTION_IID, result);
		
        if (rc != XPCOM.NS_OK) doError(rc);
        if (result[0] == 0) doError(XPCOM.NS_ERROR_NO_INTERFACE);
        
        nsPIEditorTransaction piTransaction = new nsPIEditorTransaction(result[0]);
        
        int[] count = new int[1];
        rc = piTransaction.GetCount(count);
        
        // Released before doError can throw, so the reference never leaks.
        piTransaction.Release();
        
        if (rc != XPCOM.NS_OK) doError(rc);
        
        return count[0];
	}
	
	/**
	 * The index is not checked against count() here. It goes straight to the native GetTxnAt, and
	 * any failure is handled through doError.
	 */
	public TransactionImpl item(int index) {
		int[] result = new int[1];
		int rc = transaction.QueryInterface(nsPIEditorTransaction.NS_PIEDITORTRANSACTION_IID, result);
		
        if (rc != XPCOM.NS_OK) doError(rc);
        if (result[0] == 0) doError(XPCOM.NS_ERROR_NO_INTERFACE);
        
        nsPIEditorTransaction piTransaction = new nsPIEditorTransaction(result[0]);
        
        // result is reused for the child pointer. This overwrites the interface address, which
        // piTransaction already holds.
        rc = piTransaction.GetTxnAt(index, result);
        
        piTransaction.Release();
        
        if (rc != XPCOM.NS_OK) doError(rc);
        
        // A zero child pointer is returned as null, not reported as an error, so callers must
        // check for null.
        if (result[0] == 0)
        	return null;
        
        // The child is wrapped through the base class's getTransaction, not as a plain
        // TransactionImpl.
        return getTransaction(new nsITransaction(result[0]));
	}

}
