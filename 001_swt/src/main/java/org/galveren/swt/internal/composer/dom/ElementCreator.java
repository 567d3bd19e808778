/*
 * Turns raw NodeImpl nodes into DOM wrappers matched to their node type. For elements it first
 * builds a generic HTMLElementImpl, reads its tag name and looks that name up in a table of
 * constructors filled once by the static block. When a matching class such as
 * HTMLAnchorElementImpl was found, that class is built around the generic wrapper; otherwise the
 * generic wrapper itself is returned. Other node types get their matching wrapper, and any type
 * not listed comes back unchanged as the original node.
 */
package org.galveren.swt.internal.composer.dom;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import org.galveren.swt.internal.composer.AttrImpl;
import org.galveren.swt.internal.composer.CDATASectionImpl;
import org.galveren.swt.internal.composer.CommentImpl;
import org.galveren.swt.internal.composer.DocumentFragmentImpl;
import org.galveren.swt.internal.composer.DocumentTypeImpl;
import org.galveren.swt.internal.composer.EntityReferenceImpl;
import org.galveren.swt.internal.composer.HTMLDocumentImpl;
import org.galveren.swt.internal.composer.NodeImpl;
import org.galveren.swt.internal.composer.TextImpl;
import org.w3c.dom.Node;
import org.w3c.dom.html.HTMLElement;

public class ElementCreator {
	
	/**
	 * Maps an uppercase tag name to the constructor of its specialized class that takes one
	 * HTMLElementImpl.
	 */
	private static final Map TAGS = new HashMap(50);
	
	/**
	 * Class names are built as prefix + short name + postfix, so "Anchor" becomes
	 * org.galveren.swt.internal.composer.dom.HTMLAnchorElementImpl.
	 */
	private static final String CLASS_PREFIX = "org.galveren.swt.internal.composer.dom.HTML";
	private static final String CLASS_POSTFIX = "ElementImpl";

	static {
		// Several tags share one class, e.g. H1 to H6 all map to HTMLHeadingElementImpl and TD and
		// TH both map to HTMLTableCellElementImpl.
		addTag("A", "Anchor");
		addTag("Applet");
		addTag("Area");
		addTag("Base");
		addTag("Body");
		addTag("BR");
		addTag("Button");
		addTag("DIR", "Directory");
		addTag("Div");
		addTag("DL", "DList");
		addTag("Font");
		addTag("Form");
		addTag("Head");
		addTag("H1", "Heading");
		addTag("H2", "Heading");
		addTag("H3", "Heading");
		addTag("H4", "Heading");
		addTag("H5", "Heading");
		addTag("H6", "Heading");
		addTag("HR");
		addTag("Html");
		addTag("IMG", "Image");
		addTag("Input");
		addTag("Label");
		addTag("LI");
		addTag("Meta");
		addTag("Object");
		addTag("OL", "OList");
		addTag("Option");
		addTag("P", "Paragraph");
		addTag("Param");
		addTag("Pre");
		addTag("Q", "Quote");
		addTag("BLOCKQUOTE", "Quote");
		addTag("Script");
		addTag("Select");
		addTag("Style");
		addTag("CAPTION", "TableCaption");
		addTag("TD", "TableCell");
		addTag("TH", "TableCell");
		addTag("COL", "TableCol");
		addTag("COLGROUP", "TableCol");
		addTag("Table");
		addTag("TR", "TableRow");
		addTag("THEAD", "TableSection");
		addTag("TBODY", "TableSection");
		addTag("TFOOT", "TableSection");
		addTag("TextArea");
		addTag("Title");
		addTag("UL", "UList");
	}
	
	/**
	 * Uses the given spelling as the class short name and its uppercase form as the key, e.g.
	 * "Div" gives key "DIV" and class HTMLDivElementImpl.
	 */
	private static void addTag(String tag) {
		addTag(tag.toUpperCase(), tag);
	}

	private static void addTag(String tag, String shortName) {
		try {
			// If the class or its constructor cannot be found, the stack trace is printed and the
			// tag gets no entry, so createElement falls back to the generic wrapper for it.
			TAGS.put(tag, Class.forName(CLASS_PREFIX + shortName + CLASS_POSTFIX).getDeclaredConstructor(new Class[]{HTMLElementImpl.class}));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static Node createElement(NodeImpl n) {
		if (n == null) return null;
		if (n.getNodeType() ==  Node.ELEMENT_NODE) {
			// The generic wrapper is built first both to read the tag name and to be passed to the
			// specialized constructor.
			HTMLElement htmlElementImpl = new HTMLElementImpl(n);
			String tagName = htmlElementImpl.getTagName();
			// The lookup is exact, so a tag name only matches when it is uppercase like every key
			// in TAGS.
			Constructor constructor = (Constructor) TAGS.get(tagName); 
			if (constructor != null) {
				try {
					// A failure while constructing is printed and falls through to return the
					// generic wrapper.
					return (HTMLElement) constructor.newInstance(new Object[]{htmlElementImpl});
				} catch (Exception e) {
					e.printStackTrace();
				}
			} 
			return htmlElementImpl;
		} else if (n.getNodeType() == Node.DOCUMENT_NODE) {
			return new HTMLDocumentImpl(n);
		} else if (n.getNodeType() == Node.DOCUMENT_TYPE_NODE) {
			return new DocumentTypeImpl(n);
		} else if (n.getNodeType() == Node.DOCUMENT_FRAGMENT_NODE) {
			return new DocumentFragmentImpl(n);
		} else if (n.getNodeType() == Node.TEXT_NODE) {
			return new TextImpl(n);
		} else if (n.getNodeType() == Node.CDATA_SECTION_NODE) {
			return new CDATASectionImpl(n);
		} else if (n.getNodeType() == Node.COMMENT_NODE) {
			return new CommentImpl(n);
		} else if (n.getNodeType() == Node.ENTITY_REFERENCE_NODE) {
			return new EntityReferenceImpl(n);
		} else if (n.getNodeType() == Node.ATTRIBUTE_NODE) {
			return new AttrImpl(n);
		} 
		// Node types with no branch above are returned as the NodeImpl passed in.
		return n;
	}
}
