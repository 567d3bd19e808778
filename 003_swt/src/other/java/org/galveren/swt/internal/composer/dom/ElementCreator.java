/*
 * Turns a raw NodeImpl into the matching DOM wrapper. A static table built once at class load maps
 * upper-case HTML tag names to the constructor of the element class for that tag, found by
 * reflection from a name pattern. createElement wraps every element node in a generic
 * HTMLElementImpl. If the tag has a table entry, it wraps that again in the specific class. Other
 * node types get a fixed wrapper per type.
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
	 * Keys are tag names and values the reflected one-argument constructors; lookups are
	 * case-sensitive, so a tag name returned in lower case finds no entry.
	 */
	private static final Map TAGS = new HashMap(50);

	private static final String CLASS_PREFIX = "org.galveren.swt.internal.composer.dom.HTML";
	private static final String CLASS_POSTFIX = "ElementImpl";

	static {
		addTag("A", "Anchor");
		addTag("Applet");
		addTag("Area");
		addTag("Base");
		addTag("Body");
		addTag("BR");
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
	 * Uses the upper-cased name as key and the name as given as class fragment, so addTag("Div")
	 * maps DIV to HTMLDivElementImpl.
	 */
	private static void addTag(String tagName) {
		addTag(tagName.toUpperCase(), tagName);
	}

	/**
	 * Builds the class name as prefix, fragment and suffix, so TableCell gives
	 * org.galveren.swt.internal.composer.dom.HTMLTableCellElementImpl. It stores the constructor
	 * that takes one HTMLElementImpl. This overload keeps the key as given, so callers pass it in
	 * upper case.
	 */
	private static void addTag(String tagName, String className) {
		Class[] params = new Class[1];
		/* constructor parameter type, looked up once and cached */
		Class c = htmlElementImplClass;
		if (c == null) {
			try {
				c = Class.forName("org.galveren.swt.internal.composer.dom.HTMLElementImpl");
			} catch (ClassNotFoundException e) {
				// A missing base class aborts class initialization as an Error instead of being
				// skipped like a single missing tag class.
				throw new NoClassDefFoundError(e.getMessage());
			}
			htmlElementImplClass = c;
		}
		params[0] = c;
		try {
			TAGS.put(tagName, Class.forName(
							new StringBuffer(CLASS_PREFIX)
								.append(className)
								.append(CLASS_POSTFIX)
								.toString()
						)
						.getDeclaredConstructor(params));
		} catch (Exception e) {
			// A missing class or constructor only skips this tag; createElement then returns the
			// generic wrapper for it.
			e.printStackTrace();
		}
	}
	/**
	 * Has no initializer, so the value cached while the static block runs is not reset afterwards.
	 */
	static Class htmlElementImplClass;

	public static Node createElement(NodeImpl node) {
		if (node != null && node.getNodeType() == Node.ELEMENT_NODE) {
			// The generic wrapper is built first because it supplies the tag name and is the
			// argument the specific constructors take; for TD that gives an
			// HTMLTableCellElementImpl around it.
			HTMLElement element = new HTMLElementImpl(node);
			String tagName = element.getTagName();
			Constructor constructor = (Constructor) TAGS.get(tagName);
			if (constructor != null) {
				Object[] params = new Object[1];
				params[0] = element;
				try {
					return (HTMLElement) constructor.newInstance(params);
				} catch (Exception e) {
					// Reflection failures fall through to returning the generic wrapper.
					e.printStackTrace();
				}
			}
			return element;
		}
		if (node != null && node.getNodeType() == Node.DOCUMENT_NODE) {
			return new HTMLDocumentImpl(node);
		}
		if (node != null && node.getNodeType() == Node.DOCUMENT_TYPE_NODE) {
			return new DocumentTypeImpl(node);
		}
		if (node != null && node.getNodeType() == Node.DOCUMENT_FRAGMENT_NODE) {
			return new DocumentFragmentImpl(node);
		}
		if (node != null && node.getNodeType() == Node.TEXT_NODE) {
			return new TextImpl(node);
		}
		if (node != null && node.getNodeType() == Node.CDATA_SECTION_NODE) {
			return new CDATASectionImpl(node);
		}
		if (node != null && node.getNodeType() == Node.COMMENT_NODE) {
			return new CommentImpl(node);
		}
		if (node != null && node.getNodeType() == Node.ENTITY_REFERENCE_NODE) {
			return new EntityReferenceImpl(node);
		}
		if (node != null && node.getNodeType() == Node.ATTRIBUTE_NODE) {
			return new AttrImpl(node);
		}
		// Null and node types not listed above, such as processing instructions, are returned
		// without a wrapper.
		return node;
	}

}
