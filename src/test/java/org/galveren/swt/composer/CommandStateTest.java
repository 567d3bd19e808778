/*
 * Checks the editor's command states (DISABLED, ENABLED, LATCHED) before and after commands, the
 * font and colour getters after setters and undo, paragraph-format and class-attribute edits, and
 * the CSS flavour flag. Each test first loads a one-paragraph body and selects part of its text
 * through selectText.
 */
package org.galveren.swt.composer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import mozilla.standin.Standin;

/**
 * Formatting commands and their state, font and colour values, paragraph format and
 * style classes, flavour. The stand-in records formatting rather than carrying it out, so the
 * effect shows in the states, the getters and undo.
 */
public class CommandStateTest extends ComposerTestCase {

	/**
	 * Loads the body, takes the first child of the element with id p, and selects its characters 1
	 * to 3, which for "abcd" is "bc". The body must therefore hold an element with id p whose
	 * first child is text.
	 */
	private Node selectText(String body) {
		load(body);
		Node text = composer.getDocument().getElementById("p").getFirstChild();
		composer.getSelection().collapse(text, 1);
		composer.getSelection().extend(text, 3);
		return text;
	}

	private int state(EditorCommand command) {
		return composer.queryCommandState(command);
	}

	@Test
	public void formattingCommandsLatchAndUndoUnlatches() {
		selectText("<p id=\"p\">abcd</p>");
		EditorCommand[] toggles = {HyperComposer.CMD_BOLD, HyperComposer.CMD_ITALIC, HyperComposer.CMD_ORDERLIST};
		for (int i = 0; i < toggles.length; i++) {
			assertEquals(EditorCommand.ENABLED, state(toggles[i]));
			composer.execCommand(toggles[i]);
			assertEquals(EditorCommand.LATCHED, state(toggles[i]));
		}
		// A second CMD_ITALIC unlatches italic, and CMD_INDENT stays ENABLED instead of latching.
		// That makes five steps in all: bold, italic, list, italic, indent.
		composer.execCommand(HyperComposer.CMD_ITALIC);
		assertEquals(EditorCommand.ENABLED, state(HyperComposer.CMD_ITALIC));
		composer.execCommand(HyperComposer.CMD_INDENT);
		assertEquals(EditorCommand.ENABLED, state(HyperComposer.CMD_INDENT));

		// Undoing three steps takes back the indent, the second italic and the list. Bold and the
		// first italic are then latched again, and the list is not.
		composer.getTransactionManager().undo(3);
		assertEquals(EditorCommand.LATCHED, state(HyperComposer.CMD_BOLD));
		assertEquals(EditorCommand.ENABLED, state(HyperComposer.CMD_ORDERLIST));
		assertEquals(EditorCommand.LATCHED, state(HyperComposer.CMD_ITALIC));
	}

	@Test
	public void stateMapsDisabledLatchedAndAttributeValues() {
		selectText("<p id=\"p\">abcd</p>");
		// the engine reports these disabled: nothing to redo, nothing to cut at a caret
		assertEquals(EditorCommand.DISABLED, state(HyperComposer.CMD_REDO));
		// collapseToStart leaves a caret at offset 1, so there is nothing to cut.
		composer.getSelection().collapseToStart();
		assertEquals(EditorCommand.DISABLED, state(HyperComposer.CMD_CUT));

		// the four alignments are one engine command, told apart by their state_attribute
		composer.execCommand(HyperComposer.CMD_JUSTIFYCENTER);
		assertEquals(EditorCommand.LATCHED, state(HyperComposer.CMD_JUSTIFYCENTER));
		assertEquals(EditorCommand.ENABLED, state(HyperComposer.CMD_JUSTIFYLEFT));
		assertEquals(EditorCommand.ENABLED, state(HyperComposer.CMD_JUSTIFYWIDTH));
		composer.execCommand(HyperComposer.CMD_JUSTIFYRIGHT);
		assertEquals(EditorCommand.LATCHED, state(HyperComposer.CMD_JUSTIFYRIGHT));
		assertEquals(EditorCommand.ENABLED, state(HyperComposer.CMD_JUSTIFYCENTER));

		// positioning has its fixed value too, and a second call takes it back
		composer.execCommand(HyperComposer.CMD_ABSPOS);
		assertEquals(EditorCommand.LATCHED, state(HyperComposer.CMD_ABSPOS));
		composer.execCommand(HyperComposer.CMD_ABSPOS);
		assertEquals(EditorCommand.ENABLED, state(HyperComposer.CMD_ABSPOS));
	}

	@Test
	public void deleteFallsThroughToDeleteCharForwardAtACaret() {
		Node text = selectText("<p id=\"p\">abcd</p>");
		// Deleting the selected "bc" of "abcd" leaves "ad".
		composer.execCommand(HyperComposer.CMD_DELETE);
		assertEquals("ad", text.getNodeValue());
		assertEquals(EditorCommand.ENABLED, state(HyperComposer.CMD_DELETE));

		// cmd_delete is disabled at a caret, so the next character goes
		composer.getSelection().collapse(text, 0);
		// CMD_DELETE still reports ENABLED at the caret because it falls through to a forward
		// delete, which removes the "a" of "ad" at offset 0.
		assertEquals(EditorCommand.ENABLED, state(HyperComposer.CMD_DELETE));
		composer.execCommand(HyperComposer.CMD_DELETE);
		assertEquals("d", text.getNodeValue());
	}

	@Test
	public void fontAndColourValuesAreSetAndRead() {
		selectText("<p id=\"p\">abcd</p>");
		// nothing set yet: empty, not null
		assertEquals("", composer.getFontFace());
		assertEquals("", composer.getFontSize());
		composer.setFontFace("Arial");
		composer.setFontFace("Courier");
		composer.setFontSize("4");
		composer.setFontColor("#ff0000");
		composer.setBackgroundColor("#00ff00");
		composer.setHighlightColor("#ffff00");
		assertEquals("Courier", composer.getFontFace());
		assertEquals("4", composer.getFontSize());
		assertEquals("#ff0000", composer.getFontColor());
		assertEquals("#00ff00", composer.getBackgroundColor());
		assertEquals("#ffff00", composer.getHighlightColor());

		// Six setters ran, so undoing five leaves only the first setFontFace. The face goes back
		// to "Arial" and the highlight goes back to empty.
		composer.getTransactionManager().undo(5);
		assertEquals("Arial", composer.getFontFace());
		assertEquals("", composer.getHighlightColor());
	}

	@Test
	public void paragraphFormatAndStyleClasses() {
		selectText("<p id=\"p\">abcd</p>");
		// Each setParagraphFormat replaces the previous one, so the getter shows only the latest
		// tag.
		composer.setParagraphFormat("h1");
		assertEquals("h1", composer.getParagraphFormat());
		composer.setParagraphFormat("pre");
		assertEquals("pre", composer.getParagraphFormat());

		Element p = composer.getDocument().getElementById("p");
		// addStyleClass appends to the class of the paragraph holding the selection, separated by
		// one space. Removing a class that is not there leaves the others as they are.
		composer.addStyleClass("foo");
		composer.addStyleClass("bar");
		assertEquals("foo bar", composer.getStyleClass());
		assertEquals("foo bar", p.getAttribute("class"));
		composer.removeStyleClass("foo");
		composer.removeStyleClass("absent");
		assertEquals("bar", composer.getStyleClass());
		// getContent writes the class attribute back with only the remaining class.
		assertTrue(composer.getContent().contains(" class=\"bar\""));
	}

	@Test
	public void flavourIsRecordedAsTheUseCssState() {
		selectText("<p id=\"p\">abcd</p>");
		// The undo count is taken before any flavour change, so the last assert compares against
		// it.
		int undoItems = composer.getTransactionManager().getUndoItemCount();
		composer.setFlavour(HyperComposer.FLAVOUR_CSS);
		// Standin.commandState reads the state_all value of cmd_setDocumentUseCSS for
		// composer.handle directly, so the flag is checked without going through
		// queryCommandState.
		assertEquals(Boolean.TRUE, Standin.commandState(composer.handle, "cmd_setDocumentUseCSS", "state_all"));
		composer.setFlavour(HyperComposer.FLAVOUR_STD);
		assertEquals(Boolean.FALSE, Standin.commandState(composer.handle, "cmd_setDocumentUseCSS", "state_all"));
		// Setting CSS again first makes the "bogus" case below a real change back to FALSE.
		composer.setFlavour(HyperComposer.FLAVOUR_CSS);
		// anything but "use_css" is plain HTML
		composer.setFlavour("bogus");
		assertEquals(Boolean.FALSE, Standin.commandState(composer.handle, "cmd_setDocumentUseCSS", "state_all"));
		// a document setting, not an edit
		assertEquals(undoItems, composer.getTransactionManager().getUndoItemCount());
	}
}
