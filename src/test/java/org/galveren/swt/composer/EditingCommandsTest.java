/*
 * Drives a loaded composer through its clipboard commands, its word and line deletion commands and
 * its caret and selection movement commands, then checks text node values and selection state
 * after each step. Each case loads markup through the inherited load() and uses text() to hold on
 * to the text nodes of the paragraphs. The same Node objects are then read after every edit, so
 * the assertions depend on edits changing those nodes in place.
 */
package org.galveren.swt.composer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.w3c.dom.Node;

/**
 * Clipboard and deletion commands, caret and selection movement.
 */
public class EditingCommandsTest extends ComposerTestCase {

	/**
	 * Returns the first child of the element with that id, which for this markup is its text node;
	 * an unknown id makes getElementById return null and this line throw.
	 */
	private Node text(String id) {
		return composer.getDocument().getElementById(id).getFirstChild();
	}

	@Test
	public void cutCopyPasteSelectAllAndDelete() {
		load("<p id=\"p\">abcd</p><p id=\"q\">xyz</p>");
		Node abcd = text("p"), xyz = text("q");
		ISelection selection = composer.getSelection();
		// A collapsed caret between "a" and "b" selects nothing, so the cut command reports itself
		// disabled and the cut() below leaves the text as it was.
		selection.collapse(abcd, 1);
		assertEquals(EditorCommand.DISABLED, composer.queryCommandState(HyperComposer.CMD_CUT));
		// nothing selected: nothing cut
		composer.cut();
		assertEquals("abcd", abcd.getNodeValue());

		// Extending from the anchor at offset 1 to offset 3 selects "bc".
		selection.extend(abcd, 3);
		String before = composer.getContent();
		composer.copy();
		// Copy must leave the document untouched; only the cut that follows removes "bc".
		assertEquals(before, composer.getContent());
		composer.cut();
		// "abcd" without "bc" is "ad", and the cut leaves nothing selected, so the cut command is
		// disabled again.
		assertEquals("ad", abcd.getNodeValue());
		assertEquals(EditorCommand.DISABLED, composer.queryCommandState(HyperComposer.CMD_CUT));

		selection.collapse(xyz, 3);
		// The caret sits at offset 3, the end of "xyz", and the clipboard still holds "bc" from
		// the cut. The second paste shows that pasting does not empty the clipboard.
		composer.paste();
		assertEquals("xyzbc", composer.getDocument().getElementById("q").getTextContent());
		composer.paste();
		assertEquals("xyzbcbc", composer.getDocument().getElementById("q").getTextContent());

		composer.selectAll();
		// The selection text joins both paragraphs with no separator: "ad" followed by "xyzbcbc".
		assertEquals("adxyzbcbc", composer.getSelection().toString());
		composer.execCommand(HyperComposer.CMD_DELETE);
		assertEquals("", composer.getDocument().getBody().getTextContent());
	}

	@Test
	public void wordAndLineDeletions() {
		load("<p id=\"p\">one two three</p><p id=\"q\">four five</p>");
		Node first = text("p"), second = text("q");
		ISelection selection = composer.getSelection();
		// Offset 4 is the start of "two". The forward deletion removes the word but leaves both
		// spaces, and the backward deletion from the same caret then removes "one ".
		selection.collapse(first, 4);
		composer.execCommand(HyperComposer.DELETE_WORD_FORWARD);
		assertEquals("one  three", first.getNodeValue());
		composer.execCommand(HyperComposer.DELETE_WORD_BACKWARD);
		assertEquals(" three", first.getNodeValue());

		// Offset 4 is just after "four", so only " five" lies between the caret and the end of the
		// line.
		selection.collapse(second, 4);
		composer.execCommand(HyperComposer.DELETE_TO_END_OF_LINE);
		assertEquals("four", second.getNodeValue());
		// Offset 2 splits "four" into "fo" and "ur", and only "fo" lies before the caret.
		selection.collapse(second, 2);
		composer.execCommand(HyperComposer.DELETE_TO_BEGINING_OF_LINE);
		assertEquals("ur", second.getNodeValue());
		// The line deletions in the second paragraph leave the first paragraph as the word
		// deletions left it.
		assertEquals(" three", first.getNodeValue());
	}

	@Test
	public void caretAndSelectionMovements() {
		load("<p id=\"p\">one two</p><p id=\"q\">three</p>");
		Node one = text("p"), three = text("q");
		// Every row of the table below starts from where the previous row left the selection, so
		// the rows must stay in this order. For example, moving to the next word from 0 stops at
		// 3, the end of "one".
		composer.getSelection().collapse(one, 0);
		// command, then the focus node, its offset and whether the selection is collapsed
		Object[][] steps = {
				{HyperComposer.CMD_WORD_NEXT, one, 3, true},
				{HyperComposer.CMD_SELECT_WORD_NEXT, one, 7, false},
				{HyperComposer.CMD_WORD_PREVIOUS, one, 4, true},
				{HyperComposer.MOVE_TO_END_OF_LINE, one, 7, true},
				{HyperComposer.LINE_NEXT, three, 5, true},
				{HyperComposer.MOVE_TO_BEGINING_OF_LINE, three, 0, true},
				{HyperComposer.SELECT_TO_END_OF_LINE, three, 5, false},
				{HyperComposer.SELECT_LINE_PREVIOUS, one, 5, false},
				{HyperComposer.LINE_PREVIOUS, one, 0, true},
				{HyperComposer.SELECT_LINE_NEXT, three, 0, false},
				{HyperComposer.MOVE_BOTTOM, three, 5, true},
				// at the end of the document the caret stays
				{HyperComposer.CMD_WORD_NEXT, three, 5, true},
				{HyperComposer.SELECT_TO_BEGINING_OF_LINE, three, 0, false},
				{HyperComposer.SELECT_TOP, one, 0, false},
				{HyperComposer.MOVE_TOP, one, 0, true},
				{HyperComposer.SELECT_BOTTOM, three, 5, false},
				{HyperComposer.CMD_SELECT_WORD_PREVIOUS, three, 0, false},
		};
		// The step index goes into each assertion message, so a failure names the row that broke.
		for (int i = 0; i < steps.length; i++) {
			composer.execCommand((EditorCommand) steps[i][0]);
			ISelection selection = composer.getSelection();
			String step = "step " + i;
			assertEquals(step, steps[i][1], selection.getFocusNode());
			// The expected offset is an Integer in the table and the actual offset an int, so both
			// are compared as boxed objects.
			assertEquals(step, steps[i][2], selection.getFocusOffset());
			assertEquals(step, steps[i][3], selection.isCollapsed());
		}
		// the select forms keep the anchor where the selection began
		assertEquals(one, composer.getSelection().getAnchorNode());
	}
}
