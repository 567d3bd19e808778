package org.galveren.swt.internal.mozilla;

/**
 * Extends the node binding, so attribute slots start at 28, after the inherited ones.
 */
public class nsIDOMAttr extends nsIDOMNode {

	/**
	 * Highest slot: the node binding ends at 27, and this interface adds 28 to 32.
	 */
	static final int LAST_METHOD_ID = 32;
	public final static String NS_IDOMATTR_IID_STRING = "a6cf9070-15b3-11d2-932e-00805f8add32";
	public final static nsID NS_IDOMATTR_IID = new nsID(NS_IDOMATTR_IID_STRING);

	public nsIDOMAttr(long address) {
		super(address);
	}

	/**
	 * aName is a native string handle that receives the name.
	 */
	public int getName(long aName) {
		return XPCOM.VtblCall(28, getAddress(), aName);
	}

	/**
	 * The flag is written into aSpecified[0].
	 */
	public int getSpecified(boolean[] aSpecified) {
		return XPCOM.VtblCall(29, getAddress(), aSpecified);
	}

	public int getValue(long aValue) {
		return XPCOM.VtblCall(30, getAddress(), aValue);
	}

	public int setValue(long aValue) {
		return XPCOM.VtblCall(31, getAddress(), aValue);
	}

	/**
	 * The owning element is written into aOwnerElement[0].
	 */
	public int getOwnerElement(long[] aOwnerElement) {
		return XPCOM.VtblCall(32, getAddress(), aOwnerElement);
	}

}
