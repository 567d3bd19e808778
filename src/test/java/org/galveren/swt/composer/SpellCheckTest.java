/*
 * Checks spelling queries, replacement of the misspelled word at the caret, and the personal
 * dictionary. Spelling runs through the editor's ISpellCheck, and replacement goes through the
 * editor so it can be undone. Personal words belong to the editor that last received a FocusIn
 * event, so each case focuses an editor before using its words.
 */
package org.galveren.swt.composer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.junit.Test;
import org.w3c.dom.Node;

/**
 * Spell check, and the per-editor personal dictionary component behind it.
 */
public class SpellCheckTest extends ComposerTestCase {

	/** The editor gets the focus, which makes its personal dictionary the active one. */
	private static void focus(HyperComposer editor) {
		// A bare SWT Event with no fields set is enough to fire the editor's FocusIn listeners.
		editor.notifyListeners(SWT.FocusIn, new org.eclipse.swt.widgets.Event());
	}

	@Test
	public void misspelledWordsAreFoundReplacedAndLearned() {
		load("<p>teh cat</p>");
		ISpellCheck spell = composer.getSpellCheck();
		// The default dictionary is en_US, and it appears among the available ones.
		assertEquals("en_US", spell.getCurrentDictionary());
		assertTrue(Arrays.asList(spell.getDictionariesAvailable()).contains("en_US"));
		assertTrue(spell.isMisspelledWord("teh"));
		assertFalse(spell.isMisspelledWord("cat"));
		assertTrue(Arrays.asList(spell.getSuggestedWords("teh")).contains("the"));

		Node text = composer.getDocument().getElementsByTagName("p").item(0).getFirstChild();
		// the caret on a word spelled right: nothing to replace
		composer.getSelection().collapse(text, 5);
		// Offset 5 lies inside "cat", which is spelled right, so replacing with "dog" changes
		// nothing.
		spell.replaceMisspelledWord("dog");
		assertTrue(composer.getContent().contains("<p>teh cat</p>"));
		// Offset 1 lies inside "teh", so that word is the one replaced.
		composer.getSelection().collapse(text, 1);
		spell.replaceMisspelledWord("the");
		assertTrue(composer.getContent().contains("<p>the cat</p>"));
		// one edit, undone as one
		composer.getTransactionManager().undo(1);
		assertTrue(composer.getContent().contains("<p>teh cat</p>"));

		// Both added words are accepted, and clearing the dictionary makes both misspelled again.
		spell.addToPersonalDictionary("zork");
		spell.addToPersonalDictionary("blorb");
		assertFalse(spell.isMisspelledWord("zork"));
		assertFalse(spell.isMisspelledWord("blorb"));
		spell.clearPersonalDictionary();
		assertTrue(spell.isMisspelledWord("zork"));
		assertTrue(spell.isMisspelledWord("blorb"));
	}

	@Test
	public void eachEditorKeepsItsOwnPersonalWords() {
		// A second editor in the same shell has a personal dictionary of its own.
		HyperComposer other = new HyperComposer(shell, SWT.NONE);
		focus(composer);
		composer.getSpellCheck().addToPersonalDictionary("zork");
		assertFalse(composer.getSpellCheck().isMisspelledWord("zork"));
		focus(other);
		// "zork" was added while the first editor had the focus, so the second editor still flags
		// it.
		assertTrue(other.getSpellCheck().isMisspelledWord("zork"));
		other.getSpellCheck().addToPersonalDictionary("blorb");
		// Focus returns to the first editor, which still knows "zork" but not "blorb", the word
		// added for the other editor.
		focus(composer);
		assertFalse(composer.getSpellCheck().isMisspelledWord("zork"));
		assertTrue(composer.getSpellCheck().isMisspelledWord("blorb"));

		// the active editor goes: the other has no personal dictionary until it gets the focus
		composer.dispose();
		try {
			other.getSpellCheck().addToPersonalDictionary("quux");
			fail("no active personal dictionary");
		} catch (SWTError e) {
			// With no active personal dictionary, the call fails with SWTError ERROR_NO_HANDLES.
			assertEquals(SWT.ERROR_NO_HANDLES, e.code);
		}
		focus(other);
		// Once focused, the remaining editor again accepts its own "blorb".
		assertFalse(other.getSpellCheck().isMisspelledWord("blorb"));
	}
}
