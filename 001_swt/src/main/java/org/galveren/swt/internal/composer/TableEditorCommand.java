/*
 * Defines a fixed set of table commands as singleton instances, each holding a command name
 * string. getCommandState decides whether a command is available. Every command needs a ready
 * editor and a table at or around the selection. joinCells, splitCell and isSingleCell add checks
 * on the selected cell. execCommand re-checks that state, then dispatches by matching parts of the
 * name, first the prefix insert, delete or select, then the substrings Row, Column, Cell and
 * Table, to TableEditorHelper. Each operation acts on one row, column or cell. The state checks
 * read the triple from getSelectedOrParentTableElement and wrap the element as a W3C Element to
 * read span attributes and walk siblings.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.composer.ISelection;
import org.galveren.swt.internal.composer.dom.ElementCreator;
import org.galveren.swt.internal.mozilla.nsIDOMElement;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TableEditorCommand extends CustomEditorCommand {
    /**
     * Tag looked up to decide whether the selection sits inside a table at all.
     */
    private static final String TAG_TABLE = "table";

    public static final TableEditorCommand INSERT_ROW_ABOVE = new TableEditorCommand("insertRowBefore"); //$NON-NLS-1$
    public static final TableEditorCommand INSERT_ROW_BELOW = new TableEditorCommand("insertRowAfter"); //$NON-NLS-1$
    public static final TableEditorCommand INSERT_COLUMN_BEFORE = new TableEditorCommand("insertColumnBefore"); //$NON-NLS-1$
    public static final TableEditorCommand INSERT_COLUMN_AFTER = new TableEditorCommand("insertColumnAfter"); //$NON-NLS-1$
    public static final TableEditorCommand INSERT_CELL_BEFORE = new TableEditorCommand("insertCellBefore"); //$NON-NLS-1$
    public static final TableEditorCommand INSERT_CELL_AFTER = new TableEditorCommand("insertCellAfter"); //$NON-NLS-1$
    public static final TableEditorCommand DELETE_ROW = new TableEditorCommand("deleteRow"); //$NON-NLS-1$
    public static final TableEditorCommand DELETE_COLUMN = new TableEditorCommand("deleteColumn"); //$NON-NLS-1$
    public static final TableEditorCommand DELETE_CELL = new TableEditorCommand("deleteCell"); //$NON-NLS-1$
    public static final TableEditorCommand DELETE_TABLE = new TableEditorCommand("deleteTable"); //$NON-NLS-1$
    public static final TableEditorCommand SELECT_ROW = new TableEditorCommand("selectRow"); //$NON-NLS-1$
    public static final TableEditorCommand SELECT_COLUMN = new TableEditorCommand("selectColumn"); //$NON-NLS-1$
    public static final TableEditorCommand SELECT_CELL = new TableEditorCommand("selectCell"); //$NON-NLS-1$
    public static final TableEditorCommand SELECT_TABLE = new TableEditorCommand("selectTable"); //$NON-NLS-1$
    public static final TableEditorCommand JOIN_CELLS = new TableEditorCommand("joinCells"); //$NON-NLS-1$
    public static final TableEditorCommand SPLIT_CELL = new TableEditorCommand("splitCell"); //$NON-NLS-1$
    public static final TableEditorCommand IS_SINGLE_CELL = new TableEditorCommand("isSingleCell"); //$NON-NLS-1$

    /**
     * Dispatch in execCommand works on prefixes and substrings of this name. For example,
     * "insertRowAfter" starts with "insert", contains "Row" and ends with "After", so it inserts
     * one row after. A new name must follow the same pattern to be routed.
     */
    private String command;

    /**
     * The constructor is private, so the constants above are the only instances, and their names
     * identify them.
     */
    private TableEditorCommand(String cmd) {
        super();
        command = cmd;
    }

    // returns ENABLED or DISABLED
    public int getCommandState(GeckoEditor editor) {
        // Disabled when the editor is not ready or no table element is found at or above the
        // selection. These checks come first, so the cell checks below can assume a table.
        if (!editor.isEditorReady()
                || editor.getEditor().getElementOrParentByTagName(TAG_TABLE, null) == null) {
            return DISABLED;
        }
        // Commands are matched by name string, not by instance identity.
        if (command.equals(JOIN_CELLS.command)) {
            return isJoinCellsCommandEnabled(editor) ? ENABLED : DISABLED;
        } else if (command.equals(SPLIT_CELL.command)) {
            return isSplitCellsCommandEnabled(editor) ? ENABLED : DISABLED;
        } else if (command.equals(IS_SINGLE_CELL.command)) {
            return isSingleCell(editor) ? ENABLED : DISABLED;
        }
        // Every other command is enabled as soon as the selection is in a table.
        return ENABLED;
    }

    public void execCommand(GeckoEditor editor) {
        // Re-checking here makes a call in a disabled state do nothing rather than reach the
        // native editor.
        if (getCommandState(editor) != ENABLED)
            return;
        TableEditorHelper helper = editor.getTableEditor();
        if (command.startsWith("insert")) { //$NON-NLS-1$
            // Only names ending in "After" insert after; "insertRowBefore" gives false.
            boolean after = command.endsWith("After"); //$NON-NLS-1$
            // Names with neither Row nor Column fall through to cell insertion, for example
            // "insertCellBefore".
            if (command.indexOf("Row") != -1) { //$NON-NLS-1$
                helper.insertTableRow(1, after);
            } else if (command.indexOf("Column") != -1) { //$NON-NLS-1$
                helper.insertTableColumn(1, after);
            } else {
                helper.insertTableCell(1, after);
            }
        } else if (command.startsWith("delete")) { //$NON-NLS-1$
            // For the defined delete and select names, the Table, Row, Column and Cell checks
            // never overlap, so their order does not change which branch runs.
            if (command.indexOf("Table") != -1) { //$NON-NLS-1$
                helper.deleteTable();
            } else if (command.indexOf("Row") != -1) { //$NON-NLS-1$
                helper.deleteTableRow(1);
            } else if (command.indexOf("Column") != -1) { //$NON-NLS-1$
                helper.deleteTableColumn(1);
            } else if (command.indexOf("Cell") != -1) { //$NON-NLS-1$
                helper.deleteTableCell(1);
            }
        } else if (command.startsWith("select")) {
            if (command.indexOf("Table") != -1) { //$NON-NLS-1$
                helper.selectTable();
            } else if (command.indexOf("Row") != -1) { //$NON-NLS-1$
                helper.selectTableRow();
            } else if (command.indexOf("Column") != -1) { //$NON-NLS-1$
                helper.selectTableColumn();
            } else if (command.indexOf("Cell") != -1) {
                helper.selectTableCell();
            }
        } else if (command.equals(JOIN_CELLS.command)) {
            // Non-contiguous contents are not merged when joining.
            helper.joinTableCells(false);
        } else if (command.equals(SPLIT_CELL.command)) {
            helper.splitTableCell();
        }
    }

    /**
     * True only when the selected or parent element is a td, at most one cell is selected, and the
     * selection lies within one cell. A th gives false.
     */
    private boolean isSingleCell(GeckoEditor editor) {
        Element element = null;
        Object[] tableElement = editor.getTableEditor().getSelectedOrParentTableElement();
        if (tableElement[0] != null) {
            element = (Element) ElementCreator.createElement(new NodeImpl(editor, (nsIDOMElement) tableElement[0]));
        }
        // Triple layout: [0] the element or null, [1] its tag name, [2] the number of selected
        // cells.
        String tag = (String) tableElement[1];
        Integer selectedCount = (Integer) tableElement[2];
        if (element != null) {
            if ("td".equalsIgnoreCase(tag) && selectedCount.intValue() <= 1) { //$NON-NLS-1$
                if (isSelectionInOneCell(editor)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Split is enabled for a single selected td whose colspan or rowspan is above 1 or equals 0.
     * Example: colspan="3" gives spanCount 3, so it returns true. colspan="x" fails to parse,
     * stays 1 and does not enable split.
     */
    private boolean isSplitCellsCommandEnabled(GeckoEditor editor) {
        Element element = null;
        Object[] tableElement = editor.getTableEditor().getSelectedOrParentTableElement();
        if (tableElement[0] != null) {
            element = (Element) ElementCreator.createElement(new NodeImpl(editor, (nsIDOMElement) tableElement[0]));
        }
        String tag = (String) tableElement[1];
        Integer selectedCount = (Integer) tableElement[2];
        if (element != null) {
            if ("td".equalsIgnoreCase(tag) && selectedCount.intValue() <= 1) { //$NON-NLS-1$
                if (isSelectionInOneCell(editor)) {
                    int spanCount = 1;
                    String colspan = element.getAttribute("colspan"); //$NON-NLS-1$
                    if (colspan != null) {
                        try {
                            // A value that is empty or not a number throws here, and the catch
                            // leaves the default of 1 in place.
                            spanCount = Integer.parseInt(colspan.trim());
                        } catch (NumberFormatException e) {
                        }
                    }
                    String rowspan = element.getAttribute("rowspan"); //$NON-NLS-1$
                    int rowCount = 1;
                    if (rowspan != null) {
                        try {
                            rowCount = Integer.parseInt(rowspan.trim());
                        } catch (NumberFormatException e) {
                        }
                    }
                    // A span of 0 also counts as splittable, alongside any span above 1.
                    if (spanCount > 1 || rowCount > 1 || spanCount == 0 || rowCount == 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Needs exactly one range. A collapsed selection, or a missing anchor or focus, counts as
     * inside one cell. Otherwise anchor and focus must be the same node or share the same
     * enclosing td.
     */
    private boolean isSelectionInOneCell(GeckoEditor editor) {
        ISelection sel = editor.getSelection();
        if (sel.rangeCount() == 1) {
            Node anchorNode = sel.getAnchorNode();
            Node focusNode = sel.getFocusNode();
            if (!sel.isCollapsed() && anchorNode != null && focusNode != null) {
                if (anchorNode.equals(focusNode)) {
                    return true;
                }
                Element anchor = editor.getElementOrParentByTagName("td", anchorNode); //$NON-NLS-1$
                Element focus = editor.getElementOrParentByTagName("td", focusNode); //$NON-NLS-1$
                if (focus != null && anchor != null && focus.equals(anchor))
                    return true;
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Join is enabled for a td when more than one cell is selected, or when a cell exists
     * spanCount cells further along the row. Example: colspan="2" looks for the second td or th
     * sibling after this cell. A span of 0 skips the sibling search.
     */
    private boolean isJoinCellsCommandEnabled(GeckoEditor editor) {
        Element element = null;
        Object[] tableElement = editor.getTableEditor().getSelectedOrParentTableElement();
        if (tableElement[0] != null) {
            element = (Element) ElementCreator.createElement(new NodeImpl(editor, (nsIDOMElement) tableElement[0]));
        }
        String tag = (String) tableElement[1];
        Integer selectedCount = (Integer) tableElement[2];
        if (element != null) {
            if ("td".equalsIgnoreCase(tag)) { //$NON-NLS-1$
                if (selectedCount.intValue() > 1) {
                    return true; // several cells selected
                }
                int spanCount = 1;
                String colspan = element.getAttribute("colspan"); //$NON-NLS-1$
                if (colspan != null) {
                    try {
                        spanCount = Integer.parseInt(colspan.trim());
                    } catch (NumberFormatException e) {
                    }
                }
                if (spanCount != 0) {
                    if (getCellAtAnotherColumn(element, spanCount) != null) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Walks the following siblings and counts only td and th elements, so text and other nodes are
     * skipped. Returns the count-th cell, or null when the row runs out. A count of 1 gives the
     * very next cell.
     */
    private Element getCellAtAnotherColumn(Element cell, int count) {
        Element nextCell = null;
        int counter = 0;
        Node child = cell.getNextSibling();
        while (child != null) {
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                String name = child.getNodeName();
                if ("td".equalsIgnoreCase(name) || "th".equalsIgnoreCase(name)) { //$NON-NLS-1$ //$NON-NLS-2$
                    counter++;
                    if (counter == count) {
                        nextCell = (Element) child;
                        break;
                    }
                }
            }
            child = child.getNextSibling();
        }
        return nextCell;
    }
}
