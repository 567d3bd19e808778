package org.galveren.swt.internal.mozilla;

/**
 * Extends the node binding, so element slots start at 28, after the inherited ones.
 */
public class nsIDOMElement extends nsIDOMNode {

	/**
	 * Highest slot: the node binding ends at 27, and this interface adds 28 to 43.
	 */
	static final int LAST_METHOD_ID = 43;
	public final static String NS_IDOMELEMENT_IID_STRING = "a6cf9078-15b3-11d2-932e-00805f8add32";
	public final static nsID NS_IDOMELEMENT_IID = new nsID(NS_IDOMELEMENT_IID_STRING);

	public nsIDOMElement(long address) {
		super(address);
	}

	/**
	 * aTagName is a native string handle that receives the name.
	 */
	public int GetTagName(long aTagName) {
		return XPCOM.VtblCall(28, getAddress(), aTagName);
	}

	/**
	 * _retval is a native string handle that receives the value.
	 */
	public int GetAttribute(long name, long _retval) {
		return XPCOM.VtblCall(29, getAddress(), name, _retval);
	}

	public int SetAttribute(long name, long value) {
		return XPCOM.VtblCall(30, getAddress(), name, value);
	}

	public int RemoveAttribute(long name) {
		return XPCOM.VtblCall(31, getAddress(), name);
	}

	/**
	 * The attribute node is written into _retval[0].
	 */
	public int GetAttributeNode(long name, long[] _retval) {
		return XPCOM.VtblCall(32, getAddress(), name, _retval);
	}

	/**
	 * The replaced attribute, if any, is written into _retval[0].
	 */
	public int SetAttributeNode(long newAttr, long[] _retval) {
		return XPCOM.VtblCall(33, getAddress(), newAttr, _retval);
	}

	public int removeAttributeNode(long oldAttr, long[] _retval) {
		return XPCOM.VtblCall(34, getAddress(), oldAttr, _retval);
	}

	public int GetElementsByTagName(long name, long[] _retval) {
		return XPCOM.VtblCall(35, getAddress(), name, _retval);
	}

	/**
	 * Slots 36 to 41 are not wrapped; the flag is written into _retval[0].
	 */
	public int HasAttribute(long name, boolean[] _retval) {
		return XPCOM.VtblCall(42, getAddress(), name, _retval);
	}

}
