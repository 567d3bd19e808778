package org.galveren.swt.internal.mozilla;

/**
 * Base of every binding: wraps a native interface pointer; slots 0 to 2 are QueryInterface, AddRef
 * and Release.
 */
public class nsISupports {

	/**
	 * Subclasses number their own vtable slots from LAST_METHOD_ID + 1, so the first slot after
	 * this interface is 3.
	 */
	static final int LAST_METHOD_ID = 2;
	public final static String NS_ISUPPORTS_IID_STRING = "00000000-0000-0000-c000-000000000046";
	public final static nsID NS_ISUPPORTS_IID = new nsID(NS_ISUPPORTS_IID_STRING);

	private long address;

	/**
	 * Only stores the pointer and does no AddRef, so the caller keeps the reference it passed in.
	 */
	public nsISupports(long address) {
		this.address = address;
	}

	public long getAddress() {
		return address;
	}

	/**
	 * The interface pointer is written into result[0].
	 */
	public int QueryInterface(nsID uuid, long[] result) {
		return XPCOM.VtblCall(0, getAddress(), uuid, result);
	}

	public int AddRef() {
		return XPCOM.VtblCall(1, getAddress());
	}

	public int Release() {
		return XPCOM.VtblCall(2, getAddress());
	}
}
