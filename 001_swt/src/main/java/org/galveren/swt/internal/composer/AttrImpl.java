/*
 * Presents a native DOM attribute through the W3C Attr interface. Each getter or setter hands a
 * temporary nsEmbedString to the native attr and turns a non-OK result into a DOMException with
 * INVALID_ACCESS_ERR. getName and getValue store their latest results in two caches, which
 * getSpecified reuses to hide Mozilla-internal attributes. setValue keeps the value cache current
 * and notifies the dirty listener. Owner elements come back as fresh wrappers built through
 * ElementCreator, and these share this attribute's listener.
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

public final class AttrImpl extends NodeImpl implements Attr {

    /**
     * Attribute-typed view of the same native pointer the node wrapper holds; all attribute calls
     * go through it.
     */
    nsIDOMAttr attr;

    /**
     * Last name read by getName; null until getName runs, which getSpecified forces on demand.
     */
    private String nameCached;
    /**
     * Last value read by getValue or written by setValue; getSpecified only consults it for
     * attributes named type.
     */
    private String valueCached;

    public AttrImpl(IDOMDirtyListener dirtyListener, nsIDOMNode node) {
        super(dirtyListener, node);
        attr = new nsIDOMAttr(node.getAddress());
    }

    public AttrImpl(NodeImpl node) {
        super(node);
        attr = new nsIDOMAttr(node.node.getAddress());
    }

    public String getName() {
        nsEmbedString name = new nsEmbedString();
        int rc = attr.getName(name.getAddress());
        if (rc != XPCOM.NS_OK)
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        String aName = name.toString();
        name.dispose();
        nameCached = aName;
        return aName;
    }

    public boolean getSpecified() {
        boolean[] specified = new boolean[1];
        int rc = attr.getSpecified(specified);
        if (rc != XPCOM.NS_OK)
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");

        /*
         * Mozilla-internal attributes (names starting with _moz or -moz)
         * are not reported as specified.
         */
        if (specified[0]) {
            boolean isMozAttribute = false;
            if (nameCached == null) getName();
            // Names such as _mozfoo or -mozbar count as internal even when the native side reports
            // them as specified.
            if (nameCached.startsWith("_moz") || nameCached.startsWith("-moz")) //$NON-NLS-1$ //$NON-NLS-2$
                isMozAttribute = true;

            /*
             * A type attribute whose value is Mozilla-internal is not
             * reported as specified either.
             */
            if (nameCached.equals("type")) { //$NON-NLS-1$
                // Example: an attribute named type with value -mozx is reported unspecified even
                // though its name has no such prefix.
                if (valueCached == null) getValue();
                if (valueCached.startsWith("_moz") || valueCached.startsWith("-moz")) //$NON-NLS-1$ //$NON-NLS-2$
                    isMozAttribute = true;
            }

            if (isMozAttribute)
                specified[0] = false;
        }
        return specified[0];
    }

    public String getValue() {
        nsEmbedString value = new nsEmbedString();
        int rc = attr.getValue(value.getAddress());
        if (rc != XPCOM.NS_OK)
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        String aValue = value.toString();
        value.dispose();
        valueCached = aValue;
        return aValue;
    }

    public void setValue(String value) throws DOMException {
        nsEmbedString nsString = new nsEmbedString(value);
        int rc = attr.setValue(nsString.getAddress());
        nsString.dispose();
        // With a null listener the value is still set, but no one is notified.
        if (dirtyListener != null)
            dirtyListener.markDirty();
        if (rc != XPCOM.NS_OK)
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        valueCached = value;
    }

    public Element getOwnerElement() {
        long[] ownerElement = new long[1];
        int rc = attr.getOwnerElement(ownerElement);
        if (rc != XPCOM.NS_OK)
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        // Zero means the attribute is not attached to any element, which is returned as null.
        if (ownerElement[0] == 0)
            return null;
        return (Element) ElementCreator.createElement(new ElementImpl(dirtyListener, new nsIDOMElement(ownerElement[0])));
    }

    public boolean isId() {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR,
        "not implemented yet"); //$NON-NLS-1$
    }

    public TypeInfo getSchemaTypeInfo() {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR,
        "not implemented yet"); //$NON-NLS-1$
    }
}
