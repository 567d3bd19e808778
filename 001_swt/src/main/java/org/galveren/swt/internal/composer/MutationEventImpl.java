package org.galveren.swt.internal.composer;

import org.w3c.dom.Node;
import org.w3c.dom.events.MutationEvent;

/**
 * Java-side mutation event filled by Util.getMutationEvent from a native one.
 */
class MutationEventImpl extends EventImpl implements MutationEvent {

	/**
	 * True when the related node's content is native anonymous, that is, part of the engine's own
	 * interface (such as a scrollbar) rather than of the document. Set directly by Util.
	 */
	boolean anonymous;
	private Node relatedNode;
	private String prevValue;
	private String newValue;
	private String attrName;
	/**
	 * Holds one of the MutationEvent constants MODIFICATION, ADDITION or REMOVAL for attribute
	 * changes.
	 */
	private short attrChange;

	public Node getRelatedNode() {
		return relatedNode;
	}

	public String getPrevValue() {
		return prevValue;
	}

	public String getNewValue() {
		return newValue;
	}

	public String getAttrName() {
		return attrName;
	}

	public short getAttrChange() {
		return attrChange;
	}

	/**
	 * Every field but anonymous is overwritten here, so anonymous keeps whatever Util last set on
	 * this object.
	 */
	public void initMutationEvent(String typeArg, boolean canBubbleArg, boolean cancelableArg, Node relatedNodeArg, String prevValueArg, String newValueArg, String attrNameArg, short attrChangeArg) {
		initEvent(typeArg, canBubbleArg, cancelableArg);
		relatedNode = relatedNodeArg;
		prevValue = prevValueArg;
		newValue = newValueArg;
		attrName = attrNameArg;
		attrChange = attrChangeArg;
	}
}
