/*
 * Exposes one native getter, at slot 6, that reports whether a transaction is transient, with the
 * flag returned through the caller's boolean array.
 */
package org.galveren.swt.internal.mozilla;

/**
 * Binding to a native editor transaction.
 */
public class nsITransaction extends nsISupports {

	static final int LAST_METHOD_ID = 7;
	public final static String NS_ITRANSACTION_IID_STRING = "58e330c1-7b48-11d2-98b9-00805f297d89";
	public final static nsID NS_ITRANSACTION_IID = new nsID(NS_ITRANSACTION_IID_STRING);

	public nsITransaction(long address) {
		super(address);
	}

	public int getIsTransient(boolean[] aIsTransient) {
		return XPCOM.VtblCall(6, getAddress(), aIsTransient);
	}

}
