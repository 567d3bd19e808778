package org.galveren.swt.composer;

/**
 * Registered through HyperComposer.addSelectionListener.
 */
public interface ISelectionListener {

	/**
	 * Notifies the listener about the selection has been changed.
	 * @param selection
	 */
	public void selectionChanged(ISelection selection);
	
}
