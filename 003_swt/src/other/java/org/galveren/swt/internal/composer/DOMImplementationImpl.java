/*
 * Holds a native DOM implementation handle but supports none of the W3C DOMImplementation
 * operations: each of the four methods throws a DOMException with NOT_SUPPORTED_ERR without
 * touching the handle.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.mozilla.nsIDOMDOMImplementation;
import org.w3c.dom.DOMException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;

/**
 * Wrapper for {@link org.w3c.dom.DOMImplementation}.
 * 
 */
public final class DOMImplementationImpl implements DOMImplementation
{
    /**
     * Stored by the constructor and not read by any method of this class.
     */
    nsIDOMDOMImplementation dom;

    public DOMImplementationImpl(nsIDOMDOMImplementation dom)
    {
        this.dom = dom;
    }
    
    /**
     * Not implemented yet!
     */
    public boolean hasFeature(String feature, String version)
    {
        // Throws instead of returning false, so callers probing features must catch DOMException.
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
    }

    /**
     * Not implemented yet!
     */
    public Document createDocument(String namespaceURI, String qualifiedName, DocumentType doctype)
            throws DOMException
    {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
    }

    /**
     * Not implemented yet!
     */
    public DocumentType createDocumentType(String qualifiedName, String publicId, String systemId)
            throws DOMException
    {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
    }

    /**
     * Not implemented yet!
     */
    public Object getFeature(String feature, String version)
    {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
    }

}
