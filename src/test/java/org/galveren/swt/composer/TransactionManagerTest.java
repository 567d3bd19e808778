/*
 * Edits the loaded document through the composer's ITransactionManager and its commands, checking
 * the body markup and the undo and redo counts after each step. Recorder implements both listener
 * interfaces. It writes every callback as a string into calls and keeps every transaction it is
 * told about in transactions. The expected call lists depend on that exact order. Further cases
 * check batched edits, insertion at the selection, cancellation by a listener, the dirty flag with
 * document state listeners, and insertion listeners that veto or replace the inserted fragment.
 */
package org.galveren.swt.composer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.html.HTMLAnchorElement;
import org.w3c.dom.html.HTMLDocument;

/**
 * Undo and redo, the transaction manager's edits, transaction and undo
 * stack listeners, dirty state, insertion listeners; and the types of the transactions the
 * listeners see.
 */
public class TransactionManagerTest extends ComposerTestCase {

	private ITransactionManager manager() {
		return composer.getTransactionManager();
	}

	private HTMLDocument document() {
		return composer.getDocument();
	}

	/**
	 * Returns the markup between "<body>" and "</body>"; 6 is the length of "<body>".
	 */
	private String body() {
		String content = composer.getContent();
		return content.substring(content.indexOf("<body>") + 6, content.indexOf("</body>"));
	}

	/** Records "will", "did", "willUndo", "undone" with the type, the transactions and the stack sizes told. */
	private static class Recorder implements ITransactionListener, IUndoStackListener {
		/**
		 * calls gets a line for every callback, including stack changes. transactions only gets
		 * the transactions from the four transaction callbacks, so its indexes do not match those
		 * of calls.
		 */
		final List<String> calls = new ArrayList<>();
		final List<ITransaction> transactions = new ArrayList<>();

		private void add(String call, ITransaction transaction) {
			calls.add(call + " " + transaction.getType());
			transactions.add(transaction);
		}

		public void aboutToPerformTransaction(ITransactionManager manager, ITransaction transaction) {
			add("will", transaction);
		}

		public void transactionPerformed(ITransactionManager manager, ITransaction transaction) {
			add("did", transaction);
		}

		public void aboutToRevokeTransaction(ITransactionManager manager, ITransaction transaction) {
			add("willUndo", transaction);
		}

		public void transactionRevoked(ITransactionManager manager, ITransaction transaction) {
			add("undone", transaction);
		}

		/**
		 * Stack callbacks record the size each stack has at the moment of the call.
		 */
		public void undoStackChanged(ITransactionManager manager) {
			calls.add("undoStack " + manager.getUndoItemCount());
		}

		public void redoStackChanged(ITransactionManager manager) {
			calls.add("redoStack " + manager.getRedoItemCount());
		}
	}

	@Test
	public void undoAndRedoByCommandAndByCount() {
		load("<p id=\"a\">one</p><p id=\"b\">two</p>");
		ITransactionManager manager = manager();
		// The baseline is taken after load, so counts below are relative to whatever load left on
		// the undo stack.
		int items = manager.getUndoItemCount();
		assertFalse(manager.canRedo());
		assertEquals(EditorCommand.DISABLED, composer.queryCommandState(HyperComposer.CMD_REDO));
		// nothing to redo: nothing happens
		composer.execCommand(HyperComposer.CMD_REDO);
		manager.redo(3);
		String loaded = body();

		// Each deleteNode is its own undo item, so two deletions add 2.
		manager.deleteNode(document().getElementById("a"));
		manager.deleteNode(document().getElementById("b"));
		assertEquals(items + 2, manager.getUndoItemCount());
		assertEquals("", body());
		// The undo command reverts only the last deletion, bringing back "b" and making it the one
		// redo item.
		composer.execCommand(HyperComposer.CMD_UNDO);
		assertEquals("<p id=\"b\">two</p>", body());
		assertEquals(1, manager.getRedoItemCount());
		manager.undo(1);
		assertEquals(loaded, body());
		assertEquals(items, manager.getUndoItemCount());
		assertEquals(2, manager.getRedoItemCount());

		// Redoing 2 reapplies both deletions in order and empties the redo stack again.
		manager.redo(2);
		assertEquals("", body());
		assertFalse(manager.canRedo());
		assertTrue(manager.canUndo());
		assertEquals(EditorCommand.DISABLED, composer.queryCommandState(HyperComposer.CMD_REDO));
		composer.execCommand(HyperComposer.CMD_UNDO);
		composer.execCommand(HyperComposer.CMD_REDO);
		assertEquals("", body());
	}

	@Test
	public void nodeEditsInABatchAreOneUndoItem() {
		load("<p id=\"p\">abcd</p>");
		ITransactionManager manager = manager();
		Element body = document().getBody();
		Element p = document().getElementById("p");
		Node text = p.getFirstChild();
		int items = manager.getUndoItemCount();
		// Everything between beginTransaction and endTransaction becomes a single undo item.
		manager.beginTransaction();
		Node h1 = manager.createNode("H1", body, 0);
		manager.insertNode(document().createElement("EM"), p, 0);
		manager.insertNodeAfter(document().createElement("HR"), body, p);
		manager.setAttribute(p, "align", "center");
		manager.endTransaction();
		assertEquals(items + 1, manager.getUndoItemCount());
		// H1 went in at body index 0, EM at index 0 of p and HR after p. The attributes are
		// serialized with align before id.
		String batch = "<h1></h1><p align=\"center\" id=\"p\"><em></em>abcd</p><hr>";
		assertEquals(batch, body());

		// Splitting at 2 moves "ab" into a new node, which is returned, and the original text node
		// keeps "cd".
		Node left = manager.splitNode(text, 2);
		assertEquals("ab", left.getNodeValue());
		assertEquals("cd", text.getNodeValue());
		// no split at either end
		assertNull(manager.splitNode(text, 0));
		assertNull(manager.splitNode(text, 2));
		manager.removeAttribute(p, "align");
		manager.deleteNode(h1);
		// a node outside the document: nothing to delete
		manager.deleteNode(document().createElement("DIV"));
		assertEquals("<p id=\"p\"><em></em>abcd</p><hr>", body());
		manager.undo(4);
		assertEquals(batch, body());
		// One more undo takes back the whole batch at once.
		manager.undo(1);
		assertEquals("<p id=\"p\">abcd</p>", body());
	}

	@Test
	public void elementsLinksAndHtmlInsertedAtTheSelection() {
		load("<p id=\"p\">abcd</p>");
		ITransactionManager manager = manager();
		Node text = document().getElementById("p").getFirstChild();
		ISelection selection = composer.getSelection();
		// The selection runs from offset 2 to 3 and covers "c".
		selection.collapse(text, 2);
		selection.extend(text, 3);
		HTMLAnchorElement link = (HTMLAnchorElement) document().createElement("A");
		link.setHref("http://x/");
		manager.insertLinkAroundSelection(link);
		assertEquals("<p id=\"p\">ab<a href=\"http://x/\">c</a>d</p>", body());

		// the split text is "d" now
		selection.collapse(document().getElementById("p"), 0);
		// With false, nothing selected is deleted, and BR goes in at the caret at index 0 of p.
		manager.insertElementAtSelection(document().createElement("BR"), false);
		manager.pasteHTML("<b>x</b><i>y</i>");
		assertEquals("<p id=\"p\"><br><b>x</b><i>y</i>ab<a href=\"http://x/\">c</a>d</p>", body());
		Element u = manager.pasteHTMLAndReturnInsertedTag("<u>z</u>", "U");
		assertEquals(u, document().getElementsByTagName("U").item(0));
		// another root tag than the one expected: inserted, but not returned
		assertNull(manager.pasteHTMLAndReturnInsertedTag("<s>q</s>", "U"));
		assertEquals(1, document().getElementsByTagName("S").getLength());

		// the new element replaces the selected text
		selection.selectAllChildren(document().getElementsByTagName("A").item(0));
		// With true, the HR replaces the selected content of the link.
		manager.insertElementAtSelection(document().createElement("HR"), true);
		assertEquals("<p id=\"p\"><br><b>x</b><i>y</i><u>z</u><s>q</s>ab<a href=\"http://x/\"><hr></a>d</p>", body());
	}

	@Test
	public void transactionListenersSeeTypedTransactionsAndStackChanges() {
		load("<p id=\"p\">abcd</p><p id=\"q\">x</p>");
		Node text = document().getElementById("p").getFirstChild();
		composer.getSelection().collapse(text, 1);
		composer.getSelection().extend(text, 3);
		ITransactionManager manager = manager();
		Recorder recorder = new Recorder();
		// One recorder is registered for both kinds of callback, so its calls interleave them in
		// the order the manager sends them.
		manager.addTransactionListener(recorder);
		manager.addUndoStackListener(recorder);
		int items = manager.getUndoItemCount();

		composer.execCommand(HyperComposer.CMD_BOLD);
		// The bold command's "will" and "did" callbacks receive the same transaction object.
		assertEquals(recorder.transactions.get(0), recorder.transactions.get(1));
		Element q = document().getElementById("q");
		manager.deleteNode(q);
		// Index 2 is the deletion's "will" callback, because bold's two callbacks fill indexes 0
		// and 1.
		IDeleteElementTransaction deletion = (IDeleteElementTransaction) recorder.transactions.get(2);
		assertEquals(q, deletion.getNode());
		manager.undo(1);
		// The undo's "willUndo" is at index 4 and is the same deletion transaction.
		assertEquals(deletion, recorder.transactions.get(4));
		// Every perform is followed by an undo stack change and a redo stack change of 0, and the
		// undo ends with redo size 1.
		assertEquals(List.of("will 0", "did 0", "undoStack " + (items + 1), "redoStack 0",
				"will 7", "did 7", "undoStack " + (items + 2), "redoStack 0",
				"willUndo 7", "undone 7", "undoStack " + (items + 1), "redoStack 1"), recorder.calls);

		// removed: told nothing more
		manager.removeTransactionListener(recorder);
		manager.removeUndoStackListener(recorder);
		// After removal the redo calls back nothing, so there are still 12 entries.
		manager.redo(1);
		assertEquals(12, recorder.calls.size());

		// a listener that cancels a transaction stops it
		manager.addTransactionListener(new Recorder() {
			public void aboutToPerformTransaction(ITransactionManager m, ITransaction transaction) {
				transaction.cancel();
			}
		});
		manager.deleteNode(document().getElementById("p"));
		assertEquals("<p id=\"p\">abcd</p>", body());
		assertEquals(items + 2, manager.getUndoItemCount());
	}

	@Test
	public void transactionTypesFollowTheEngineTransactions() {
		load("<p id=\"p\">abcd</p><p id=\"q\">x</p>");
		Node text = document().getElementById("p").getFirstChild();
		composer.getSelection().collapse(text, 1);
		composer.getSelection().extend(text, 3);
		ITransactionManager manager = manager();
		final List<String> ranges = new ArrayList<>();
		Recorder recorder = new Recorder() {
			public void aboutToPerformTransaction(ITransactionManager m, ITransaction transaction) {
				super.aboutToPerformTransaction(m, transaction);
				// Only range deletions are collected, by the text of their range.
				if (transaction instanceof IDeleteRangeTransaction) ranges.add(((IDeleteRangeTransaction) transaction).getRange().toString());
			}
		};
		manager.addTransactionListener(recorder);

		// a deleted selection is a range deletion in the engine's placeholder for the action
		composer.execCommand(HyperComposer.CMD_DELETE);
		assertEquals(List.of("bc"), ranges);
		manager.undo(1);
		// a batch is an aggregate; an attribute change has no type of its own
		manager.beginTransaction();
		manager.setAttribute(document().getElementById("q"), "title", "t");
		manager.deleteNode(document().getElementById("q"));
		manager.endTransaction();
		manager.undo(1);
		// After the two "will 8"/"did 8" entries of the delete command come that command's undo,
		// then the attribute change, then the deletion. The batch's undo comes last.
		assertEquals(List.of("will 8", "did 8", "willUndo 0", "undone 0", "will 0", "did 0", "will 7", "did 7",
				"willUndo 0", "undone 0"), recorder.calls);
		// Index 2 is the transaction revoked by the first undo, and it is not an element deletion.
		assertFalse(recorder.transactions.get(2) instanceof IDeleteElementTransaction);
		// Both undos leave the markup exactly as loaded.
		assertEquals("<p id=\"p\">abcd</p><p id=\"q\">x</p>", body());
	}

	@Test
	public void dirtyStateAndDocumentStateListeners() {
		load("<p id=\"p\">abcd</p>");
		final List<String> events = new ArrayList<>();
		IDocumentStateListener listener = new IDocumentStateListener() {
			public void documentCreated() {
				events.add("created");
			}

			public void documentModified() {
				events.add("modified");
			}
		};
		composer.addDocumentStateListener(listener);
		// The flag is cleared after the listener is added, so "modified" can only come from the
		// commands below.
		composer.resetDirty();
		assertFalse(composer.isDirty());
		composer.execCommand(HyperComposer.CMD_BOLD);
		composer.execCommand(HyperComposer.CMD_ITALIC);
		assertTrue(composer.isDirty());
		// Two edits yield a single "modified" event.
		assertEquals(List.of("modified"), events);
		// undone back to the saved state: clean again
		manager().undo(2);
		assertFalse(composer.isDirty());

		composer.markDirty();
		assertTrue(composer.isDirty());
		composer.resetDirty();
		assertFalse(composer.isDirty());
		// a change through the DOM marks the editor dirty too
		document().getBody().appendChild(document().createElement("HR"));
		assertTrue(composer.isDirty());

		composer.removeDocumentStateListener(listener);
		composer.resetDirty();
		composer.execCommand(HyperComposer.CMD_BOLD);
		// The removed listener hears nothing, so the list still holds one entry.
		assertEquals(List.of("modified"), events);
	}

	@Test
	public void insertionListenersSeeVetoAndReplaceTheInsertedFragment() {
		load("<p id=\"p\">ab</p>");
		final Node text = document().getElementById("p").getFirstChild();
		composer.getSelection().collapse(text, 1);
		final List<InsertionEvent> events = new ArrayList<>();
		final List<String> fragments = new ArrayList<>();
		// A one-element array lets the anonymous listener see the mode set later: 0 records, 1
		// vetoes and 2 swaps the fragment.
		final int[] action = {0};
		IInsertionListener listener = new IInsertionListener() {
			public void notifyOfInsertion(InsertionEvent event) {
				events.add(event);
				// the insertion takes the children out of the fragment afterwards
				for (Node n = event.docFragment.getFirstChild(); n != null; n = n.getNextSibling()) fragments.add(n.getNodeName());
				// "0-2 true" means the content runs from child 0 to child 2 and its start node is
				// the fragment itself.
				fragments.add(event.contentStartOffset + "-" + event.contentEndOffset + " " + (event.contentStartNode.equals(event.docFragment)));
				if (action[0] == 1) event.doit = false;
				if (action[0] == 2) {
					DocumentFragment fragment = document().createDocumentFragment();
					fragment.appendChild(document().createElement("HR"));
					event.docFragment = fragment;
				}
			}
		};
		composer.addInsertionListener(listener);
		manager().pasteHTML("<b>x</b><i>y</i>");
		InsertionEvent event = events.get(0);
		assertEquals("text/html", event.getMimeType());
		assertFalse(event.isDeleteSelection());
		// The insertion point is the caret: offset 1 in the "ab" text node.
		assertEquals(text, event.insertionPointNode);
		assertEquals(1, event.insertionPointOffset);
		assertEquals(List.of("B", "I", "0-2 true"), fragments);
		assertEquals("<p id=\"p\">a<b>x</b><i>y</i>b</p>", body());

		action[0] = 1;
		// The veto leaves the body unchanged.
		manager().pasteHTML("<u>z</u>");
		assertEquals("<p id=\"p\">a<b>x</b><i>y</i>b</p>", body());
		action[0] = 2;
		// The swapped fragment's HR is inserted in place of the pasted "s" tag.
		manager().pasteHTML("<s>q</s>");
		assertEquals("<p id=\"p\">a<b>x</b><i>y</i><hr>b</p>", body());

		composer.removeInsertionListener(listener);
		manager().pasteHTML("<em>e</em>");
		// The removed listener is not called, so the count stays at 3, yet the paste still inserts
		// EM.
		assertEquals(3, events.size());
		assertEquals(1, document().getElementsByTagName("EM").getLength());
	}
}
