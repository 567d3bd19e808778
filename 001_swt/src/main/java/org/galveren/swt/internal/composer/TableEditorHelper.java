/*
 * Obtains the table-editing interface from an nsIEditor with QueryInterface and forwards each
 * table operation to it as a single native call. Arguments pass through unchanged. Failing result
 * codes go to MozillaEmbed.doError, except the code the class comment exempts.
 * getSelectedOrParentTableElement packs the element, tag name and selected-cell count into an
 * Object array that the table commands read by position. Release releases the queried interface.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.mozilla.XPCOM;
import org.galveren.swt.internal.mozilla.nsEmbedString;
import org.galveren.swt.internal.mozilla.nsIDOMElement;
import org.galveren.swt.internal.mozilla.nsIEditor;
import org.galveren.swt.internal.mozilla.nsITableEditor;

// Result code 5636097 is a non-error status from the table editor and is not reported.
class TableEditorHelper {

	private nsITableEditor editor;
	
	public TableEditorHelper(nsIEditor editor) {
		long[] result = new long[1];
		// The queried pointer arrives in a one-element out array; a zero pointer is reported as
		// NS_ERROR_NO_INTERFACE.
		int rc = editor.QueryInterface(nsITableEditor.NS_ITABLEEDITOR_IID, result);

		if (rc != 0) {
			doError(rc);
		}
		if (result[0] == 0) {
			doError(XPCOM.NS_ERROR_NO_INTERFACE);
		}
		this.editor = new nsITableEditor(result[0]);
	}
	
	public void Release() {
		editor.Release();
	}

	/**
	 * number and after go straight to the native call; the table commands always pass 1.
	 */
	public void insertTableCell(int number, boolean after) {
		int rc = editor.InsertTableCell(number,after);
		if (rc != 0 && rc != 5636097) {
			doError(rc);
		}
	}

	public void insertTableColumn(int number, boolean after) {
		int rc = editor.InsertTableColumn(number,after);
		if (rc != 0 && rc != 5636097) {
			doError(rc);
		}
	}

	public void insertTableRow(int number, boolean after) {
		int rc = editor.InsertTableRow(number,after);
		if (rc != 0 && rc != 5636097) {
			doError(rc);
		}
	}

	public void deleteTable() {
		int rc = editor.DeleteTable();
		if (rc != 0 && rc != 5636097) {
			doError(rc);
		}
	}

	public void deleteTableCellContents() {
		int rc = editor.DeleteTableCellContents();
		if (rc != 0 && rc != 5636097) {
			doError(rc);
		}
	}

	public void deleteTableCell(int number) {
		int rc = editor.DeleteTableCell(number);
		if (rc != 0 && rc != 5636097) {
			doError(rc);
		}
	}

	public void deleteTableColumn(int number) {
		int rc = editor.DeleteTableColumn(number);
		if (rc != 0 && rc != 5636097) {
			doError(rc);
		}
	}

	public void deleteTableRow(int number) {
		int rc = editor.DeleteTableRow(number);
		if (rc != 0 && rc != 5636097) {
			doError(rc);
		}
	}

	public void selectTableCell() {
		int rc = editor.SelectTableCell();
		if (rc != 0 && rc != 5636097) {
			doError(rc);
		}
	}

	public void selectTableRow() {
		int rc = editor.SelectTableRow();
		if (rc != 0 && rc != 5636097) {
			doError(rc);
		}
	}

	public void selectTableColumn() {
		int rc = editor.SelectTableColumn();
		if (rc != 0 && rc != 5636097) {
			doError(rc);
		}
	}

	public void selectTable() {
		int rc = editor.SelectTable();
		if (rc != 0 && rc != 5636097) {
			doError(rc);
		}
	}

	public void selectAllTableCells() {
		int rc = editor.SelectAllTableCells();
		if (rc != 0 && rc != 5636097) {
			doError(rc);
		}
	}

	/**
	 * The join command passes false here.
	 */
	public void joinTableCells(boolean mergeNonContiguousContents) {
		int rc = editor.JoinTableCells(mergeNonContiguousContents);
		if (rc != 0 && rc != 5636097) {
			doError(rc);
		}
	}

	public void splitTableCell() {
		int rc = editor.SplitTableCell();
		if (rc != 0 && rc != 5636097) {
			doError(rc);
		}
	}

	public void normalizeTable(nsIDOMElement element) {
		int rc = editor.NormalizeTable(element.getAddress());
		if (rc != 0 && rc != 5636097) {
			doError(rc);
		}
	}

	public void switchTableCellHeaderType(nsIDOMElement element) {
		long[] result = new long[1];
		int rc = editor.SwitchTableCellHeaderType(element.getAddress(), result);
		if (rc != 0 && rc != 5636097) {
			doError(rc);
		}
		// The switched element is not returned, so its reference, when there is one, is released
		// right away to avoid holding it.
		if (result[0] != 0) new nsIDOMElement(result[0]).Release();
	}

	/**
	 * Returns {element or null, tag name, selected-cell count}, and the table command checks
	 * depend on that order.
	 */
	public Object[] getSelectedOrParentTableElement() {
		nsEmbedString tagString = new nsEmbedString();
		long[] result = new long[1];
		long[] count = new long[1];
		int rc = editor.GetSelectedOrParentTableElement(tagString.getAddress(), count, result);
		if (rc != 0 && rc != 5636097) {
			// The tag string is disposed before doError, so it is freed even if doError throws.
			tagString.dispose();
			doError(rc);
		}
		// The tag is copied into a Java String before the native string is disposed.
		String tag = tagString.toString();
		tagString.dispose();
		
		nsIDOMElement element = (result[0] != 0) ? new nsIDOMElement(result[0]) : null;
		// The native count is narrowed to int before boxing.
		Integer selectedCount = new Integer((int)count[0]);
		return new Object[] {element, tag, selectedCount};
	}

	protected void doError(int rc) {
		MozillaEmbed.doError(rc);
	}

	protected void doError(int rc, boolean strict) {
		MozillaEmbed.doError(rc, strict);
	}

	protected void doWarning(String message) {
		MozillaEmbed.doWarning(message);
	}
}
