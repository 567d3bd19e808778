package org.galveren.swt.internal.mozilla;

/**
 * Only the interface ID is declared; the project implements this interface in Java.
 */
public class nsIWeakReference extends nsISupports {

	/**
	 * One own slot, 3, follows nsISupports. A Java implementation must place its method there.
	 */
	static final int LAST_METHOD_ID = 3;
	public final static String NS_IWEAKREFERENCE_IID_STRING = "9188bc85-f92e-11d2-81ef-0060083a0bcf";
	public final static nsID NS_IWEAKREFERENCE_IID = new nsID(NS_IWEAKREFERENCE_IID_STRING);

	public nsIWeakReference(long address) {
		super(address);
	}

}
