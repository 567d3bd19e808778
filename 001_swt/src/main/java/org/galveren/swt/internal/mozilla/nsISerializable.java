package org.galveren.swt.internal.mozilla;

/**
 * Base of the collection binding; read and write, slots 3 and 4, are not wrapped.
 */
public class nsISerializable extends nsISupports {

	/**
	 * Collection bindings that extend this one number their own methods from slot 5.
	 */
	static final int LAST_METHOD_ID = 4;
	public final static String NS_ISERIALIZABLE_IID_STRING = "91cca981-c26d-44a8-bebe-d9ed4891503a";
	public final static nsID NS_ISERIALIZABLE_IID = new nsID(NS_ISERIALIZABLE_IID_STRING);

	public nsISerializable(long address) {
		super(address);
	}

}
