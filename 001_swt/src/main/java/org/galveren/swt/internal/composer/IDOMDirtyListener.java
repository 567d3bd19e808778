package org.galveren.swt.internal.composer;

/**
 * Told by the DOM wrappers when a change made through them modifies the document.
 */
public interface IDOMDirtyListener {

	/**
	 * Takes no arguments, so the listener learns only that some change happened, not which one.
	 */
	void markDirty();
}
