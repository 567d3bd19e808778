package mozilla.standin;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import mozilla.standin.Txns.Aggregate;
import mozilla.standin.Txns.Txn;

/**
 * Part of the stand-in for the Mozilla engine: the editor's transaction manager
 * (nsITransactionManager): one undo stack and one redo stack of engine transactions. A batch
 * (BeginTransaction) or a placeholder (one editor action) gathers its transactions into one
 * item. The listeners (nsITransactionListener) are called around each step with the slots of
 * plan.md; an interrupt from WillDo/WillUndo/WillRedo/WillBeginBatch skips the step.
 */
final class Transactions implements Component {

	// nsITransactionListener slots
	private static final int WILL_DO = 3, DID_DO = 4, WILL_UNDO = 5, DID_UNDO = 6, WILL_REDO = 7, DID_REDO = 8,
			WILL_BEGIN_BATCH = 9, DID_BEGIN_BATCH = 10, WILL_END_BATCH = 11, DID_END_BATCH = 12;

	private final Editor editor;
	private final List<Txn> undo = new ArrayList<>();
	private final List<Txn> redo = new ArrayList<>();
	/** Open batches and placeholders, innermost first; null for a batch a listener interrupted. */
	private final LinkedList<Aggregate> open = new LinkedList<>();
	private final List<Long> listeners = new ArrayList<>();
	private int max = -1;

	Transactions(Editor editor) {
		this.editor = editor;
	}

	public String[] interfaces() {
		return new String[] {"nsITransactionManager"};
	}

	int undoCount() {
		return undo.size();
	}

	int redoCount() {
		return redo.size();
	}

	/** Does t and files it; false when a listener interrupted it. */
	boolean doTransaction(Txn t) {
		if (will(WILL_DO, t)) return false;
		t.doIt();
		file(t);
		did(DID_DO, t);
		editor.modified(t.weight());
		return true;
	}

	/** Opens a batch (notify: BeginTransaction, with the listeners told) or a placeholder. */
	void begin(Aggregate a, boolean notify) {
		if (notify && will(WILL_BEGIN_BATCH, null)) {
			open.push(null);
			return;
		}
		open.push(a);
		if (notify) did(DID_BEGIN_BATCH, null);
	}

	void end(boolean notify) {
		if (open.isEmpty()) throw new Failure(Failure.NS_ERROR_FAILURE);
		if (open.peek() == null) {
			open.pop();
			return;
		}
		if (notify) will(WILL_END_BATCH, null);
		Aggregate a = open.pop();
		if (!a.children.isEmpty()) file(a);
		if (notify) did(DID_END_BATCH, null);
	}

	/** Puts a done transaction into the innermost open batch, or on the undo stack. */
	private void file(Txn t) {
		for (Aggregate a : open) {
			if (a != null) {
				a.children.add(t);
				return;
			}
		}
		undo.add(t);
		redo.clear();
		trim();
	}

	void undo(int count) {
		for (int i = 0; i < count && !undo.isEmpty(); i++) {
			Txn t = undo.get(undo.size() - 1);
			if (will(WILL_UNDO, t)) return;
			t.undoIt();
			undo.remove(undo.size() - 1);
			redo.add(t);
			did(DID_UNDO, t);
			editor.modified(-t.weight());
		}
	}

	void redo(int count) {
		for (int i = 0; i < count && !redo.isEmpty(); i++) {
			Txn t = redo.get(redo.size() - 1);
			if (will(WILL_REDO, t)) return;
			t.redoIt();
			redo.remove(redo.size() - 1);
			undo.add(t);
			did(DID_REDO, t);
			editor.modified(t.weight());
		}
	}

	private void trim() {
		while (max >= 0 && undo.size() > max) undo.remove(0);
	}

	/** Calls the Will slot; true when a listener asks to interrupt. */
	private boolean will(int slot, Txn t) {
		boolean interrupt = false;
		long self = Vtables.address(this, "nsITransactionManager");
		for (Long l : new ArrayList<>(listeners)) {
			boolean[] out = new boolean[1];
			try {
				if (t == null) Vtables.callJava(l, slot, self, out);
				else Vtables.callJava(l, slot, self, Vtables.address(t, "nsITransaction"), out);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			// Every listener is called, even after one has interrupted or thrown. Mozilla's
			// transaction manager stops notifying at the first listener that fails or interrupts.
			interrupt |= out[0];
		}
		return interrupt;
	}

	private void did(int slot, Txn t) {
		long self = Vtables.address(this, "nsITransactionManager");
		for (Long l : new ArrayList<>(listeners)) {
			try {
				if (t == null) Vtables.callJava(l, slot, self, 0);
				else Vtables.callJava(l, slot, self, Vtables.address(t, "nsITransaction"), 0);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	// nsITransactionManager

	public int AddListener(long listener) {
		Vtables.addListener(listeners, listener);
		return 0;
	}

	public int RemoveListener(long listener) {
		Vtables.removeListener(listeners, listener);
		return 0;
	}

	public int getNumberOfUndoItems(long[] result) {
		result[0] = undo.size();
		return 0;
	}

	public int getNumberOfRedoItems(long[] result) {
		result[0] = redo.size();
		return 0;
	}

	public int SetMaxTransactionCount(int count) {
		max = count;
		trim();
		while (max >= 0 && redo.size() > max) redo.remove(0);
		return 0;
	}
}
