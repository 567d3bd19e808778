package org.galveren.swt.internal.mozilla;

/**
 * Only the interface ID is declared; the project implements this interface in Java.
 */
public class nsIObserver extends nsISupports {

	/**
	 * Its single method takes slot 3, right after the three slots of nsISupports.
	 */
	static final int LAST_METHOD_ID = 3;
	public final static String NS_IOBSERVER_IID_STRING = "db242e01-e4d9-11d2-9dde-000064657374";
	public final static nsID NS_IOBSERVER_IID = new nsID(NS_IOBSERVER_IID_STRING);

	public nsIObserver(long address) {
		super(address);
	}

}
