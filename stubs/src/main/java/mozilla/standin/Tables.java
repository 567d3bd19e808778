/*
 * Each table operation first finds the current cell through cell() and throws
 * NS_EDITOR_ELEMENT_NOT_FOUND when the selection is in no td. It then builds a Grid of the
 * enclosing table once, before any change, and takes its row and column numbers from that
 * snapshot. All DOM changes go through the editor's insertNode, deleteNode and setAttribute
 * between begin and end, and end sits in a finally block so the batch is closed even when a step
 * throws. Row, column and cell deletions that would remove the whole table call deleteTable
 * instead. After a deletion, caretIn builds a new Grid to place the caret.
 */
package mozilla.standin;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.ranges.Range;

/**
 * Part of the stand-in for the Mozilla engine: the table editing of the editor (nsITableEditor).
 * The current cell is the first selected cell (a range selecting one td or th) or the cell
 * holding the selection's anchor. Rows, columns and cells are inserted, deleted, joined and split
 * on the DOM through the editor's transactions, each call one undo item; cell selections are one
 * range per cell. A table is read as a grid of rows and columns, with colspan and rowspan.
 */
final class Tables {

	private final Editor editor;

	Tables(Editor editor) {
		this.editor = editor;
	}

	private static Failure notFound() {
		return new Failure(Failure.NS_EDITOR_ELEMENT_NOT_FOUND);
	}

	static boolean isCell(Node n) {
		return Html.is(n, "td") || Html.is(n, "th");
	}

	/** The rows of a table (not those of tables inside it), in order. */
	static List<Element> rows(Element table) {
		List<Element> rows = new ArrayList<>();
		for (Node n = table.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (Html.is(n, "tr")) rows.add((Element) n);
			else if (Html.is(n, "thead") || Html.is(n, "tbody") || Html.is(n, "tfoot")) {
				for (Node r = n.getFirstChild(); r != null; r = r.getNextSibling()) {
					if (Html.is(r, "tr")) rows.add((Element) r);
				}
			}
		}
		return rows;
	}

	static List<Element> cells(Element row) {
		List<Element> cells = new ArrayList<>();
		for (Node n = row.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (isCell(n)) cells.add((Element) n);
		}
		return cells;
	}

	/** colspan or rowspan; absent, bad or 0 count as 1. */
	static int span(Element cell, String attribute) {
		try {
			return Math.max(1, Integer.parseInt(cell.getAttribute(attribute).trim()));
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	/** A table as rows of column slots, each slot holding the cell covering it. */
	static final class Grid {
		final List<Element> rows;
		final List<List<Element>> slots = new ArrayList<>();

		Grid(Element table) {
			rows = rows(table);
			for (int r = 0; r < rows.size(); r++) slots.add(new ArrayList<>());
			for (int r = 0; r < rows.size(); r++) {
				int c = 0;
				for (Element cell : cells(rows.get(r))) {
					List<Element> row = slots.get(r);
					while (c < row.size() && row.get(c) != null) c++;
					int colspan = span(cell, "colspan"), rowspan = span(cell, "rowspan");
					for (int dr = 0; dr < rowspan && r + dr < rows.size(); dr++) {
						List<Element> covered = slots.get(r + dr);
						for (int dc = 0; dc < colspan; dc++) {
							while (covered.size() <= c + dc) covered.add(null);
							covered.set(c + dc, cell);
						}
					}
					c += colspan;
				}
			}
		}

		int columns() {
			int n = 0;
			for (List<Element> row : slots) n = Math.max(n, row.size());
			return n;
		}

		Element at(int row, int column) {
			List<Element> slotsOfRow = slots.get(row);
			return column < slotsOfRow.size() ? slotsOfRow.get(column) : null;
		}

		int row(Element cell) {
			return rows.indexOf(cell.getParentNode());
		}

		int column(Element cell) {
			return slots.get(row(cell)).indexOf(cell);
		}

		/** The first cell of a row starting at or after column, null when none. */
		Element firstFrom(int row, int column) {
			for (Element cell : cells(rows.get(row))) {
				if (column(cell) >= column) return cell;
			}
			return null;
		}
	}

	/** The cells the selection selects, one range each. */
	List<Element> selectedCells() {
		List<Element> cells = new ArrayList<>();
		for (Range r : editor.selection.ranges()) {
			Node child = Dom.childAt(r.getStartContainer(), r.getStartOffset());
			if (r.getStartContainer() == r.getEndContainer() && r.getEndOffset() == r.getStartOffset() + 1 && isCell(child)) {
				cells.add((Element) child);
			}
		}
		return cells;
	}

	private Element cell() {
		List<Element> selected = selectedCells();
		Element cell = selected.isEmpty() ? Editor.ancestor(editor.selectedNode(), "td") : selected.get(0);
		if (cell == null) throw notFound();
		return cell;
	}

	private Element newCell() {
		return editor.document.createElement("td");
	}

	private static Element tableOf(Node n) {
		return Editor.ancestor(n, "table");
	}

	int selectedOrParent(long tagName, long[] count, long[] element) {
		List<Element> selected = selectedCells();
		Element found;
		String tag;
		int n = 0;
		Range r = editor.selection.first();
		Node child = r == null ? null : Dom.childAt(r.getStartContainer(), r.getStartOffset());
		if (!selected.isEmpty()) {
			found = selected.get(0);
			tag = "td";
			n = selected.size();
		} else if (Html.is(child, "table") && r.getEndContainer() == r.getStartContainer() && r.getEndOffset() == r.getStartOffset() + 1) {
			found = (Element) child;
			tag = "table";
			n = 1;
		} else {
			found = Editor.ancestor(editor.selection.anchorNode(), "td");
			tag = "td";
			if (found == null) {
				found = tableOf(editor.selection.anchorNode());
				tag = "table";
			}
		}
		Dom.set(tagName, found == null ? "" : tag);
		count[0] = n;
		element[0] = Dom.address(found);
		return 0;
	}

	// Insertions

	int insertRow(int number, boolean after) {
		Element cell = cell();
		Grid g = new Grid(tableOf(cell));
		int r = g.row(cell);
		Element ref = g.rows.get(after ? Math.min(g.rows.size() - 1, r + span(cell, "rowspan") - 1) : r);
		editor.begin("InsertTableRow");
		try {
			for (int i = 0; i < number; i++) {
				Element tr = editor.document.createElement("tr");
				for (int c = 0; c < g.columns(); c++) tr.appendChild(newCell());
				editor.insertNode(tr, ref.getParentNode(), Dom.indexOf(ref) + (after ? 1 : 0));
			}
		} finally {
			editor.end();
		}
		return 0;
	}

	int insertColumn(int number, boolean after) {
		Element cell = cell();
		Grid g = new Grid(tableOf(cell));
		int column = after ? g.column(cell) + span(cell, "colspan") : g.column(cell);
		Set<Element> widened = new LinkedHashSet<>();
		editor.begin("InsertTableColumn");
		try {
			for (int r = 0; r < g.rows.size(); r++) {
				Element spanning = g.at(r, column);
				if (spanning != null && g.column(spanning) < column) {
					if (widened.add(spanning)) editor.setAttribute(spanning, "colspan", String.valueOf(span(spanning, "colspan") + number));
					continue;
				}
				Element before = g.firstFrom(r, column);
				Element row = g.rows.get(r);
				for (int i = 0; i < number; i++) editor.insertNode(newCell(), row, before == null ? -1 : Dom.indexOf(before));
			}
		} finally {
			editor.end();
		}
		return 0;
	}

	int insertCell(int number, boolean after) {
		Element cell = cell();
		editor.begin("InsertTableCell");
		try {
			for (int i = 0; i < number; i++) editor.insertNode(newCell(), cell.getParentNode(), Dom.indexOf(cell) + (after ? 1 : 0));
		} finally {
			editor.end();
		}
		return 0;
	}

	// Deletions

	int deleteTable() {
		Element table = tableOf(editor.selectedNode());
		if (table == null) throw notFound();
		Node parent = table.getParentNode();
		int index = Dom.indexOf(table);
		editor.begin("DeleteTable");
		try {
			editor.deleteNode(table);
		} finally {
			editor.end();
		}
		editor.selection.collapse(parent, index);
		return 0;
	}

	int deleteRow(int number) {
		Element cell = cell();
		Element table = tableOf(cell);
		Grid g = new Grid(table);
		int r = g.row(cell);
		if (r == 0 && number >= g.rows.size()) return deleteTable();
		editor.begin("DeleteTableRow");
		try {
			for (int i = r; i < Math.min(g.rows.size(), r + number); i++) editor.deleteNode(g.rows.get(i));
		} finally {
			editor.end();
		}
		caretIn(table, r, 0);
		return 0;
	}

	int deleteColumn(int number) {
		Element cell = cell();
		Element table = tableOf(cell);
		Grid g = new Grid(table);
		int row = g.row(cell), first = g.column(cell), last = first + number - 1;
		Set<Element> cells = new LinkedHashSet<>();
		for (int r = 0; r < g.rows.size(); r++) {
			for (int c = first; c <= last; c++) {
				if (g.at(r, c) != null) cells.add(g.at(r, c));
			}
		}
		int remaining = 0;
		for (int r = 0; r < g.rows.size(); r++) {
			for (int c = 0; c < g.slots.get(r).size(); c++) {
				if ((c < first || c > last) && g.at(r, c) != null) remaining++;
			}
		}
		if (remaining == 0) return deleteTable();
		editor.begin("DeleteTableColumn");
		try {
			for (Element c : cells) {
				int start = g.column(c), span = span(c, "colspan");
				int kept = span - (Math.min(last, start + span - 1) - Math.max(first, start) + 1);
				if (kept > 0) editor.setAttribute(c, "colspan", kept == 1 ? null : String.valueOf(kept));
				else editor.deleteNode(c);
			}
		} finally {
			editor.end();
		}
		caretIn(table, row, Math.max(0, first - 1));
		return 0;
	}

	int deleteCell(int number) {
		Element cell = cell();
		Element row = (Element) cell.getParentNode();
		Element table = tableOf(cell);
		List<Element> rowCells = cells(row);
		int from = rowCells.indexOf(cell), rowIndex = rows(table).indexOf(row);
		int to = Math.min(rowCells.size(), from + number);
		if (to - from == rowCells.size() && rows(table).size() == 1) return deleteTable();
		editor.begin("DeleteTableCell");
		try {
			if (to - from == rowCells.size()) editor.deleteNode(row);
			else for (int i = from; i < to; i++) editor.deleteNode(rowCells.get(i));
		} finally {
			editor.end();
		}
		caretIn(table, rowIndex, from);
		return 0;
	}

	int deleteCellContents() {
		List<Element> cells = selectedCells();
		if (cells.isEmpty()) cells.add(cell());
		editor.begin("DeleteTableCellContents");
		try {
			for (Element c : cells) {
				while (c.getFirstChild() != null) editor.deleteNode(c.getFirstChild());
			}
		} finally {
			editor.end();
		}
		editor.selection.collapse(cells.get(0), 0);
		return 0;
	}

	/** The caret into the cell nearest to (row, column) of the table, when it has cells left. */
	private void caretIn(Element table, int row, int column) {
		Grid g = new Grid(table);
		if (g.rows.isEmpty()) return;
		int r = Math.max(0, Math.min(row, g.rows.size() - 1));
		Element c = g.at(r, column);
		if (c == null && !cells(g.rows.get(r)).isEmpty()) c = cells(g.rows.get(r)).get(0);
		if (c != null) editor.selection.collapse(c, 0);
	}

	// Selections

	private void selectCells(List<Element> cells) {
		List<Range> ranges = new ArrayList<>();
		Document doc = editor.document;
		for (Element c : cells) {
			int i = Dom.indexOf(c);
			ranges.add(Ranges.create(doc, c.getParentNode(), i, c.getParentNode(), i + 1));
		}
		editor.selection.set(ranges);
	}

	int selectCell() {
		selectCells(List.of(cell()));
		return 0;
	}

	int selectRow() {
		selectCells(cells((Element) cell().getParentNode()));
		return 0;
	}

	int selectColumn() {
		Element cell = cell();
		Grid g = new Grid(tableOf(cell));
		int column = g.column(cell);
		Set<Element> cells = new LinkedHashSet<>();
		for (int r = 0; r < g.rows.size(); r++) {
			if (g.at(r, column) != null) cells.add(g.at(r, column));
		}
		selectCells(new ArrayList<>(cells));
		return 0;
	}

	int selectAllCells() {
		Grid g = new Grid(tableOf(cell()));
		List<Element> cells = new ArrayList<>();
		for (Element row : g.rows) cells.addAll(cells(row));
		selectCells(cells);
		return 0;
	}

	int selectTable() {
		Element table = tableOf(editor.selectedNode());
		if (table == null) throw notFound();
		int i = Dom.indexOf(table);
		editor.selection.select(table.getParentNode(), i, table.getParentNode(), i + 1, false, Selection.NO_REASON);
		return 0;
	}

	// Joining and splitting

	int joinCells() {
		List<Element> selected = selectedCells();
		Element target;
		List<Element> others = new ArrayList<>();
		if (selected.size() > 1) {
			target = selected.get(0);
			others.addAll(selected.subList(1, selected.size()));
		} else {
			target = cell();
			Grid g = new Grid(tableOf(target));
			Element next = g.at(g.row(target), g.column(target) + span(target, "colspan"));
			if (next == null || next.getParentNode() != target.getParentNode()) throw notFound();
			others.add(next);
		}
		editor.begin("JoinTableCells");
		try {
			for (Element other : others) {
				while (other.getFirstChild() != null) {
					Node child = other.getFirstChild();
					editor.deleteNode(child);
					editor.insertNode(child, target, -1);
				}
				if (other.getParentNode() == target.getParentNode()) {
					editor.setAttribute(target, "colspan", String.valueOf(span(target, "colspan") + span(other, "colspan")));
				} else {
					editor.setAttribute(target, "rowspan", String.valueOf(span(target, "rowspan") + span(other, "rowspan")));
				}
				editor.deleteNode(other);
			}
		} finally {
			editor.end();
		}
		editor.selection.collapse(target, 0);
		return 0;
	}

	int splitCell() {
		Element cell = cell();
		Grid g = new Grid(tableOf(cell));
		int colspan = span(cell, "colspan"), rowspan = span(cell, "rowspan");
		int row = g.row(cell), column = g.column(cell);
		editor.begin("SplitTableCell");
		try {
			if (cell.hasAttribute("colspan")) editor.setAttribute(cell, "colspan", null);
			if (cell.hasAttribute("rowspan")) editor.setAttribute(cell, "rowspan", null);
			for (int i = 1; i < colspan; i++) editor.insertNode(newCell(), cell.getParentNode(), Dom.indexOf(cell) + 1);
			for (int r = row + 1; r < Math.min(g.rows.size(), row + rowspan); r++) {
				Element before = g.firstFrom(r, column);
				for (int i = 0; i < colspan; i++) editor.insertNode(newCell(), g.rows.get(r), before == null ? -1 : Dom.indexOf(before));
			}
		} finally {
			editor.end();
		}
		return 0;
	}

	int normalize(Element table) {
		if (table == null) table = tableOf(editor.selectedNode());
		if (table == null) throw notFound();
		Grid g = new Grid(table);
		editor.begin("NormalizeTable");
		try {
			for (int r = 0; r < g.rows.size(); r++) {
				for (int c = g.slots.get(r).size(); c < g.columns(); c++) editor.insertNode(newCell(), g.rows.get(r), -1);
			}
		} finally {
			editor.end();
		}
		return 0;
	}

	/** The td made a th or the th a td, with the same attributes and content. */
	Element switchHeaderType(Element cell) {
		Element other = editor.document.createElement(Html.is(cell, "td") ? "th" : "td");
		NamedNodeMap attributes = cell.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) other.setAttribute(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
		editor.begin("SwitchTableCellHeaderType");
		try {
			editor.insertNode(other, cell.getParentNode(), Dom.indexOf(cell));
			while (cell.getFirstChild() != null) {
				Node child = cell.getFirstChild();
				editor.deleteNode(child);
				editor.insertNode(child, other, -1);
			}
			editor.deleteNode(cell);
		} finally {
			editor.end();
		}
		return other;
	}
}
