package org.galveren.swt.internal.mozilla;

/**
 * Extends the character data binding; splitText is slot 36.
 */
public class nsIDOMText extends nsIDOMCharacterData {

	/**
	 * SplitText takes the highest slot, so a binding that extends this one numbers its methods
	 * from 37.
	 */
	static final int LAST_METHOD_ID = 36;
	public final static String NS_IDOMTEXT_IID_STRING = "a6cf9082-15b3-11d2-932e-00805f8add32";
	public final static nsID NS_IDOMTEXT_IID = new nsID(NS_IDOMTEXT_IID_STRING);

	public nsIDOMText(long address) {
		super(address);
	}

	/**
	 * The new text node is written into _retval[0].
	 */
	public int SplitText(int offset, long[] _retval) {
		return XPCOM.VtblCall(36, getAddress(), offset, _retval);
	}

}
