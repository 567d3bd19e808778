package org.galveren.swt.internal.mozilla;

/**
 * URI binding; the text parts are written into native C string handles.
 */
public class nsIURI extends nsISupports {

	static final int LAST_METHOD_ID = 28;
	public final static String NS_IURI_IID_STRING = "07a22cc0-0ce5-11d3-9331-00104ba0fd40";
	public final static nsID NS_IURI_IID = new nsID(NS_IURI_IID_STRING);

	public nsIURI(long address) {
		super(address);
	}

	/**
	 * aSpec is a native C string handle that receives the spec.
	 */
	public int GetSpec(long aSpec) {
		return XPCOM.VtblCall(3, getAddress(), aSpec);
	}

	/**
	 * Like GetSpec, aScheme is a native C string handle that receives the text. Slots 4 and 5 lie
	 * between the two methods and are not wrapped.
	 */
	public int GetScheme(long aScheme) {
		return XPCOM.VtblCall(6, getAddress(), aScheme);
	}

}
