package org.galveren.swt.internal.composer.dom;

import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.html.HTMLCollection;

/**
 * An HTMLCollection over a fixed list of element nodes, for the wrappers of this package, which
 * cannot build the native HTMLCollectionImpl. It does not follow later changes of the document.
 */
class HTMLCollectionList implements HTMLCollection {

	private final List nodes;

	/**
	 * Holds the given list itself, not a copy, so later changes to that list show through.
	 */
	HTMLCollectionList(List nodes) {
		this.nodes = nodes;
	}

	public int getLength() {
		return nodes.size();
	}

	/**
	 * An index out of range gives null.
	 */
	public Node item(int index) {
		return (index >= 0 && index < nodes.size()) ? (Node) nodes.get(index) : null;
	}

	/**
	 * The first node whose id is name, else the first whose name attribute is name, else null.
	 */
	public Node namedItem(String name) {
		// All ids are tried before any name, so an id match late in the list wins over an earlier
		// name match.
		for (int i = 0; i < nodes.size(); i++) {
			// Each entry is cast to Element here, and a null name throws NullPointerException once
			// the list is not empty.
			if (name.equals(((Element) nodes.get(i)).getAttribute("id"))) return (Node) nodes.get(i); //$NON-NLS-1$
		}
		for (int i = 0; i < nodes.size(); i++) {
			if (name.equals(((Element) nodes.get(i)).getAttribute("name"))) return (Node) nodes.get(i); //$NON-NLS-1$
		}
		return null;
	}
}
