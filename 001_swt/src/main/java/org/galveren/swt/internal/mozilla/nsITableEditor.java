/*
 * Wraps the native table-editing calls for inserting, deleting, selecting, joining, splitting and
 * normalizing table parts, each as one call into the native slot given as the first VtblCall
 * argument. Counts and flags are passed by value. Node and table pointers are passed as raw long
 * addresses. Results come back through arrays or a native string handle, and each method returns
 * the native int result unchanged.
 */
package org.galveren.swt.internal.mozilla;

/**
 * Table editing part of the editor; the commands act on the selection.
 */
public class nsITableEditor extends nsISupports {

	/**
	 * LAST_METHOD_ID is 32, while the highest slot wrapped here is 28. The wrapped slots skip 12
	 * and 21 to 27, so each call's number must follow the native order, not the order of the
	 * methods in this class.
	 */
	static final int LAST_METHOD_ID = 32;
	public final static String NS_ITABLEEDITOR_IID_STRING = "4805e684-49b9-11d3-9ce4-ed60bd6cb5bc";
	public final static nsID NS_ITABLEEDITOR_IID = new nsID(NS_ITABLEEDITOR_IID_STRING);

	public nsITableEditor(long address) {
		super(address);
	}

	public int InsertTableCell(int aNumber, boolean aAfter) {
		return XPCOM.VtblCall(3, getAddress(), aNumber, aAfter);
	}

	public int InsertTableColumn(int aNumber, boolean aAfter) {
		return XPCOM.VtblCall(4, getAddress(), aNumber, aAfter);
	}

	public int InsertTableRow(int aNumber, boolean aAfter) {
		return XPCOM.VtblCall(5, getAddress(), aNumber, aAfter);
	}

	public int DeleteTable() {
		return XPCOM.VtblCall(6, getAddress());
	}

	public int DeleteTableCellContents() {
		return XPCOM.VtblCall(7, getAddress());
	}

	public int DeleteTableCell(int aNumber) {
		return XPCOM.VtblCall(8, getAddress(), aNumber);
	}

	public int DeleteTableColumn(int aNumber) {
		return XPCOM.VtblCall(9, getAddress(), aNumber);
	}

	public int DeleteTableRow(int aNumber) {
		return XPCOM.VtblCall(10, getAddress(), aNumber);
	}

	public int SelectTableCell() {
		return XPCOM.VtblCall(11, getAddress());
	}

	public int SelectTableRow() {
		return XPCOM.VtblCall(13, getAddress());
	}

	public int SelectTableColumn() {
		return XPCOM.VtblCall(14, getAddress());
	}

	public int SelectTable() {
		return XPCOM.VtblCall(15, getAddress());
	}

	public int SelectAllTableCells() {
		return XPCOM.VtblCall(16, getAddress());
	}

	/**
	 * aSourceCell goes in as a raw node address, and the call's node result comes back in _retval.
	 */
	public int SwitchTableCellHeaderType(long aSourceCell, long[] _retval) {
		return XPCOM.VtblCall(17, getAddress(), aSourceCell, _retval);
	}

	/**
	 * The flag is passed straight through as a Java boolean, and no selection check happens on
	 * this side.
	 */
	public int JoinTableCells(boolean aMergeNonContiguousContents) {
		return XPCOM.VtblCall(18, getAddress(), aMergeNonContiguousContents);
	}

	public int SplitTableCell() {
		return XPCOM.VtblCall(19, getAddress());
	}

	public int NormalizeTable(long aTable) {
		return XPCOM.VtblCall(20, getAddress(), aTable);
	}

	/**
	 * aTagName is a native string handle that receives the tag; the count and the element are
	 * written into element 0 of the arrays.
	 */
	public int GetSelectedOrParentTableElement(long aTagName, long[] aCount, long[] _retval) {
		return XPCOM.VtblCall(28, getAddress(), aTagName, aCount, _retval);
	}

}
