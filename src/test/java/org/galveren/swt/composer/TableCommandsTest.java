/*
 * Places the caret in table cells with cell() and runs the table commands through execCommand. It
 * counts rows and cells afterwards and reads each command's enabled state through
 * queryCommandState. The cases cover insertion, selection, deletion and undo of table parts. They
 * also cover the rules that enable joining and splitting cells, and check that every table command
 * is disabled and has no effect outside a table.
 */
package org.galveren.swt.composer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.w3c.dom.Element;

/**
 * Table commands and the rules of their enabled state.
 */
public class TableCommandsTest extends ComposerTestCase {

	/**
	 * All sixteen table commands, used to check that each one is disabled and harmless with the
	 * caret outside a table.
	 */
	private static final EditorCommand[] ALL = {HyperComposer.CMD_INSERT_ROW_ABOVE, HyperComposer.CMD_INSERT_ROW_BELOW,
			HyperComposer.CMD_INSERT_COLUMN_BEFORE, HyperComposer.CMD_INSERT_COLUMN_AFTER, HyperComposer.CMD_INSERT_CELL_BEFORE,
			HyperComposer.CMD_INSERT_CELL_AFTER, HyperComposer.CMD_DELETE_ROW, HyperComposer.CMD_DELETE_COLUMN,
			HyperComposer.CMD_DELETE_CELL, HyperComposer.CMD_DELETE_TABLE, HyperComposer.CMD_SELECT_ROW,
			HyperComposer.CMD_SELECT_COLUMN, HyperComposer.CMD_SELECT_CELL, HyperComposer.CMD_SELECT_TABLE,
			HyperComposer.CMD_JOIN_CELLS, HyperComposer.CMD_SPLIT_CELL};

	/**
	 * Puts a collapsed caret at offset 0 of the element's first child and returns the element. It
	 * works for a paragraph too, which moves the caret out of the table.
	 */
	private Element cell(String id) {
		Element cell = composer.getDocument().getElementById(id);
		composer.getSelection().collapse(cell.getFirstChild(), 0);
		return cell;
	}

	/**
	 * Counts the tags in the whole document, not only in the table.
	 */
	private int count(String tag) {
		return composer.getDocument().getElementsByTagName(tag).getLength();
	}

	private int state(EditorCommand command) {
		return composer.queryCommandState(command);
	}

	@Test
	public void rowsColumnsAndCellsAreInsertedSelectedAndDeleted() {
		load("<p id=\"p\">x</p><table><tr><td id=\"a\">a</td><td>b</td></tr>"
				+ "<tr><td id=\"c\">c</td><td id=\"d\">d</td></tr></table>");
		Element a = cell("a");
		// Rows are added below and above the row of "a", so the 2 rows become 4 and one new row
		// now comes before it.
		composer.execCommand(HyperComposer.CMD_INSERT_ROW_BELOW);
		composer.execCommand(HyperComposer.CMD_INSERT_ROW_ABOVE);
		assertEquals(4, count("tr"));
		assertEquals("TR", a.getParentNode().getPreviousSibling().getNodeName());
		// One column after and one before turn 2 columns of 4 rows into 16 cells.
		composer.execCommand(HyperComposer.CMD_INSERT_COLUMN_AFTER);
		composer.execCommand(HyperComposer.CMD_INSERT_COLUMN_BEFORE);
		assertEquals(16, count("td"));
		// Inserting a cell touches only the row of "a", which grows from 4 to 5 cells, making 17
		// cells in all.
		composer.execCommand(HyperComposer.CMD_INSERT_CELL_AFTER);
		assertEquals(5, a.getParentNode().getChildNodes().getLength());

		composer.execCommand(HyperComposer.CMD_SELECT_ROW);
		// Selecting the row makes one range per cell, 5 in all.
		assertEquals(5, composer.getSelection().rangeCount());
		composer.execCommand(HyperComposer.CMD_DELETE_ROW);
		assertEquals(3, count("tr"));
		// Deleting the 5-cell row leaves 17 - 5 = 12 cells in 3 rows.
		assertEquals(12, count("td"));

		cell("d");
		// The column deletion removes one cell per row, 3 in all, and the cell deletion one more:
		// 12 - 3 - 1 = 8. Two undo steps restore all 12.
		composer.execCommand(HyperComposer.CMD_DELETE_COLUMN);
		composer.execCommand(HyperComposer.CMD_DELETE_CELL);
		assertEquals(8, count("td"));
		composer.getTransactionManager().undo(2);
		assertEquals(12, count("td"));

		composer.execCommand(HyperComposer.CMD_SELECT_TABLE);
		assertEquals("TABLE", composer.getSelection().getSelectionContainer().getTagName());
		// a selected table is still a table to work on
		assertEquals(EditorCommand.ENABLED, state(HyperComposer.CMD_DELETE_TABLE));
		composer.execCommand(HyperComposer.CMD_DELETE_TABLE);
		assertEquals(0, count("table"));
		assertEquals("<p id=\"p\">x</p>", body());

		// outside a table every command is disabled and does nothing
		cell("p");
		for (int i = 0; i < ALL.length; i++) {
			assertEquals(EditorCommand.DISABLED, state(ALL[i]));
			composer.execCommand(ALL[i]);
		}
		assertEquals("<p id=\"p\">x</p>", body());
	}

	@Test
	public void joinNeedsACellAtTheColspanDistanceOrSeveralSelectedCells() {
		load("<table><tr><td id=\"a\">a</td><td id=\"b\">b</td><td id=\"c\">c</td></tr>"
				+ "<tr><td id=\"wide\" colspan=\"2\">w</td><td id=\"e\">e</td></tr>"
				+ "<tr><td id=\"zero\" colspan=\"0\">z</td><td>f</td></tr></table>");
		// "a" has a neighbour, "b", to join with. "c" ends its row, so it has none.
		cell("a");
		assertEquals(EditorCommand.ENABLED, state(HyperComposer.CMD_JOIN_CELLS));
		cell("c");
		assertEquals(EditorCommand.DISABLED, state(HyperComposer.CMD_JOIN_CELLS));
		// the neighbour is looked up colspan cells away, and not at all for colspan 0
		cell("wide");
		assertEquals(EditorCommand.DISABLED, state(HyperComposer.CMD_JOIN_CELLS));
		cell("zero");
		assertEquals(EditorCommand.DISABLED, state(HyperComposer.CMD_JOIN_CELLS));
		// the selected cells of a row can be joined even from the last one
		cell("c");
		composer.execCommand(HyperComposer.CMD_SELECT_ROW);
		assertEquals(EditorCommand.ENABLED, state(HyperComposer.CMD_JOIN_CELLS));

		cell("a");
		// Joining "a" with "b" gives "a" a colspan of 2 and both texts, "ab".
		composer.execCommand(HyperComposer.CMD_JOIN_CELLS);
		Element a = composer.getDocument().getElementById("a");
		assertEquals("2", a.getAttribute("colspan"));
		assertEquals("ab", a.getTextContent());
	}

	@Test
	public void splitNeedsOneCellSpanningSeveralColumnsOrRows() {
		load("<table><tr><td id=\"plain\">p</td><td id=\"cols\" colspan=\"2\">c</td><td id=\"rows\" rowspan=\"2\">r</td></tr>"
				+ "<tr><td id=\"bad\" colspan=\"x\">b</td><td id=\"zero\" colspan=\"0\">z</td><td id=\"n\">n</td></tr></table>");
		// Each id is paired with its expected state in the expected array by index. Only "cols",
		// "rows" and "zero" are expected to allow a split; "bad" has a colspan that is not a
		// number.
		String[] ids = {"plain", "cols", "rows", "bad", "zero"};
		int[] expected = {0, 1, 1, 0, 1};
		for (int i = 0; i < ids.length; i++) {
			cell(ids[i]);
			assertEquals(ids[i], expected[i], state(HyperComposer.CMD_SPLIT_CELL));
		}
		Element cols = cell("cols");
		assertEquals(cols, composer.getSelection().getSingleCellSelection());
		// a selection from one cell into another is not one cell
		composer.getSelection().extend(composer.getDocument().getElementById("rows").getFirstChild(), 1);
		assertEquals(EditorCommand.DISABLED, state(HyperComposer.CMD_SPLIT_CELL));
		assertNull(composer.getSelection().getSingleCellSelection());
		// nor are several selected cells
		cell("cols");
		// Selecting the row selects several cells, which also disables splitting.
		composer.execCommand(HyperComposer.CMD_SELECT_ROW);
		assertEquals(EditorCommand.DISABLED, state(HyperComposer.CMD_SPLIT_CELL));

		cell("cols");
		composer.execCommand(HyperComposer.CMD_SPLIT_CELL);
		// After the split the colspan attribute is gone, so getAttribute returns "". The row grows
		// from 3 to 4 cells.
		assertEquals("", cols.getAttribute("colspan"));
		assertEquals(4, cols.getParentNode().getChildNodes().getLength());
	}

	/**
	 * Returns the markup between "<body>" and "</body>"; 6 is the length of "<body>". Both tags
	 * must be present in the content.
	 */
	private String body() {
		String content = composer.getContent();
		return content.substring(content.indexOf("<body>") + 6, content.indexOf("</body>"));
	}
}
