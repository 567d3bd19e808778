/*
 * Forwards real-time spell operations on a native object to XPCOM.VtblCall. Each call passes its
 * own slot index, the address from getAddress and the caller's arguments, and returns the
 * resulting int status. Node, range and word arguments are native addresses. Outputs go through
 * the long arrays, for example aSpellChecker for getSpellChecker and aRange for GetMispelledWord.
 */
package org.galveren.swt.internal.mozilla;

public class mozIRealTimeSpell extends nsISupports {

	static final int LAST_METHOD_ID = 11;
	public final static String MOZ_IREALTIMESPELL_IID_STRING = "f5d1ec9e-4d30-11d8-8053-da0cc7df1f20";
	public final static nsID MOZ_IREALTIMESPELL_IID = new nsID(MOZ_IREALTIMESPELL_IID_STRING);

	public mozIRealTimeSpell(long address) {
		super(address);
	}

	public int getSpellChecker(long[] aSpellChecker) {
		return XPCOM.VtblCall(3, getAddress(), aSpellChecker);
	}
	
	public int EnableRealTimeSpell(boolean aEnable) {
		return XPCOM.VtblCall(6, getAddress(), aEnable);		
	}

	public int SpellCheckRange(long aRange) {
		return XPCOM.VtblCall(8, getAddress(), aRange);		
	}
	
	/**
	 * The found word is returned through aRange[0].
	 */
	public int GetMispelledWord(long aNode, int anOffset, long[] aRange) {
		return XPCOM.VtblCall(9, getAddress(), aNode, anOffset, aRange);	
	}
 	
	public int ReplaceWord(long aNode, int anOffset, long aNewWord) {
		return XPCOM.VtblCall(10, getAddress(), aNode, anOffset, aNewWord);	
	}
	
	public int AddWordToDictionary(long aWord) {
		return XPCOM.VtblCall(11, getAddress(), aWord);	
	}

}
