/*
 * Wraps a native interface address and forwards each dictionary operation to XPCOM.VtblCall. Each
 * call passes a fixed slot index, the address from getAddress and the caller's arguments
 * unchanged, and returns that call's int status. Words, languages and corrections are native
 * addresses that the caller supplies. getWordList, Check and GetCorrection pass caller-owned
 * arrays for their outputs.
 */
package org.galveren.swt.internal.mozilla;

public class mozIPersonalDictionary extends nsISupports {

	static final int LAST_METHOD_ID = 3;
	public final static String MOZ_PERSONALDICTIONARY_IID_STR = "7EF52EAF-B7E1-462B-87E2-5D1DBACA9048";
	/**
	 * Built once, at class initialization, from the string above and shared by every user of this
	 * class.
	 */
	public final static nsID MOZ_PERSONALDICTIONARY_IID = new nsID(MOZ_PERSONALDICTIONARY_IID_STR);

	public mozIPersonalDictionary(long address) {
		super(address);
	}

	public int Load() {
		return XPCOM.VtblCall(3, getAddress());
	}

	public int Save() {
		return XPCOM.VtblCall(4, getAddress());
	}

	public int getWordList(long[] aWordlistAtom) {
		return XPCOM.VtblCall(5, getAddress(), aWordlistAtom);
	}

	public int Check(long aWord, long aLang, long[] aResult) {
		return XPCOM.VtblCall(6, getAddress(), aWord, aLang, aResult);
	}

	public int AddWord(long aWord, long aLang) {
		return XPCOM.VtblCall(7, getAddress(), aWord, aLang);
	}

	public int RemoveWord(long aWord, long aLang) {
		return XPCOM.VtblCall(8, getAddress(), aWord, aLang);
	}

	public int IgnoreWord(long aWord) {
		return XPCOM.VtblCall(9, getAddress(), aWord);
	}

	public int EndSession() {
		return XPCOM.VtblCall(10, getAddress());
	}

	public int AddCorrection(long aWord, long aCorrection, long aLang) {
		return XPCOM.VtblCall(11, getAddress(), aWord, aCorrection, aLang);
	}

	public int RemoveCorrection(long aWord, long aCorrection, long aLang) {
		return XPCOM.VtblCall(12, getAddress(), aWord, aCorrection, aLang);
	}

	public int GetCorrection(long aWord, long aWords, int[] aCount) {
		return XPCOM.VtblCall(13, getAddress(), aWord, aWords, aCount);
	}

}
