package org.galveren.swt.internal.mozilla;

/**
 * Binding to the native application shell that runs the event loop.
 */
public class nsIAppShell extends nsISupports {

	/**
	 * Highest vtable slot this interface uses; a subclass would number its own slots from 11.
	 */
	static final int LAST_METHOD_ID = 10;
	public final static String NS_IAPPSHELL_IID_STRING = "a0757c31-eeac-11d1-9ec1-00aa002fb821";
	public final static nsID NS_IAPPSHELL_IID = new nsID(NS_IAPPSHELL_IID_STRING);

	public nsIAppShell(long address) {
		super(address);
	}

	/**
	 * argc and argv may be 0 and null when there are no arguments.
	 */
	public int Create(long argc, long[] argv) {
		return XPCOM.VtblCall(3, getAddress(), argc, argv);
	}

	public int Spinup() {
		// Slot 4 is not wrapped, so the index jumps from 3 to 5.
		return XPCOM.VtblCall(5, getAddress());
	}

}
