/*
 * Presents a native document fragment as a W3C DocumentFragment, either from a new native fragment
 * with a dirty listener or from an existing node wrapper.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.mozilla.nsIDOMDocumentFragment;
import org.w3c.dom.DocumentFragment;

public final class DocumentFragmentImpl extends NodeImpl implements
		DocumentFragment {

	public DocumentFragmentImpl(IDOMDirtyListener dirtyListener,
			nsIDOMDocumentFragment fragment) {
		super(dirtyListener, fragment);
	}

	public DocumentFragmentImpl(NodeImpl node) {
		super(node);
	}

}
