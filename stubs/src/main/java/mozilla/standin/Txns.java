package mozilla.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.ranges.Range;

/**
 * Part of the stand-in for the Mozilla engine: the editor's transactions (nsITransaction), each a
 * DOM change that can be undone and redone. They describe themselves through
 * nsPIEditorTransaction: getTxnDescription gives "Name: detail" with the engine's class names;
 * node field 0 is the node the transaction is about (the deleted node of a DeleteElementTxn), node
 * field 1 the parent or other node, range field 0 the range of a DeleteRangeTxn, UInt field 0 an
 * offset and field 1 a length; GetCount/GetTxnAt walk an aggregate.
 */
final class Txns {

	private Txns() {
	}

	abstract static class Txn implements Component {
		public String[] interfaces() {
			return new String[] {"nsITransaction", "nsPIEditorTransaction"};
		}

		abstract String name();

		String detail() {
			return "";
		}

		abstract void doIt();

		abstract void undoIt();

		void redoIt() {
			doIt();
		}

		/** The number of DOM changes, for the modification count. */
		int weight() {
			return 1;
		}

		Node nodeField(int index) {
			return null;
		}

		Range rangeField(int index) {
			return null;
		}

		long uintField(int index) {
			return 0;
		}

		// nsITransaction

		public int getIsTransient(boolean[] result) {
			result[0] = false;
			return 0;
		}

		// nsPIEditorTransaction

		public int getTxnDescription(long result) {
			Dom.set(result, name() + ": " + detail());
			return 0;
		}

		public int GetNodeField(int index, long[] result) {
			result[0] = Dom.address(nodeField(index));
			return 0;
		}

		public int GetRangeField(int index, long[] result) {
			result[0] = Ranges.address(rangeField(index));
			return 0;
		}

		public int GetUIntField(int index, long[] result) {
			result[0] = uintField(index);
			return 0;
		}

		public int GetCount(int[] result) {
			result[0] = 0;
			return 0;
		}

		public int GetTxnAt(int index, long[] result) {
			throw new Failure(Failure.NS_ERROR_INVALID_ARG);
		}
	}

	/** EditAggregateTxn: children done in order, undone in reverse. */
	static class Aggregate extends Txn {
		final List<Txn> children = new ArrayList<>();
		final String label;

		Aggregate(String label) {
			this.label = label;
		}

		String name() {
			return "EditAggregateTxn";
		}

		String detail() {
			return label == null ? "" : label;
		}

		void doIt() {
			for (Txn t : children) t.redoIt();
		}

		void undoIt() {
			for (int i = children.size() - 1; i >= 0; i--) children.get(i).undoIt();
		}

		int weight() {
			int w = 0;
			for (Txn t : children) w += t.weight();
			return w;
		}

		public int GetCount(int[] result) {
			result[0] = children.size();
			return 0;
		}

		public int GetTxnAt(int index, long[] result) {
			if (index < 0 || index >= children.size()) throw new Failure(Failure.NS_ERROR_INVALID_ARG);
			result[0] = Vtables.address(children.get(index), "nsITransaction");
			return 0;
		}
	}

	/** PlaceholderTxn: the aggregate of one editor action. */
	static final class Placeholder extends Aggregate {
		Placeholder(String label) {
			super(label);
		}

		String name() {
			return "PlaceholderTxn";
		}
	}

	/** CreateElementTxn: a new element (or text node) at offset in parent. */
	static final class CreateElement extends Txn {
		final String tag;
		final Node parent;
		final int offset;
		Node created;

		CreateElement(String tag, Node parent, int offset) {
			this.tag = tag;
			this.parent = parent;
			this.offset = offset;
		}

		String name() {
			return "CreateElementTxn";
		}

		String detail() {
			return tag;
		}

		void doIt() {
			Document doc = parent.getOwnerDocument();
			if (created == null) created = tag.equals(Editor.TEXT_NODE_TAG) ? doc.createTextNode("") : doc.createElement(Html.lower(tag));
			parent.insertBefore(created, offset < 0 ? null : Dom.childAt(parent, offset));
		}

		void undoIt() {
			parent.removeChild(created);
		}

		Node nodeField(int index) {
			return index == 0 ? created : index == 1 ? parent : null;
		}

		long uintField(int index) {
			return index == 0 ? offset : 0;
		}
	}

	/** InsertElementTxn: an existing node put at offset in parent. */
	static final class InsertElement extends Txn {
		final Node node, parent;
		final int offset;

		InsertElement(Node node, Node parent, int offset) {
			this.node = node;
			this.parent = parent;
			this.offset = offset;
		}

		String name() {
			return "InsertElementTxn";
		}

		String detail() {
			return Html.name(node);
		}

		void doIt() {
			Node ref = offset < 0 ? null : Dom.childAt(parent, offset);
			if (ref != node) parent.insertBefore(node, ref);
		}

		void undoIt() {
			parent.removeChild(node);
		}

		Node nodeField(int index) {
			return index == 0 ? node : index == 1 ? parent : null;
		}

		long uintField(int index) {
			return index == 0 ? offset : 0;
		}
	}

	/** DeleteElementTxn: a node taken out of its parent (none for a node outside the document). */
	static final class DeleteElement extends Txn {
		final Node node;
		Node parent, next;

		DeleteElement(Node node) {
			this.node = node;
		}

		String name() {
			return "DeleteElementTxn";
		}

		String detail() {
			return Html.name(node);
		}

		void doIt() {
			parent = node.getParentNode();
			next = node.getNextSibling();
			if (parent != null) parent.removeChild(node);
		}

		void undoIt() {
			if (parent != null) parent.insertBefore(node, next);
		}

		Node nodeField(int index) {
			return index == 0 ? node : index == 1 ? parent : null;
		}
	}

	/** SplitElementTxn: the first offset characters or children of a node move to a new left node. */
	static final class SplitElement extends Txn {
		final Node right;
		final int offset;
		Node left;

		SplitElement(Node right, int offset) {
			this.right = right;
			this.offset = offset;
		}

		String name() {
			return "SplitElementTxn";
		}

		void doIt() {
			if (left == null) left = right.cloneNode(false);
			if (right instanceof CharacterData) {
				CharacterData r = (CharacterData) right;
				((CharacterData) left).setData(r.getData().substring(0, offset));
				r.deleteData(0, offset);
			} else {
				for (int i = 0; i < offset && right.getFirstChild() != null; i++) left.appendChild(right.getFirstChild());
			}
			right.getParentNode().insertBefore(left, right);
		}

		void undoIt() {
			Join.join(left, right);
		}

		Node nodeField(int index) {
			return index == 0 ? right : index == 1 ? left : null;
		}

		long uintField(int index) {
			return index == 0 ? offset : 0;
		}
	}

	/** JoinElementTxn: the content of the left node moves to the front of the right one, the left node goes. */
	static final class Join extends Txn {
		final Node left, right, parent;
		int length;

		Join(Node left, Node right, Node parent) {
			this.left = left;
			this.right = right;
			this.parent = parent;
		}

		String name() {
			return "JoinElementTxn";
		}

		void doIt() {
			length = Ranges.length(left);
			join(left, right);
		}

		void undoIt() {
			if (right instanceof CharacterData) {
				CharacterData r = (CharacterData) right;
				((CharacterData) left).setData(r.getData().substring(0, length));
				r.deleteData(0, length);
			} else {
				for (int i = 0; i < length; i++) left.appendChild(right.getFirstChild());
			}
			parent.insertBefore(left, right);
		}

		static void join(Node left, Node right) {
			if (right instanceof CharacterData) {
				((CharacterData) right).insertData(0, ((CharacterData) left).getData());
			} else {
				while (left.getLastChild() != null) right.insertBefore(left.getLastChild(), right.getFirstChild());
			}
			left.getParentNode().removeChild(left);
		}

		Node nodeField(int index) {
			return index == 0 ? left : index == 1 ? right : index == 2 ? parent : null;
		}

		long uintField(int index) {
			return index == 0 ? length : 0;
		}
	}

	/** ChangeAttributeTxn: an attribute set or removed. */
	static final class ChangeAttribute extends Txn {
		final Element element;
		final String attribute, value;
		boolean had;
		String old;

		/** value null removes the attribute. */
		ChangeAttribute(Element element, String attribute, String value) {
			this.element = element;
			this.attribute = Html.lower(attribute);
			this.value = value;
		}

		String name() {
			return "ChangeAttributeTxn";
		}

		String detail() {
			return value == null ? "[remove] " + attribute : attribute + "=" + value;
		}

		void doIt() {
			had = element.hasAttribute(attribute);
			old = element.getAttribute(attribute);
			if (value == null) element.removeAttribute(attribute);
			else element.setAttribute(attribute, value);
		}

		void undoIt() {
			if (had) element.setAttribute(attribute, old);
			else element.removeAttribute(attribute);
		}

		Node nodeField(int index) {
			return index == 0 ? element : null;
		}
	}

	/** InsertTextTxn. */
	static final class InsertText extends Txn {
		final CharacterData text;
		final int offset;
		final String string;

		InsertText(CharacterData text, int offset, String string) {
			this.text = text;
			this.offset = offset;
			this.string = string;
		}

		String name() {
			return "InsertTextTxn";
		}

		String detail() {
			return string;
		}

		void doIt() {
			text.insertData(offset, string);
		}

		void undoIt() {
			text.deleteData(offset, string.length());
		}

		Node nodeField(int index) {
			return index == 0 ? text : null;
		}

		long uintField(int index) {
			return index == 0 ? offset : index == 1 ? string.length() : 0;
		}
	}

	/** DeleteTextTxn. */
	static final class DeleteText extends Txn {
		final CharacterData text;
		final int offset, count;
		String deleted;

		DeleteText(CharacterData text, int offset, int count) {
			this.text = text;
			this.offset = offset;
			this.count = count;
		}

		String name() {
			return "DeleteTextTxn";
		}

		void doIt() {
			deleted = text.substringData(offset, count);
			text.deleteData(offset, count);
		}

		void undoIt() {
			text.insertData(offset, deleted);
		}

		Node nodeField(int index) {
			return index == 0 ? text : null;
		}

		long uintField(int index) {
			return index == 0 ? offset : index == 1 ? count : 0;
		}
	}

	/** DeleteRangeTxn: deletes the content of a range (its children are found when it is done). */
	static final class DeleteRange extends Aggregate {
		final Range range;

		DeleteRange(Range range) {
			super(null);
			this.range = range;
		}

		String name() {
			return "DeleteRangeTxn";
		}

		void doIt() {
			if (children.isEmpty()) {
				Node sc = range.getStartContainer(), ec = range.getEndContainer();
				int so = range.getStartOffset(), eo = range.getEndOffset();
				if (sc == ec && sc instanceof CharacterData) {
					children.add(new DeleteText((CharacterData) sc, so, eo - so));
				} else {
					if (sc instanceof CharacterData) children.add(new DeleteText((CharacterData) sc, so, Ranges.length(sc) - so));
					for (Node n : Ranges.contained(range)) children.add(new DeleteElement(n));
					if (ec instanceof CharacterData) children.add(new DeleteText((CharacterData) ec, 0, eo));
				}
			}
			super.doIt();
		}

		Range rangeField(int index) {
			return index == 0 ? range : null;
		}
	}

	/** SetDocTitleTxn: the text of the title element in the head, made when missing. */
	static final class SetDocTitle extends Txn {
		final Document doc;
		final String title;
		Element element;
		/** The title (or the head holding it) this transaction made. */
		Node created;
		String old;

		SetDocTitle(Document doc, String title) {
			this.doc = doc;
			this.title = title;
		}

		String name() {
			return "SetDocTitleTxn";
		}

		String detail() {
			return title;
		}

		void doIt() {
			created = null;
			element = (Element) doc.getElementsByTagName("title").item(0);
			if (element == null) {
				Element head = Html.head(doc);
				if (head == null) {
					Element html = doc.getDocumentElement();
					head = (Element) html.insertBefore(doc.createElement("head"), html.getFirstChild());
					created = head;
				}
				element = (Element) head.appendChild(doc.createElement("title"));
				if (created == null) created = element;
			}
			old = element.getTextContent();
			element.setTextContent(title);
		}

		void undoIt() {
			element.setTextContent(old);
			if (created != null) created.getParentNode().removeChild(created);
		}

		Node nodeField(int index) {
			return index == 0 ? element : null;
		}
	}

	/**
	 * A command the stand-in records instead of carrying out (its formatting is not rebuilt): it
	 * sets the command's recorded state, and undoing it puts back the state before.
	 */
	static final class RecordCommand extends Txn {
		final Map<String, Map<String, Object>> states;
		final String command;
		final Map<String, Object> state;
		Map<String, Object> old;

		RecordCommand(Map<String, Map<String, Object>> states, String command, Map<String, Object> state) {
			this.states = states;
			this.command = command;
			this.state = state;
		}

		String name() {
			return "RecordCommandTxn";
		}

		String detail() {
			return command + " " + state;
		}

		void doIt() {
			old = states.put(command, state);
		}

		void undoIt() {
			if (old == null) states.remove(command);
			else states.put(command, old);
		}
	}
}
