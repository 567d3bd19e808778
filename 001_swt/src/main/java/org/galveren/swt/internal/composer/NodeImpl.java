/*
 * Wraps a native Mozilla DOM node pointer as a W3C DOM Node so Java code can read and edit the
 * embedded editor's document. Each call forwards to the matching nsIDOMNode method, passing
 * one-element arrays or an nsEmbedString as out parameters. Any result other than NS_OK becomes a
 * DOMException with INVALID_ACCESS_ERR. Returned node pointers are wrapped in a new NodeImpl that
 * carries this node's dirty listener and are passed through ElementCreator.createElement; child
 * lists and attribute maps get NodeListImpl and NamedNodeMapImpl wrappers. Child-list edits call
 * the listener's markDirty, and the DOM Level 3 and event methods that are not supported throw
 * NOT_SUPPORTED_ERR.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.composer.dom.NSNode;
import org.galveren.swt.internal.composer.dom.ElementCreator;
import org.galveren.swt.internal.mozilla.XPCOM;
import org.galveren.swt.internal.mozilla.nsEmbedString;
import org.galveren.swt.internal.mozilla.nsIDOM3Node;
import org.galveren.swt.internal.mozilla.nsIDOMDocument;
import org.galveren.swt.internal.mozilla.nsIDOMNamedNodeMap;
import org.galveren.swt.internal.mozilla.nsIDOMNode;
import org.galveren.swt.internal.mozilla.nsIDOMNodeList;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.UserDataHandler;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.events.EventTarget;
import org.w3c.dom.html.HTMLHtmlElement;

public class NodeImpl implements Node, EventTarget, NSNode {

	/**
	 * Native pointer used by every forwarded call; it is null after dispose, so dispose has to be
	 * the last call made on this wrapper.
	 */
	nsIDOMNode node;
	/**
	 * Told through markDirty after each child-list edit; when null, edits go unreported. It is
	 * handed on to every node, list and map this wrapper returns, except nodes taken out of the
	 * tree.
	 */
	protected IDOMDirtyListener dirtyListener;
	
	public NodeImpl(IDOMDirtyListener dirtyListener, nsIDOMNode node) {
		this.node = node;
		this.dirtyListener = dirtyListener;
	}
	
	/**
	 * Shares the source's native pointer and listener, so the two wrappers reach the same native
	 * node and are equal under equals.
	 */
	public NodeImpl(NodeImpl nodeImpl) {
		this.node = nodeImpl.node;
		this.dirtyListener = nodeImpl.dirtyListener;
	}
	
	/**
	 * Identity is the native pointer address, so two wrappers made separately for the same native
	 * node are equal. An argument that is not a NodeImpl goes to Object.equals, which gives false
	 * here because that argument cannot be this object.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof NodeImpl) {
			if (node.getAddress() == ((NodeImpl)obj).node.getAddress()) {
				return true;
			}
			else {
				return false;
			}
		}
		else {
			return super.equals(obj);
		}
	}
	
	/**
	 * Keeps only the low 32 bits of the address, so 0x100000010 gives 0x10. Equal addresses still
	 * give equal hashes, which keeps this consistent with equals.
	 */
	public int hashCode() {
		return (int) node.getAddress();
	}
	
	/**
	 * Drops this wrapper's native reference; a second call finds node null and does nothing.
	 */
	public void dispose() {
		if (node != null) {
			node.Release();
			node = null;
		}
	}

	/**
	 * The native getter writes the value into the one-element array, and its result code only
	 * decides between returning that value and throwing.
	 */
	public short getNodeType() {
		short[] type = new short[1];
		if (node.getNodeType(type) == XPCOM.NS_OK) {
			return type[0];
		} else {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
	}

	public void normalize() {
		if (node.Normalize() != XPCOM.NS_OK) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
	}

	public boolean hasAttributes() {
		boolean[] result = new boolean[1];
		if (node.HasAttributes(result) != XPCOM.NS_OK) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		return result[0];
	}

	public boolean hasChildNodes() {
		boolean[] result = new boolean[1];
		if (node.HasChildNodes(result) != XPCOM.NS_OK) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		return result[0];
	}

	/**
	 * The native string arrives in a fresh nsEmbedString, which is converted to a Java String and
	 * then freed. The string getters below follow the same steps.
	 */
	public String getLocalName() {
		nsEmbedString aResult = new nsEmbedString();
		if (node.getLocalName(aResult.getAddress()) != XPCOM.NS_OK) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		String result = aResult.toString();
		aResult.dispose();
		return result;
	}

	public String getNamespaceURI() {
		nsEmbedString aResult = new nsEmbedString();
		if (node.getNamespaceURI(aResult.getAddress()) != XPCOM.NS_OK) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		String result = aResult.toString();
		aResult.dispose();
		return result;
	}

	public String getNodeName() {
		nsEmbedString aResult = new nsEmbedString();
		if (node.getNodeName(aResult.getAddress()) != XPCOM.NS_OK) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		String result = aResult.toString();
		aResult.dispose();
		return result;
	}

	public String getNodeValue() throws DOMException {
		nsEmbedString aResult = new nsEmbedString();
		if (node.getNodeValue(aResult.getAddress()) != XPCOM.NS_OK) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		String result = aResult.toString();
		aResult.dispose();
		return result;
	}

	public String getPrefix() {
		nsEmbedString aResult = new nsEmbedString();
		if (node.getPrefix(aResult.getAddress()) != XPCOM.NS_OK) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		String result = aResult.toString();
		aResult.dispose();
		return result;
	}

	/**
	 * A null value is sent as an empty native string. The string is freed before the result is
	 * checked, so it is released whether or not the call succeeds.
	 */
	public void setNodeValue(String nodeValue) throws DOMException {
		nsEmbedString aString = nodeValue != null ? new nsEmbedString(nodeValue) : new nsEmbedString();
		int rc = node.setNodeValue(aString.getAddress());
		aString.dispose();
		if (rc != XPCOM.NS_OK) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "unknown error");
		}
	}

	public void setPrefix(String prefix) throws DOMException {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	/**
	 * A zero pointer means no owner and gives null. Otherwise the pointer is wrapped as an
	 * nsIDOMDocument, and whatever ElementCreator returns is cast to Document.
	 */
	public Document getOwnerDocument() {
		long[] result = new long[1];
		if (node.getOwnerDocument(result) != XPCOM.NS_OK) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		return (result[0] != 0) ? (Document) ElementCreator.createElement(new NodeImpl(dirtyListener, new nsIDOMDocument(result[0]))) : null;
	}

	public NamedNodeMap getAttributes() {
		long[] result = new long[1];
		if (node.getAttributes(result) != XPCOM.NS_OK) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		return (result[0] != 0) ? new NamedNodeMapImpl(dirtyListener, new nsIDOMNamedNodeMap(result[0])) : null;
	}

	/**
	 * A zero pointer from the native call means there is no such node and gives null rather than
	 * an exception; the sibling and parent getters below do the same.
	 */
	public Node getFirstChild() {
		long[] result = new long[1];
		if (node.getFirstChild(result) != XPCOM.NS_OK) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		return (result[0] != 0) ? ElementCreator.createElement(new NodeImpl(dirtyListener, new nsIDOMNode(result[0]))) : null;
	}

	public Node getLastChild() {
		long[] result = new long[1];
		if (node.getLastChild(result) != XPCOM.NS_OK) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		return (result[0] != 0) ? ElementCreator.createElement(new NodeImpl(dirtyListener, new nsIDOMNode(result[0]))) : null;
	}

	public Node getNextSibling() {
		long[] result = new long[1];
		if (node.GetNextSibling(result) != XPCOM.NS_OK) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		return (result[0] != 0) ? ElementCreator.createElement(new NodeImpl(dirtyListener, new nsIDOMNode(result[0]))) : null;
	}

	public Node getParentNode() {
		long[] result = new long[1];
		if (node.getParentNode(result) != XPCOM.NS_OK) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		return (result[0] != 0) ? ElementCreator.createElement(new NodeImpl(dirtyListener, new nsIDOMNode(result[0]))) : null;
	}

	public Node getPreviousSibling() {
		long[] result = new long[1];
		if (node.GetPreviousSibling(result) != XPCOM.NS_OK) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		return (result[0] != 0) ? ElementCreator.createElement(new NodeImpl(dirtyListener, new nsIDOMNode(result[0]))) : null;
	}

	/**
	 * Unlike the navigation getters, a zero pointer here counts as failure and throws, so a call
	 * that returns has received a nonzero native clone.
	 */
	public Node cloneNode(boolean deep) {
		long[] result = new long[1];
		if (node.CloneNode(deep, result) != XPCOM.NS_OK || result[0] == 0) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		return ElementCreator.createElement(new NodeImpl(dirtyListener, new nsIDOMNode(result[0])));
	}

	/**
	 * A zero list pointer is treated as failure here too, so a returned list always wraps a
	 * nonzero native pointer.
	 */
	public NodeList getChildNodes() {
		long[] result = new long[1];
		if (node.getChildNodes(result) != XPCOM.NS_OK || result[0] == 0) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		return new NodeListImpl(dirtyListener, new nsIDOMNodeList(result[0]));
	}

	public boolean isSupported(String feature, String version) {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	public Node appendChild(Node child) throws DOMException {
		// Changes to the html root element are refused unless
		// MozillaEmbed.ENABLE_HTML_MODIFICATIONS is set; removeChild, insertBefore and replaceChild
		// apply the same rule.
		if (this instanceof HTMLHtmlElement && !MozillaEmbed.ENABLE_HTML_MODIFICATIONS) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "Attempt to append child to HTML element");
		}
		long[] result = new long[1];
		// The argument must be a NodeImpl because its native pointer is read through a cast; any
		// other Node implementation fails with ClassCastException before the native call.
		int rc = node.AppendChild(((NodeImpl)child).node.getAddress(), result);
		// markDirty runs before the result check, so the listener is told of the attempt even when
		// the native call fails and an exception follows.
		if (dirtyListener != null) dirtyListener.markDirty();
		if (rc != XPCOM.NS_OK || result[0] == 0) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		return ElementCreator.createElement(new NodeImpl(dirtyListener, new nsIDOMNode(result[0])));
	}
	
	public Node removeChild(Node child) throws DOMException {
		if (this instanceof HTMLHtmlElement && !MozillaEmbed.ENABLE_HTML_MODIFICATIONS) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "Attempt to remove child from HTML element");
		}
		long[] result = new long[1];
		int rc = node.RemoveChild(((NodeImpl) child).node.getAddress(), result);
		if (dirtyListener != null) dirtyListener.markDirty();
		if (rc != XPCOM.NS_OK || result[0] == 0) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		// The removed node is wrapped with no dirty listener, so later edits made through it call
		// no markDirty; replaceChild wraps the node it takes out the same way.
		return ElementCreator.createElement(new NodeImpl(null, new nsIDOMNode(result[0])));
	}

	public Node insertBefore(Node _new, Node ref) throws DOMException {
		if (this instanceof HTMLHtmlElement && !MozillaEmbed.ENABLE_HTML_MODIFICATIONS) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "Attempt to insert child to HTML element");
		}
		long[] result = new long[1];
		// A null reference node is sent as pointer 0, which under DOM insertBefore rules appends
		// the new node at the end of the child list.
		int rc = node.InsertBefore(((NodeImpl) _new).node.getAddress(), (ref != null? ((NodeImpl) ref).node.getAddress(): 0), result);
		if (dirtyListener != null) dirtyListener.markDirty();
		if (rc != XPCOM.NS_OK || result[0] == 0) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		return ElementCreator.createElement(new NodeImpl(dirtyListener, new nsIDOMNode(result[0])));
	}

	public Node replaceChild(Node _new, Node old) throws DOMException {
		if (this instanceof HTMLHtmlElement && !MozillaEmbed.ENABLE_HTML_MODIFICATIONS) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "Attempt to replace child of HTML element");
		}
		long[] result = new long[1];
		int rc = node.ReplaceChild(((NodeImpl) _new).node.getAddress(), ((NodeImpl) old).node.getAddress(), result);
		if (dirtyListener != null) dirtyListener.markDirty();
		if (rc != XPCOM.NS_OK || result[0] == 0) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		return ElementCreator.createElement(new NodeImpl(null, new nsIDOMNode(result[0])));
	}

	public String getBaseURI() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	public short compareDocumentPosition(Node other) throws DOMException {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	public String getTextContent() throws DOMException {
		long[] result = new long[1];
		// Text content is read through the DOM Level 3 interface, obtained with QueryInterface.
		// That call adds a reference, which Release drops right after the single getTextContent
		// call.
		int rc = node.QueryInterface(nsIDOM3Node.NS_IDOM3NODE_IID, result);
		if (rc != XPCOM.NS_OK || result[0] == 0) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		nsIDOM3Node node3 = new nsIDOM3Node(result[0]);
		nsEmbedString aResult = new nsEmbedString();
		rc = node3.getTextContent(aResult.getAddress());
		node3.Release();
		if (rc != XPCOM.NS_OK) {
			// The native string is freed here before throwing and again after conversion below, so
			// it is released on both the failure and the success path.
			aResult.dispose();
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		String textContent = aResult.toString();
		aResult.dispose();
		return textContent;
	}

	public void setTextContent(String textContent) throws DOMException {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	public boolean isSameNode(Node other) {
		long[] result = new long[1];
		// The other node's address is read before QueryInterface, so a non-NodeImpl argument
		// throws ClassCastException before any native reference is taken. The comparison itself is
		// then done natively rather than by comparing addresses, as equals does.
		long otherAddress = ((NodeImpl) other).node.getAddress();
		int rc = node.QueryInterface(nsIDOM3Node.NS_IDOM3NODE_IID, result);
		if (rc != XPCOM.NS_OK || result[0] == 0) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		nsIDOM3Node node3 = new nsIDOM3Node(result[0]);
		boolean[] isSameNode = new boolean[1];
		rc = node3.IsSameNode(otherAddress, isSameNode);
		node3.Release();
		if (rc != XPCOM.NS_OK) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		return isSameNode[0];
	}

	public String lookupPrefix(String namespaceURI) {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}
	
	public boolean isDefaultNamespace(String namespaceURI) {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	public String lookupNamespaceURI(String prefix) {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	public boolean isEqualNode(Node arg) {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	public Object getFeature(String feature, String version) {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	public Object setUserData(String key, Object data, UserDataHandler handler) {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	public Object getUserData(String key) {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	/**
	 * The event methods throw an unchecked DOMException with NOT_SUPPORTED_ERR, not the
	 * EventException in their signatures, so callers that catch only EventException do not catch
	 * it.
	 */
	public boolean dispatchEvent(Event event) throws EventException {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	public void addEventListener(String type, EventListener listener,
			boolean useCapture) {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	public void removeEventListener(String type, EventListener listener,
			boolean useCapture) {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	/**
	 * Serialization is left to MozillaEmbed.serializeNode, which receives this wrapper itself.
	 */
	public String getOuterHTML() throws DOMException {
		return MozillaEmbed.serializeNode(this);
	}
	
}
