/*
 * Exposes a native document fragment as a W3C DocumentFragment; all node behaviour is inherited
 * from NodeImpl, and the constructors only pass their arguments up.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.mozilla.nsIDOMDocumentFragment;
import org.w3c.dom.DocumentFragment;

public final class DocumentFragmentImpl extends NodeImpl implements DocumentFragment {

    public DocumentFragmentImpl(IDOMDirtyListener dirtyListener, nsIDOMDocumentFragment fragment) {
        super(dirtyListener, fragment);
    }

    public DocumentFragmentImpl(NodeImpl node) {
        super(node);
    }
}
