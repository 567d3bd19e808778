/*
 * Wraps the editor's native spell checker. Words to check and dictionary names go in as Java char
 * arrays. Suggestions, personal dictionary words and the current dictionary come back as PRUnichar
 * string pointers in element 0 of a long array.
 */
package org.galveren.swt.internal.mozilla;

/**
 * Spell check binding of the editor; words are PRUnichar strings.
 */
public class nsIEditorSpellCheck extends nsISupports {

	static final int LAST_METHOD_ID = 19;
	public final static String NS_IEDITORSPELLCHECK_IID_STRING = "af84da62-588f-409f-847d-feecc991bd93";
	public final static nsID NS_IEDITORSPELLCHECK_IID = new nsID(NS_IEDITORSPELLCHECK_IID_STRING);

	public nsIEditorSpellCheck(long address) {
		super(address);
	}

	/**
	 * A PRUnichar string pointer is written into _retval[0].
	 */
	public int GetSuggestedWord(long[] _retval) {
		return XPCOM.VtblCall(6, getAddress(), _retval);
	}

	/**
	 * The verdict lands in _retval[0]; the suggestions are then read through GetSuggestedWord.
	 */
	public int CheckCurrentWord(char[] suggestedWord, boolean[] _retval) {
		return XPCOM.VtblCall(7, getAddress(), suggestedWord, _retval);
	}

	/**
	 * word is a native string pointer, unlike the char arrays taken by the check methods.
	 */
	public int IgnoreWordAllOccurrences(long word) {
		return XPCOM.VtblCall(9, getAddress(), word);
	}

	/**
	 * Starts the walk over the personal dictionary; GetPersonalDictionaryWord then returns its
	 * words.
	 */
	public int GetPersonalDictionary() {
		return XPCOM.VtblCall(10, getAddress());
	}

	public int GetPersonalDictionaryWord(long[] _retval) {
		return XPCOM.VtblCall(11, getAddress(), _retval);
	}

	public int RemoveWordFromDictionary(long word) {
		return XPCOM.VtblCall(13, getAddress(), word);
	}

	public int GetCurrentDictionary(long[] _retval) {
		return XPCOM.VtblCall(15, getAddress(), _retval);
	}

	public int SetCurrentDictionary(char[] dictionary) {
		return XPCOM.VtblCall(16, getAddress(), dictionary);
	}

	public int CheckCurrentWordNoSuggest(char[] suggestedWord, boolean[] _retval) {
		return XPCOM.VtblCall(19, getAddress(), suggestedWord, _retval);
	}

}
