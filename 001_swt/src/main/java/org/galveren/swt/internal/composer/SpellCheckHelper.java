/*
 * Wraps a real-time spell-check interface pointer and exposes word checking, word replacement,
 * dictionary editing and suggestion lookup as Java methods that take and return Strings. Range and
 * word-at-offset calls go straight to the real-time interface. Dictionary and current-word calls
 * go through an editor spell-check interface, which is fetched from the real-time one on first use
 * and then cached. Every native call returns a result code, and any nonzero code is passed to
 * MozillaEmbed.doError. Release gives up the real-time interface, and also the cached one if it
 * was ever fetched.
 */
package org.galveren.swt.internal.composer;

import java.util.ArrayList;

import org.galveren.swt.internal.mozilla.XPCOM;
import org.galveren.swt.internal.mozilla.mozIRealTimeSpell;
import org.galveren.swt.internal.mozilla.nsEmbedString;
import org.galveren.swt.internal.mozilla.nsIDOMNode;
import org.galveren.swt.internal.mozilla.nsIDOMRange;
import org.galveren.swt.internal.mozilla.nsIEditorSpellCheck;

class SpellCheckHelper {

	/**
	 * Cached editor spell-check interface; it stays null until getEditorSpellCheck first runs,
	 * which is why Release tests it before releasing.
	 */
	private nsIEditorSpellCheck spell;
	/**
	 * Interface handed in by the constructor; Release always releases it.
	 */
	private mozIRealTimeSpell rtSpell;
	
	public SpellCheckHelper(mozIRealTimeSpell rtSpell) {
		super();
		this.rtSpell = rtSpell;
	}
	
	public void Release() {
		if (spell != null) spell.Release();
		rtSpell.Release();
	}
	
	/**
	 * Fetches the editor spell-check interface once and reuses it. The pointer arrives through a
	 * one-element out array, and a zero pointer is reported as NS_ERROR_NO_INTERFACE.
	 */
	private nsIEditorSpellCheck getEditorSpellCheck() {
		if (spell == null) {
			long[] result = new long[1];
			int rc = rtSpell.getSpellChecker(result);
			if (rc != 0) {
				doError(rc);
			}
			// no spell checker interface returned
			if (result[0] == 0)
				doError(XPCOM.NS_ERROR_NO_INTERFACE);
			spell = new nsIEditorSpellCheck(result[0]);
		}
		return spell; 
	}
	
	public void spellCheckRange(nsIDOMRange range) {
		int rc = rtSpell.SpellCheckRange(range.getAddress());
		if (rc != 0) {
			doError(rc);
		}
	}
	
	/**
	 * Asks for the range covering the misspelled word at offset inside node, reads its text
	 * through a RangeImpl, and releases the range. Returns null when no range comes back.
	 */
	public String getMispelledWord(nsIDOMNode node,int offset) {
		long[] result = new long[1];
		int rc = rtSpell.GetMispelledWord(node.getAddress(), offset, result);
		if (rc != 0) {
			doError(rc);
		}
		if (result[0] == 0) return null;
		RangeImpl ri = new RangeImpl(null, new nsIDOMRange(result[0]));
		String str = ri.toString();
		ri.Release();
		// Empty text is turned into null, so callers have only one "no word" case to test.
		if (str.length() == 0) str = null;
		return str;
	}
	
	public void replaceWord(nsIDOMNode node, int offset, String replacement) {
		nsEmbedString repl = new nsEmbedString(replacement);
		int rc = rtSpell.ReplaceWord(node.getAddress(), offset, repl.getAddress());
		// The native string is disposed before the code is checked, so it is freed even if doError
		// throws.
		repl.dispose();
		if (rc != 0) {
			doError(rc);
		}
	}
	
	public void addWordToDictionary(String word) {
		nsEmbedString nsword = new nsEmbedString(word);
		int rc = rtSpell.AddWordToDictionary(nsword.getAddress());
		nsword.dispose();
		if (rc != 0) {
			doError(rc);
		}
	}
	
	public void removeWordFromDictionary(String word) {
		nsEmbedString nsword = new nsEmbedString(word);
		// Removal goes through the editor spell-check interface, while adding a word uses the
		// real-time interface directly.
		int rc = getEditorSpellCheck().RemoveWordFromDictionary(nsword.getAddress());
		nsword.dispose();
		if (rc != 0) {
			doError(rc);
		}
	}
	
	/**
	 * Calls GetPersonalDictionary once, then pulls words one at a time until a zero pointer or an
	 * empty string ends the list. Example: a list of "foo" and "bar" takes three calls of the
	 * loop, where the third yields nothing, and returns {"foo", "bar"}.
	 */
	public String[] getPersonalDictionary() {
		long[] result = new long[1];
		int rc = getEditorSpellCheck().GetPersonalDictionary();
		if (rc != 0) {
			doError(rc);
		}
		boolean hasWords;
		ArrayList words = new ArrayList();
		do {
			rc = getEditorSpellCheck().GetPersonalDictionaryWord(result);
			if (rc != 0) {
				doError(rc);
			}
			if (result[0] == 0) {
				hasWords = false;
			}
			else {
				String word = Util.getWString(result[0]);
				if (word.length() == 0) 
					hasWords = false;
				else {
					words.add(word);
					hasWords = true;
				}
			}
		}
		while (hasWords);
		String[] array = new String[words.size()];
		// toArray fills the exactly sized array it is given and returns it.
		return (String[])words.toArray(array);
	}
	
	public void ignoreWordAllOccurrences(String word) {
		nsEmbedString nsword = new nsEmbedString(word);
		int rc = getEditorSpellCheck().IgnoreWordAllOccurrences(nsword.getAddress());
		nsword.dispose();
		if (rc != 0) {
			doError(rc);
		}
	}
	
	/**
	 * The native call writes its answer into a one-element boolean array, and that value is
	 * returned.
	 */
	public boolean checkCurrentWordNoSuggest(String word) {
		boolean[] result = new boolean[1];
		int rc = getEditorSpellCheck().CheckCurrentWordNoSuggest(Util.getNSWString(word),result);
		if (rc != 0) {
			doError(rc);
		}
		return (result[0]) ? true : false;
	}
	
	public boolean checkCurrentWord(String word) {
		boolean[] result = new boolean[1];
		int rc = getEditorSpellCheck().CheckCurrentWord(Util.getNSWString(word), result);
		if (rc != 0) {
			doError(rc);
		}
		return (result[0]) ? true : false;
	}
	
	/**
	 * Returns one suggestion per call, or null when the native side hands back no string.
	 */
	public String getSuggestedWord() {
		long[] result = new long[1];
		int rc = getEditorSpellCheck().GetSuggestedWord(result);
		if (rc != 0) {
			doError(rc);
		}
		
		return (result[0] == 0) ? null : Util.getWString(result[0]);
	}
	
	public String getCurrentDictionary() {
		long[] result = new long[1];
		int rc = getEditorSpellCheck().GetCurrentDictionary(result);
		if (rc != 0) {
			doError(rc);
		}
		
		// A zero pointer means no dictionary is reported, which gives null.
		return (result[0] == 0) ? null : Util.getWString(result[0]);
	}
	
	public void setCurrentDictionary(String dictionary) {
		int rc = getEditorSpellCheck().SetCurrentDictionary(Util.getNSWString(dictionary));
		
		if (rc != 0) {
			doError(rc);
		}
	}
	
	/**
	 * Error reporting is delegated entirely to MozillaEmbed; whether a failing code stops the
	 * caller depends on that method.
	 */
	protected void doError(int rc) {
		MozillaEmbed.doError(rc);
	}

	protected void doError(int rc, boolean strict) {
		MozillaEmbed.doError(rc, strict);
	}
}
