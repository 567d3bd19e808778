package mozilla.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.ranges.DocumentRange;
import org.w3c.dom.ranges.Range;

/**
 * Part of the stand-in for the Mozilla engine: nsIDOMRange and nsIDOMNSRange over the JDK DOM's
 * ranges (which follow the document's mutations), and boundary point arithmetic for the selection
 * and the editor.
 */
final class Ranges {

	private static final Map<Range, RangeC> components = new WeakHashMap<>();

	private Ranges() {
	}

	static synchronized RangeC of(Range r) {
		return r == null ? null : components.computeIfAbsent(r, RangeC::new);
	}

	static long address(Range r) {
		return r == null ? 0 : Vtables.address(of(r), "nsIDOMRange");
	}

	static Range range(long address) {
		Object target = Vtables.target(address);
		if (!(target instanceof RangeC)) throw new Failure(target == null ? Failure.NS_ERROR_NULL_POINTER : Failure.NS_ERROR_INVALID_ARG);
		return ((RangeC) target).range;
	}

	static Range create(Document doc, Node startNode, int startOffset, Node endNode, int endOffset) {
		Range r = ((DocumentRange) doc).createRange();
		r.setStart(startNode, startOffset);
		r.setEnd(endNode, endOffset);
		return r;
	}

	/** Length of a node as a boundary container: characters of character data, else children. */
	static int length(Node n) {
		// A processing instruction counts here by its children, so as 0, though DOM ranges count
		// its characters as they do for text and comments.
		switch (n.getNodeType()) {
		case Node.TEXT_NODE:
		case Node.CDATA_SECTION_NODE:
		case Node.COMMENT_NODE:
			return n.getNodeValue().length();
		default:
			return n.getChildNodes().getLength();
		}
	}

	/** Compares the boundary points (a, aOffset) and (b, bOffset) in document order: -1, 0 or 1. */
	static int compare(Node a, int aOffset, Node b, int bOffset) {
		List<Integer> ka = key(a, aOffset), kb = key(b, bOffset);
		for (int i = 0; i < Math.min(ka.size(), kb.size()); i++) {
			int c = Integer.compare(ka.get(i), kb.get(i));
			if (c != 0) return c;
		}
		return Integer.compare(ka.size(), kb.size());
	}

	/** The child indexes from the root down to n, then the offset. */
	private static List<Integer> key(Node n, int offset) {
		List<Integer> key = new ArrayList<>();
		key.add(offset);
		for (Node p = n; p.getParentNode() != null; p = p.getParentNode()) key.add(0, Dom.indexOf(p));
		return key;
	}

	/** Whether the whole of n lies inside the range. */
	static boolean contains(Range r, Node n) {
		Node parent = n.getParentNode();
		if (parent == null) return false;
		int i = Dom.indexOf(n);
		return compare(parent, i, r.getStartContainer(), r.getStartOffset()) >= 0
				&& compare(parent, i + 1, r.getEndContainer(), r.getEndOffset()) <= 0;
	}

	/** Whether some of n lies inside the range. */
	static boolean intersects(Range r, Node n) {
		Node parent = n.getParentNode();
		if (parent == null) return false;
		int i = Dom.indexOf(n);
		return compare(parent, i, r.getEndContainer(), r.getEndOffset()) < 0
				&& compare(parent, i + 1, r.getStartContainer(), r.getStartOffset()) > 0;
	}

	/** The outermost nodes lying wholly inside the range, in document order. */
	static List<Node> contained(Range r) {
		List<Node> result = new ArrayList<>();
		collect(r, r.getCommonAncestorContainer(), result);
		return result;
	}

	private static void collect(Range r, Node parent, List<Node> result) {
		for (Node c = parent.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (contains(r, c)) result.add(c);
			else if (intersects(r, c)) collect(r, c, result);
		}
	}

	/** The element holding a boundary container: itself, or its parent for character data. */
	static Element elementOf(Node n) {
		while (n != null && n.getNodeType() != Node.ELEMENT_NODE) n = n.getParentNode();
		return (Element) n;
	}

	/** nsIDOMRange and nsIDOMNSRange over one JDK range. */
	static final class RangeC implements Component {
		final Range range;

		RangeC(Range range) {
			this.range = range;
		}

		public String[] interfaces() {
			return new String[] {"nsIDOMRange", "nsIDOMNSRange"};
		}

		public int getStartContainer(long[] result) {
			result[0] = Dom.address(range.getStartContainer());
			return 0;
		}

		public int getStartOffset(long[] result) {
			result[0] = range.getStartOffset();
			return 0;
		}

		public int getEndContainer(long[] result) {
			result[0] = Dom.address(range.getEndContainer());
			return 0;
		}

		public int getEndOffset(long[] result) {
			result[0] = range.getEndOffset();
			return 0;
		}

		public int getCollapsed(boolean[] result) {
			result[0] = range.getCollapsed();
			return 0;
		}

		public int getCommonAncestorContainer(long[] result) {
			result[0] = Dom.address(range.getCommonAncestorContainer());
			return 0;
		}

		public int SetStart(long node, int offset) {
			range.setStart(Dom.required(node), offset);
			return 0;
		}

		public int SetEnd(long node, int offset) {
			range.setEnd(Dom.required(node), offset);
			return 0;
		}

		public int SetStartBefore(long node) {
			range.setStartBefore(Dom.required(node));
			return 0;
		}

		public int SetStartAfter(long node) {
			range.setStartAfter(Dom.required(node));
			return 0;
		}

		public int SetEndBefore(long node) {
			range.setEndBefore(Dom.required(node));
			return 0;
		}

		public int SetEndAfter(long node) {
			range.setEndAfter(Dom.required(node));
			return 0;
		}

		public int Collapse(boolean toStart) {
			range.collapse(toStart);
			return 0;
		}

		public int SelectNode(long node) {
			range.selectNode(Dom.required(node));
			return 0;
		}

		public int SelectNodeContents(long node) {
			Node n = Dom.required(node);
			range.selectNodeContents(n);
			// the JDK's range ends after the children, also in character data, which has none
			range.setEnd(n, length(n));
			return 0;
		}

		public int DeleteContents() {
			range.deleteContents();
			return 0;
		}

		public int InsertNode(long node) {
			range.insertNode(Dom.required(node));
			return 0;
		}

		public int SurroundContents(long node) {
			range.surroundContents(Dom.required(node));
			return 0;
		}

		public int CloneRange(long[] result) {
			result[0] = address(range.cloneRange());
			return 0;
		}

		public int ToString(long result) {
			Dom.set(result, range.toString());
			return 0;
		}

		public int Detach() {
			range.detach();
			return 0;
		}

		// nsIDOMNSRange

		public int CreateContextualFragment(long fragment, long[] result) {
			Node start = range.getStartContainer();
			Document doc = start.getNodeType() == Node.DOCUMENT_NODE ? (Document) start : start.getOwnerDocument();
			result[0] = Dom.address(Html.fragment(doc, Dom.string(fragment), elementOf(start)));
			return 0;
		}
	}
}
