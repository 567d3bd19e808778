/*
 * Adapts a native HTML document to the W3C HTMLDocument interface on top of DocumentImpl. Each
 * supported call passes the native object either a one-slot out array or an embed string. A
 * nonzero result code becomes DOMException INVALID_ACCESS_ERR, and so does a zero pointer for
 * getters that return objects. Returned objects are wrapped and passed the shared dirty listener.
 * Setting the body notifies that listener.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.composer.dom.ElementCreator;
import org.galveren.swt.internal.mozilla.nsEmbedString;
import org.galveren.swt.internal.mozilla.nsIDOMElement;
import org.galveren.swt.internal.mozilla.nsIDOMHTMLCollection;
import org.galveren.swt.internal.mozilla.nsIDOMHTMLDocument;
import org.galveren.swt.internal.mozilla.nsIDOMNodeList;
import org.w3c.dom.DOMException;
import org.w3c.dom.NodeList;
import org.w3c.dom.html.HTMLCollection;
import org.w3c.dom.html.HTMLDocument;
import org.w3c.dom.html.HTMLElement;

/**
 * HTML-specific view of a document; most HTMLDocument operations throw DOMException NOT_SUPPORTED_ERR.
 */
public final class HTMLDocumentImpl extends DocumentImpl implements HTMLDocument {

	/**
	 * Typed handle for HTML-specific calls; both constructors set it, from the same document
	 * handle or from the node's native address.
	 */
	nsIDOMHTMLDocument htmlDocument;

	public HTMLDocumentImpl(IDOMDirtyListener dirtyListener, nsIDOMHTMLDocument document) {
		super(dirtyListener, document);
		htmlDocument = document;
	}
	
	/**
	 * Reinterprets an existing node's native address as an HTML document; no type check runs here,
	 * so the caller must pass a node that really is one.
	 */
	public HTMLDocumentImpl(NodeImpl node) {
		super(node);
		htmlDocument = new nsIDOMHTMLDocument(node.node.getAddress());
	}
	
	/**
	 * Only delegates; htmlDocument gets no separate release here.
	 */
	void Release() {
		super.Release();
	}

	public void close() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "no implementation");
	}

	public void open() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "no implementation");
	}

	public String getCookie() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "no implementation");
	}

	public String getDomain() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "no implementation");
	}

	public String getReferrer() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "no implementation");
	}

	public String getTitle() {
		// The embed string is disposed only after its text is copied, or before the throw on
		// failure.
		nsEmbedString aTitle = new nsEmbedString();
		int rc = htmlDocument.getTitle(aTitle.getAddress());
		if (rc != 0) {
			aTitle.dispose();
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		String title = aTitle.toString();
		aTitle.dispose();
		return title;
	}

	public String getURL() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "no implementation");
	}

	public void setCookie(String cookie) {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "no implementation");
	}

	public void setTitle(String title) {
		// Disposing before the result check frees the native string on both the success and
		// failure paths.
		nsEmbedString aTitle = new nsEmbedString(title);
		int rc = htmlDocument.setTitle(aTitle.getAddress());
		aTitle.dispose();
		if (rc != 0) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
	}

	public void write(String text) {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "no implementation");
	}

	public void writeln(String text) {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "no implementation");
	}

	/**
	 * Unlike HTMLCollectionImpl.item, a zero pointer counts as failure here, so this getter never
	 * returns null.
	 */
	public HTMLCollection getAnchors() {
		int[] result = new int[1];
		int rc = htmlDocument.getAnchors(result);
		if (rc != 0 || result[0] == 0) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		return new HTMLCollectionImpl(dirtyListener, new nsIDOMHTMLCollection(result[0]));
	}

	public HTMLCollection getApplets() {
		int[] result = new int[1];
		int rc = htmlDocument.getApplets(result);
		if (rc != 0 || result[0] == 0) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		return new HTMLCollectionImpl(dirtyListener, new nsIDOMHTMLCollection(result[0]));
	}

	/**
	 * Each call builds a new wrapper, so two calls give distinct objects that still compare equal
	 * when the native address matches.
	 */
	public HTMLCollection getForms() {
		int[] result = new int[1];
		int rc = htmlDocument.getForms(result);
		if (rc != 0 || result[0] == 0) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		return new HTMLCollectionImpl(dirtyListener, new nsIDOMHTMLCollection(result[0]));		
	}

	public HTMLCollection getImages() {
		int[] result = new int[1];
		int rc = htmlDocument.getImages(result);
		if (rc != 0 || result[0] == 0) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		return new HTMLCollectionImpl(dirtyListener, new nsIDOMHTMLCollection(result[0]));		
	}

	public HTMLCollection getLinks() {
		int[] result = new int[1];
		int rc = htmlDocument.getLinks(result);
		if (rc != 0 || result[0] == 0) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		return new HTMLCollectionImpl(dirtyListener, new nsIDOMHTMLCollection(result[0]));		
	}

	/**
	 * A missing body gives a zero pointer and throws; otherwise the cast relies on ElementCreator
	 * returning an HTMLElement for it.
	 */
	public HTMLElement getBody() {
		int[] result = new int[1];
		int rc = htmlDocument.getBody(result);
		if (rc != 0 || result[0] == 0) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		return (HTMLElement) ElementCreator.createElement(new ElementImpl(dirtyListener, new nsIDOMElement(result[0])));
	}

	/**
	 * The argument must be an ElementImpl, or the cast throws ClassCastException; null throws
	 * NullPointerException. The listener is marked dirty before the result code is checked, so a
	 * failed call still marks the document dirty.
	 */
	public void setBody(HTMLElement body) {
		int rc = htmlDocument.setBody(((ElementImpl) body).element.getAddress());
		if (dirtyListener != null) {
			dirtyListener.markDirty();
		}
		if (rc != 0) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}		
	}

	/**
	 * The name string is freed before the check; a nonzero code or a zero list pointer throws,
	 * else the list is wrapped with the same listener.
	 */
	public NodeList getElementsByName(String elementName) {
		int[] result = new int[1];
		nsEmbedString aElementName = new nsEmbedString(elementName);
		int rc = htmlDocument.GetElementsByName(aElementName.getAddress(), result);
		aElementName.dispose();
		if (rc != 0 || result[0] == 0) {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		return new NodeListImpl(dirtyListener, new nsIDOMNodeList(result[0]));
		
	}

}
