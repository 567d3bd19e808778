/*
 * Reads doctype properties from a native document type node and returns them as Java strings. Each
 * getter allocates an empty native string, lets the native call fill it, copies the text into a
 * Java String and disposes the buffer. On failure the buffer is disposed before the DOMException
 * is thrown. Entity and notation maps are not supported.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.mozilla.XPCOM;
import org.galveren.swt.internal.mozilla.nsEmbedString;
import org.galveren.swt.internal.mozilla.nsIDOMDocumentType;
import org.w3c.dom.DOMException;
import org.w3c.dom.DocumentType;
import org.w3c.dom.NamedNodeMap;

public final class DocumentTypeImpl extends NodeImpl implements DocumentType {

	nsIDOMDocumentType doctype;
	
	/**
	 * Built without a dirty listener, so the base class receives null. The methods shown only
	 * read.
	 */
	public DocumentTypeImpl(nsIDOMDocumentType doctype) {
		super(null, doctype);
		this.doctype = doctype;
	}

	/**
	 * Wraps an existing node wrapper's native address as a doctype without querying the interface,
	 * so the node must already be a doctype.
	 */
	public DocumentTypeImpl(NodeImpl node) {
		super(node);
		doctype = new nsIDOMDocumentType(node.node.getAddress());
	}

	public String getInternalSubset() {
		nsEmbedString aSubset = new nsEmbedString();
		int rc = doctype.getInternalSubset(aSubset.getAddress());
		// Any non-OK code becomes INVALID_ACCESS_ERR. The native code itself is not passed on to
		// the caller.
		if (rc != XPCOM.NS_OK) {
			aSubset.dispose();
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		// The Java copy is taken before dispose, because the native buffer is invalid after it.
		String subset = aSubset.toString();
		aSubset.dispose();
		return subset;
	}

	public String getName() {
		nsEmbedString aName = new nsEmbedString();
		int rc = doctype.getName(aName.getAddress());
		if (rc != XPCOM.NS_OK) {
			aName.dispose();
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		String name = aName.toString();
		aName.dispose();
		return name;
	}

	public String getPublicId() {
		nsEmbedString aId = new nsEmbedString();
		int rc = doctype.getPublicId(aId.getAddress());
		if (rc != XPCOM.NS_OK) {
			aId.dispose();
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		String id = aId.toString();
		aId.dispose();
		return id;
	}

	public String getSystemId() {
		nsEmbedString aId = new nsEmbedString();
		int rc = doctype.getSystemId(aId.getAddress());
		if (rc != XPCOM.NS_OK) {
			aId.dispose();
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
		}
		String id = aId.toString();
		aId.dispose();
		return id;
	}

	/**
	 * Both map accessors throw NOT_SUPPORTED_ERR instead of returning an empty map.
	 */
	public NamedNodeMap getEntities() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

	public NamedNodeMap getNotations() {
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented yet");
	}

}
