/*
 * Exposes a native DOM element as a W3C Element and as an NSHTMLElement. Each method turns Java
 * strings into nsEmbedString buffers, calls the native element, copies any result back, and frees
 * those buffers on both the success and failure paths. Changes to attributes notify the
 * IDOMDirtyListener kept by NodeImpl, except that setAttribute and removeAttribute skip this for
 * names beginning with _moz. Attribute nodes returned by these methods pass through
 * ElementCreator, and tag-name lookups come back as a NodeListImpl. The NSHTMLElement members
 * query nsIDOMNSHTMLElement on each call and release it before returning.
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

/**
 * W3C Element over a native DOM element. Failed native calls throw DOMException INVALID_ACCESS_ERR.
 * Namespace and ID methods throw NOT_SUPPORTED_ERR.
 */
public class ElementImpl extends NodeImpl implements Element, NSHTMLElement {

    /**
     * An element view of the same native address that NodeImpl holds; both constructors build it
     * from that address rather than querying for an interface.
     */
    nsIDOMElement element;

    public ElementImpl(IDOMDirtyListener dirtyListener,nsIDOMNode node) {
        super(dirtyListener,node);
        element = new nsIDOMElement(node.getAddress());
    }

    public ElementImpl(NodeImpl node) {
        super(node);
        // Builds the element view from the given node's native address.
        element = new nsIDOMElement(node.node.getAddress());
    }

    public String getAttribute(String name) {
        int rc;
        nsEmbedString aValue = new nsEmbedString();
        nsEmbedString aName = new nsEmbedString(name);
        rc = element.GetAttribute(aName.getAddress(), aValue.getAddress());
        aName.dispose();
        // On failure the output buffer is freed before the exception is thrown, so no native
        // string outlives the call.
        if (rc != 0) {
            aValue.dispose();
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        }
        String value = aValue.toString();
        aValue.dispose();
        return value;
    }

    public void removeAttributeNS(String namespaceURI, String localName) throws DOMException {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
    }

    public void setAttribute(String name, String value) throws DOMException {
        int rc;
        nsEmbedString aName = new nsEmbedString(name);
        nsEmbedString aValue = new nsEmbedString(value);
        rc = element.SetAttribute(aName.getAddress(), aValue.getAddress());
        aName.dispose();
        aValue.dispose();
        //internal _moz attributes don't mark the document dirty
        if (!name.startsWith("_moz") &&dirtyListener != null) dirtyListener.markDirty();
        // The dirty notice is sent before the result code is examined, on success and failure
        // alike.
        if (rc != 0) {
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        }
    }

    public boolean hasAttributeNS(String namespaceURI, String localName) {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
    }

    public Attr getAttributeNode(String name) {
        int rc;
        int[] result = new int[1];
        nsEmbedString aName = new nsEmbedString(name);
        rc = element.GetAttributeNode(aName.getAddress(), result);
        aName.dispose();
        if (rc != 0) {
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        }
        // a missing attribute gives a zero pointer and null
        if (result[0] == 0) return null;
        // The attribute that is found is wrapped with this element's dirty listener, so it shares
        // that listener.
        return ((Attr)ElementCreator.createElement(new AttrImpl(dirtyListener,new nsIDOMAttr(result[0]))));
    }

    public Attr removeAttributeNode(Attr oldAttr) throws DOMException {
        int rc;
        int[] result = new int[1];
        // Because of the cast, oldAttr must be an AttrImpl; any other Attr implementation raises
        // ClassCastException before the native call is made.
        rc = element.removeAttributeNode(((AttrImpl)oldAttr).attr.getAddress(),result);
        if (dirtyListener != null) dirtyListener.markDirty();
        if (rc != 0 || result[0] == 0) {
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        }
        // The removed attribute is wrapped with a null dirty listener, unlike the attributes
        // returned by getAttributeNode and setAttributeNode.
        return ((Attr)ElementCreator.createElement(new AttrImpl(null,new nsIDOMAttr(result[0]))));
    }

    public Attr setAttributeNode(Attr newAttr) throws DOMException {
        int rc;
        int[] result = new int[1];
        // The same AttrImpl cast applies here, and the dirty notice is again sent before the
        // result is checked.
        rc = element.SetAttributeNode(((AttrImpl)newAttr).attr.getAddress(),result);
        if (dirtyListener != null) dirtyListener.markDirty();
        // Both a nonzero rc and a zero returned pointer raise INVALID_ACCESS_ERR.
        if (rc != 0 || result[0] == 0) {
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        }
        return ((Attr)ElementCreator.createElement(new AttrImpl(dirtyListener, new nsIDOMAttr(result[0]))));
    }

    public Attr setAttributeNodeNS(Attr newAttr) throws DOMException {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
    }

    public NodeList getElementsByTagName(String name) {
        int rc;
        int[] result = new int[1];
        nsEmbedString aName = new nsEmbedString(name);
        rc = element.GetElementsByTagName(aName.getAddress(), result);
        aName.dispose();
        // A zero list pointer is treated the same as a failed call.
        if (rc != 0 || result[0] == 0) {
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        }
        // The list is wrapped with this element's dirty listener.
        return new NodeListImpl(dirtyListener,new nsIDOMNodeList(result[0]));
    }

    public String getAttributeNS(String namespaceURI, String localName) {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
    }

    public void setAttributeNS(String namespaceURI, String qualifiedName, String value) throws DOMException {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
    }

    public Attr getAttributeNodeNS(String namespaceURI, String localName) {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
    }

    public NodeList getElementsByTagNameNS(String namespaceURI, String localName) {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
    }

    public String getTagName() {
        int rc;
        nsEmbedString aValue = new nsEmbedString();
        rc = element.GetTagName(aValue.getAddress());
        // There is no input string here, so only the output buffer needs freeing, on either path.
        if (rc != 0) {
            aValue.dispose();
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        }
        String value = aValue.toString();
        aValue.dispose();
        return value;
    }

    public void removeAttribute(String name) throws DOMException {
        int rc;
        nsEmbedString aName = new nsEmbedString(name);
        rc = element.RemoveAttribute(aName.getAddress());
        aName.dispose();
        //internal _moz attributes don't mark the document dirty
        if (!name.startsWith("_moz") &&dirtyListener != null) dirtyListener.markDirty();
        if (rc != 0) {
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        }
    }

    public boolean hasAttribute(String name) {
        int rc;
        nsEmbedString aName = new nsEmbedString(name);
        boolean[] result = new boolean[1];
        // The native call writes its answer into slot 0 of the array, which is read only after rc
        // is confirmed to be zero.
        rc = element.HasAttribute(aName.getAddress(), result);
        aName.dispose();
        if (rc != 0) {
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        }
        return result[0];
    }

    /**
     * Convenience method, not part of w3c API
     * @param name
     * @return boolean attribute val
     */
    protected boolean getAttributeBoolean(String name) {
        // Boolean.parseBoolean yields true only for the text true in any letter case. Every other
        // value, such as yes or 1, gives false.
        return Boolean.parseBoolean(getAttribute(name));
    }

    protected void setAttributeBoolean(String name, boolean value) {
        // The value is stored as text through setAttribute, so it marks the document dirty like
        // any other non-_moz attribute.
        setAttribute(name, Boolean.toString(value));
    }

    protected int getAttributeInteger(String name) {
        // Integer.parseInt throws NumberFormatException for any value that is not a plain decimal
        // int, for example 12px or a number outside the int range.
        return Integer.parseInt(getAttribute(name));
    }

    protected void setAttributeInteger(String name, int value) {
        setAttribute(name, Integer.toString(value));
    }

    public TypeInfo getSchemaTypeInfo() {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
    }

    public void setIdAttribute(String name, boolean isId) throws DOMException {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
    }

    public void setIdAttributeNS(String namespaceURI, String localName, boolean isId) throws DOMException {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");

    }

    public void setIdAttributeNode(Attr idAttr, boolean isId) throws DOMException {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");

    }

    public String getInnerHTML() throws DOMException {
        int rc;
        int[] result = new int[1];
        // Inner HTML lives on the nsIDOMNSHTMLElement interface, so the element is queried for it
        // on each call. The reference is released right after the native call and before rc is
        // checked.
        rc = element.QueryInterface(nsIDOMNSHTMLElement.NS_IDOMNSHTMLELEMENT_IID, result);
        if (rc != 0 || result[0] == 0) {
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        }
        nsIDOMNSHTMLElement nsElement = new nsIDOMNSHTMLElement(result[0]);
        nsEmbedString aHTML = new nsEmbedString();
        rc = nsElement.getInnerHTML(aHTML.getAddress());
        nsElement.Release();
        if (rc != 0) {
            // A failed read frees the HTML buffer before throwing.
            aHTML.dispose();
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        }
        String html = aHTML.toString();
        aHTML.dispose();
        return html;
    }

    public void setInnerHTML(String innerHTML) throws DOMException {
        int rc;
        int[] result = new int[1];
        rc = element.QueryInterface(nsIDOMNSHTMLElement.NS_IDOMNSHTMLELEMENT_IID, result);
        if (rc != 0 || result[0] == 0) {
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        }
        nsIDOMNSHTMLElement nsElement = new nsIDOMNSHTMLElement(result[0]);
        nsEmbedString aHTML = new nsEmbedString(innerHTML);
        rc = nsElement.setInnerHTML(aHTML.getAddress());
        // The HTML buffer and the interface are both released before rc is checked, so neither is
        // held when the set fails.
        aHTML.dispose();
        nsElement.Release();
        if (rc != 0) {
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        }
    }

    public int getOffsetTop() {
        int rc;
        int[] result = new int[1];
        rc = element.QueryInterface(nsIDOMNSHTMLElement.NS_IDOMNSHTMLELEMENT_IID, result);
        if (rc != 0 || result[0] == 0) {
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        }
        nsIDOMNSHTMLElement nsElement = new nsIDOMNSHTMLElement(result[0]);
        // The array is reused: its pointer slot has already been copied into nsElement, so the
        // native getter can overwrite slot 0 with the offset value that is returned.
        rc = nsElement.getOffsetTop(result);
        nsElement.Release();
        if (rc != 0) {
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        }
        return result[0];
    }

    public int getOffsetLeft() {
        int rc;
        int[] result = new int[1];
        rc = element.QueryInterface(nsIDOMNSHTMLElement.NS_IDOMNSHTMLELEMENT_IID, result);
        if (rc != 0 || result[0] == 0) {
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        }
        nsIDOMNSHTMLElement nsElement = new nsIDOMNSHTMLElement(result[0]);
        // The array is reused as in getOffsetTop; the left offset replaces the interface pointer
        // in slot 0.
        rc = nsElement.getOffsetLeft(result);
        nsElement.Release();
        if (rc != 0) {
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        }
        return result[0];
    }

    public int getOffsetWidth() {
        int rc;
        int[] result = new int[1];
        rc = element.QueryInterface(nsIDOMNSHTMLElement.NS_IDOMNSHTMLELEMENT_IID, result);
        if (rc != 0 || result[0] == 0) {
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        }
        nsIDOMNSHTMLElement nsElement = new nsIDOMNSHTMLElement(result[0]);
        // The array is reused as in getOffsetTop; the width replaces the interface pointer in slot
        // 0.
        rc = nsElement.getOffsetWidth(result);
        nsElement.Release();
        if (rc != 0) {
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        }
        return result[0];
    }

    public int getOffsetHeight() {
        int rc;
        int[] result = new int[1];
        rc = element.QueryInterface(nsIDOMNSHTMLElement.NS_IDOMNSHTMLELEMENT_IID, result);
        if (rc != 0 || result[0] == 0) {
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        }
        nsIDOMNSHTMLElement nsElement = new nsIDOMNSHTMLElement(result[0]);
        // The array is reused as in getOffsetTop; the height replaces the interface pointer in
        // slot 0.
        rc = nsElement.getOffsetHeight(result);
        nsElement.Release();
        if (rc != 0) {
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        }
        return result[0];
    }
}
