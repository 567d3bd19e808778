package org.galveren.swt.internal.mozilla;

/**
 * Comment node; it adds no methods to the character data binding.
 */
public class nsIDOMComment extends nsIDOMCharacterData {

	/**
	 * Equals the character data binding's last slot, because no members are added.
	 */
	static final int LAST_METHOD_ID = 35;
	public final static String NS_IDOMCOMMENT_IID_STRING = "a6cf9073-15b3-11d2-932e-00805f8add32";
	public final static nsID NS_IDOMCOMMENT_IID = new nsID(NS_IDOMCOMMENT_IID_STRING);

	public nsIDOMComment(long address) {
		super(address);
	}

}
