/*
 * Wraps five native calls of a transaction manager: two item counters read through a long array, a
 * limit setter, and adding and removing a listener given by its native address.
 */
package org.galveren.swt.internal.mozilla;

/**
 * Transaction manager binding: undo and redo stacks and their listeners.
 */
public class nsITransactionManager extends nsISupports {

	static final int LAST_METHOD_ID = 18;
	public final static String NS_ITRANSACTIONMANAGER_IID_STRING = "58e330c2-7b48-11d2-98b9-00805f297d89";
	public final static nsID NS_ITRANSACTIONMANAGER_IID = new nsID(NS_ITRANSACTIONMANAGER_IID_STRING);

	public nsITransactionManager(long address) {
		super(address);
	}

	/**
	 * The count is written into element 0 of the array.
	 */
	public int getNumberOfUndoItems(long[] aNumberOfUndoItems) {
		return XPCOM.VtblCall(9, getAddress(), aNumberOfUndoItems);
	}

	public int getNumberOfRedoItems(long[] aNumberOfRedoItems) {
		return XPCOM.VtblCall(10, getAddress(), aNumberOfRedoItems);
	}

	public int SetMaxTransactionCount(int aMaxTransactionCount) {
		return XPCOM.VtblCall(12, getAddress(), aMaxTransactionCount);
	}

	/**
	 * AddListener and RemoveListener both take a raw listener address, so a listener is removed by
	 * passing the same address it was added with.
	 */
	public int AddListener(long aListener) {
		return XPCOM.VtblCall(17, getAddress(), aListener);
	}

	public int RemoveListener(long aListener) {
		return XPCOM.VtblCall(18, getAddress(), aListener);
	}

}
