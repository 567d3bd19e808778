/*
 * Adapts a native DOM element to the org.w3c.dom Element interface and to NSHTMLElement. Each
 * method turns Java strings into nsEmbedString buffers, calls the native method with their
 * addresses, and throws DOMException on any nonzero status. Every buffer made here is disposed on
 * both the success path and the failure path. Calls that change attributes notify the
 * IDOMDirtyListener inherited from NodeImpl, when one is set. The inner HTML and offset members
 * first query the element for a second native interface, use it for one call, and then release it.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.composer.dom.NSHTMLElement;
import org.galveren.swt.internal.composer.dom.ElementCreator;
import org.galveren.swt.internal.mozilla.nsEmbedString;
import org.galveren.swt.internal.mozilla.nsIDOMAttr;
import org.galveren.swt.internal.mozilla.nsIDOMElement;
import org.galveren.swt.internal.mozilla.nsIDOMNSHTMLElement;
import org.galveren.swt.internal.mozilla.nsIDOMNode;
import org.galveren.swt.internal.mozilla.nsIDOMNodeList;
import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.TypeInfo;

public class ElementImpl extends NodeImpl
	implements Element, NSHTMLElement
{
	/**
	 * Element view over the same native address as the node held by NodeImpl; every call in this
	 * class goes through it.
	 */
	nsIDOMElement element;

	public ElementImpl(IDOMDirtyListener dirtyListener, nsIDOMNode node) {
		super(dirtyListener, node);
		element = new nsIDOMElement(node.getAddress());
	}
	
	/**
	 * Copy constructor: takes the other wrapper's state through super and builds the element view
	 * from that wrapper's node address.
	 */
	public ElementImpl(NodeImpl n) {
		super(n);
		element = new nsIDOMElement(n.node.getAddress());
	}	
	
	/**
	 * The name buffer is disposed right after the call, so it is freed whether or not the call
	 * failed. The result buffer is disposed on both paths, after its text has been copied into a
	 * Java String.
	 */
	public String getAttribute(String name) {
		nsEmbedString result = new nsEmbedString();
		nsEmbedString attrName = new nsEmbedString(name);
		int rc = element.GetAttribute(attrName.getAddress(), result.getAddress());
		attrName.dispose();
		if (rc != 0) {
			result.dispose();
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");//$NON-NLS-1$
		}
		String value = result.toString();
		result.dispose();
		return value;
	}

	public void removeAttributeNS(String namespaceURI, String localName)
			throws DOMException 
	{
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");//$NON-NLS-1$
	}

	/**
	 * Both buffers are freed before the status is checked. The listener is told before the status
	 * check, so a failed native call still marks the document dirty. Names that begin with "_moz"
	 * never mark it.
	 */
	public void setAttribute(String name, String value) throws DOMException {
		nsEmbedString attrName = new nsEmbedString(name);
		nsEmbedString attrValue = new nsEmbedString(value);
		int rc = element.SetAttribute(attrName.getAddress(), attrValue.getAddress());
		attrName.dispose();
		attrValue.dispose();
		if (!name.startsWith("_moz") && dirtyListener != null) //$NON-NLS-1$
			dirtyListener.markDirty();		
		if (rc != 0) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");//$NON-NLS-1$
		}
	}

	public boolean hasAttributeNS(String namespaceURI, String localName) {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");//$NON-NLS-1$
	}

	/**
	 * Wraps the found attribute in an AttrImpl that shares this element's listener, passes it
	 * through ElementCreator.createElement and casts the result to Attr.
	 */
	public Attr getAttributeNode(String name) {
		long[] result = new long[1];
		nsEmbedString attrName = new nsEmbedString(name);
		int rc = element.GetAttributeNode(attrName.getAddress(), result);
		attrName.dispose();
		if (rc != 0) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");//$NON-NLS-1$
		}
		// a missing attribute gives a zero node pointer and null
		if (result[0] == 0) return null;
		return (Attr) ElementCreator.createElement(new AttrImpl(dirtyListener, new nsIDOMAttr(result[0])));
	}

	/**
	 * The argument must be an AttrImpl, because its native address is read through a cast; any
	 * other Attr implementation throws ClassCastException. The listener is told before the status
	 * is checked. Unlike setAttributeNode, a zero result pointer counts as a failure here. The
	 * returned wrapper gets a null listener.
	 */
	public Attr removeAttributeNode(Attr attr) throws DOMException {
		long[] result = new long[1];
		int rc = element.removeAttributeNode(((AttrImpl) attr).attr.getAddress(), result);
		if (dirtyListener != null)
			dirtyListener.markDirty();			
		if (rc != 0 || result[0] == 0) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");//$NON-NLS-1$
		}
		return (Attr) ElementCreator.createElement(new AttrImpl(null, new nsIDOMAttr(result[0])));		
	}

	/**
	 * As in removeAttributeNode, newAttr must be an AttrImpl. The listener is marked on every
	 * call, whatever the attribute name and even when the call fails.
	 */
	public Attr setAttributeNode(Attr newAttr) throws DOMException {
		long[] result = new long[1];
		int rc = element.SetAttributeNode(((AttrImpl) newAttr).attr.getAddress(), result);
		if (dirtyListener != null)
			dirtyListener.markDirty();			
		if (rc != 0) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");//$NON-NLS-1$
		}
		// no attribute of that name was replaced
		if (result[0] == 0) return null;
		return (Attr) ElementCreator.createElement(new AttrImpl(dirtyListener, new nsIDOMAttr(result[0])));
	}

	public Attr setAttributeNodeNS(Attr newAttr) throws DOMException {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");//$NON-NLS-1$
	}

	/**
	 * A zero list pointer is treated like a failed status, so a successful call always returns a
	 * non-null NodeListImpl that shares this listener.
	 */
	public NodeList getElementsByTagName(String name) {
		long[] result = new long[1];
		nsEmbedString tagName = new nsEmbedString(name);
		int rc = element.GetElementsByTagName(tagName.getAddress(), result);
		tagName.dispose();
		if (rc != 0 || result[0] == 0) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");//$NON-NLS-1$
		}
		return new NodeListImpl(dirtyListener, new nsIDOMNodeList(result[0]));
	}

	public String getAttributeNS(String namespaceURI, String localName) {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");//$NON-NLS-1$
	}

	public void setAttributeNS(String namespaceURI, String qualifiedName, String value)
			throws DOMException 
	{
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");//$NON-NLS-1$
	}

	public Attr getAttributeNodeNS(String namespaceURI, String localName) {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");//$NON-NLS-1$
	}

	public NodeList getElementsByTagNameNS(String namespaceURI, String localName) {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");//$NON-NLS-1$
	}

	/**
	 * Reads the tag name into a result buffer and disposes that buffer on both paths.
	 */
	public String getTagName() {
		nsEmbedString result = new nsEmbedString();
		int rc = element.GetTagName(result.getAddress());
		if (rc != 0) {
			result.dispose();
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");//$NON-NLS-1$
		}
		String tagName = result.toString();
		result.dispose();
		return tagName;
	}

	/**
	 * Works like setAttribute: the listener is marked before the status check, and only for names
	 * that do not begin with "_moz".
	 */
	public void removeAttribute(String name) throws DOMException {
		nsEmbedString attrName = new nsEmbedString(name);
		int rc = element.RemoveAttribute(attrName.getAddress());
		attrName.dispose();
		if (!name.startsWith("_moz") && dirtyListener != null) //$NON-NLS-1$
			dirtyListener.markDirty();				
		if (rc != 0) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");//$NON-NLS-1$
		}
	}

	/**
	 * The native call writes its answer into the one-slot array.
	 */
	public boolean hasAttribute(String name) {
		nsEmbedString attrName = new nsEmbedString(name);
		boolean[] hasAttr = new boolean[1];
		int rc = element.HasAttribute(attrName.getAddress(), hasAttr);
		attrName.dispose();
		if (rc != 0) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");//$NON-NLS-1$
		}
		return hasAttr[0];
	}

	/**
	 * Boolean.parseBoolean returns true only for "true" in any letter case; "yes", "1" or any
	 * other text gives false.
	 */
	protected boolean getAttributeBoolean(String name) {
		return Boolean.parseBoolean(getAttribute(name));
	}

	/**
	 * Stores "true" or "false" through setAttribute, so that method's dirty-marking rules apply.
	 */
	protected void setAttributeBoolean(String name, boolean value) {
		setAttribute(name, Boolean.toString(value));
	}

	/**
	 * Integer.parseInt throws NumberFormatException for text that is not a plain decimal integer,
	 * for example "12px".
	 */
	protected int getAttributeInteger(String name) {
		return Integer.parseInt(getAttribute(name));
	}

	/**
	 * Writes the decimal text, so 42 becomes "42", through setAttribute, and that method's
	 * dirty-marking rules apply.
	 */
	protected void setAttributeInteger(String name, int value) {
		setAttribute(name, Integer.toString(value));
	}

	public TypeInfo getSchemaTypeInfo() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");//$NON-NLS-1$
	}

	public void setIdAttribute(String name, boolean isId) throws DOMException {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");//$NON-NLS-1$
	}

	public void setIdAttributeNS(String namespaceURI, String localName,
			boolean isId) throws DOMException {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");//$NON-NLS-1$
	}

	public void setIdAttributeNode(Attr attr, boolean isId) throws DOMException {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");//$NON-NLS-1$
	}
	
	/**
	 * Queries the element for the nsIDOMNSHTMLElement interface; a nonzero status and a zero
	 * pointer both end in DOMException. The queried pointer is released right after getInnerHTML
	 * and before that call's status is checked, so it is released on failure as well.
	 */
	public String getInnerHTML() throws DOMException {
		long[] result = new long[1];
		int rc = element.QueryInterface(nsIDOMNSHTMLElement.NS_IDOMNSHTMLELEMENT_IID, result);
		if (rc != 0) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");//$NON-NLS-1$
		}
		if (result[0] != 0) {
			nsIDOMNSHTMLElement elem = new nsIDOMNSHTMLElement(result[0]);
			nsEmbedString content = new nsEmbedString();
			rc = elem.getInnerHTML(content.getAddress());
			elem.Release();
			if (rc != 0) {
				content.dispose();
				throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");//$NON-NLS-1$
			}
			String s = content.toString();
			content.dispose();
			return s;			
		} else {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");//$NON-NLS-1$
		}		
	}

	/**
	 * Uses the same query, call and release steps as getInnerHTML; the text buffer is disposed
	 * before the release. Setting inner HTML does not notify the dirty listener.
	 */
	public void setInnerHTML(String text) throws DOMException {
		long[] result = new long[1];
		int rc = element.QueryInterface(nsIDOMNSHTMLElement.NS_IDOMNSHTMLELEMENT_IID, result);
		if (rc != 0) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");//$NON-NLS-1$
		}
		if (result[0] != 0) {
			nsIDOMNSHTMLElement elem = new nsIDOMNSHTMLElement(result[0]);
			nsEmbedString content = new nsEmbedString(text);
			rc = elem.setInnerHTML(content.getAddress());
			content.dispose();
			elem.Release();
			if (rc != 0) {
				throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");//$NON-NLS-1$
			}			
		} else {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");//$NON-NLS-1$
		}
	}
	
	/**
	 * The result array is used twice. It first receives the queried interface pointer, which is
	 * copied into elem before getOffsetTop overwrites slot 0 with the offset. The long value is
	 * then narrowed to int.
	 */
	public int getOffsetTop() {
		long[] result = new long[1];
		int rc = element.QueryInterface(nsIDOMNSHTMLElement.NS_IDOMNSHTMLELEMENT_IID, result);
		if (rc != 0) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");//$NON-NLS-1$
		}
		if (result[0] != 0) {
			nsIDOMNSHTMLElement elem = new nsIDOMNSHTMLElement(result[0]);
			rc = elem.getOffsetTop(result);
			elem.Release();
			if (rc != 0) {
				throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");//$NON-NLS-1$
			}
			return (int) result[0];
		} else {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");//$NON-NLS-1$
		}
	}

	/**
	 * Same steps as getOffsetTop, reading the left offset.
	 */
	public int getOffsetLeft() {
		long[] result = new long[1];
		int rc = element.QueryInterface(nsIDOMNSHTMLElement.NS_IDOMNSHTMLELEMENT_IID, result);
		if (rc != 0) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");//$NON-NLS-1$
		}
		if (result[0] != 0) {
			nsIDOMNSHTMLElement elem = new nsIDOMNSHTMLElement(result[0]);
			rc = elem.getOffsetLeft(result);
			elem.Release();
			if (rc != 0) {
				throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");//$NON-NLS-1$
			}
			return (int) result[0];
		} else {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");//$NON-NLS-1$
		}
	}

	/**
	 * Same steps as getOffsetTop, reading the width.
	 */
	public int getOffsetWidth() {
		long[] result = new long[1];
		int rc = element.QueryInterface(nsIDOMNSHTMLElement.NS_IDOMNSHTMLELEMENT_IID, result);
		if (rc != 0) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");//$NON-NLS-1$
		}
		if (result[0] != 0) {
			nsIDOMNSHTMLElement elem = new nsIDOMNSHTMLElement(result[0]);
			rc = elem.getOffsetWidth(result);
			elem.Release();
			if (rc != 0) {
				throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");//$NON-NLS-1$
			}
			return (int) result[0];
		} else {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");//$NON-NLS-1$
		}
	}

	/**
	 * Same steps as getOffsetTop, reading the height.
	 */
	public int getOffsetHeight() {
		long[] result = new long[1];
		int rc = element.QueryInterface(nsIDOMNSHTMLElement.NS_IDOMNSHTMLELEMENT_IID, result);
		if (rc != 0) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");//$NON-NLS-1$
		}
		if (result[0] != 0) {
			nsIDOMNSHTMLElement elem = new nsIDOMNSHTMLElement(result[0]);
			rc = elem.getOffsetHeight(result);
			elem.Release();
			if (rc != 0) {
				throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");//$NON-NLS-1$
			}
			return (int) result[0];
		} else {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");//$NON-NLS-1$
		}
	}	
}
