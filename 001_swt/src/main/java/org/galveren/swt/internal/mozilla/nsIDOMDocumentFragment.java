package org.galveren.swt.internal.mozilla;

/**
 * Document fragment; it adds no methods to the node binding.
 */
public class nsIDOMDocumentFragment extends nsIDOMNode {

	/**
	 * Equals the node binding's last slot, since no members are added.
	 */
	static final int LAST_METHOD_ID = 27;
	public final static String NS_IDOMDOCUMENTFRAGMENT_IID_STRING = "a6cf9076-15b3-11d2-932e-00805f8add32";
	public final static nsID NS_IDOMDOCUMENTFRAGMENT_IID = new nsID(NS_IDOMDOCUMENTFRAGMENT_IID_STRING);

	public nsIDOMDocumentFragment(long address) {
		super(address);
	}

}
