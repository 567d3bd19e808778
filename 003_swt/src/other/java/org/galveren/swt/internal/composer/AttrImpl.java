/*
 * Adapts a native Mozilla attribute to the W3C Attr interface, calling it through a wrapper built
 * on the wrapped node's address. Each native call returns a status code, and anything other than
 * NS_OK becomes a DOMException with INVALID_ACCESS_ERR. Strings pass through nsEmbedString buffers
 * that are disposed once read. The last name and value read or written are kept in fields, which
 * getSpecified uses to report Mozilla-internal attributes as unspecified; setValue also notifies
 * the dirty listener.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.composer.dom.ElementCreator;
import org.galveren.swt.internal.mozilla.XPCOM;
import org.galveren.swt.internal.mozilla.nsEmbedString;
import org.galveren.swt.internal.mozilla.nsIDOMAttr;
import org.galveren.swt.internal.mozilla.nsIDOMElement;
import org.galveren.swt.internal.mozilla.nsIDOMNode;
import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.TypeInfo;

/**
 * Wrapper for {@link org.w3c.dom.Attr}.
 * 
 */
public final class AttrImpl extends NodeImpl implements Attr
{
    /**
     * Native attribute view over the same address as the inherited node.
     */
    nsIDOMAttr attr;
    /**
     * Last name returned by getName. getSpecified reuses it instead of asking the native side
     * again.
     */
    private String nameCached;
    /**
     * Last value read by getValue or written by a successful setValue.
     */
    private String valueCached;
    
    public AttrImpl(IDOMDirtyListener dirtyListener, nsIDOMNode node)
    {
        super(dirtyListener, node);
        attr = new nsIDOMAttr(node.getAddress());
    }

    /**
     * Builds the attribute view from an existing wrapper, using that wrapper's native node
     * address.
     */
    public AttrImpl(NodeImpl node)
    {
        super(node);
        attr = new nsIDOMAttr(node.node.getAddress());
    }
    
    /**
     * @see org.w3c.dom.Attr#getSpecified()
     */
    public boolean getSpecified()
    {        
        boolean[] result = new boolean[1];
        // The one-element array receives the native boolean as an out-parameter.
        int rc = attr.getSpecified(result);

        if (rc != XPCOM.NS_OK)
          throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        
        if (result[0]) {
          // neither look at hidden _moz elements and their attributes nor _moz attributes
          if (nameCached == null) {
            // Called only for its side effect of filling nameCached; its return value is not
            // needed here.
            getName();
          }
          // A name beginning with _moz or -moz is reported as not specified, even when the native
          // side says it is.
          if ( nameCached.startsWith("_moz") || nameCached.startsWith("-moz") ) {
            result[0] = false;
          }
          // For an attribute named type, a value beginning with _moz or -moz also hides the
          // attribute; the value is fetched only if no cached one exists.
          if (nameCached.equals("type")) {
            if (valueCached == null) {
              getValue();
            }
            if (valueCached.startsWith("_moz") || valueCached.startsWith("-moz")) {
              result[0] = false;
            }
          }
        }
        
        
        return result[0];
    }

    /**
     * @see org.w3c.dom.Attr#getName()
     */
    public String getName()
    {
        nsEmbedString aName = new nsEmbedString();
        int rc = attr.getName(aName.getAddress());

        if (rc != XPCOM.NS_OK)
          throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");

        String name = aName.toString();
        aName.dispose();
        nameCached = name;
        return name;
    }

    /**
     * @see org.w3c.dom.Attr#getValue()
     */
    public String getValue()
    {
        nsEmbedString aValue = new nsEmbedString();
        int rc = attr.getValue(aValue.getAddress());

        if (rc != XPCOM.NS_OK)
          throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");

        String value = aValue.toString();
        aValue.dispose();
        valueCached = value;
        return value;
    }

    /**
     * @see org.w3c.dom.Attr#setValue(java.lang.String)
     */
    public void setValue(String value) throws DOMException
    {
        nsEmbedString aValue = new nsEmbedString(value);
        int rc = attr.setValue(aValue.getAddress());
        aValue.dispose();
        
        // The dirty listener is notified before the status check, so a failed write still marks
        // the document dirty.
        dirtyListener.markDirty();

        if (rc != XPCOM.NS_OK)
          throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        
        // The cache is updated only after the native write succeeded.
        valueCached = value;
    }

    /**
     * @see org.w3c.dom.Attr#getOwnerElement()
     */
    public Element getOwnerElement()
    {
        int[] result = new int[1];
        int rc = attr.getOwnerElement(result);

        if (rc != XPCOM.NS_OK)
          throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");

        // A zero address means the attribute has no owner element, and the method returns null as
        // W3C Attr allows.
        if (result[0] == 0) {
          return null;
        }
        
        // The owner is wrapped with this attribute's dirty listener and passed through
        // ElementCreator, whose result is cast to Element.
        return (Element) ElementCreator.createElement(new ElementImpl(dirtyListener, new nsIDOMElement(result[0])));
    }

    /**
     * NOT YET IMPLEMENTED!!
     * @see org.w3c.dom.Attr#getSchemaTypeInfo()
     */
    public TypeInfo getSchemaTypeInfo()
    {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
    }

    /**
     * NOT YET IMPLEMENTED!!
     * @see org.w3c.dom.Attr#isId()
     */
    public boolean isId()
    {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
    }

}
