/*
 * Holds a native DOM implementation object behind the W3C DOMImplementation interface. All four
 * methods throw a DOMException with NOT_SUPPORTED_ERR regardless of their arguments, so no call
 * reaches the native object, and callers must be ready to catch that code.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.mozilla.nsIDOMDOMImplementation;
import org.w3c.dom.DOMException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;

public final class DOMImplementationImpl implements DOMImplementation {

    /**
     * Package-private, so other classes in this package can read the native object directly.
     */
    nsIDOMDOMImplementation dom;

    public DOMImplementationImpl(nsIDOMDOMImplementation dom) {
        this.dom = dom;
    }

    public boolean hasFeature(String feature, String version) {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR,
                               "not implemented yet");
    }

    public DocumentType createDocumentType(String qualifiedName,
                                           String publicId, String systemId)
    throws DOMException {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR,
                               "not implemented yet");
    }

    public Document createDocument(String namespaceURI, String qualifiedName,
                                   DocumentType doctype) throws DOMException {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR,
                               "not implemented yet");
    }

    public Object getFeature(String feature, String version) {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR,
                               "not implemented yet");
    }
}
