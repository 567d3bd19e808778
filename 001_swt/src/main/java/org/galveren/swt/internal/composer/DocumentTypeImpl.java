/*
 * Exposes a native nsIDOMDocumentType as a W3C DocumentType. The name, public id, system id and
 * internal subset getters share one pattern: an empty nsEmbedString is passed as an out parameter
 * and filled by the native getter, then copied into a Java String and disposed. A nonzero return
 * code is turned into a DOMException only after the string has been freed.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.mozilla.nsEmbedString;
import org.galveren.swt.internal.mozilla.nsIDOMDocumentType;
import org.w3c.dom.DOMException;
import org.w3c.dom.DocumentType;
import org.w3c.dom.NamedNodeMap;

/**
 * DocumentTypeImpl
 * 
 */
public final class DocumentTypeImpl extends NodeImpl implements DocumentType {

    /**
     * The same native object as the base node, held through its document-type interface for the
     * getters below.
     */
    nsIDOMDocumentType doctype;

    public DocumentTypeImpl(nsIDOMDocumentType doctype) {
        // No dirty listener is supplied, so the base class receives null for it.
        super(null, doctype);
        this.doctype = doctype;
    }

    public DocumentTypeImpl(NodeImpl nodeImpl) {
        super(nodeImpl);
        // Reinterprets the native address of an already wrapped node as a document type.
        doctype = new nsIDOMDocumentType(nodeImpl.node.getAddress());
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.DocumentType#getEntities()
     */
    public NamedNodeMap getEntities() {
        // TODO return entities of the DTD (e.g. <!ENTITY foo '...'>)
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.DocumentType#getInternalSubset()
     */
    public String getInternalSubset() {
        // Starts empty; the native getter writes the subset into it.
        nsEmbedString str = new nsEmbedString();
        int rc = doctype.getInternalSubset(str.getAddress());
        if (rc != 0) {
            // Disposed before throwing, so the native string is freed on the failure path too.
            str.dispose();
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        }
        // The text is turned into a Java String before dispose, so the returned value does not
        // depend on the native buffer.
        String res = str.toString();
        str.dispose();
        return res;
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.DocumentType#getName()
     */
    public String getName() {
        nsEmbedString str = new nsEmbedString();
        int rc = doctype.getName(str.getAddress());
        if (rc != 0) {
            str.dispose();
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        }
        String res = str.toString();
        str.dispose();
        return res;
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.DocumentType#getNotations()
     */
    public NamedNodeMap getNotations() {
        // TODO return notations list of the DTD (e.g. <!NOTATION gif '...'>)
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.DocumentType#getPublicId()
     */
    public String getPublicId() {
        nsEmbedString str = new nsEmbedString();
        int rc = doctype.getPublicId(str.getAddress());
        if (rc != 0) {
            str.dispose();
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        }
        String res = str.toString();
        str.dispose();
        return res;
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.DocumentType#getSystemId()
     */
    public String getSystemId() {
        nsEmbedString str = new nsEmbedString();			
        int rc = doctype.getSystemId(str.getAddress());
        if (rc != 0) {
            str.dispose();
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        }
        String res = str.toString();
        str.dispose();
        return res;
    }


}
