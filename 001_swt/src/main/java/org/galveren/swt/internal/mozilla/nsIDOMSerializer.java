package org.galveren.swt.internal.mozilla;

/**
 * Serializes a DOM tree to markup.
 */
public class nsIDOMSerializer extends nsISupports {

	/**
	 * Highest vtable slot used here. Slots 0 to 2 belong to nsISupports, so SerializeToString
	 * takes slot 3.
	 */
	static final int LAST_METHOD_ID = 4;
	public final static String NS_IDOMSERIALIZER_IID_STRING = "9fd4ba15-e67c-4c98-b52c-7715f62c9196";
	public final static nsID NS_IDOMSERIALIZER_IID = new nsID(NS_IDOMSERIALIZER_IID_STRING);

	public nsIDOMSerializer(long address) {
		super(address);
	}

	/**
	 * _retval is a native string handle that receives the markup.
	 */
	public int SerializeToString(long root, long _retval) {
		return XPCOM.VtblCall(3, getAddress(), root, _retval);
	}

}
