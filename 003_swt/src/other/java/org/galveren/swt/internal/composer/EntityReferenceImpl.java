/*
 * Gives NodeImpl the W3C EntityReference type, forwarding both constructors unchanged and adding
 * no behaviour of its own.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.mozilla.nsIDOMNode;
import org.w3c.dom.EntityReference;

public final class EntityReferenceImpl extends NodeImpl implements EntityReference {

    public EntityReferenceImpl(IDOMDirtyListener dirtyListener, nsIDOMNode node) {
        super(dirtyListener,node);
    }

    public EntityReferenceImpl(NodeImpl node) {
        super(node);
    }

}
