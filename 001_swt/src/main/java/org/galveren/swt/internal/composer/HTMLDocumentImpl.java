/*
 * Exposes a native HTML document through the W3C HTMLDocument interface, adding title, body,
 * named-element and collection access on top of DocumentImpl. Each supported getter passes a
 * one-slot long array as an out-parameter and treats a nonzero XPCOM return code or a zero pointer
 * as failure, raising DOMException INVALID_ACCESS_ERR. On success it wraps the pointer in a Java
 * wrapper that carries the same dirtyListener. Strings cross the native boundary in nsEmbedString
 * buffers that are disposed once the call returns. Methods such as open, write, getCookie and
 * getURL always throw NOT_SUPPORTED_ERR.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.composer.dom.ElementCreator;
import org.galveren.swt.internal.mozilla.nsEmbedString;
import org.galveren.swt.internal.mozilla.nsIDOMElement;
import org.galveren.swt.internal.mozilla.nsIDOMHTMLCollection;
import org.galveren.swt.internal.mozilla.nsIDOMHTMLDocument;
import org.galveren.swt.internal.mozilla.nsIDOMNodeList;
import org.w3c.dom.NodeList;
import org.w3c.dom.html.HTMLCollection;
import org.w3c.dom.html.HTMLDocument;
import org.w3c.dom.html.HTMLElement;

public final class HTMLDocumentImpl extends DocumentImpl implements HTMLDocument {

	/**
	 * Typed view of the same native document that the superclass holds, used for the HTML-specific
	 * calls below.
	 */
	nsIDOMHTMLDocument htmlDocument;
		
	public HTMLDocumentImpl(IDOMDirtyListener dirtyListener, nsIDOMHTMLDocument document) {
		super(dirtyListener, document);
		this.htmlDocument = document;
	}

	public HTMLDocumentImpl(NodeImpl node) {
		super(node);
		// Reuses the node's native address instead of querying for an interface, so the node is
		// assumed to already be an HTML document.
		this.htmlDocument = new nsIDOMHTMLDocument(node.node.getAddress());
	}

	void Release() {
		super.Release();
	}
	
	public void close() {
		throw new org.w3c.dom.DOMException(org.w3c.dom.DOMException.NOT_SUPPORTED_ERR, "no implementation");
	}

	public void open() {
		throw new org.w3c.dom.DOMException(org.w3c.dom.DOMException.NOT_SUPPORTED_ERR, "no implementation");
	}

	public String getCookie() {
		throw new org.w3c.dom.DOMException(org.w3c.dom.DOMException.NOT_SUPPORTED_ERR, "no implementation");
	}

	public String getDomain() {
		throw new org.w3c.dom.DOMException(org.w3c.dom.DOMException.NOT_SUPPORTED_ERR, "no implementation");
	}

	public String getReferrer() {
		throw new org.w3c.dom.DOMException(org.w3c.dom.DOMException.NOT_SUPPORTED_ERR, "no implementation");
	}

	public String getTitle() {
		// The native call fills an empty embed string; on failure it is disposed before the throw,
		// so the buffer is freed on both paths.
		nsEmbedString aTitle = new nsEmbedString();
		int rc = htmlDocument.getTitle(aTitle.getAddress());
		if (rc != 0) {
			aTitle.dispose();
			throw new org.w3c.dom.DOMException(org.w3c.dom.DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		// The text is copied into a Java String before dispose, because the buffer cannot be read
		// after it is freed.
		String title = aTitle.toString();
		aTitle.dispose();
		return title;
	}

	public String getURL() {
		throw new org.w3c.dom.DOMException(org.w3c.dom.DOMException.NOT_SUPPORTED_ERR, "no implementation");
	}

	public void setCookie(String cookie) {
		throw new org.w3c.dom.DOMException(org.w3c.dom.DOMException.NOT_SUPPORTED_ERR, "no implementation");
	}

	public void setTitle(String title) {
		nsEmbedString aTitle = new nsEmbedString(title);
		// The string is disposed before the return code is checked, so it is freed even when the
		// exception follows.
		int rc = htmlDocument.setTitle(aTitle.getAddress());
		aTitle.dispose();
		if (rc != 0)
			throw new org.w3c.dom.DOMException(org.w3c.dom.DOMException.INVALID_ACCESS_ERR, "call failed");
	}

	public void write(String text) {
		throw new org.w3c.dom.DOMException(org.w3c.dom.DOMException.NOT_SUPPORTED_ERR, "no implementation");
	}

	public void writeln(String text) {
		throw new org.w3c.dom.DOMException(org.w3c.dom.DOMException.NOT_SUPPORTED_ERR, "no implementation");
	}

	public HTMLCollection getAnchors() {
		long[] result = new long[1];
		int rc = htmlDocument.getAnchors(result);
		// A call that returns 0 but gives back a null pointer is still treated as a failure, and
		// the other collection getters below apply the same rule.
		if (rc != 0 || result[0] == 0)
			throw new org.w3c.dom.DOMException(org.w3c.dom.DOMException.INVALID_ACCESS_ERR, "call failed");
		// The collection gets this document's dirtyListener, so it reports to the same listener.
		return new HTMLCollectionImpl(dirtyListener, new nsIDOMHTMLCollection(result[0]));
	}

	public HTMLCollection getApplets() {
		long[] result = new long[1];
		int rc = htmlDocument.getApplets(result);
		if (rc != 0 || result[0] == 0)
			throw new org.w3c.dom.DOMException(org.w3c.dom.DOMException.INVALID_ACCESS_ERR, "call failed");
		return new HTMLCollectionImpl(dirtyListener, new nsIDOMHTMLCollection(result[0]));
	}

	public HTMLCollection getForms() {
		long[] result = new long[1];
		int rc = htmlDocument.getForms(result);
		if (rc != 0 || result[0] == 0)
			throw new org.w3c.dom.DOMException(org.w3c.dom.DOMException.INVALID_ACCESS_ERR, "call failed");
		return new HTMLCollectionImpl(dirtyListener, new nsIDOMHTMLCollection(result[0]));
	}

	public HTMLCollection getImages() {
		long[] result = new long[1];
		int rc = htmlDocument.getImages(result);
		if (rc != 0 || result[0] == 0)
			throw new org.w3c.dom.DOMException(org.w3c.dom.DOMException.INVALID_ACCESS_ERR, "call failed");
		return new HTMLCollectionImpl(dirtyListener, new nsIDOMHTMLCollection(result[0]));
	}

	public HTMLCollection getLinks() {
		long[] result = new long[1];
		int rc = htmlDocument.getLinks(result);
		if (rc != 0 || result[0] == 0)
			throw new org.w3c.dom.DOMException(org.w3c.dom.DOMException.INVALID_ACCESS_ERR, "call failed");
		return new HTMLCollectionImpl(dirtyListener, new nsIDOMHTMLCollection(result[0]));
	}

	public HTMLElement getBody() {
		long[] result = new long[1];
		int rc = htmlDocument.getBody(result);
		if (rc != 0 || result[0] == 0)
			throw new org.w3c.dom.DOMException(org.w3c.dom.DOMException.INVALID_ACCESS_ERR, "call failed");
		// The raw element is first wrapped as a plain ElementImpl, and ElementCreator chooses the
		// concrete wrapper; the cast assumes that wrapper implements HTMLElement.
		return (HTMLElement)ElementCreator.createElement(new ElementImpl(dirtyListener, new nsIDOMElement(result[0])));
	}

	public void setBody(HTMLElement body) {
		// The cast requires body to be this package's ElementImpl; any other HTMLElement
		// implementation throws ClassCastException before the native call.
		int rc = htmlDocument.setBody(((ElementImpl)body).element.getAddress());
		// The document is marked dirty before rc is checked, so the listener is notified even when
		// the native call reports failure.
		if (dirtyListener != null)
			dirtyListener.markDirty();
		if (rc != 0)
			throw new org.w3c.dom.DOMException(org.w3c.dom.DOMException.INVALID_ACCESS_ERR, "call failed");
	}

	public NodeList getElementsByName(String elementName) {
		long[] result = new long[1];
		nsEmbedString aElementName = new nsEmbedString(elementName);
		// The name is passed as a temporary native string and freed before the result check; the
		// node list shares the dirtyListener.
		int rc = htmlDocument.GetElementsByName(aElementName.getAddress(), result);
		aElementName.dispose();
		if (rc != 0 || result[0] == 0)
			throw new org.w3c.dom.DOMException(org.w3c.dom.DOMException.INVALID_ACCESS_ERR, "call failed");
		return new NodeListImpl(dirtyListener, new nsIDOMNodeList(result[0]));
	}

}
