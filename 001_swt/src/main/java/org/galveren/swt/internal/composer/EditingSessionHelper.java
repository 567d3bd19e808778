package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.mozilla.XPCOM;
import org.galveren.swt.internal.mozilla.nsIDOMWindow;
import org.galveren.swt.internal.mozilla.nsIEditingSession;
import org.galveren.swt.internal.mozilla.nsIEditor;

/**
 * EditingSessionHelper
 * 
 */
class EditingSessionHelper {

	private nsIEditingSession editingSession;

	/**
	 * Constructor
	 * @param editingSession the editing session
	 */
	public EditingSessionHelper(nsIEditingSession editingSession) {
		this.editingSession = editingSession;
	}

	/**
	 * @param window the dom window to look for the corresponding nsIEditor
	 * @return the nsIEditor
	 */
	public nsIEditor getEditor(nsIDOMWindow window) {
		long[] res = new long[1];
		int rc = editingSession.GetEditorForWindow(window.getAddress(), res);
		if (rc != 0) doError(rc);
		// A window with no editor counts as an error, so a null editor is never returned.
		if (res[0] == 0) doError(XPCOM.NS_ERROR_NO_INTERFACE);

		return new nsIEditor(res[0]);
	}

	/**
	 * @param window 			the dom window to make (un)editable
	 * @param editable 			<code>true</code> to make the window editable, <code>false</code> otherwise
	 */
	public void makeEditable(nsIDOMWindow window, boolean editable) {
		boolean[] isEditable = new boolean[1];
		int rc = editingSession.WindowIsEditable(window.getAddress(), isEditable);
		if (rc != 0) doError(rc);

		// Only a change of state triggers a native call; asking for the current state does
		// nothing.
		if (!isEditable[0] && editable) {
			// The window is made editable as "html"; the false flag is passed through as given.
			rc = editingSession.MakeWindowEditable(window.getAddress(), Util.getNSString("html"), false);
			if (rc != 0) doError(rc);
		} else if (isEditable[0] && !editable) {
			rc = editingSession.tearDownEditorOnWindow(window.getAddress());
			if (rc != 0) doError(rc);
		}
	}

	/**
	 * @param window the dom window to check
	 * @return <code>true</code> if the dom window is editable, <code>false</code> otherwise
	 */
	public boolean isEditable(nsIDOMWindow window) {
		boolean[] isEditable = new boolean[1];
		int rc = editingSession.WindowIsEditable(window.getAddress(), isEditable);
		if (rc != 0) doError(rc);

		return isEditable[0];
	}

	/**
	 * Tidy
	 */
	public void Release() {
		editingSession.Release();
	}

	private void doError(int retVal) {
		// Error handling goes through MozillaEmbed.doError with the native return code.
		MozillaEmbed.doError(retVal);
	}

}
