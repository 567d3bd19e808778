package org.galveren.swt.composer;

/**
 * Registered through HyperComposer.addDocumentStateListener.
 */
public interface IDocumentStateListener {

	/**
	 * Fired after and editor specific legal document represented by HTML is successfully constructed.
	 */
	void documentCreated();
	
	/**
	 * Fired after an HTML document associated has been modified.
	 */
	void documentModified();
	
}
