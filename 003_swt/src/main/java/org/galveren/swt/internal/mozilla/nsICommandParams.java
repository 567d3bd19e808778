/*
 * Wraps a native table of named values and forwards typed get and set calls to XPCOM.VtblCall.
 * Each call passes a fixed slot index, the address from getAddress, the name bytes, and the value
 * or result holder, and returns the int status. Getters pass one-element arrays, or a native
 * address for plain strings. Setters pass the value directly. first, hasMoreElements and next use
 * slots 18, 17 and 19 respectively.
 */
package org.galveren.swt.internal.mozilla;

public class nsICommandParams extends nsISupports {

	static final int LAST_METHOD_ID = 19;
	
	public final static String NS_ICOMMANDPARAMS_IID_STRING = "83F892CF-7ED3-490E-967A-62640F3158E1";
	public final static nsID NS_ICOMMANDPARAMS_IID = new nsID(NS_ICOMMANDPARAMS_IID_STRING);

	public nsICommandParams(long address) {
		super(address);
	}

	public int getValueType(byte[] name, int[] retval) {
		return XPCOM.VtblCall(3, getAddress(), name, retval);
	}
	
	public int getBooleanValue(byte[] name, boolean[] retval) {
		return XPCOM.VtblCall(4, getAddress(), name, retval);
	}
	
	public int getLongValue(byte[] name, int[] retval) {
		return XPCOM.VtblCall(5, getAddress(), name, retval);
	}
	
	public int getDoubleValue(byte[] name, int[] retval) {
		return 0;
	}
	
	/**
	 * The string result goes to a native address the caller provides, whereas getCStringValue
	 * takes a long array instead.
	 */
	public int getStringValue(byte[] name, long retval) {
		return XPCOM.VtblCall(7, getAddress(), name, retval);
	}
	
	public int getCStringValue(byte[] name, long[] retval) {
		return XPCOM.VtblCall(8, getAddress(), name, retval);
	}
	public int getISupportsValue(byte[] name, long[] retval) {
		return XPCOM.VtblCall(9, getAddress(), name, retval);
	}
	
	public int setBooleanValue(byte[] name, boolean value) {
		return XPCOM.VtblCall(10, getAddress(), name, value);
	}
	
	public int setLongValue(byte[] name, int value) {
		return XPCOM.VtblCall(11, getAddress(), name, value);
	}
	
	public int setDoubleValue(byte[] name, int value) {
		return 0;
	}
	
	public int setStringValue(byte[] name, long value) {
		return XPCOM.VtblCall(13, getAddress(), name, value);
	}
	
	/**
	 * The C string value is passed as raw bytes, while setStringValue takes a native address for
	 * its value.
	 */
	public int setCStringValue(byte[] name,byte[] value) {
		return XPCOM.VtblCall(14, getAddress(), name, value);
	}
	
	public int setISupportsValue(byte[] name, long value) {
		return XPCOM.VtblCall(15, getAddress(), name, value);
	}
	
	
	public int removeValue(byte[] name) {
		return XPCOM.VtblCall(16, getAddress(), name);
	}
	
	public int hasMoreElements(boolean[] retval) {
		return XPCOM.VtblCall(17, getAddress(), retval);
	}
	
	
	public int first() {
		return XPCOM.VtblCall(18, getAddress());
	}
	
	/**
	 * The caller's byte array is handed to the native call as is; only the status comes back as
	 * the return value.
	 */
	public int next(byte[] name) {
		return XPCOM.VtblCall(19, getAddress(), name);
	}

}
