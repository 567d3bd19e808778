package org.galveren.swt.internal.mozilla;

/**
 * Entity reference; it adds no methods to the node binding.
 */
public class nsIDOMEntityReference extends nsIDOMNode {

	/**
	 * Equals the node binding's last slot, since no members are added here.
	 */
	static final int LAST_METHOD_ID = 27;
	public final static String NS_IDOMENTITYREFERENCE_IID_STRING = "a6cf907a-15b3-11d2-932e-00805f8add32";
	public final static nsID NS_IDOMENTITYREFERENCE_IID = new nsID(NS_IDOMENTITYREFERENCE_IID_STRING);

	public nsIDOMEntityReference(long address) {
		super(address);
	}

}
