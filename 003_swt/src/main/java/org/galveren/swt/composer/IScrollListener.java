package org.galveren.swt.composer;

/**
 * Registered through HyperComposer.addScrollListener.
 */
public interface IScrollListener {

	/**
	 * Notifies the listener about the visible area of the content has been changed.
	 * @param event scroll event
	 */
	public void scrollbarChanged(ScrollEvent event);
	
}
