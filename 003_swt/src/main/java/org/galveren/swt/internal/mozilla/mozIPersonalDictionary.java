package org.galveren.swt.internal.mozilla;

/**
 * Binding to a native personal dictionary; each method calls a fixed vtable slot and returns the
 * native result code.
 */
public class mozIPersonalDictionary extends nsISupports {

	/**
	 * Slots 0 to 2 belong to the base interface, so the methods here begin at slot 3.
	 */
	static final int LAST_METHOD_ID = 3;
	public final static String MOZ_PERSONALDICTIONARY_IID_STR = "7EF52EAF-B7E1-462B-87E2-5D1DBACA9048";
	public final static nsID MOZ_PERSONALDICTIONARY_IID = new nsID(MOZ_PERSONALDICTIONARY_IID_STR);

	public mozIPersonalDictionary(int address) {
		super(address);
	}

	/**
	 * Slot numbers must match the native interface order exactly; a wrong number calls a different
	 * method.
	 */
	public int Load() {
		return XPCOM.VtblCall(3, getAddress());
	}

	public int Save() {
		return XPCOM.VtblCall(4, getAddress());
	}

	/**
	 * The word list comes back through element 0 of the array.
	 */
	public int getWordList(int[] aWordlistAtom) {
		return XPCOM.VtblCall(5, getAddress(), aWordlistAtom);
	}

	public int Check(int aWord, int aLang, int[] aResult) {
		return XPCOM.VtblCall(6, getAddress(), aWord, aLang, aResult);
	}

	public int AddWord(int aWord, int aLang) {
		return XPCOM.VtblCall(7, getAddress(), aWord, aLang);
	}

	public int RemoveWord(int aWord, int aLang) {
		return XPCOM.VtblCall(8, getAddress(), aWord, aLang);
	}

	public int IgnoreWord(int aWord) {
		return XPCOM.VtblCall(9, getAddress(), aWord);
	}

	public int EndSession() {
		return XPCOM.VtblCall(10, getAddress());
	}

	public int AddCorrection(int aWord, int aCorrection, int aLang) {
		return XPCOM.VtblCall(11, getAddress(), aWord, aCorrection, aLang);
	}

	public int RemoveCorrection(int aWord, int aCorrection, int aLang) {
		return XPCOM.VtblCall(12, getAddress(), aWord, aCorrection, aLang);
	}

	/**
	 * The count is written into aCount[0].
	 */
	public int GetCorrection(int aWord, int aWords, int[] aCount) {
		return XPCOM.VtblCall(13, getAddress(), aWord, aWords, aCount);
	}

}
