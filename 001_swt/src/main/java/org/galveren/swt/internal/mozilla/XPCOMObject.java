package org.galveren.swt.internal.mozilla;

/**
 * A Java object the engine calls through a native vtable: slot N calls methodN with the raw native
 * arguments. Subclasses override the slots their interface has.
 */
public class XPCOMObject {

	private long address;

	public XPCOMObject(int[] argCounts) {
		// The native address lives from construction until dispose, and each instance must be
		// disposed.
		address = XPCOM.XPCOMObject_new(this, argCounts);
	}

	public long getAddress() {
		return address;
	}

	/**
	 * A second dispose does nothing.
	 */
	public void dispose() {
		// An address of 0 marks an object that is already disposed.
		if (address == 0) return;
		XPCOM.XPCOMObject_delete(address);
		// Resetting the address makes getAddress return 0 afterwards and keeps delete from running
		// twice.
		address = 0;
	}

	/**
	 * Only slots 0 to 14 exist. Any slot a subclass does not override answers
	 * NS_ERROR_NOT_IMPLEMENTED, widened to a negative long.
	 */
	public long method0(long[] args) {return XPCOM.NS_ERROR_NOT_IMPLEMENTED;}
	public long method1(long[] args) {return XPCOM.NS_ERROR_NOT_IMPLEMENTED;}
	public long method2(long[] args) {return XPCOM.NS_ERROR_NOT_IMPLEMENTED;}
	public long method3(long[] args) {return XPCOM.NS_ERROR_NOT_IMPLEMENTED;}
	public long method4(long[] args) {return XPCOM.NS_ERROR_NOT_IMPLEMENTED;}
	public long method5(long[] args) {return XPCOM.NS_ERROR_NOT_IMPLEMENTED;}
	public long method6(long[] args) {return XPCOM.NS_ERROR_NOT_IMPLEMENTED;}
	public long method7(long[] args) {return XPCOM.NS_ERROR_NOT_IMPLEMENTED;}
	public long method8(long[] args) {return XPCOM.NS_ERROR_NOT_IMPLEMENTED;}
	public long method9(long[] args) {return XPCOM.NS_ERROR_NOT_IMPLEMENTED;}
	public long method10(long[] args) {return XPCOM.NS_ERROR_NOT_IMPLEMENTED;}
	public long method11(long[] args) {return XPCOM.NS_ERROR_NOT_IMPLEMENTED;}
	public long method12(long[] args) {return XPCOM.NS_ERROR_NOT_IMPLEMENTED;}
	public long method13(long[] args) {return XPCOM.NS_ERROR_NOT_IMPLEMENTED;}
	public long method14(long[] args) {return XPCOM.NS_ERROR_NOT_IMPLEMENTED;}
}
