/*
 * Wraps a native editing session to switch a DOM window between editable and read-only and to
 * fetch the editor attached to it. makeEditable first asks whether the window is editable and only
 * sets up or tears down the editor when the state must change, so a repeated call with the same
 * flag makes only the check. The session reference is held until Release.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.mozilla.XPCOM;
import org.galveren.swt.internal.mozilla.nsIDOMWindow;
import org.galveren.swt.internal.mozilla.nsIEditingSession;
import org.galveren.swt.internal.mozilla.nsIEditor;

class EditingSessionHelper {

	/**
	 * The session passed to the constructor. Every method calls into it, and only Release releases
	 * it.
	 */
	private nsIEditingSession editingSession;

	
	
	public EditingSessionHelper(nsIEditingSession editingSession) {
		this.editingSession = editingSession;
	}

	public nsIEditor getEditor(nsIDOMWindow domWindow) {
		int[] result = new int[1];
		int rc = editingSession.GetEditorForWindow(domWindow.getAddress(), result);
		
		if (rc != XPCOM.NS_OK)
			doError(rc);
		// A window with no editor gives zero, which is reported as a missing interface instead of
		// returning null.
		if (result[0] == 0)
			doError(XPCOM.NS_ERROR_NO_INTERFACE);

		return new nsIEditor(result[0]);
	}
	
	public void makeEditable(nsIDOMWindow domWindow, boolean editable) {
			boolean[] bresult = new boolean[1];
			int rc = editingSession.WindowIsEditable(domWindow.getAddress(), bresult);
			
			if (rc != XPCOM.NS_OK)
				doError(rc);
			
			// There are four cases: if the window is not editable and editing is requested, it is
			// made editable; if it is editable and read-only is requested, the editor is torn
			// down; in the other two cases the state already matches and nothing more is called.
			if (!bresult[0] && editable) {
				// Editing is set up with the "html" type string made by Util.getNSString.
				rc = editingSession.MakeWindowEditable(domWindow.getAddress(), Util.getNSString("html"), false);
				if (rc != XPCOM.NS_OK)
					doError(rc);
			}
			else if (bresult[0] && !editable) {
				rc = editingSession.tearDownEditorOnWindow(domWindow.getAddress());
				if (rc != XPCOM.NS_OK)
					doError(rc);
			}
	}
	
	/**
	 * Makes the same native query that makeEditable uses to decide whether anything needs to
	 * change.
	 */
	public boolean isEditable(nsIDOMWindow domWindow) {
		boolean[] bresult = new boolean[1];
		int rc = editingSession.WindowIsEditable(domWindow.getAddress(), bresult);
		
		if (rc != XPCOM.NS_OK)
			doError(rc);
		
		return bresult[0];
	}

	/**
	 * Releases the session given to the constructor. The helper cannot be used after this.
	 */
	public void Release() {
		editingSession.Release();
	}

	private void doError(int rc) {
		MozillaEmbed.doError(rc);
	}
}
