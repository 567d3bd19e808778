/*
 * Exposes a native DOM node as a W3C CDATASection; both constructors pass straight to TextImpl,
 * which supplies all text behaviour.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.mozilla.nsIDOMNode;
import org.w3c.dom.CDATASection;

public final class CDATASectionImpl extends TextImpl implements CDATASection {

    public CDATASectionImpl(IDOMDirtyListener dirtyListener, nsIDOMNode node) {
        super(dirtyListener, node);
    }

    public CDATASectionImpl(NodeImpl node) {
        super(node);
    }
}
