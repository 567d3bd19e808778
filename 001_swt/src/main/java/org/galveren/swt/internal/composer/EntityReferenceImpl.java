/*
 * Adds no behaviour of its own: it wraps a native node as an org.w3c.dom EntityReference, and both
 * constructors defer to NodeImpl.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.mozilla.nsIDOMNode;
import org.w3c.dom.EntityReference;

public final class EntityReferenceImpl extends NodeImpl
	implements EntityReference
{
	public EntityReferenceImpl(IDOMDirtyListener dirtyListener, nsIDOMNode node) {
		super(dirtyListener, node);
	}
	
	public EntityReferenceImpl(NodeImpl n) {
		super(n);
	}	
}
