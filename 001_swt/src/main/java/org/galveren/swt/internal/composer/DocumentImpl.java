/*
 * Exposes a native Mozilla DOM document through the W3C Document and DocumentRange interfaces.
 * Each working factory or lookup method converts its String argument into an nsEmbedString, calls
 * the matching method on the wrapped nsIDOMDocument with a one-slot long array as out parameter,
 * and disposes the string. It then turns a nonzero return code or a zero pointer into a
 * DOMException and wraps the returned pointer in the matching Java wrapper class. The
 * dirtyListener held by the NodeImpl base is handed to every node, list and range wrapper made
 * here, but not to the DOMImplementation wrapper. createRange queries the nsIDOMDocumentRange
 * interface once and keeps it in docRange, which Release frees together with the document.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.composer.dom.ElementCreator;
import org.galveren.swt.internal.mozilla.nsEmbedString;
import org.galveren.swt.internal.mozilla.nsIDOMAttr;
import org.galveren.swt.internal.mozilla.nsIDOMComment;
import org.galveren.swt.internal.mozilla.nsIDOMDOMImplementation;
import org.galveren.swt.internal.mozilla.nsIDOMDocument;
import org.galveren.swt.internal.mozilla.nsIDOMDocumentFragment;
import org.galveren.swt.internal.mozilla.nsIDOMDocumentRange;
import org.galveren.swt.internal.mozilla.nsIDOMElement;
import org.galveren.swt.internal.mozilla.nsIDOMEntityReference;
import org.galveren.swt.internal.mozilla.nsIDOMNodeList;
import org.galveren.swt.internal.mozilla.nsIDOMRange;
import org.galveren.swt.internal.mozilla.nsIDOMText;
import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMConfiguration;
import org.w3c.dom.DOMException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.EntityReference;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;
import org.w3c.dom.ranges.DocumentRange;
import org.w3c.dom.ranges.Range;

/**
 * DocumentImpl
 * 
 */
public class DocumentImpl extends NodeImpl implements Document, DocumentRange {

    /** the underlying nsIDOMDocument */
    nsIDOMDocument document;

    /** cached nsIDOMDocumentRange */
    nsIDOMDocumentRange docRange;

    /** 
     * Constructor
     * @param dirtyListener the on-dirty-listener
     * @param document the underlying nsIDOMDocument
     */
    public DocumentImpl(IDOMDirtyListener dirtyListener, nsIDOMDocument document) {
        // The base class receives the native pointer as a plain node, while the field below keeps
        // the same pointer typed as nsIDOMDocument so the document-only calls can be made without
        // a cast.
        super(dirtyListener, document);
        this.document = document;
    }

    /**
     * Constructor
     * @param nodeImpl the node to cast
     */
    public DocumentImpl(NodeImpl nodeImpl) {
        // Builds a document view over a node that is already wrapped: the new nsIDOMDocument is
        // created from that node's native address, so both wrappers point at the same native
        // object.
        super(nodeImpl);
        document = new nsIDOMDocument(nodeImpl.node.getAddress());
    }

    /* (non-Javadoc)
     * @see org.galveren.swt.internal.composer.NodeImpl#Release()
     */
    void Release() {
        // docRange is null until a createRange call has queried it successfully, so it is only
        // released when that query has happened.
        if (docRange != null) {
            docRange.Release();
        }
        // The document interface is released after the range interface that was queried from it.
        document.Release();
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.ranges.DocumentRange#createRange()
     */
    public Range createRange() {
        if (docRange == null) {
            // nsIDOMDocument does not implement nsIDOMDocumentRange,
            // so it has to be queried for
            long[] res = new long[1];
            int rc = document.QueryInterface(nsIDOMDocumentRange.NS_IDOMDOCUMENTRANGE_IID, res);
            // On failure docRange stays null, so a later call repeats the query instead of keeping
            // a wrapper around a zero pointer.
            if (rc != 0 || res[0] == 0) {
                throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
            }
            // Stored in the field, so the next call skips the query.
            docRange = new nsIDOMDocumentRange(res[0]);
        }

        // Every call asks the cached interface for a new native range and wraps it in a new
        // RangeImpl that shares this document's dirtyListener.
        long[] range = new long[1];
        int rc = docRange.CreateRange(range);
        // As in most calls here, a nonzero return code and a zero pointer are treated alike and
        // both end in INVALID_ACCESS_ERR, so the native error code is not passed on to the caller.
        if (rc != 0 || range[0] == 0) {
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        }
        return new RangeImpl(dirtyListener, new nsIDOMRange(range[0]));
    }


    // document methods ------------------------------------------------------------------------------------------------

    /* (non-Javadoc)
     * @see org.w3c.dom.Document#getImplementation()
     */
    public DOMImplementation getImplementation() {		
        // The one-slot array is the out parameter that receives the native interface pointer.
        long[] res = new long[1];
        int rc = document.getImplementation(res);
        if (rc != 0 || res[0] == 0) {
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        }

        // Unlike the node wrappers below, the implementation wrapper is built without the
        // dirtyListener.
        return new DOMImplementationImpl(new nsIDOMDOMImplementation(res[0]));
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.Document#createDocumentFragment()
     */
    public DocumentFragment createDocumentFragment()	{
        long[] res = new long[1];
        int rc = document.CreateDocumentFragment(res);			
        if (rc != 0 || res[0] == 0) {
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        }
        return new DocumentFragmentImpl(dirtyListener, new nsIDOMDocumentFragment(res[0]));
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.Document#getDoctype()
     */
    public DocumentType getDoctype() {
        return null;
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.Document#getDocumentElement()
     */
    public Element getDocumentElement() {
        long[] res = new long[1];
        int rc = document.getDocumentElement(res);			
        // If the native call reports a missing root element as a zero pointer, this method throws
        // rather than returning null.
        if (rc != 0 || res[0] == 0) {
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        }

        // The plain ElementImpl is passed through ElementCreator.createElement and its result is
        // cast to Element, so the object returned is the one that method gives back, not
        // necessarily the ElementImpl built here.
        return (Element) ElementCreator.createElement(new ElementImpl(dirtyListener, new nsIDOMElement(res[0])));
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.Document#createAttribute(java.lang.String)
     */
    public Attr createAttribute(String name) throws DOMException {
        long[] res = new long[1];
        // The Java name is converted into a native string whose address is passed to the native
        // call.
        nsEmbedString str = new nsEmbedString(name);
        int rc = document.CreateAttribute(str.getAddress(), res);
        // The native string is disposed before the result check, so it is freed on failure as well
        // as on success.
        str.dispose();			
        if (rc != 0 || res[0] == 0) {
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        }

        return new AttrImpl(dirtyListener, new nsIDOMAttr(res[0]));
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.Document#createCDATASection(java.lang.String)
     */
    public CDATASection createCDATASection(String data) throws DOMException {
        long[] res = new long[1];
        nsEmbedString str = new nsEmbedString(data);
        int rc = document.CreateCDATASection(str.getAddress(), res);
        str.dispose();			
        if (rc != 0 || res[0] == 0) {
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        }

        // The native CDATA section pointer is wrapped through the nsIDOMText interface, which is
        // the type CDATASectionImpl takes.
        return new CDATASectionImpl(dirtyListener, new nsIDOMText(res[0]));
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.Document#createComment(java.lang.String)
     */
    public Comment createComment(String data) {
        long[] res = new long[1];
        nsEmbedString str = new nsEmbedString(data);
        int rc = document.CreateComment(str.getAddress(), res);
        str.dispose();			
        if (rc != 0 || res[0] == 0) {
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        }

        return new CommentImpl(dirtyListener, new nsIDOMComment(res[0]));
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.Document#createElement(java.lang.String)
     */
    public Element createElement(String tagName) throws DOMException {
        long[] res = new long[1];
        nsEmbedString str = new nsEmbedString(tagName);
        // For createElement("p"), "p" goes in as an nsEmbedString and res[0] receives the new
        // element's pointer; an rc of 0 with a nonzero pointer leads to the wrapping below, while
        // any nonzero rc throws after the string has already been freed.
        int rc = document.CreateElement(str.getAddress(), res);
        str.dispose();			
        if (rc != 0 || res[0] == 0) {
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        }

        // Goes through ElementCreator like getDocumentElement and getElementById, so newly created
        // and looked-up elements are wrapped the same way.
        return (Element) ElementCreator.createElement(new ElementImpl(dirtyListener, new nsIDOMElement(res[0])));
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.Document#getElementById(java.lang.String)
     */
    public Element getElementById(String elementId) {
        long[] res = new long[1];
        nsEmbedString str = new nsEmbedString(elementId);
        // An unknown id yields a null pointer, and null is returned for it.
        int rc = document.GetElementById(str.getAddress(), res);
        str.dispose();			
        // The return code is checked on its own so that a zero pointer, handled next, becomes a
        // null result instead of an exception as in the other methods.
        if (rc != 0) {
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        }
        if (res[0] == 0) return null;

        return (Element) ElementCreator.createElement(new ElementImpl(dirtyListener, new nsIDOMElement(res[0])));
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.Document#createEntityReference(java.lang.String)
     */
    public EntityReference createEntityReference(String name) throws DOMException {
        long[] res = new long[1];
        nsEmbedString str = new nsEmbedString(name);
        // Entity references follow the same create-then-check pattern; a zero pointer from the
        // native side is reported as a failure, not returned as null.
        int rc = document.CreateEntityReference(str.getAddress(), res);
        str.dispose();			
        if (rc != 0 || res[0] == 0) {
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        }

        return new EntityReferenceImpl(dirtyListener, new nsIDOMEntityReference(res[0]));
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.Document#importNode(org.w3c.dom.Node, boolean)
     */
    public Node importNode(Node importedNode, boolean deep) throws DOMException {
        // TODO implement importNode in class DocumentImpl
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.Document#getElementsByTagName(java.lang.String)
     */
    public org.w3c.dom.NodeList getElementsByTagName(String tagname) {
        long[] res = new long[1];
        nsEmbedString str = new nsEmbedString(tagname);
        // The native node list pointer is wrapped in a NodeListImpl, which also receives this
        // document's dirtyListener.
        int rc = document.GetElementsByTagName(str.getAddress(), res);
        str.dispose();			
        if (rc != 0 || res[0] == 0) {
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        }

        return new NodeListImpl(dirtyListener, new nsIDOMNodeList(res[0]));
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.Document#createTextNode(java.lang.String)
     */
    public Text createTextNode(String data) {
        long[] res = new long[1];
        nsEmbedString str = new nsEmbedString(data);
        int rc = document.CreateTextNode(str.getAddress(), res);
        str.dispose();			
        if (rc != 0 || res[0] == 0) {
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        }

        // Text nodes also pass through ElementCreator.createElement and the result is cast to
        // Text, so whatever that method returns for a TextImpl must implement Text, or a
        // ClassCastException follows.
        return (Text) ElementCreator.createElement(new TextImpl(dirtyListener, new nsIDOMText(res[0])));
    }

    public Attr createAttributeNS(String namespaceURI, String qualifiedName) throws DOMException {
        // TODO implement createAttributeNS in class DocumentImpl
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
    }

    public Element createElementNS(String namespaceURI, String qualifiedName) throws DOMException {
        // TODO implement createElementNS in class DocumentImpl
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
    }

    public NodeList getElementsByTagNameNS(String namespaceURI, String localName) {
        // TODO implement getElementsByTagNameNS in class DocumentImpl
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
    }

    public ProcessingInstruction createProcessingInstruction(String target, String data) throws DOMException {
        // TODO implement createProcessingInstruction in class DocumentImpl
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
    }


    // document methods ------------------------------------------------------------------------------------------------

    /* (non-Javadoc)
     * @see org.w3c.dom.Document#getInputEncoding()
     */
    public String getInputEncoding() {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.Document#getXmlEncoding()
     */
    public String getXmlEncoding() {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.Document#getXmlStandalone()
     */
    public boolean getXmlStandalone() {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.Document#setXmlStandalone(boolean)
     */
    public void setXmlStandalone(boolean xmlStandalone) throws DOMException {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.Document#getXmlVersion()
     */
    public String getXmlVersion() {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.Document#setXmlVersion(java.lang.String)
     */
    public void setXmlVersion(String xmlVersion) throws DOMException {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.Document#getStrictErrorChecking()
     */
    public boolean getStrictErrorChecking() {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.Document#setStrictErrorChecking(boolean)
     */
    public void setStrictErrorChecking(boolean strictErrorChecking) {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.Document#getDocumentURI()
     */
    public String getDocumentURI() {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.Document#setDocumentURI(java.lang.String)
     */
    public void setDocumentURI(String documentURI) {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.Document#adoptNode(org.w3c.dom.Node)
     */
    public Node adoptNode(Node source) throws DOMException {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.Document#getDomConfig()
     */
    public DOMConfiguration getDomConfig() {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.Document#normalizeDocument()
     */
    public void normalizeDocument() {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.Document#renameNode(org.w3c.dom.Node, java.lang.String, java.lang.String)
     */
    public Node renameNode(Node n, String namespaceURI, String qualifiedName) throws DOMException {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
    }
}
