package mozilla.standin;

import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.jsoup.Jsoup;
import org.jsoup.helper.W3CDom;
import org.jsoup.nodes.Entities;
import org.jsoup.parser.Parser;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Part of the stand-in for the Mozilla engine: the HTML parser and serializer. A document is the
 * JDK's org.w3c.dom document filled from HTML by jsoup; element and attribute names are stored
 * lower case. The serializer writes HTML as the engine's OutputToString does (named entities,
 * the line breaks the flags ask for) and innerHTML.
 */
final class Html {

	/** Output flags of nsIDocumentEncoder. */
	static final int CR_LINE_BREAK = 0x200, LF_LINE_BREAK = 0x400, LATIN1_ENTITIES = 0x8000, HTML_ENTITIES = 0x10000;

	private static final Set<String> VOID = new HashSet<>(Arrays.asList("area", "base", "basefont", "bgsound", "br", "col",
			"embed", "frame", "hr", "img", "input", "isindex", "keygen", "link", "meta", "param", "source", "spacer", "wbr"));
	private static final Set<String> RAW = new HashSet<>(Arrays.asList("script", "style", "xmp", "plaintext", "noscript"));
	private static final Set<String> BLOCK = new HashSet<>(Arrays.asList("address", "blockquote", "body", "caption",
			"center", "col", "colgroup", "dd", "dir", "div", "dl", "dt", "fieldset", "form", "h1", "h2", "h3", "h4", "h5",
			"h6", "head", "hr", "html", "li", "listing", "menu", "multicol", "noscript", "ol", "p", "pre", "table",
			"tbody", "td", "tfoot", "th", "thead", "title", "tr", "ul", "xmp"));

	private static final org.jsoup.nodes.Document.OutputSettings NAMES = new org.jsoup.nodes.Document.OutputSettings()
			.escapeMode(Entities.EscapeMode.base).charset("US-ASCII");
	private static final Map<Character, String> entities = new HashMap<>();

	private Html() {
	}

	static Document parse(String html, URI base) {
		org.jsoup.nodes.Document parsed = Jsoup.parse(html == null ? "" : html, base == null ? "" : base.toString());
		return new W3CDom().namespaceAware(false).fromJsoup(parsed);
	}

	/** The nodes html stands for when parsed inside context (the body when null), as a fragment of doc. */
	static DocumentFragment fragment(Document doc, String html, Element context) {
		String tag = context == null ? "body" : context.getTagName().toLowerCase(Locale.ROOT);
		List<org.jsoup.nodes.Node> nodes = Parser.parseFragment(html == null ? "" : html, new org.jsoup.nodes.Element(tag), "");
		org.jsoup.nodes.Document shell = org.jsoup.nodes.Document.createShell("");
		for (org.jsoup.nodes.Node n : nodes) shell.body().appendChild(n);
		Document scratch = new W3CDom().namespaceAware(false).fromJsoup(shell);
		DocumentFragment fragment = doc.createDocumentFragment();
		for (Node n = body(scratch).getFirstChild(); n != null; n = n.getNextSibling()) {
			fragment.appendChild(doc.importNode(n, true));
		}
		return fragment;
	}

	/** The name an HTML engine reports: upper case for elements. */
	static String name(Node n) {
		return n.getNodeType() == Node.ELEMENT_NODE ? n.getNodeName().toUpperCase(Locale.ROOT) : n.getNodeName();
	}

	static boolean is(Node n, String tag) {
		return n != null && n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equalsIgnoreCase(tag);
	}

	static boolean isBlock(Node n) {
		return n != null && n.getNodeType() == Node.ELEMENT_NODE && BLOCK.contains(n.getNodeName().toLowerCase(Locale.ROOT));
	}

	static Element child(Node parent, String tag) {
		if (parent == null) return null;
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (is(n, tag)) return (Element) n;
		}
		return null;
	}

	static Element body(Document doc) {
		return child(doc.getDocumentElement(), "body");
	}

	static Element head(Document doc) {
		return child(doc.getDocumentElement(), "head");
	}

	/** The node and its descendants as HTML; a document or fragment gives its children. */
	static String serialize(Node n, int flags) {
		StringBuilder sb = new StringBuilder();
		// Only the line-break and entity flags are read here; every other nsIDocumentEncoder flag
		// is ignored, whereas the engine's encoder also acts on flags such as those for formatted
		// or wrapped output.
		write(sb, n, (flags & (LATIN1_ENTITIES | HTML_ENTITIES)) != 0, lineBreak(flags));
		return sb.toString();
	}

	static String lineBreak(int flags) {
		return (flags & (CR_LINE_BREAK | LF_LINE_BREAK)) == (CR_LINE_BREAK | LF_LINE_BREAK) ? "\r\n"
				: (flags & CR_LINE_BREAK) != 0 ? "\r" : "\n";
	}

	/** innerHTML: the children, basic entities only, LF line breaks. */
	static String inner(Node n) {
		StringBuilder sb = new StringBuilder();
		for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) write(sb, c, false, "\n");
		return sb.toString();
	}

	private static void write(StringBuilder sb, Node n, boolean named, String br) {
		switch (n.getNodeType()) {
		case Node.DOCUMENT_NODE:
		case Node.DOCUMENT_FRAGMENT_NODE:
			for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) write(sb, c, named, br);
			break;
		case Node.DOCUMENT_TYPE_NODE:
			DocumentType t = (DocumentType) n;
			sb.append("<!DOCTYPE ").append(t.getName());
			if (t.getPublicId() != null && !t.getPublicId().isEmpty()) sb.append(" PUBLIC \"").append(t.getPublicId()).append('"');
			if (t.getSystemId() != null && !t.getSystemId().isEmpty()) {
				sb.append(t.getPublicId() == null || t.getPublicId().isEmpty() ? " SYSTEM \"" : " \"").append(t.getSystemId()).append('"');
			}
			sb.append('>').append(br);
			break;
		case Node.ELEMENT_NODE:
			String tag = n.getNodeName().toLowerCase(Locale.ROOT);
			sb.append('<').append(tag);
			NamedNodeMap attributes = n.getAttributes();
			for (int i = 0; i < attributes.getLength(); i++) {
				Node a = attributes.item(i);
				// The engine's own attributes (_moz_dirty, ...) are not written.
				if (a.getNodeName().startsWith("_moz") || a.getNodeName().startsWith("-moz")) continue;
				sb.append(' ').append(a.getNodeName()).append("=\"");
				escape(sb, a.getNodeValue(), true, named, br);
				sb.append('"');
			}
			sb.append('>');
			if (VOID.contains(tag)) break;
			for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
				if (RAW.contains(tag) && c.getNodeType() == Node.TEXT_NODE) sb.append(c.getNodeValue().replace("\n", br));
				else write(sb, c, named, br);
			}
			sb.append("</").append(tag).append('>');
			break;
		case Node.TEXT_NODE:
			escape(sb, n.getNodeValue(), false, named, br);
			break;
		case Node.CDATA_SECTION_NODE:
			sb.append("<![CDATA[").append(n.getNodeValue()).append("]]>");
			break;
		case Node.COMMENT_NODE:
			sb.append("<!--").append(n.getNodeValue().replace("\n", br)).append("-->");
			break;
		case Node.ENTITY_REFERENCE_NODE:
			sb.append('&').append(n.getNodeName()).append(';');
			break;
		default:
			break;
		}
	}

	private static void escape(StringBuilder sb, String s, boolean attribute, boolean named, String br) {
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append(attribute ? "<" : "&lt;"); break;
			case '>': sb.append(attribute ? ">" : "&gt;"); break;
			case '"': sb.append(attribute ? "&quot;" : "\""); break;
			case '\u00a0': sb.append("&nbsp;"); break;
			case '\n': sb.append(br); break;
			default:
				String e = c > 127 && named ? entity(c) : null;
				if (e != null) sb.append(e);
				else sb.append(c);
			}
		}
	}

	/** The named entity of c (HTML 4 Latin-1 names), or null. */
	private static synchronized String entity(char c) {
		if (!entities.containsKey(c)) {
			String e = Entities.escape(String.valueOf(c), NAMES);
			entities.put(c, e.startsWith("&#") || !e.startsWith("&") ? null : e);
		}
		return entities.get(c);
	}

	/** The element and attribute name form the HTML engine stores: lower case ("*" stays). */
	static String lower(String name) {
		return name == null ? null : name.toLowerCase(Locale.ROOT);
	}

	/** The elements under root (in document order) accepted by the test. */
	static List<Node> select(Node root, java.util.function.Predicate<Element> test) {
		List<Node> result = new java.util.ArrayList<>();
		NodeList all = root.getNodeType() == Node.DOCUMENT_NODE ? ((Document) root).getElementsByTagName("*")
				: ((Element) root).getElementsByTagName("*");
		for (int i = 0; i < all.getLength(); i++) {
			if (test.test((Element) all.item(i))) result.add(all.item(i));
		}
		return result;
	}
}
