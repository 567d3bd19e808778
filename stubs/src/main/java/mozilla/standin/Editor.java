/*
 * Imitates a window's HTML editor on a DOM document. Node and text edits run as transactions
 * through Transactions, and a per-document map lets loaded find a document's editor. The document
 * counts as modified while the modification count is nonzero, and document state listeners hear
 * each change of that. The Get*State calls answer from states stored by record rather than from
 * the selection. The resizer, grabber, inline-table and style-sheet calls only store what they are
 * given.
 */
package mozilla.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.ranges.Range;

import mozilla.standin.Txns.Txn;

/**
 * Part of the stand-in for the Mozilla engine: the HTML editor of a window (nsIEditor,
 * nsIHTMLEditor, nsITableEditor, nsIHTMLAbsPosEditor, nsIHTMLObjectResizer,
 * nsIHTMLInlineTableEditor, nsIEditorStyleSheets). Node edits, insertions and deletions are done
 * on the DOM as engine transactions through the transaction manager; the modification count
 * drives the document state listeners. Formatting is not rebuilt: the Get*State calls answer
 * from the commands Commands recorded. Resizers, grabber, inline table UI and style sheets are
 * remembered only.
 */
final class Editor implements Component {

	static final String TEXT_NODE_TAG = "special text node tag";

	private static final Map<Document, Editor> editors = new WeakHashMap<>();
	/** The attributes whose value is a URI reference (GetLinkedObjects). */
	private static final Set<String> URI_ATTRIBUTES = new LinkedHashSet<>(Arrays.asList("href", "src", "lowsrc",
			"longdesc", "usemap", "background", "cite", "action", "codebase", "data"));

	final Browser.Window window;
	final Document document;
	final Selection selection;
	final Transactions transactions;
	final Tables tables;
	/** The recorded state of each command: its state parameters (state_all, state_attribute). */
	final Map<String, Map<String, Object>> states = new HashMap<>();
	private final List<Long> stateListeners = new ArrayList<>();
	private final List<Long> filters = new ArrayList<>();
	private int modificationCount;
	private boolean dirty;

	private boolean resizingEnabled = true;
	private Element resized;
	Element grabber;
	private boolean inlineTableUIHidden;
	final List<String> overrideStyleSheets = new ArrayList<>();
	private final Map<String, Boolean> enabledStyleSheets = new HashMap<>();
	private Object spell;
	boolean spellEnabled;

	Editor(Browser.Window window) {
		this.window = window;
		document = window.document;
		selection = new Selection(document);
		transactions = new Transactions(this);
		tables = new Tables(this);
		synchronized (editors) {
			editors.put(document, this);
		}
		beginningOfDocument();
	}

	public String[] interfaces() {
		return new String[] {"nsIEditor", "nsIHTMLEditor", "nsITableEditor", "nsIHTMLAbsPosEditor", "nsIHTMLObjectResizer",
				"nsIHTMLInlineTableEditor", "nsIEditorStyleSheets"};
	}

	/** Loads the images, style sheets etc. under root when its document has an editor. */
	static void loaded(Node root) {
		Editor editor;
		synchronized (editors) {
			editor = editors.get(root.getOwnerDocument());
		}
		if (editor != null) Network.loadSubresources(editor.window, root);
	}

	// Modification count and document state listeners

	void modified(int delta) {
		modificationCount += delta;
		boolean now = modificationCount != 0;
		if (now != dirty) {
			dirty = now;
			notifyState(5, now);
		}
	}

	/** Tells the document state listeners that the document goes (call before replacing it). */
	void documentWillBeDestroyed() {
		notifyState(4, null);
	}

	private void notifyState(int slot, Boolean argument) {
		for (Long l : new ArrayList<>(stateListeners)) {
			try {
				if (argument == null) Vtables.callJava(l, slot);
				else Vtables.callJava(l, slot, argument);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	// Edits as transactions (also used by Commands, Tables and the spell checker)

	boolean apply(Txn t) {
		return transactions.doTransaction(t);
	}

	/** Opens a placeholder: the transactions until end() make one undo item. */
	void begin(String action) {
		transactions.begin(new Txns.Placeholder(action), false);
	}

	void end() {
		transactions.end(false);
	}

	Node createNode(String tag, Node parent, int offset) {
		Txns.CreateElement t = new Txns.CreateElement(tag, parent, offset);
		apply(t);
		return t.created;
	}

	void insertNode(Node node, Node parent, int offset) {
		apply(new Txns.InsertElement(node, parent, offset));
	}

	void deleteNode(Node node) {
		apply(new Txns.DeleteElement(node));
	}

	/** Splits node at offset; the new node before it holds the left part. */
	Node splitNode(Node node, int offset) {
		Txns.SplitElement t = new Txns.SplitElement(node, offset);
		apply(t);
		return t.left;
	}

	/** Sets (or with value null removes) an attribute. */
	void setAttribute(Element element, String name, String value) {
		apply(new Txns.ChangeAttribute(element, name, value));
	}

	void insertText(CharacterData text, int offset, String string) {
		apply(new Txns.InsertText(text, offset, string));
	}

	void deleteText(CharacterData text, int offset, int count) {
		apply(new Txns.DeleteText(text, offset, count));
	}

	/** Records a command the stand-in does not carry out: one transaction setting its state. */
	void record(String command, Map<String, Object> state) {
		apply(new Txns.RecordCommand(states, command, state));
	}

	String recorded(String command) {
		Map<String, Object> state = states.get(command);
		Object value = state == null ? null : state.get("state_attribute");
		return value == null ? "" : value.toString();
	}

	/** Deletes the content of the selection's ranges (one undo item); the caret goes to the start. */
	void deleteSelection() {
		Range first = selection.first();
		if (first == null || selection.isCollapsed()) return;
		Node start = first.getStartContainer();
		int offset = first.getStartOffset();
		begin("DeleteSelection");
		try {
			for (Range r : new ArrayList<>(selection.ranges())) {
				if (!r.getCollapsed()) apply(new Txns.DeleteRange(r.cloneRange()));
			}
		} finally {
			end();
		}
		selection.collapse(start, Math.min(offset, Ranges.length(start)));
	}

	/** A boundary point. */
	static final class Point {
		final Node node;
		final int offset;

		Point(Node node, int offset) {
			this.node = node;
			this.offset = offset;
		}
	}

	/** The start of the selection (the end of the body when there is none). */
	Point start() {
		Range r = selection.first();
		if (r != null) return new Point(r.getStartContainer(), r.getStartOffset());
		Element body = Html.body(document);
		return new Point(body, Ranges.length(body));
	}

	/** Where new nodes go: the selection's start, a text node there split in two. */
	private Point insertionPoint() {
		Point p = start();
		if (!(p.node instanceof CharacterData)) return p;
		Node parent = p.node.getParentNode();
		int length = Ranges.length(p.node);
		if (p.offset > 0 && p.offset < length) splitNode(p.node, p.offset);
		return new Point(parent, Dom.indexOf(p.node) + (length > 0 && p.offset >= length ? 1 : 0));
	}

	/** Inserts the nodes at the selection (deleting it first when asked); the caret goes after them. */
	private void insertAtSelection(List<Node> nodes, boolean deleteSelection, String action) {
		Node last = null;
		begin(action);
		try {
			if (deleteSelection) deleteSelection();
			Point p = insertionPoint();
			int offset = p.offset;
			for (Node n : nodes) {
				insertNode(n, p.node, offset);
				if (n.getParentNode() == p.node) {
					last = n;
					offset = Dom.indexOf(n) + 1;
				}
			}
		} finally {
			end();
		}
		if (last != null) selection.collapse(last.getParentNode(), Dom.indexOf(last) + 1);
		for (Node n : nodes) {
			if (n.getParentNode() != null) loaded(n);
		}
	}

	/** InsertHTML and paste: the content filters see the fragment first and may change or veto it. */
	void insertHTML(String html, String action) {
		Point at = start();
		DocumentFragment fragment = Html.fragment(document, html, Ranges.elementOf(at.node));
		Node[] content = {fragment, fragment, fragment};
		int[] offsets = {0, fragment.getChildNodes().getLength()};
		if (!filter(content, offsets, at)) return;
		List<Node> nodes = new ArrayList<>();
		if (content[0] instanceof DocumentFragment) {
			int from = content[1] == content[0] ? offsets[0] : 0;
			int to = content[2] == content[0] ? offsets[1] : Ranges.length(content[0]);
			for (int i = from; i < to && i < Ranges.length(content[0]); i++) nodes.add(Dom.childAt(content[0], i));
		} else if (content[0] != null) {
			nodes.add(content[0]);
		}
		insertAtSelection(nodes, !selection.isCollapsed(), action);
	}

	/**
	 * nsIContentFilter slot 3 NotifyOfInsertion of each insertion listener: content holds the
	 * fragment, start and end nodes, offsets the start and end offsets, both in/out. False when
	 * a listener stops the insertion.
	 */
	private boolean filter(Node[] content, int[] offsets, Point at) {
		for (Long listener : new ArrayList<>(filters)) {
			long mime = Memory.newString("text/html");
			long[] nodes = new long[3];
			for (int i = 0; i < 3; i++) {
				nodes[i] = Memory.malloc(8);
				Memory.writeLong(nodes[i], Dom.address(content[i]));
			}
			long startOffset = Memory.malloc(4), endOffset = Memory.malloc(4);
			Memory.writeInt(startOffset, offsets[0]);
			Memory.writeInt(endOffset, offsets[1]);
			long point = Memory.malloc(8), pointOffset = Memory.malloc(4), go = Memory.malloc(4);
			Memory.writeLong(point, Dom.address(at.node));
			Memory.writeInt(pointOffset, at.offset);
			Memory.writeInt(go, 1);
			boolean proceed = true;
			try {
				Vtables.callJava(listener, 3, mime, 0L, 0L, !selection.isCollapsed(), nodes[0], nodes[1], startOffset,
						nodes[2], endOffset, point, pointOffset, go);
				for (int i = 0; i < 3; i++) content[i] = Dom.node(Memory.readLong(nodes[i]));
				offsets[0] = Memory.readInt(startOffset);
				offsets[1] = Memory.readInt(endOffset);
				proceed = Memory.readInt(go) != 0;
			} catch (RuntimeException e) {
				e.printStackTrace();
			} finally {
				Memory.deleteString(mime);
				for (long a : new long[] {nodes[0], nodes[1], nodes[2], startOffset, endOffset, point, pointOffset, go}) Memory.free(a);
			}
			if (!proceed) return false;
		}
		return true;
	}

	void beginningOfDocument() {
		Element body = Html.body(document);
		if (body == null) return;
		Node n = body;
		while (n.getFirstChild() != null) n = n.getFirstChild();
		if (n == body || n instanceof CharacterData) selection.collapse(n, 0);
		else selection.collapse(n.getParentNode(), Dom.indexOf(n));
	}

	void endOfDocument() {
		Element body = Html.body(document);
		if (body == null) return;
		Node n = body;
		while (n.getLastChild() != null) n = n.getLastChild();
		if (n == body || n instanceof CharacterData) selection.collapse(n, Ranges.length(n));
		else selection.collapse(n.getParentNode(), Dom.indexOf(n) + 1);
	}

	/** The element the selection is in: a selected element itself, else the element holding the selection. */
	Element selectionContainer() {
		Range r = selection.first();
		if (r == null) return null;
		Node sc = r.getStartContainer();
		Node child = Dom.childAt(sc, r.getStartOffset());
		if (sc == r.getEndContainer() && r.getEndOffset() == r.getStartOffset() + 1 && child instanceof Element) return (Element) child;
		return Ranges.elementOf(r.getCommonAncestorContainer());
	}

	/** The node the selection's anchor points at: the child at the anchor offset, else the anchor node. */
	Node selectedNode() {
		Node anchor = selection.anchorNode();
		Node child = anchor == null ? null : Dom.childAt(anchor, selection.anchorOffset());
		return child != null ? child : anchor;
	}

	/** The nearest element at or above n matching tag, or one of the special names href, anchor, list, td. */
	static Element ancestor(Node n, String tag) {
		String t = tag.toLowerCase(Locale.ROOT);
		for (; n != null; n = n.getParentNode()) {
			if (!(n instanceof Element)) continue;
			Element e = (Element) n;
			String name = e.getTagName().toLowerCase(Locale.ROOT);
			boolean match;
			switch (t) {
			case "href": match = name.equals("a") && !e.getAttribute("href").isEmpty(); break;
			case "anchor": match = name.equals("a") && !e.getAttribute("name").isEmpty(); break;
			case "list": match = name.equals("ul") || name.equals("ol") || name.equals("dl"); break;
			case "td": match = name.equals("td") || name.equals("th"); break;
			default: match = name.equals(t);
			}
			if (match) return e;
			if (name.equals("body")) break;
		}
		return null;
	}

	// nsIEditor

	public int getSelection(long[] result) {
		result[0] = Vtables.address(selection, "nsISelection");
		return 0;
	}

	public int getDocument(long[] result) {
		result[0] = Dom.address(document);
		return 0;
	}

	public int OutputToString(long formatType, int flags, long result) {
		if (Dom.string(formatType).equals("text/plain")) {
			Dom.set(result, Caret.text(Html.body(document)).replace("\n", Html.lineBreak(flags)));
		} else {
			Dom.set(result, Html.serialize(document, flags));
		}
		return 0;
	}

	/**
	 * Returns success without scrolling, unlike Mozilla, which scrolls the selection into view.
	 */
	public int ScrollSelectionIntoView(boolean aScrollToAnchor) {
		return 0;
	}

	public int GetDocumentModified(boolean[] result) {
		result[0] = modificationCount != 0;
		return 0;
	}

	public int ResetModificationCount() {
		modificationCount = 0;
		modified(0);
		return 0;
	}

	public int AddDocumentStateListener(long listener) {
		Vtables.addListener(stateListeners, listener);
		return 0;
	}

	public int RemoveDocumentStateListener(long listener) {
		Vtables.removeListener(stateListeners, listener);
		return 0;
	}

	public int BeginningOfDocument() {
		beginningOfDocument();
		return 0;
	}

	public int EndOfDocument() {
		endOfDocument();
		return 0;
	}

	public int GetTransactionManager(long[] result) {
		result[0] = Vtables.address(transactions, "nsITransactionManager");
		return 0;
	}

	public int BeginTransaction() {
		transactions.begin(new Txns.Aggregate("batch"), true);
		return 0;
	}

	public int EndTransaction() {
		transactions.end(true);
		return 0;
	}

	/**
	 * The name argument is ignored and the placeholder is opened with a null name, whereas Mozilla
	 * gives the placeholder transaction the name passed in.
	 */
	public int BeginPlaceHolderTransaction(long name) {
		begin(null);
		return 0;
	}

	public int EndPlaceHolderTransaction() {
		end();
		return 0;
	}

	public int Undo(int count) {
		transactions.undo(count);
		return 0;
	}

	public int Redo(int count) {
		transactions.redo(count);
		return 0;
	}

	public int CreateNode(long tag, long parent, int position, long[] result) {
		result[0] = Dom.address(createNode(Dom.string(tag), Dom.required(parent), position));
		return 0;
	}

	public int InsertNode(long node, long parent, int position) {
		insertNode(Dom.required(node), Dom.required(parent), position);
		return 0;
	}

	public int InsertNodeAfter(long node, long parent, long refNode) {
		Node ref = Dom.required(refNode);
		if (ref.getParentNode() != Dom.required(parent)) throw new Failure(Failure.NS_ERROR_INVALID_ARG);
		insertNode(Dom.required(node), ref.getParentNode(), Dom.indexOf(ref) + 1);
		return 0;
	}

	public int SplitNode(long node, int offset, long[] newLeftNode) {
		newLeftNode[0] = Dom.address(splitNode(Dom.required(node), offset));
		return 0;
	}

	public int JoinNodes(long leftNode, long rightNode, long parent) {
		apply(new Txns.Join(Dom.required(leftNode), Dom.required(rightNode), Dom.required(parent)));
		return 0;
	}

	public int DeleteNode(long node) {
		deleteNode(Dom.required(node));
		return 0;
	}

	public int SetAttribute(long element, long attribute, long value) {
		setAttribute(Dom.element(element), Dom.string(attribute), Dom.string(value));
		return 0;
	}

	public int RemoveAttribute(long element, long attribute) {
		setAttribute(Dom.element(element), Dom.string(attribute), null);
		return 0;
	}

	public int EnableRealTimeSpell(boolean enable, long[] result) {
		spellEnabled = enable;
		if (spell == null) spell = new Spelling.RealTimeSpell(this);
		if (result != null) result[0] = Vtables.address(spell, "mozIRealTimeSpell");
		return 0;
	}

	// nsIHTMLEditor

	public int AddInsertionListener(long listener) {
		Vtables.addListener(filters, listener);
		return 0;
	}

	public int RemoveInsertionListener(long listener) {
		Vtables.removeListener(filters, listener);
		return 0;
	}

	public int InsertHTML(long html) {
		insertHTML(Dom.string(html), "InsertHTML");
		return 0;
	}

	public int InsertElementAtSelection(long element, boolean deleteSelection) {
		insertAtSelection(List.of(Dom.element(element)), deleteSelection && !selection.isCollapsed(), "InsertElement");
		return 0;
	}

	public int InsertLinkAroundSelection(long anchor) {
		Element a = Dom.element(anchor);
		Range range = selection.first();
		if (range == null || range.getCollapsed()) return 0;
		List<Node> links = new ArrayList<>();
		Range r = range.cloneRange();
		begin("InsertLink");
		try {
			Node ec = r.getEndContainer(), sc = r.getStartContainer();
			int eo = r.getEndOffset(), so = r.getStartOffset();
			if (ec instanceof CharacterData) {
				Node left = eo > 0 && eo < Ranges.length(ec) ? splitNode(ec, eo) : null;
				if (left != null) {
					if (sc == ec) sc = left;
					r.setEndAfter(left);
				} else if (eo == 0) {
					r.setEndBefore(ec);
				} else {
					r.setEndAfter(ec);
				}
			}
			if (sc instanceof CharacterData) {
				int length = Ranges.length(sc);
				if (so > 0 && so < length) splitNode(sc, so);
				if (so < length) r.setStartBefore(sc);
				else r.setStartAfter(sc);
			}
			// Each run of selected siblings goes into a copy of the anchor.
			List<Node> run = new ArrayList<>();
			for (Node n : Ranges.contained(r)) {
				if (!run.isEmpty() && run.get(run.size() - 1).getNextSibling() != n) {
					links.add(wrap(run, a));
					run.clear();
				}
				run.add(n);
			}
			if (!run.isEmpty()) links.add(wrap(run, a));
		} finally {
			end();
			r.detach();
		}
		if (!links.isEmpty()) {
			Node first = links.get(0), last = links.get(links.size() - 1);
			selection.select(first.getParentNode(), Dom.indexOf(first), last.getParentNode(), Dom.indexOf(last) + 1, false, Selection.NO_REASON);
		}
		return 0;
	}

	private Node wrap(List<Node> run, Element anchor) {
		Node parent = run.get(0).getParentNode();
		Node link = anchor.cloneNode(false);
		insertNode(link, parent, Dom.indexOf(run.get(0)));
		int i = 0;
		for (Node n : run) {
			deleteNode(n);
			insertNode(n, link, i++);
		}
		return link;
	}

	public int SelectElement(long element) {
		Element e = Dom.element(element);
		Node parent = e.getParentNode();
		int i = Dom.indexOf(e);
		selection.select(parent, i, parent, i + 1, false, Selection.NO_REASON);
		return 0;
	}

	public int SetCaretAfterElement(long element) {
		Element e = Dom.element(element);
		selection.collapse(e.getParentNode(), Dom.indexOf(e) + 1);
		return 0;
	}

	public int GetSelectionContainer(long[] result) {
		result[0] = Dom.address(selectionContainer());
		return 0;
	}

	public int GetElementOrParentByTagName(long tagName, long node, long[] result) {
		result[0] = 0;
		Element found = ancestor(node != 0 ? Dom.required(node) : selectedNode(), Dom.string(tagName));
		if (found == null) throw new Failure(Failure.NS_EDITOR_ELEMENT_NOT_FOUND);
		result[0] = Dom.address(found);
		return 0;
	}

	public int RebuildDocumentFromSource(long source) {
		Document parsed = Html.parse(Dom.string(source), window.location);
		Element html = document.getDocumentElement();
		Element head = Html.head(document), body = Html.body(document);
		begin("RebuildDocumentFromSource");
		try {
			if (head == null) head = (Element) createNode("head", html, 0);
			if (body == null) body = (Element) createNode("body", html, -1);
			replaceChildren(head, Html.head(parsed));
			replaceChildren(body, Html.body(parsed));
			Element newBody = Html.body(parsed);
			NamedNodeMap old = body.getAttributes();
			for (int i = old.getLength() - 1; i >= 0; i--) {
				String name = old.item(i).getNodeName();
				if (newBody == null || !newBody.hasAttribute(name)) setAttribute(body, name, null);
			}
			NamedNodeMap attributes = newBody == null ? null : newBody.getAttributes();
			for (int i = 0; attributes != null && i < attributes.getLength(); i++) {
				setAttribute(body, attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
			}
		} finally {
			end();
		}
		beginningOfDocument();
		loaded(html);
		return 0;
	}

	private void replaceChildren(Element target, Element source) {
		while (target.getFirstChild() != null) deleteNode(target.getFirstChild());
		for (Node n = source == null ? null : source.getFirstChild(); n != null; n = n.getNextSibling()) {
			insertNode(document.importNode(n, true), target, -1);
		}
	}

	public int SetDocumentTitle(long title) {
		apply(new Txns.SetDocTitle(document, Dom.string(title)));
		return 0;
	}

	public int GetLinkedObjects(long[] result) {
		List<Object> refs = new ArrayList<>();
		for (Node n : Html.select(document, e -> {
			for (String a : URI_ATTRIBUTES) {
				if (!e.getAttribute(a).isEmpty()) return true;
			}
			return false;
		})) {
			refs.add(new URIRef((Element) n));
		}
		result[0] = Vtables.address(new Collection(refs, "nsIURIRefObject"), "nsICollection");
		return 0;
	}

	public int SetParagraphFormat(long tag) {
		Map<String, Object> state = new HashMap<>();
		state.put("state_attribute", Dom.string(tag));
		record("cmd_paragraphState", state);
		return 0;
	}

	public int GetParagraphState(boolean[] mixed, long result) {
		return state(mixed, result, "cmd_paragraphState");
	}

	public int GetFontFaceState(boolean[] mixed, long result) {
		return state(mixed, result, "cmd_fontFace");
	}

	public int GetFontColorState(boolean[] mixed, long result) {
		return state(mixed, result, "cmd_fontColor");
	}

	public int GetBackgroundColorState(boolean[] mixed, long result) {
		return state(mixed, result, "cmd_backgroundColor");
	}

	public int GetHighlightColorState(boolean[] mixed, long result) {
		return state(mixed, result, "cmd_highlight");
	}

	/**
	 * mixed is always false here, whereas Mozilla sets it when the selection spans differing
	 * states. The value comes from the recorded command, not from the selected content.
	 */
	private int state(boolean[] mixed, long result, String command) {
		mixed[0] = false;
		Dom.set(result, recorded(command));
		return 0;
	}

	/** A class token added to or removed from the element the selection is in. */
	public int AddOrRemoveClass(long styleClass, boolean remove) {
		Element e = selectionContainer();
		if (e == null) throw new Failure(Failure.NS_ERROR_FAILURE);
		String token = Dom.string(styleClass).trim();
		Set<String> tokens = new LinkedHashSet<>(Arrays.asList(e.getAttribute("class").trim().split("\\s+")));
		tokens.remove("");
		boolean changed = remove ? tokens.remove(token) : !token.isEmpty() && tokens.add(token);
		if (changed) setAttribute(e, "class", tokens.isEmpty() ? null : String.join(" ", tokens));
		return 0;
	}

	public int GetClassState(boolean[] mixed, long result) {
		Element e = selectionContainer();
		mixed[0] = false;
		Dom.set(result, e == null ? "" : e.getAttribute("class"));
		return 0;
	}

	public int NodeIsBlock(long node, boolean[] result) {
		result[0] = Html.isBlock(Dom.required(node));
		return 0;
	}

	public int IsAnonymousElement(long node, boolean[] result) {
		result[0] = Events.isAnonymous(Dom.required(node));
		return 0;
	}

	/**
	 * parentNode is ignored and the element is left unattached, whereas Mozilla binds the new
	 * element as anonymous content of parentNode.
	 */
	public int CreateAnonymousElement(long tag, long parentNode, long anonClass, boolean isCreatedHidden, long[] result) {
		Element e = document.createElement(Html.lower(Dom.string(tag)));
		if (!Dom.string(anonClass).isEmpty()) e.setAttribute("_moz_anonclass", Dom.string(anonClass));
		if (isCreatedHidden) e.setAttribute("class", "hidden");
		Events.markAnonymous(e);
		result[0] = Dom.address(e);
		return 0;
	}

	public int UpdateBaseURL() {
		return 0;
	}

	public int getIsLocalDND(boolean[] result) {
		result[0] = false;
		return 0;
	}

	// nsITableEditor

	public int InsertTableCell(int number, boolean after) {
		return tables.insertCell(number, after);
	}

	public int InsertTableColumn(int number, boolean after) {
		return tables.insertColumn(number, after);
	}

	public int InsertTableRow(int number, boolean after) {
		return tables.insertRow(number, after);
	}

	public int DeleteTable() {
		return tables.deleteTable();
	}

	public int DeleteTableCellContents() {
		return tables.deleteCellContents();
	}

	public int DeleteTableCell(int number) {
		return tables.deleteCell(number);
	}

	public int DeleteTableColumn(int number) {
		return tables.deleteColumn(number);
	}

	public int DeleteTableRow(int number) {
		return tables.deleteRow(number);
	}

	public int SelectTableCell() {
		return tables.selectCell();
	}

	public int SelectTableRow() {
		return tables.selectRow();
	}

	public int SelectTableColumn() {
		return tables.selectColumn();
	}

	public int SelectTable() {
		return tables.selectTable();
	}

	public int SelectAllTableCells() {
		return tables.selectAllCells();
	}

	/**
	 * mergeNonContiguousContents is ignored and the call goes to joinCells in every case, whereas
	 * Mozilla uses the flag to decide whether contents of non-adjacent selected cells are merged.
	 */
	public int JoinTableCells(boolean mergeNonContiguousContents) {
		return tables.joinCells();
	}

	public int SplitTableCell() {
		return tables.splitCell();
	}

	public int NormalizeTable(long table) {
		return tables.normalize(table == 0 ? null : Dom.element(table));
	}

	public int SwitchTableCellHeaderType(long sourceCell, long[] newCell) {
		newCell[0] = Dom.address(tables.switchHeaderType(Dom.element(sourceCell)));
		return 0;
	}

	public int GetSelectedOrParentTableElement(long tagName, long[] selectedCount, long[] tableElement) {
		return tables.selectedOrParent(tagName, selectedCount, tableElement);
	}

	// nsIHTMLAbsPosEditor: the positioning commands are recorded, the grabber remembered

	public int getSelectionContainerAbsolutelyPositioned(boolean[] result) {
		result[0] = recorded("cmd_absPos").equals("absolute");
		return 0;
	}

	public int ShowGrabberOnElement(long element) {
		grabber = Dom.element(element);
		return 0;
	}

	public int HideGrabber() {
		grabber = null;
		return 0;
	}

	/**
	 * Does nothing, whereas Mozilla moves the grabber to follow its element.
	 */
	public int RefreshGrabber() {
		return 0;
	}

	// nsIHTMLObjectResizer

	public int getObjectResizingEnabled(boolean[] result) {
		result[0] = resizingEnabled;
		return 0;
	}

	public int setObjectResizingEnabled(boolean enabled) {
		resizingEnabled = enabled;
		return 0;
	}

	public int getResizedObject(long[] result) {
		result[0] = Dom.address(resized);
		return 0;
	}

	/**
	 * Only remembers the element for getResizedObject; unlike Mozilla, it creates no resizer
	 * handles.
	 */
	public int ShowResizers(long element) {
		resized = Dom.element(element);
		return 0;
	}

	public int HideResizers() {
		resized = null;
		return 0;
	}

	/**
	 * Does nothing, whereas Mozilla repositions the resizers around the resized element.
	 */
	public int RefreshResizers() {
		return 0;
	}

	// nsIHTMLInlineTableEditor

	public int HideInlineTableEditingUI() {
		inlineTableUIHidden = true;
		return 0;
	}

	// nsIEditorStyleSheets

	public int addOverrideStyleSheet(long url) {
		overrideStyleSheets.add(Dom.string(url));
		return 0;
	}

	public int removeOverrideStyleSheet(long url) {
		overrideStyleSheets.remove(Dom.string(url));
		return 0;
	}

	/**
	 * Only stores the enabled flag; unlike Mozilla, the sheet's effect on the document is not
	 * switched on or off.
	 */
	public int enableStyleSheet(long url, int enable) {
		enabledStyleSheets.put(Dom.string(url), enable != 0);
		return 0;
	}

	/** nsICollection of the linked objects. */
	static final class Collection implements Component {
		private final List<Object> items;
		private final String itemInterface;

		Collection(List<Object> items, String itemInterface) {
			this.items = items;
			this.itemInterface = itemInterface;
		}

		public String[] interfaces() {
			return new String[] {"nsICollection"};
		}

		public int Count(int[] result) {
			result[0] = items.size();
			return 0;
		}

		public int GetElementAt(int index, long[] result) {
			if (index < 0 || index >= items.size()) throw new Failure(Failure.NS_ERROR_INVALID_ARG);
			result[0] = Vtables.address(items.get(index), itemInterface);
			return 0;
		}
	}

	/** nsIURIRefObject: an element holding a URI reference. */
	static final class URIRef implements Component {
		private final Element element;

		URIRef(Element element) {
			this.element = element;
		}

		public String[] interfaces() {
			return new String[] {"nsIURIRefObject"};
		}

		public int GetNode(long[] result) {
			result[0] = Dom.address(element);
			return 0;
		}
	}
}
