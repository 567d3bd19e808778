package org.galveren.swt.internal.mozilla;

/**
 * Extends the node binding, so character data slots start at 28; offsets and counts are in
 * PRUnichar units.
 */
public class nsIDOMCharacterData extends nsIDOMNode {

	/**
	 * Slots 28 to 35 are all wrapped, so a subclass that adds nothing keeps 35 as its last slot.
	 */
	static final int LAST_METHOD_ID = 35;
	public final static String NS_IDOMCHARACTERDATA_IID_STRING = "a6cf9072-15b3-11d2-932e-00805f8add32";
	public final static nsID NS_IDOMCHARACTERDATA_IID = new nsID(NS_IDOMCHARACTERDATA_IID_STRING);

	public nsIDOMCharacterData(long address) {
		super(address);
	}

	/**
	 * aData is a native string handle that receives the text.
	 */
	public int getData(long aData) {
		return XPCOM.VtblCall(28, getAddress(), aData);
	}

	public int setData(long aData) {
		return XPCOM.VtblCall(29, getAddress(), aData);
	}

	/**
	 * The length is written into aLength[0].
	 */
	public int getLength(int[] aLength) {
		return XPCOM.VtblCall(30, getAddress(), aLength);
	}

	/**
	 * _retval is a native string handle that receives count units starting at offset.
	 */
	public int SubstringData(int offset, int count, long _retval) {
		return XPCOM.VtblCall(31, getAddress(), offset, count, _retval);
	}

	public int AppendData(long arg) {
		return XPCOM.VtblCall(32, getAddress(), arg);
	}

	public int InsertData(int offset, long arg) {
		return XPCOM.VtblCall(33, getAddress(), offset, arg);
	}

	public int DeleteData(int offset, int count) {
		return XPCOM.VtblCall(34, getAddress(), offset, count);
	}

	public int ReplaceData(int offset, int count, long arg) {
		return XPCOM.VtblCall(35, getAddress(), offset, count, arg);
	}

}
