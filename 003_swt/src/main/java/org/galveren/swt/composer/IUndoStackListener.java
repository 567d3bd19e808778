package org.galveren.swt.composer;

/**
 * Interface used to monitor updates to the undo and redo stacks.
 *
 */
public interface IUndoStackListener {

	/**
	 * Registered through ITransactionManager.addUndoStackListener. Each call receives the manager
	 * whose stack changed.
	 */
	public void undoStackChanged(ITransactionManager manager);

	public void redoStackChanged(ITransactionManager manager);

}
