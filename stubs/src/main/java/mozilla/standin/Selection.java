/*
 * Anchor and focus are read from the last range in the list, with the backward flag swapping its
 * start and end. Every change replaces or edits that list and then calls each listener through a
 * copy of the listener list, so a listener may add or remove listeners while being told. A range
 * handed out by GetRangeAt or taken in by AddRange is marked shared, and a later replacement drops
 * it without detaching it.
 */
package mozilla.standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.ranges.Range;

/**
 * Part of the stand-in for the Mozilla engine: the editor's selection (nsISelection,
 * nsISelectionPrivate), a list of JDK ranges with a direction. Every change is reported to the
 * selection listeners (nsISelectionListener slot 3 NotifySelectionChanged).
 */
final class Selection implements Component {

	/** nsISelectionListener reasons. */
	static final short NO_REASON = 0, SELECTALL = 16;

	private final Document doc;
	private final List<Range> ranges = new ArrayList<>();
	/** Whether the focus is before the anchor. */
	private boolean backward;
	private final List<Long> listeners = new ArrayList<>();
	/** Ranges the library or a caller holds too: never detached here. */
	private final Set<Range> shared = Collections.newSetFromMap(new IdentityHashMap<>());

	Selection(Document doc) {
		this.doc = doc;
	}

	public String[] interfaces() {
		return new String[] {"nsISelection", "nsISelectionPrivate"};
	}

	List<Range> ranges() {
		return ranges;
	}

	Range first() {
		return ranges.isEmpty() ? null : ranges.get(0);
	}

	boolean isCollapsed() {
		return ranges.isEmpty() || ranges.size() == 1 && ranges.get(0).getCollapsed();
	}

	Node anchorNode() {
		Range r = last();
		return r == null ? null : backward ? r.getEndContainer() : r.getStartContainer();
	}

	int anchorOffset() {
		Range r = last();
		return r == null ? 0 : backward ? r.getEndOffset() : r.getStartOffset();
	}

	Node focusNode() {
		Range r = last();
		return r == null ? null : backward ? r.getStartContainer() : r.getEndContainer();
	}

	int focusOffset() {
		Range r = last();
		return r == null ? 0 : backward ? r.getStartOffset() : r.getEndOffset();
	}

	private Range last() {
		return ranges.isEmpty() ? null : ranges.get(ranges.size() - 1);
	}

	/** One collapsed range at (node, offset). */
	void collapse(Node node, int offset) {
		select(node, offset, node, offset, false, NO_REASON);
	}

	/** One range from (startNode, startOffset) to (endNode, endOffset) in document order. */
	void select(Node startNode, int startOffset, Node endNode, int endOffset, boolean focusAtStart, short reason) {
		replace(Collections.singletonList(Ranges.create(doc, startNode, startOffset, endNode, endOffset)));
		backward = focusAtStart;
		changed(reason);
	}

	/** Drops the old ranges (detaching those nobody else holds) for the new ones. */
	private void replace(List<Range> newRanges) {
		for (Range r : ranges) {
			if (!shared.contains(r) && !newRanges.contains(r)) r.detach();
		}
		ranges.clear();
		ranges.addAll(newRanges);
	}

	/** Moves the focus to (node, offset), keeping the anchor. */
	void extend(Node node, int offset) {
		Node anchor = anchorNode();
		if (anchor == null) throw new Failure(Failure.NS_ERROR_FAILURE);
		int anchorOffset = anchorOffset();
		if (Ranges.compare(node, offset, anchor, anchorOffset) < 0) select(node, offset, anchor, anchorOffset, true, NO_REASON);
		else select(anchor, anchorOffset, node, offset, false, NO_REASON);
	}

	/** The given ranges, each kept as it is. */
	void set(List<Range> newRanges) {
		replace(newRanges);
		backward = false;
		changed(NO_REASON);
	}

	String text() {
		StringBuilder sb = new StringBuilder();
		for (Range r : ranges) sb.append(r.toString());
		return sb.toString();
	}

	private void changed(short reason) {
		long docAddress = Dom.address(doc);
		long self = Vtables.address(this, "nsISelection");
		for (Long listener : new ArrayList<>(listeners)) {
			try {
				Vtables.callJava(listener, 3, docAddress, self, reason);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	// nsISelection

	public int getAnchorNode(long[] result) {
		result[0] = Dom.address(anchorNode());
		return 0;
	}

	public int getAnchorOffset(long[] result) {
		result[0] = anchorOffset();
		return 0;
	}

	public int getFocusNode(long[] result) {
		result[0] = Dom.address(focusNode());
		return 0;
	}

	public int getFocusOffset(long[] result) {
		result[0] = focusOffset();
		return 0;
	}

	public int getIsCollapsed(boolean[] result) {
		result[0] = isCollapsed();
		return 0;
	}

	public int getRangeCount(long[] result) {
		result[0] = ranges.size();
		return 0;
	}

	public int GetRangeAt(int index, long[] result) {
		if (index < 0 || index >= ranges.size()) throw new Failure(Failure.NS_ERROR_INVALID_ARG);
		shared.add(ranges.get(index));
		result[0] = Ranges.address(ranges.get(index));
		return 0;
	}

	public int Collapse(long node, int offset) {
		collapse(Dom.required(node), offset);
		return 0;
	}

	public int Extend(long node, int offset) {
		extend(Dom.required(node), offset);
		return 0;
	}

	public int CollapseToStart() {
		Range r = first();
		if (r == null) throw new Failure(Failure.NS_ERROR_FAILURE);
		collapse(r.getStartContainer(), r.getStartOffset());
		return 0;
	}

	public int CollapseToEnd() {
		Range r = last();
		if (r == null) throw new Failure(Failure.NS_ERROR_FAILURE);
		collapse(r.getEndContainer(), r.getEndOffset());
		return 0;
	}

	public int ContainsNode(long node, boolean partlyContained, boolean[] result) {
		Node n = Dom.required(node);
		result[0] = false;
		for (Range r : ranges) {
			if (partlyContained ? Ranges.intersects(r, n) : Ranges.contains(r, n)) result[0] = true;
		}
		return 0;
	}

	public int SelectAllChildren(long node) {
		Node n = Dom.required(node);
		select(n, 0, n, Ranges.length(n), false, NO_REASON);
		return 0;
	}

	public int AddRange(long range) {
		Range r = Ranges.range(range);
		shared.add(r);
		ranges.add(r);
		backward = false;
		changed(NO_REASON);
		return 0;
	}

	public int RemoveRange(long range) {
		if (!ranges.remove(Ranges.range(range))) throw new Failure(Failure.NS_ERROR_INVALID_ARG);
		changed(NO_REASON);
		return 0;
	}

	public int RemoveAllRanges() {
		replace(Collections.emptyList());
		changed(NO_REASON);
		return 0;
	}

	public int DeleteFromDocument() {
		for (Range r : ranges) r.deleteContents();
		changed(NO_REASON);
		return 0;
	}

	public int ToString(long[] result) {
		result[0] = Memory.newWString(text());
		return 0;
	}

	// nsISelectionPrivate

	public int AddSelectionListener(long listener) {
		Vtables.addListener(listeners, listener);
		return 0;
	}

	public int RemoveSelectionListener(long listener) {
		Vtables.removeListener(listeners, listener);
		return 0;
	}
}
