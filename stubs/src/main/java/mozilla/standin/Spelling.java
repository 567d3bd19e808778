package mozilla.standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * Part of the stand-in for the Mozilla engine: the spell checker. Words are checked against a word
 * list (Debian's wamerican) and the personal dictionary, which is the component registered for
 * "@mozilla.org/spellchecker/personaldictionary;1" (the project's, called through its slots); the
 * engine's own personal dictionary keeps the words of each instance.
 */
final class Spelling {

	static final String WORD_LIST = "/usr/share/dict/american-english";
	static final String CONTRACT = "@mozilla.org/spellchecker/personaldictionary;1";
	static final String MOZ_PERSONALDICTIONARY_IID = "7ef52eaf-b7e1-462b-87e2-5d1dbaca9048";

	private static List<String> list;
	private static Set<String> words;

	private Spelling() {
	}

	/** The word list in file order, read once. */
	private static synchronized List<String> wordList() {
		if (list == null) {
			try {
				list = Files.readAllLines(Paths.get(WORD_LIST), StandardCharsets.UTF_8);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			words = new HashSet<>(list);
		}
		return list;
	}

	static boolean inWordList(String word) {
		wordList();
		return words.contains(word) || words.contains(word.toLowerCase());
	}

	/** Whether b is a with one letter inserted, dropped or changed, or two neighbours swapped. */
	static boolean oneEditAway(String a, String b) {
		int la = a.length(), lb = b.length();
		if (Math.abs(la - lb) > 1) return false;
		int i = 0;
		while (i < la && i < lb && a.charAt(i) == b.charAt(i)) i++;
		if (la == lb) {
			if (i == la) return false;
			return a.regionMatches(i + 1, b, i + 1, la - i - 1)
					|| i + 1 < la && a.charAt(i) == b.charAt(i + 1) && a.charAt(i + 1) == b.charAt(i)
					&& a.regionMatches(i + 2, b, i + 2, la - i - 2);
		}
		return la < lb ? a.regionMatches(i, b, i + 1, la - i) : a.regionMatches(i + 1, b, i, lb - i);
	}

	/**
	 * The personal dictionary service: the component the project's factory registered for the
	 * contract made, as mozIPersonalDictionary (its factory makes nothing else).
	 */
	private static long personalDictionary() {
		Object personal = Components.get().service(CONTRACT, MOZ_PERSONALDICTIONARY_IID);
		if (!(personal instanceof Long)) throw new Failure(Failure.NS_ERROR_NULL_POINTER);
		return (Long) personal;
	}

	/** Calls slot of the personal dictionary: 5 getWordList, 6 Check, 7 AddWord, 8 RemoveWord. */
	private static void callPersonal(int slot, Object... args) {
		long rc = Vtables.callJava(personalDictionary(), slot, args);
		if (rc != Vtables.NS_OK) throw new Failure((int) rc);
	}

	/** nsIFactory of the engine's personal dictionary. */
	static final class DictionaryFactory implements Component {
		public String[] interfaces() {
			return new String[] {"nsIFactory"};
		}

		public int CreateInstance(long outer, String iid, long[] result) {
			return Components.queryInterface(new Dictionary(), iid, result);
		}
	}

	/** mozIPersonalDictionary: the words of this instance. */
	static final class Dictionary implements Component {
		/**
		 * Kept only in memory for this instance, while the engine saves its personal dictionary in
		 * the profile.
		 */
		final Set<String> words = new TreeSet<>();

		public String[] interfaces() {
			return new String[] {"mozIPersonalDictionary"};
		}

		public int getWordList(long[] result) {
			result[0] = Vtables.address(new WordList(new ArrayList<>(words)), "nsISupports");
			return Vtables.NS_OK;
		}

		public int Check(long word, long lang, long[] result) {
			result[0] = words.contains(Memory.wString(word)) ? 1 : 0;
			return Vtables.NS_OK;
		}

		public int AddWord(long word, long lang) {
			words.add(Memory.wString(word));
			return Vtables.NS_OK;
		}

		public int RemoveWord(long word, long lang) {
			words.remove(Memory.wString(word));
			return Vtables.NS_OK;
		}
	}

	/** The string enumerator getWordList hands out; only the spell checker reads it. */
	static final class WordList implements Component {
		final List<String> words;

		WordList(List<String> words) {
			this.words = words;
		}

		/**
		 * Answers for no interface and has no methods, unlike the engine's nsIStringEnumerator;
		 * only SpellCheck reads its words.
		 */
		public String[] interfaces() {
			return new String[0];
		}
	}

	/** mozIRealTimeSpell of an editor. */
	static final class RealTimeSpell implements Component {
		final SpellCheck checker = new SpellCheck();
		final Editor editor;

		RealTimeSpell(Editor editor) {
			this.editor = editor;
		}

		public String[] interfaces() {
			return new String[] {"mozIRealTimeSpell"};
		}

		public int getSpellChecker(long[] result) {
			result[0] = Vtables.address(checker, "nsIEditorSpellCheck");
			return Vtables.NS_OK;
		}

		/** Nothing is underlined here, so there is nothing to redo for a range. */
		public int SpellCheckRange(long range) {
			return Vtables.NS_OK;
		}

		/** The misspelled word around offset in a text node as a range; 0 when there is none. */
		public int GetMispelledWord(long node, int offset, long[] result) {
			Node n = Dom.node(node);
			int[] word = misspelledWord(n, offset);
			result[0] = word == null ? 0 : Vtables.address(new WordRange((Text) n, word[0], word[1]), "nsIDOMRange");
			return Vtables.NS_OK;
		}

		/** Replaces the misspelled word around offset, if there is one, as one undoable edit. */
		public int ReplaceWord(long node, int offset, long newWord) {
			Node n = Dom.node(node);
			int[] word = misspelledWord(n, offset);
			if (word == null) return Vtables.NS_OK;
			editor.begin("ReplaceWord");
			try {
				editor.deleteText((Text) n, word[0], word[1] - word[0]);
				editor.insertText((Text) n, word[0], Memory.string(newWord));
			} finally {
				editor.end();
			}
			return Vtables.NS_OK;
		}

		public int AddWordToDictionary(long word) {
			callPersonal(7, Memory.string(word).toCharArray(), checker.lang());
			return Vtables.NS_OK;
		}

		/** Start and end of the word of letters (and inner apostrophes) at offset, if it is misspelled. */
		private int[] misspelledWord(Node node, int offset) {
			if (!(node instanceof Text)) return null;
			String text = ((Text) node).getData();
			int start = Math.min(offset, text.length()), end = start;
			while (start > 0 && isWordChar(text.charAt(start - 1))) start--;
			while (end < text.length() && isWordChar(text.charAt(end))) end++;
			while (start < end && text.charAt(start) == '\'') start++;
			while (end > start && text.charAt(end - 1) == '\'') end--;
			if (start == end || offset < start || offset > end || !checker.misspelled(text.substring(start, end))) return null;
			return new int[] {start, end};
		}

		private static boolean isWordChar(char c) {
			return Character.isLetter(c) || c == '\'';
		}
	}

	/** The range of a misspelled word in a text node, as GetMispelledWord hands it out. */
	static final class WordRange implements Component {
		final Text node;
		final int start, end;

		WordRange(Text node, int start, int end) {
			this.node = node;
			this.start = start;
			this.end = end;
		}

		/**
		 * Only ToString is implemented; the other nsIDOMRange methods of the engine's range are
		 * absent here.
		 */
		public String[] interfaces() {
			return new String[] {"nsIDOMRange"};
		}

		public int ToString(long result) {
			Memory.setString(result, node.getData().substring(start, end));
			return Vtables.NS_OK;
		}
	}

	/** nsIEditorSpellCheck of an editor. */
	static final class SpellCheck implements Component {
		String dictionary = (String) Components.Prefs.values.get("spellchecker.dictionary");
		final Set<String> ignored = new HashSet<>();
		List<String> suggestions = new ArrayList<>();
		int suggestion;
		List<String> personalWords = new ArrayList<>();
		int personalWord;

		public String[] interfaces() {
			return new String[] {"nsIEditorSpellCheck"};
		}

		char[] lang() {
			return dictionary == null ? null : dictionary.toCharArray();
		}

		/** Not in the word list, not ignored and not in the personal dictionary. */
		boolean misspelled(String word) {
			if (ignored.contains(word) || inWordList(word)) return false;
			boolean[] found = new boolean[1];
			callPersonal(6, word.toCharArray(), lang(), found);
			return !found[0];
		}

		public int GetCurrentDictionary(long[] result) {
			result[0] = dictionary == null ? 0 : Memory.newWString(dictionary);
			return Vtables.NS_OK;
		}

		/**
		 * Any name is kept and checking still uses the one word list, unlike the engine, where the
		 * chosen dictionary decides which words pass.
		 */
		public int SetCurrentDictionary(char[] name) {
			dictionary = new String(name, 0, Memory.length(name));
			return Vtables.NS_OK;
		}

		public int CheckCurrentWordNoSuggest(char[] word, boolean[] misspelled) {
			misspelled[0] = misspelled(new String(word, 0, Memory.length(word)));
			return Vtables.NS_OK;
		}

		/** Also gathers the suggestions GetSuggestedWord hands out. */
		public int CheckCurrentWord(char[] word, boolean[] misspelled) {
			String w = new String(word, 0, Memory.length(word));
			misspelled[0] = misspelled(w);
			suggestions = new ArrayList<>();
			suggestion = 0;
			if (misspelled[0]) {
				// Only words one edit away, in word-list order, unlike the engine's checker, which
				// also suggests words further off.
				for (String candidate : wordList()) {
					if (oneEditAway(w, candidate)) suggestions.add(candidate);
				}
			}
			return Vtables.NS_OK;
		}

		/** The next suggestion; 0 when none is left. */
		public int GetSuggestedWord(long[] result) {
			result[0] = suggestion < suggestions.size() ? Memory.newWString(suggestions.get(suggestion++)) : 0;
			return Vtables.NS_OK;
		}

		public int IgnoreWordAllOccurrences(long word) {
			ignored.add(Memory.string(word));
			return Vtables.NS_OK;
		}

		/** Reads the personal dictionary's words for GetPersonalDictionaryWord. */
		public int GetPersonalDictionary() {
			long[] list = new long[1];
			callPersonal(5, list);
			personalWords = Vtables.target(list[0], WordList.class).words;
			personalWord = 0;
			return Vtables.NS_OK;
		}

		/** The next personal word; 0 when none is left. */
		public int GetPersonalDictionaryWord(long[] result) {
			result[0] = personalWord < personalWords.size() ? Memory.newWString(personalWords.get(personalWord++)) : 0;
			return Vtables.NS_OK;
		}

		public int RemoveWordFromDictionary(long word) {
			callPersonal(8, Memory.string(word).toCharArray(), lang());
			return Vtables.NS_OK;
		}
	}
}
