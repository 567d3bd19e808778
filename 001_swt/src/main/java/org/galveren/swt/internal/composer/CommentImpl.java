/*
 * Exposes a native DOM node as a W3C Comment; all character-data calls come from
 * CharacterDataImpl, with nothing added.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.mozilla.nsIDOMNode;
import org.w3c.dom.Comment;

public final class CommentImpl extends CharacterDataImpl implements Comment {

    public CommentImpl(IDOMDirtyListener dirtyListener, nsIDOMNode node) {
        super(dirtyListener,node);
    }

    public CommentImpl(NodeImpl node) {
        super(node);
    }
}
