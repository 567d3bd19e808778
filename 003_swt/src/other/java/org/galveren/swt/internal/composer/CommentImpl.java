/*
 * Wraps a native comment node as a W3C Comment; every text operation is inherited from
 * CharacterDataImpl, and the constructors only forward to it.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.mozilla.nsIDOMNode;
import org.w3c.dom.Comment;

/**
 * Wrapper for {@link org.w3c.dom.Comment}.
 * 
 */
public final class CommentImpl extends CharacterDataImpl implements Comment
{

    public CommentImpl(IDOMDirtyListener dirtyListener, nsIDOMNode node)
    {
        super(dirtyListener, node);
    }

    public CommentImpl(NodeImpl node)
    {
        super(node);
    }
    
}
