package mozilla.standin;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

/**
 * Part of the stand-in for the Mozilla engine: caret positions without layout. The text under a
 * root (the body) is read as one string in which the start and end of a block and a br are a
 * line break; a word is a run of letters and digits. Indexes of that string map to and from
 * boundary points in the text nodes.
 */
final class Caret {

	private final StringBuilder text = new StringBuilder();
	private final List<Node> nodes = new ArrayList<>();
	private final List<Integer> starts = new ArrayList<>();

	Caret(Node root) {
		if (root != null) walk(root);
	}

	/** The text of root with its line breaks as "\n" (plain text output). */
	static String text(Node root) {
		String s = new Caret(root).text.toString().replace('\u00a0', ' ');
		return s.endsWith("\n") ? s.substring(0, s.length() - 1) : s;
	}

	private void walk(Node n) {
		for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (c.getNodeType() == Node.TEXT_NODE || c.getNodeType() == Node.CDATA_SECTION_NODE) {
				starts.add(text.length());
				nodes.add(c);
				text.append(c.getNodeValue().replace('\n', ' ').replace('\r', ' ').replace('\t', ' '));
			} else if (Html.is(c, "br")) {
				text.append('\n');
			} else if (c.getNodeType() == Node.ELEMENT_NODE && !Html.is(c, "script") && !Html.is(c, "style")) {
				boolean block = Html.isBlock(c);
				if (block) lineBreak();
				walk(c);
				if (block) lineBreak();
			}
		}
	}

	private void lineBreak() {
		if (text.length() > 0 && text.charAt(text.length() - 1) != '\n') text.append('\n');
	}

	int length() {
		return text.length();
	}

	char charAt(int index) {
		return text.charAt(index);
	}

	/** The index of the boundary point (node, offset). */
	int index(Node node, int offset) {
		if (node == null) return 0;
		int i = nodes.indexOf(node);
		if (i >= 0) return starts.get(i) + offset;
		for (i = 0; i < nodes.size(); i++) {
			if (Ranges.compare(nodes.get(i), 0, node, offset) >= 0) return starts.get(i);
		}
		return text.length();
	}

	/** The boundary point of index, null when there is no text. */
	Editor.Point point(int index) {
		if (nodes.isEmpty()) return null;
		int i = nodes.size() - 1;
		while (i > 0 && starts.get(i) > index) i--;
		Node n = nodes.get(i);
		return new Editor.Point(n, Math.max(0, Math.min(index - starts.get(i), Ranges.length(n))));
	}

	private static boolean isWord(char c) {
		return Character.isLetterOrDigit(c);
	}

	/** The end of the next word. */
	int wordNext(int i) {
		while (i < text.length() && !isWord(text.charAt(i))) i++;
		while (i < text.length() && isWord(text.charAt(i))) i++;
		return i;
	}

	/** The start of the previous word. */
	int wordPrevious(int i) {
		while (i > 0 && !isWord(text.charAt(i - 1))) i--;
		while (i > 0 && isWord(text.charAt(i - 1))) i--;
		return i;
	}

	int lineStart(int i) {
		return text.lastIndexOf("\n", i - 1) + 1;
	}

	int lineEnd(int i) {
		int end = text.indexOf("\n", i);
		return end < 0 ? text.length() : end;
	}

	/** The same column on the next line (its end when shorter); the line's end on the last line. */
	int lineNext(int i) {
		int end = lineEnd(i);
		if (end >= text.length()) return end;
		// The column is kept in characters; Mozilla keeps a horizontal position from layout.
		return Math.min(end + 1 + i - lineStart(i), lineEnd(end + 1));
	}

	/** The same column on the previous line (its end when shorter); the line's start on the first line. */
	int linePrevious(int i) {
		int start = lineStart(i);
		if (start == 0) return 0;
		return Math.min(lineStart(start - 1) + i - start, start - 1);
	}
}
