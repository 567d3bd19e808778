/*
 * Wraps a native editing session, where each method takes a window pointer. A window can be made
 * editable, checked, asked for its editor and torn down, and results come back through element 0
 * of the arrays.
 */
package org.galveren.swt.internal.mozilla;

/**
 * Editing session binding; makes a window editable and gives its editor.
 */
public class nsIEditingSession extends nsISupports {

	static final int LAST_METHOD_ID = 9;
	public final static String NS_IEDITINGSESSION_IID_STRING = "d39fd2b4-3978-45d2-a4be-ba448171b61b";
	public final static nsID NS_IEDITINGSESSION_IID = new nsID(NS_IEDITINGSESSION_IID_STRING);

	public nsIEditingSession(long address) {
		super(address);
	}

	/**
	 * aEditorType is the editor type name, passed as a byte array C string.
	 */
	public int MakeWindowEditable(long window, byte[] aEditorType, boolean doAfterUriLoad) {
		return XPCOM.VtblCall(4, getAddress(), window, aEditorType, doAfterUriLoad);
	}

	/**
	 * The answer lands in _retval[0].
	 */
	public int WindowIsEditable(long window, boolean[] _retval) {
		return XPCOM.VtblCall(5, getAddress(), window, _retval);
	}

	/**
	 * The editor is written into _retval[0].
	 */
	public int GetEditorForWindow(long window, long[] _retval) {
		return XPCOM.VtblCall(6, getAddress(), window, _retval);
	}

	/**
	 * Tears down the editor that MakeWindowEditable set up on the same window.
	 */
	public int tearDownEditorOnWindow(long window) {
		return XPCOM.VtblCall(8, getAddress(), window);
	}

}
