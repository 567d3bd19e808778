/*
 * Exposes a native DOM document through the W3C Document and DocumentRange interfaces. Each
 * factory or lookup method turns its Java string argument into a native string and disposes it
 * right after the native call. It then checks the result code and the returned pointer, and wraps
 * the new native object in a Java wrapper that shares this document's dirty listener. Elements and
 * text nodes also pass through ElementCreator before they are returned. The range interface is
 * queried on the first createRange and kept until Release, which drops it along with the document
 * reference.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.composer.dom.ElementCreator;
import org.galveren.swt.internal.mozilla.XPCOM;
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

public class DocumentImpl extends NodeImpl implements Document, DocumentRange {

	/**
	 * A typed view of the same native object the base class holds. The second constructor builds
	 * it from that object's address.
	 */
	nsIDOMDocument document;
	/**
	 * The document's range interface. It stays null until the first createRange queries it, is
	 * reused after that, and is released in Release.
	 */
	nsIDOMDocumentRange docRange;

	public DocumentImpl(IDOMDirtyListener dirtyListener,
			nsIDOMDocument document) {
		super(dirtyListener, document);
		this.document = document;
	}

	/**
	 * Turns an existing node wrapper into a document by wrapping its native address directly. The
	 * interface is not queried here, so the caller must pass a node that is a document.
	 */
	public DocumentImpl(NodeImpl node) {
		super(node);
		document = new nsIDOMDocument(node.node.getAddress());
	}
	
	/**
	 * Releases the range interface only if createRange obtained it, then the document reference.
	 * Neither field should be used after this.
	 */
	void Release() {
		if (docRange != null)
			docRange.Release();
		document.Release();
	}

	// DocumentRange

	public Range createRange() {
		// The interface query runs once. If it fails, docRange stays null and the next call tries
		// the query again.
		if (docRange == null) {
			int[] result = new int[1];
			int rc = document.QueryInterface(
					nsIDOMDocumentRange.NS_IDOMDOCUMENTRANGE_IID, result);
			if ((rc != XPCOM.NS_OK) || (result[0] == 0)) {
				throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
			}
			docRange = new nsIDOMDocumentRange(result[0]);
		}
		// Only the range interface is cached. Every call creates a new native range.
		int[] result = new int[1];
		int rc = docRange.CreateRange(result);
		if ((rc != XPCOM.NS_OK) || (result[0] == 0)) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		return new RangeImpl(dirtyListener, new nsIDOMRange(result[0]));
	}

	// Document

	public DOMImplementation getImplementation() {
		// A new wrapper is returned on every call. Unlike the node wrappers, it takes no dirty
		// listener.
		int[] result = new int[1];
		int rc = document.getImplementation(result);
		if ((rc != XPCOM.NS_OK) || (result[0] == 0)) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		return new DOMImplementationImpl(new nsIDOMDOMImplementation(result[0]));
	}

	/**
	 * The new fragment shares this document's dirty listener with every other wrapper created
	 * here.
	 */
	public DocumentFragment createDocumentFragment() {
		int[] result = new int[1];
		int rc = document.CreateDocumentFragment(result);
		if ((rc != XPCOM.NS_OK) || (result[0] == 0)) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		return new DocumentFragmentImpl(dirtyListener,
				new nsIDOMDocumentFragment(result[0]));
	}

	/**
	 * Always returns null. No native call is made, whatever the native document contains.
	 */
	public DocumentType getDoctype() {
		return null;
	}

	public Element getDocumentElement() {
		int[] result = new int[1];
		int rc = document.getDocumentElement(result);
		// A document with no root element gives a zero pointer, so this throws a DOMException
		// instead of returning null.
		if ((rc != XPCOM.NS_OK) || (result[0] == 0)) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		// The result of ElementCreator is cast, so it must return an Element for any ElementImpl
		// it is given.
		return (Element) ElementCreator.createElement(new ElementImpl(
				dirtyListener, new nsIDOMElement(result[0])));
	}

	public Attr createAttribute(String name) throws DOMException {
		int[] result = new int[1];
		nsEmbedString aName = new nsEmbedString(name);
		int rc = document.CreateAttribute(aName.getAddress(), result);
		// The native string is disposed before the result check, so it is freed on both the
		// success and the error path. The other create methods follow the same order.
		aName.dispose();
		if ((rc != XPCOM.NS_OK) || (result[0] == 0)) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		return new AttrImpl(dirtyListener, new nsIDOMAttr(result[0]));
	}

	public CDATASection createCDATASection(String data) throws DOMException {
		int[] result = new int[1];
		nsEmbedString aData = new nsEmbedString(data);
		int rc = document.CreateCDATASection(aData.getAddress(), result);
		aData.dispose();
		if ((rc != XPCOM.NS_OK) || (result[0] == 0)) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		// The new section is held through the native text interface, which CDATASectionImpl wraps.
		return new CDATASectionImpl(dirtyListener, new nsIDOMText(result[0]));
	}

	public Comment createComment(String data) {
		int[] result = new int[1];
		nsEmbedString aData = new nsEmbedString(data);
		int rc = document.CreateComment(aData.getAddress(), result);
		aData.dispose();
		if ((rc != XPCOM.NS_OK) || (result[0] == 0)) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		return new CommentImpl(dirtyListener, new nsIDOMComment(result[0]));
	}

	/**
	 * The tag name is passed on as given, with no check in Java, so an invalid name shows up only
	 * as a failed native call.
	 */
	public Element createElement(String tagName) throws DOMException {
		int[] result = new int[1];
		nsEmbedString aTagName = new nsEmbedString(tagName);
		int rc = document.CreateElement(aTagName.getAddress(), result);
		aTagName.dispose();
		if ((rc != XPCOM.NS_OK) || (result[0] == 0)) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		return (Element) ElementCreator.createElement(new ElementImpl(
				dirtyListener, new nsIDOMElement(result[0])));
	}

	public Element getElementById(String elementId) {
		int[] result = new int[1];
		nsEmbedString aID = new nsEmbedString(elementId);
		int rc = document.GetElementById(aID.getAddress(), result);
		aID.dispose();
		// Only a failed call raises an error here. A zero result means no element has that id and
		// becomes null, unlike the other lookups, which throw on zero.
		if (rc != XPCOM.NS_OK) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		if (result[0] == 0) return null;
		return (Element) ElementCreator.createElement(new ElementImpl(
				dirtyListener, new nsIDOMElement(result[0])));
	}

	public EntityReference createEntityReference(String name)
			throws DOMException {
		int[] result = new int[1];
		nsEmbedString aName = new nsEmbedString(name);
		int rc = document.CreateEntityReference(aName.getAddress(), result);
		aName.dispose();
		if ((rc != XPCOM.NS_OK) || (result[0] == 0)) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		// Entity references get their own native interface wrapper, not the generic node one.
		return new EntityReferenceImpl(dirtyListener, new nsIDOMEntityReference(
				result[0]));
	}

	/**
	 * Always throws NOT_SUPPORTED_ERR. Nodes from elsewhere cannot be brought in, so callers must
	 * build nodes with the create methods of this document.
	 */
	public Node importNode(Node importedNode, boolean deep) throws DOMException {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	public NodeList getElementsByTagName(String tagname) {
		int[] result = new int[1];
		nsEmbedString aTagName = new nsEmbedString(tagname);
		int rc = document.GetElementsByTagName(aTagName.getAddress(), result);
		aTagName.dispose();
		if ((rc != XPCOM.NS_OK) || (result[0] == 0)) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		// The list wrapper gets the dirty listener so that nodes reached through it can report
		// changes the same way.
		return new NodeListImpl(dirtyListener, new nsIDOMNodeList(result[0]));
	}

	public Text createTextNode(String data) {
		int[] result = new int[1];
		nsEmbedString aData = new nsEmbedString(data);
		int rc = document.CreateTextNode(aData.getAddress(), result);
		aData.dispose();
		if ((rc != XPCOM.NS_OK) || (result[0] == 0)) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		// Text nodes also go through ElementCreator, so its result must be a Text when it is given
		// a TextImpl.
		return (Text) ElementCreator.createElement(new TextImpl(dirtyListener,
				new nsIDOMText(result[0])));
	}

	/**
	 * Namespace-aware creation and lookup are not supported. Only the plain createElement,
	 * createAttribute and getElementsByTagName work.
	 */
	public Attr createAttributeNS(String namespaceURI, String qualifiedName)
			throws DOMException {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	public Element createElementNS(String namespaceURI, String qualifiedName)
			throws DOMException {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	public NodeList getElementsByTagNameNS(String namespaceURI,
			String localName) {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	/**
	 * Processing instructions cannot be created, unlike comments and CDATA sections above.
	 */
	public ProcessingInstruction createProcessingInstruction(String target,
			String data) throws DOMException {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	/**
	 * Every DOM Level 3 document property from here to the end throws NOT_SUPPORTED_ERR, getters
	 * and setters alike, so no value is ever stored or read.
	 */
	public String getInputEncoding() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	public String getXmlEncoding() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	public boolean getXmlStandalone() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	public void setXmlStandalone(boolean xmlStandalone) throws DOMException {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	public String getXmlVersion() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	public void setXmlVersion(String xmlVersion) throws DOMException {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	public boolean getStrictErrorChecking() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	public void setStrictErrorChecking(boolean strictErrorChecking) {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	public String getDocumentURI() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	public void setDocumentURI(String documentURI) {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	/**
	 * Adopting and renaming nodes and normalizing the document also throw, so the tree can only be
	 * changed through the node wrappers.
	 */
	public Node adoptNode(Node source) throws DOMException {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	public DOMConfiguration getDomConfig() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	public void normalizeDocument() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	public Node renameNode(Node n, String namespaceURI, String qualifiedName)
			throws DOMException {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

}
