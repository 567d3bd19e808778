/*
 * Wraps a native DOM node: its name, value and type, its links to parent, children, siblings,
 * attributes and owner document, and edits to the tree. Each method passes its table slot, the
 * wrapped address and any arguments to XPCOM.VtblCall and returns that call's int. The slot
 * numbers are fixed positions in the native table and skip 22 and 25, so a new wrapper must use
 * its own table position, not the next free number.
 */
package org.galveren.swt.internal.mozilla;

/**
 * DOM node binding; text results are written into native string handles, node results into
 * element 0 of the array.
 */
public class nsIDOMNode extends nsISupports {

	/**
	 * Subclasses such as nsIDOMElement, nsIDOMDocument and nsIDOMAttr number their own slots from
	 * 28, one past this value.
	 */
	static final int LAST_METHOD_ID = 27;
	public final static String NS_IDOMNODE_IID_STRING = "a6cf907c-15b3-11d2-932e-00805f8add32";
	public final static nsID NS_IDOMNODE_IID = new nsID(NS_IDOMNODE_IID_STRING);

	public nsIDOMNode(long address) {
		super(address);
	}

	/**
	 * aNodeName is a native string handle that receives the name.
	 */
	public int getNodeName(long aNodeName) {
		return XPCOM.VtblCall(3, getAddress(), aNodeName);
	}

	public int getNodeValue(long aNodeValue) {
		return XPCOM.VtblCall(4, getAddress(), aNodeValue);
	}

	public int setNodeValue(long aNodeValue) {
		return XPCOM.VtblCall(5, getAddress(), aNodeValue);
	}

	/**
	 * The node type is a short written into aNodeType[0].
	 */
	public int getNodeType(short[] aNodeType) {
		return XPCOM.VtblCall(6, getAddress(), aNodeType);
	}

	public int getParentNode(long[] aParentNode) {
		return XPCOM.VtblCall(7, getAddress(), aParentNode);
	}

	public int getChildNodes(long[] aChildNodes) {
		return XPCOM.VtblCall(8, getAddress(), aChildNodes);
	}

	public int getFirstChild(long[] aFirstChild) {
		return XPCOM.VtblCall(9, getAddress(), aFirstChild);
	}

	public int getLastChild(long[] aLastChild) {
		return XPCOM.VtblCall(10, getAddress(), aLastChild);
	}

	public int GetPreviousSibling(long[] aPreviousSibling) {
		return XPCOM.VtblCall(11, getAddress(), aPreviousSibling);
	}

	public int GetNextSibling(long[] aNextSibling) {
		return XPCOM.VtblCall(12, getAddress(), aNextSibling);
	}

	public int getAttributes(long[] aAttributes) {
		return XPCOM.VtblCall(13, getAddress(), aAttributes);
	}

	public int getOwnerDocument(long[] aOwnerDocument) {
		return XPCOM.VtblCall(14, getAddress(), aOwnerDocument);
	}

	/**
	 * refChild is 0 to append at the end.
	 */
	public int InsertBefore(long newChild, long refChild, long[] _retval) {
		return XPCOM.VtblCall(15, getAddress(), newChild, refChild, _retval);
	}

	/**
	 * The removed oldChild is written into _retval[0].
	 */
	public int ReplaceChild(long newChild, long oldChild, long[] _retval) {
		return XPCOM.VtblCall(16, getAddress(), newChild, oldChild, _retval);
	}

	public int RemoveChild(long oldChild, long[] _retval) {
		return XPCOM.VtblCall(17, getAddress(), oldChild, _retval);
	}

	/**
	 * If newChild is already in the tree it is moved, not copied; the appended node comes back in
	 * _retval[0].
	 */
	public int AppendChild(long newChild, long[] _retval) {
		return XPCOM.VtblCall(18, getAddress(), newChild, _retval);
	}

	public int HasChildNodes(boolean[] _retval) {
		return XPCOM.VtblCall(19, getAddress(), _retval);
	}

	/**
	 * deep true also copies the whole subtree; false copies only this node.
	 */
	public int CloneNode(boolean deep, long[] _retval) {
		return XPCOM.VtblCall(20, getAddress(), deep, _retval);
	}

	public int Normalize() {
		return XPCOM.VtblCall(21, getAddress());
	}

	public int getNamespaceURI(long aNamespaceURI) {
		return XPCOM.VtblCall(23, getAddress(), aNamespaceURI);
	}

	public int getPrefix(long aPrefix) {
		return XPCOM.VtblCall(24, getAddress(), aPrefix);
	}

	public int getLocalName(long aLocalName) {
		return XPCOM.VtblCall(26, getAddress(), aLocalName);
	}

	public int HasAttributes(boolean[] _retval) {
		return XPCOM.VtblCall(27, getAddress(), _retval);
	}

}
