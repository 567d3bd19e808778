/*
 * Wraps a native CDATA section node as a W3C CDATASection; all text behaviour comes from TextImpl,
 * and both constructors only forward to it.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.mozilla.nsIDOMNode;
import org.w3c.dom.CDATASection;

/**
 * Wrapper for {@link org.w3c.dom.CDATASection}.
 * 
 */
public final class CDATASectionImpl extends TextImpl implements CDATASection {

    public CDATASectionImpl(IDOMDirtyListener dirtyListener, nsIDOMNode node)
    {
        super(dirtyListener, node);
    }

    public CDATASectionImpl(NodeImpl node)
    {
        super(node);
    }
    
    
}
