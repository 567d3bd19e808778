/*
 * Forwards command-manager calls on a native object to XPCOM.VtblCall. Each uses a slot from 3 to
 * 8, the address from getAddress and the caller's arguments, and returns that call's int status.
 * Command names travel as byte arrays, while observers, targets and parameters travel as native
 * addresses. IsCommandSupported and IsCommandEnabled pass a boolean array for the answer.
 */
package org.galveren.swt.internal.mozilla;

public class nsICommandManager extends nsISupports {

	static final int LAST_METHOD_ID = 8;
	public final static String NS_ICOMMANDMANAGER_IID_STRING = "080D2001-F91E-11D4-A73C-F9242928207C";
	public final static nsID NS_ICOMMANDMANAGER_IID = new nsID(NS_ICOMMANDMANAGER_IID_STRING);
	
 	public nsICommandManager(long address) {
		super(address); 
	}

	public int AddCommandObserver(long aCommandObserver, byte[] aCommandToObserve) {
		return XPCOM.VtblCall(3, getAddress(), aCommandObserver, aCommandToObserve);
	}
	
	public int RemoveCommandObserver(long aCommandObserver, byte[] aCommandObserved){
		return XPCOM.VtblCall(4, getAddress(), aCommandObserver, aCommandObserved);
	}
	
	public int IsCommandSupported(byte[] aCommandName, long aTarget, boolean[] supported){
		return XPCOM.VtblCall(5, getAddress(), aCommandName, aTarget, supported);
	}
	
	public int IsCommandEnabled(byte[] aCommandName, long aTarget, boolean[] enabled){
		return XPCOM.VtblCall(6, getAddress(), aCommandName, aTarget, enabled);
	}
	
	/**
	 * Unlike the two query methods above, commandStatus is a plain native address rather than a
	 * Java array, so the caller must supply a native object.
	 */
	public int GetCommandState(byte[] aCommandName, long aTarget, long commandStatus){
		return XPCOM.VtblCall(7, getAddress(), aCommandName, aTarget, commandStatus);
	}
	public int DoCommand(byte[] aCommandName, long aParam, long aTarget){
		return XPCOM.VtblCall(8, getAddress(), aCommandName, aParam, aTarget);
	}
	
}
