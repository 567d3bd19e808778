/*
 * Wraps the nodes of a JDK org.w3c.dom tree as engine components. Dom.of keeps one component per
 * node in the node's user data, so a node always maps to the same component. address and node
 * convert between a node and the address handed out for its primary interface. The component
 * classes pass each call on to the matching JDK method, write strings through Memory, and return
 * 0, or throw Failure on an address that is null or not a node.
 */
package mozilla.standin;

import java.util.List;
import java.util.function.Supplier;

import org.w3c.dom.Attr;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.w3c.dom.ranges.DocumentRange;

/**
 * Part of the stand-in for the Mozilla engine: the DOM components. Each node of a JDK
 * org.w3c.dom document has one component, handed out as the most derived of its interfaces
 * (nsIDOMElement, nsIDOMText, nsIDOMHTMLDocument, ...), so the address serves the base
 * nsIDOMNode calls too. Node lists, named node maps, HTML collections and the DOM implementation
 * are components over the JDK's objects. HTML element names are stored lower case and reported
 * upper case.
 */
final class Dom {

	private static final String KEY = "mozilla.standin.node";

	private Dom() {
	}

	/** The component of n, made on first use. */
	static NodeC of(Node n) {
		if (n == null) return null;
		Object c = n.getUserData(KEY);
		if (c == null) {
			switch (n.getNodeType()) {
			case Node.ELEMENT_NODE: c = new ElementC(n); break;
			case Node.ATTRIBUTE_NODE: c = new AttrC(n); break;
			case Node.TEXT_NODE:
			case Node.CDATA_SECTION_NODE:
			case Node.COMMENT_NODE: c = new CharacterDataC(n); break;
			case Node.DOCUMENT_NODE: c = new DocumentC(n); break;
			case Node.DOCUMENT_TYPE_NODE: c = new DocumentTypeC(n); break;
			default: c = new NodeC(n);
			}
			n.setUserData(KEY, c, null);
		}
		return (NodeC) c;
	}

	/** The interface a node is handed out as. */
	static String primary(Node n) {
		switch (n.getNodeType()) {
		case Node.ELEMENT_NODE: return "nsIDOMElement";
		case Node.ATTRIBUTE_NODE: return "nsIDOMAttr";
		case Node.TEXT_NODE:
		case Node.CDATA_SECTION_NODE: return "nsIDOMText";
		case Node.COMMENT_NODE: return "nsIDOMComment";
		case Node.DOCUMENT_NODE: return "nsIDOMHTMLDocument";
		case Node.DOCUMENT_FRAGMENT_NODE: return "nsIDOMDocumentFragment";
		case Node.DOCUMENT_TYPE_NODE: return "nsIDOMDocumentType";
		case Node.ENTITY_REFERENCE_NODE: return "nsIDOMEntityReference";
		default: return "nsIDOMNode";
		}
	}

	/** The address of n (0 for null). */
	static long address(Node n) {
		return n == null ? 0 : Vtables.address(of(n), primary(n));
	}

	/** The node at address, null for 0. */
	static Node node(long address) {
		Object target = Vtables.target(address);
		if (target == null) return null;
		if (!(target instanceof NodeC)) throw new Failure(Failure.NS_ERROR_INVALID_ARG);
		return ((NodeC) target).node;
	}

	static Node required(long address) {
		Node n = node(address);
		if (n == null) throw new Failure(Failure.NS_ERROR_NULL_POINTER);
		return n;
	}

	static Element element(long address) {
		Node n = required(address);
		if (!(n instanceof Element)) throw new Failure(Failure.NS_ERROR_INVALID_ARG);
		return (Element) n;
	}

	static String string(long handle) {
		String s = Memory.string(handle);
		return s == null ? "" : s;
	}

	static void set(long handle, String value) {
		Memory.setString(handle, value == null ? "" : value);
	}

	static int indexOf(Node n) {
		int i = 0;
		for (Node s = n.getPreviousSibling(); s != null; s = s.getPreviousSibling()) i++;
		return i;
	}

	/** The index-th child of parent, null past the end. */
	static Node childAt(Node parent, int index) {
		Node c = parent.getFirstChild();
		for (int i = 0; c != null && i < index; i++) c = c.getNextSibling();
		return c;
	}

	/** A live node list computed by items. */
	static NodeList list(Supplier<List<Node>> items) {
		return new NodeList() {
			public Node item(int index) {
				List<Node> l = items.get();
				return index >= 0 && index < l.size() ? l.get(index) : null;
			}

			public int getLength() {
				return items.get().size();
			}
		};
	}

	/** nsIDOMNode (with nsIDOM3Node and nsIDOMEventTarget) over one node. */
	static class NodeC implements Component {
		final Node node;

		NodeC(Node node) {
			this.node = node;
		}

		public String[] interfaces() {
			return new String[] {primary(node), "nsIDOMEventTarget", "nsIDOM3Node"};
		}

		public int getNodeName(long result) {
			set(result, Html.name(node));
			return 0;
		}

		public int getNodeValue(long result) {
			set(result, node.getNodeValue());
			return 0;
		}

		public int setNodeValue(long value) {
			node.setNodeValue(string(value));
			return 0;
		}

		public int getNodeType(short[] result) {
			result[0] = node.getNodeType();
			return 0;
		}

		public int getParentNode(long[] result) {
			result[0] = address(node.getParentNode());
			return 0;
		}

		public int getChildNodes(long[] result) {
			result[0] = Vtables.address(new NodeListC(node.getChildNodes()), "nsIDOMNodeList");
			return 0;
		}

		public int getFirstChild(long[] result) {
			result[0] = address(node.getFirstChild());
			return 0;
		}

		public int getLastChild(long[] result) {
			result[0] = address(node.getLastChild());
			return 0;
		}

		public int GetPreviousSibling(long[] result) {
			result[0] = address(node.getPreviousSibling());
			return 0;
		}

		public int GetNextSibling(long[] result) {
			result[0] = address(node.getNextSibling());
			return 0;
		}

		public int getAttributes(long[] result) {
			NamedNodeMap map = node.getAttributes();
			result[0] = map == null ? 0 : Vtables.address(new NamedNodeMapC(map), "nsIDOMNamedNodeMap");
			return 0;
		}

		public int getOwnerDocument(long[] result) {
			result[0] = address(node.getOwnerDocument());
			return 0;
		}

		public int InsertBefore(long newChild, long refChild, long[] result) {
			result[0] = address(node.insertBefore(required(newChild), node(refChild)));
			return 0;
		}

		public int ReplaceChild(long newChild, long oldChild, long[] result) {
			result[0] = address(node.replaceChild(required(newChild), required(oldChild)));
			return 0;
		}

		public int RemoveChild(long oldChild, long[] result) {
			result[0] = address(node.removeChild(required(oldChild)));
			return 0;
		}

		public int AppendChild(long newChild, long[] result) {
			result[0] = address(node.appendChild(required(newChild)));
			return 0;
		}

		public int HasChildNodes(boolean[] result) {
			result[0] = node.hasChildNodes();
			return 0;
		}

		public int CloneNode(boolean deep, long[] result) {
			result[0] = address(node.cloneNode(deep));
			return 0;
		}

		public int Normalize() {
			node.normalize();
			return 0;
		}

		public int getNamespaceURI(long result) {
			set(result, node.getNamespaceURI());
			return 0;
		}

		public int getPrefix(long result) {
			set(result, node.getPrefix());
			return 0;
		}

		public int getLocalName(long result) {
			int type = node.getNodeType();
			set(result, type == Node.ELEMENT_NODE || type == Node.ATTRIBUTE_NODE ? Html.name(node) : null);
			return 0;
		}

		public int HasAttributes(boolean[] result) {
			result[0] = node.hasAttributes();
			return 0;
		}

		// nsIDOM3Node

		public int getTextContent(long result) {
			set(result, node.getTextContent());
			return 0;
		}

		public int IsSameNode(long other, boolean[] result) {
			result[0] = node == node(other);
			return 0;
		}

		// nsIDOMEventTarget

		public int AddEventListener(long type, long listener, boolean useCapture) {
			Events.addListener(node, string(type), listener, useCapture);
			return 0;
		}

		public int RemoveEventListener(long type, long listener, boolean useCapture) {
			Events.removeListener(node, string(type), listener, useCapture);
			return 0;
		}
	}

	/** nsIDOMElement and nsIDOMNSHTMLElement. */
	static final class ElementC extends NodeC {
		private final Element element;

		ElementC(Node node) {
			super(node);
			element = (Element) node;
		}

		public String[] interfaces() {
			return new String[] {"nsIDOMElement", "nsIDOMEventTarget", "nsIDOM3Node", "nsIDOMNSHTMLElement", "nsIContent"};
		}

		public int GetTagName(long result) {
			set(result, Html.name(element));
			return 0;
		}

		public int GetAttribute(long name, long result) {
			set(result, element.getAttribute(Html.lower(string(name))));
			return 0;
		}

		public int SetAttribute(long name, long value) {
			element.setAttribute(Html.lower(string(name)), string(value));
			return 0;
		}

		public int RemoveAttribute(long name) {
			element.removeAttribute(Html.lower(string(name)));
			return 0;
		}

		public int HasAttribute(long name, boolean[] result) {
			result[0] = element.hasAttribute(Html.lower(string(name)));
			return 0;
		}

		public int GetAttributeNode(long name, long[] result) {
			result[0] = address(element.getAttributeNode(Html.lower(string(name))));
			return 0;
		}

		public int SetAttributeNode(long attr, long[] result) {
			result[0] = address(element.setAttributeNode((Attr) required(attr)));
			return 0;
		}

		public int removeAttributeNode(long attr, long[] result) {
			result[0] = address(element.removeAttributeNode((Attr) required(attr)));
			return 0;
		}

		public int GetElementsByTagName(long name, long[] result) {
			result[0] = Vtables.address(new NodeListC(element.getElementsByTagName(Html.lower(string(name)))), "nsIDOMNodeList");
			return 0;
		}

		// nsIDOMNSHTMLElement: no layout, so the offsets are 0 and the sizes those the attributes give

		public int getInnerHTML(long result) {
			set(result, Html.inner(element));
			return 0;
		}

		public int setInnerHTML(long value) {
			while (element.getFirstChild() != null) element.removeChild(element.getFirstChild());
			element.appendChild(Html.fragment(element.getOwnerDocument(), string(value), element));
			Editor.loaded(element);
			return 0;
		}

		public int getOffsetTop(long[] result) {
			result[0] = 0;
			return 0;
		}

		public int getOffsetLeft(long[] result) {
			result[0] = 0;
			return 0;
		}

		public int getOffsetWidth(long[] result) {
			result[0] = size("width");
			return 0;
		}

		public int getOffsetHeight(long[] result) {
			result[0] = size("height");
			return 0;
		}

		private int size(String attribute) {
			String v = element.getAttribute(attribute).trim();
			int n = 0;
			while (n < v.length() && Character.isDigit(v.charAt(n))) n++;
			// A width of "120" or "120px" gives 120 here, while "50%", "auto" or an empty
			// attribute gives 0; the engine measures the laid-out box instead.
			return n == 0 || v.indexOf('%') >= 0 ? 0 : Integer.parseInt(v.substring(0, n));
		}
	}

	/** nsIDOMAttr (nsIAttribute for XPCOM.GetContent). */
	static final class AttrC extends NodeC {
		private final Attr attr;

		AttrC(Node node) {
			super(node);
			attr = (Attr) node;
		}

		public String[] interfaces() {
			return new String[] {"nsIDOMAttr", "nsIDOMEventTarget", "nsIDOM3Node", "nsIAttribute"};
		}

		public int getName(long result) {
			set(result, attr.getName());
			return 0;
		}

		public int getSpecified(boolean[] result) {
			result[0] = attr.getSpecified();
			return 0;
		}

		public int getValue(long result) {
			set(result, attr.getValue());
			return 0;
		}

		public int setValue(long value) {
			attr.setValue(string(value));
			return 0;
		}

		public int getOwnerElement(long[] result) {
			result[0] = address(attr.getOwnerElement());
			return 0;
		}
	}

	/** nsIDOMCharacterData: nsIDOMText (SplitText) and nsIDOMComment. */
	static final class CharacterDataC extends NodeC {
		private final CharacterData data;

		CharacterDataC(Node node) {
			super(node);
			data = (CharacterData) node;
		}

		public String[] interfaces() {
			return new String[] {primary(node), "nsIDOMEventTarget", "nsIDOM3Node", "nsIContent"};
		}

		public int getData(long result) {
			set(result, data.getData());
			return 0;
		}

		public int setData(long value) {
			data.setData(string(value));
			return 0;
		}

		public int getLength(int[] result) {
			result[0] = data.getLength();
			return 0;
		}

		public int SubstringData(int offset, int count, long result) {
			set(result, data.substringData(offset, count));
			return 0;
		}

		public int AppendData(long value) {
			data.appendData(string(value));
			return 0;
		}

		public int InsertData(int offset, long value) {
			data.insertData(offset, string(value));
			return 0;
		}

		public int DeleteData(int offset, int count) {
			data.deleteData(offset, count);
			return 0;
		}

		public int ReplaceData(int offset, int count, long value) {
			data.replaceData(offset, count, string(value));
			return 0;
		}

		public int SplitText(int offset, long[] result) {
			if (!(data instanceof Text)) throw new Failure(Failure.NS_ERROR_NO_INTERFACE);
			result[0] = address(((Text) data).splitText(offset));
			return 0;
		}
	}

	/** nsIDOMHTMLDocument (and nsIDOMDocument) with nsIDOMDocumentRange. */
	static final class DocumentC extends NodeC {
		private final Document doc;

		DocumentC(Node node) {
			super(node);
			doc = (Document) node;
		}

		public String[] interfaces() {
			return new String[] {"nsIDOMHTMLDocument", "nsIDOMEventTarget", "nsIDOM3Node", "nsIDOMDocumentRange"};
		}

		public int getImplementation(long[] result) {
			result[0] = Vtables.address(new Implementation(), "nsIDOMDOMImplementation");
			return 0;
		}

		public int getDocumentElement(long[] result) {
			result[0] = address(doc.getDocumentElement());
			return 0;
		}

		public int CreateElement(long tagName, long[] result) {
			result[0] = address(doc.createElement(Html.lower(string(tagName))));
			return 0;
		}

		public int CreateDocumentFragment(long[] result) {
			result[0] = address(doc.createDocumentFragment());
			return 0;
		}

		public int CreateTextNode(long data, long[] result) {
			result[0] = address(doc.createTextNode(string(data)));
			return 0;
		}

		public int CreateComment(long data, long[] result) {
			result[0] = address(doc.createComment(string(data)));
			return 0;
		}

		public int CreateCDATASection(long data, long[] result) {
			result[0] = address(doc.createCDATASection(string(data)));
			return 0;
		}

		public int CreateAttribute(long name, long[] result) {
			result[0] = address(doc.createAttribute(Html.lower(string(name))));
			return 0;
		}

		public int CreateEntityReference(long name, long[] result) {
			result[0] = address(doc.createEntityReference(string(name)));
			return 0;
		}

		public int GetElementsByTagName(long name, long[] result) {
			result[0] = Vtables.address(new NodeListC(doc.getElementsByTagName(Html.lower(string(name)))), "nsIDOMNodeList");
			return 0;
		}

		public int GetElementById(long id, long[] result) {
			String value = string(id);
			List<Node> found = Html.select(doc, e -> e.getAttribute("id").equals(value));
			result[0] = found.isEmpty() ? 0 : address(found.get(0));
			return 0;
		}

		// nsIDOMHTMLDocument

		public int getTitle(long result) {
			Node title = doc.getElementsByTagName("title").item(0);
			set(result, title == null ? "" : title.getTextContent().replaceAll("\\s+", " ").trim());
			return 0;
		}

		public int setTitle(long value) {
			Element title = (Element) doc.getElementsByTagName("title").item(0);
			if (title == null) {
				Element head = Html.head(doc);
				if (head == null) head = (Element) doc.getDocumentElement().insertBefore(doc.createElement("head"), doc.getDocumentElement().getFirstChild());
				title = (Element) head.appendChild(doc.createElement("title"));
			}
			title.setTextContent(string(value));
			return 0;
		}

		public int getBody(long[] result) {
			result[0] = address(Html.body(doc));
			return 0;
		}

		public int setBody(long body) {
			Element html = doc.getDocumentElement();
			Element old = Html.body(doc);
			if (old != null) html.replaceChild(element(body), old);
			else html.appendChild(element(body));
			return 0;
		}

		public int getAnchors(long[] result) {
			return collection(result, e -> Html.is(e, "a") && e.hasAttribute("name"));
		}

		public int getApplets(long[] result) {
			return collection(result, e -> Html.is(e, "applet") || Html.is(e, "object"));
		}

		public int getForms(long[] result) {
			return collection(result, e -> Html.is(e, "form"));
		}

		public int getImages(long[] result) {
			return collection(result, e -> Html.is(e, "img"));
		}

		public int getLinks(long[] result) {
			return collection(result, e -> (Html.is(e, "a") || Html.is(e, "area")) && e.hasAttribute("href"));
		}

		public int GetElementsByName(long name, long[] result) {
			String value = string(name);
			result[0] = Vtables.address(new NodeListC(list(() -> Html.select(doc, e -> e.getAttribute("name").equals(value)))), "nsIDOMNodeList");
			return 0;
		}

		private int collection(long[] result, java.util.function.Predicate<Element> test) {
			result[0] = Vtables.address(new NodeListC(list(() -> Html.select(doc, test))), "nsIDOMHTMLCollection");
			return 0;
		}

		// nsIDOMDocumentRange

		public int CreateRange(long[] result) {
			result[0] = Ranges.address(((DocumentRange) doc).createRange());
			return 0;
		}
	}

	/** nsIDOMDocumentType. */
	static final class DocumentTypeC extends NodeC {
		private final DocumentType type;

		DocumentTypeC(Node node) {
			super(node);
			type = (DocumentType) node;
		}

		public int getName(long result) {
			set(result, type.getName());
			return 0;
		}

		public int getPublicId(long result) {
			set(result, type.getPublicId());
			return 0;
		}

		public int getSystemId(long result) {
			set(result, type.getSystemId());
			return 0;
		}

		public int getInternalSubset(long result) {
			set(result, type.getInternalSubset());
			return 0;
		}
	}

	/** nsIDOMNodeList, also handed out as nsIDOMHTMLCollection. */
	static final class NodeListC implements Component {
		private final NodeList list;

		NodeListC(NodeList list) {
			this.list = list;
		}

		public String[] interfaces() {
			return new String[] {"nsIDOMNodeList", "nsIDOMHTMLCollection"};
		}

		public int getLength(int[] result) {
			result[0] = list.getLength();
			return 0;
		}

		public int Item(int index, long[] result) {
			result[0] = address(list.item(index));
			return 0;
		}
	}

	/** nsIDOMNamedNodeMap. */
	static final class NamedNodeMapC implements Component {
		private final NamedNodeMap map;

		NamedNodeMapC(NamedNodeMap map) {
			this.map = map;
		}

		public String[] interfaces() {
			return new String[] {"nsIDOMNamedNodeMap"};
		}

		public int getLength(int[] result) {
			result[0] = map.getLength();
			return 0;
		}

		public int Item(int index, long[] result) {
			result[0] = address(map.item(index));
			return 0;
		}

		public int GetNamedItem(long name, long[] result) {
			result[0] = address(map.getNamedItem(Html.lower(string(name))));
			return 0;
		}

		public int SetNamedItem(long node, long[] result) {
			result[0] = address(map.setNamedItem(required(node)));
			return 0;
		}

		public int RemoveNamedItem(long name, long[] result) {
			result[0] = address(map.removeNamedItem(Html.lower(string(name))));
			return 0;
		}
	}

	/** nsIDOMDOMImplementation: the library calls none of its methods. */
	static final class Implementation implements Component {
		public String[] interfaces() {
			return new String[] {"nsIDOMDOMImplementation"};
		}
	}
}
