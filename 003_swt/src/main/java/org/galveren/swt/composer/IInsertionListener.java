package org.galveren.swt.composer;

/**
 * A listener can set event.doit to false to reject the insertion.
 */
public interface IInsertionListener {

	/**
	 * Notifies the listener about a selected content is inserted.
	 * @param event
	 */
	void notifyOfInsertion(InsertionEvent event);
	
}
