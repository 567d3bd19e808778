/*
 * Declares the editor's transaction manager: undo and redo by a step count, with checks and item
 * counts for both stacks, begin and end transaction calls, and listener registration for
 * transactions and stack changes. It also declares DOM edits such as node creation, insertion,
 * split, join, deletion, attribute changes and HTML pasting.
 */
package org.galveren.swt.composer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.html.HTMLAnchorElement;

/**
 * Interface for WYSIWYGEditor transaction manager.
 *
 */
public interface ITransactionManager {

	public void addTransactionListener(ITransactionListener listener);

	public void removeTransactionListener(ITransactionListener listener);

	public void addUndoStackListener(IUndoStackListener listener);

	public void removeUndoStackListener(IUndoStackListener listener);

	/**
	 * undo and redo take a number of steps; canUndo, canRedo and the two item counts let callers
	 * check the stacks first.
	 */
	public void undo(int steps);

	public void redo(int steps);

	public boolean canUndo();

	public boolean canRedo();

	public int getUndoItemCount();

	public int getRedoItemCount();

	public void beginTransaction();

	public void endTransaction();

	public void insertElementAtSelection(Element element, boolean deleteSelection);
	public void insertLinkAroundSelection(HTMLAnchorElement element);

	public void pasteHTML(String html);

	/**
	 * createNode takes a tag name, a parent node and a position, and returns the new Node.
	 */
	public Node createNode(String tagName, Node rootNode, int position);
	public void insertNode(Node node, Node parent, int offset);
	public void insertNodeAfter(Node newNode, Node parent, Node refNode);
	public Node splitNode(Node node, int offset);
	public void joinNodes(Node firstNode, Node secondNode, Node parentNode);

	public void deleteNode(Node node);
	public void setAttribute(Element node, String name, String value);
	public void removeAttribute(Element node, String name);

	public boolean isMoveInProgress();

	/**
	 * Pastes HTML and returns first inserted tag.
	 * @param html
	 * @param tagName of inserted element or null if unsure
	 * @return first inserted node or null
	 */
	public Element pasteHTMLAndReturnInsertedTag(String html, String tagName);


}
