package org.galveren.swt.internal.mozilla;

/**
 * Private editor transaction interface. Only txnDescription is standard; the field getters are
 * extensions of the engine that follow it.
 */
public class nsPIEditorTransaction extends nsISupports {

	/**
	 * Slots 4 to 8 are the extensions and must stay directly after txnDescription at slot 3.
	 */
	static final int LAST_METHOD_ID = 8;
	public final static String NS_PIEDITORTRANSACTION_IID_STRING = "4f18ada2-0ddc-11d5-9d3a-0060b0f8baff";
	public final static nsID NS_PIEDITORTRANSACTION_IID = new nsID(NS_PIEDITORTRANSACTION_IID_STRING);

	public nsPIEditorTransaction(long address) {
		super(address);
	}

	/**
	 * aTxnDescription is a native string handle that receives the description.
	 */
	public int getTxnDescription(long aTxnDescription) {
		return XPCOM.VtblCall(3, getAddress(), aTxnDescription);
	}

	/**
	 * Extension: the number of child transactions of an aggregate.
	 */
	public int GetCount(int[] aCount) {
		// Takes an int[], unlike the long[] of the other getters. The count goes into aCount[0].
		return XPCOM.VtblCall(4, getAddress(), aCount);
	}

	/**
	 * Extension: the node field aField is written into _retval[0].
	 */
	public int GetNodeField(int aField, long[] _retval) {
		return XPCOM.VtblCall(5, getAddress(), aField, _retval);
	}

	/**
	 * Extension.
	 */
	public int GetRangeField(int aField, long[] _retval) {
		return XPCOM.VtblCall(6, getAddress(), aField, _retval);
	}

	/**
	 * Extension.
	 */
	public int GetTxnAt(int aIndex, long[] _retval) {
		// aIndex is passed to the engine unchecked. The child transaction goes into _retval[0].
		return XPCOM.VtblCall(7, getAddress(), aIndex, _retval);
	}

	/**
	 * Extension.
	 */
	public int GetUIntField(int aField, long[] _retval) {
		return XPCOM.VtblCall(8, getAddress(), aField, _retval);
	}

}
