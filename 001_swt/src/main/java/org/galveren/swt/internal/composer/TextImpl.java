/*
 * Implements the W3C Text interface over a native text node. The superclass handles the character
 * data, and an nsIDOMText view of the same native address handles the text-only calls. splitText
 * is the only Text-specific operation backed by native code; the whole-text and whitespace queries
 * throw NOT_SUPPORTED_ERR.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.composer.dom.ElementCreator;
import org.galveren.swt.internal.mozilla.nsIDOMNode;
import org.galveren.swt.internal.mozilla.nsIDOMText;
import org.w3c.dom.DOMException;
import org.w3c.dom.Text;

public class TextImpl extends CharacterDataImpl implements Text {
	nsIDOMText text;
	
	public TextImpl(IDOMDirtyListener dirtyListener,nsIDOMNode node) {
		super(dirtyListener,node);
		// A second interface over the same node address, used for the text-only calls.
		text = new nsIDOMText(node.getAddress());
	}
	public TextImpl(NodeImpl node) {
		super(node);
		text = new nsIDOMText(node.node.getAddress());
	}
	/* (non-Javadoc)
	 * @see org.w3c.dom.Text#splitText(int)
	 */
	public Text splitText(int offset) throws DOMException {
		// Splits the native node at offset. A nonzero code or a zero result pointer becomes
		// INVALID_ACCESS_ERR. The new node is wrapped through ElementCreator and shares this
		// node's dirty listener.
		long[] result = new long[1];
		int rc = text.SplitText(offset, result);
		if (rc != 0 || result[0] == 0)
			throw new DOMException(DOMException.INVALID_ACCESS_ERR,"call failed");
		nsIDOMText text = new nsIDOMText(result[0]);
		return (Text)ElementCreator.createElement(new NodeImpl(this.dirtyListener,text));
	}
	/* (non-Javadoc)
	 * @see org.w3c.dom.Text#isElementContentWhitespace()
	 */
	public boolean isElementContentWhitespace() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR,"not implemented yet");
	}
	/* (non-Javadoc)
	 * @see org.w3c.dom.Text#getWholeText()
	 */
	public String getWholeText() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR,"not implemented yet");
	}
	/* (non-Javadoc)
	 * @see org.w3c.dom.Text#replaceWholeText(java.lang.String)
	 */
	public Text replaceWholeText(String content) throws DOMException {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR,"not implemented yet");
	}

}
