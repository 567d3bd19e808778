package org.galveren.swt.composer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.html.HTMLAnchorElement;

/**
 * Provides support for undo/redo operations and insertion of HTML markup.
 * <p>
 * Usage of the transaction manager ensures undo/redo support.</p>
 * <p>
 * All operations with the <code>ITransactionManager</code> have to be wrapped between {@link #beginTransaction()} 
 * and {@link #endTransaction()}.
 */
public interface ITransactionManager {

	/**
	 * Adds listener to transaction changes.
	 * 
	 * @param listener Listener to be added
	 */
	void addTransactionListener(ITransactionListener listener);

	/**
	 * Removes listener to transaction changes.
	 * 
	 * @param listener Listener to be removed
	 */
	void removeTransactionListener(ITransactionListener listener);

	/**
	 * Adds listener to undo/redo context changes.
	 * 
	 * @param listener Listener to be added
	 */
	void addUndoStackListener(IUndoStackListener listener);

	/**
	 * Removed listener to undo/redo context changes.
	 * 
	 * @param listener Listener to be removed
	 */
	void removeUndoStackListener(IUndoStackListener listener);

	/**
	 * Checks if undo operation is available.
	 * 
	 * @return {@code true} if undo operation is available, {@code false} otherwise
	 */
	boolean canUndo();

	/**
	 * Checks if redo operation is available.
	 * 
	 * @return {@code true} if redo operation is available, {@code false} otherwise
	 */
	boolean canRedo();

	/**
	 * Gets number of items on the undo stack.
	 * 
	 * @return Number of items on the undo stack
	 */
	int getUndoItemCount();

	/**
	 * Gets number of items on the redo stack.
	 * 
	 * @return Number of items on the redo stack
	 */
	int getRedoItemCount();

	/**
	 * Performs {@code count} number of redo steps.
	 * 
	 * @param count Number of redo steps.
	 */
	void redo(int count);

	/**
	 * Performs {@code count} number of undo steps.
	 * 
	 * @param count Number of undo steps.
	 */
	void undo(int count);

	/**
	 * Starts transaction.
	 */
	void beginTransaction();

	/**
	 * Ends transaction.
	 * <p>
	 * If the undo/redo context has changed it will be refreshed.</p>
	 */
	void endTransaction();

	/**
	 * Inserts element at current active selection.
	 * <p>
	 * If the contents is collapsed the element will be inserted at caret's position,
	 * otherwise the selection will be replaced.</p>
	 * 
	 * @param element Element to be inserted
	 * @param replaceSelection If {@code replaceSelection} is true the selected contents will be replaced
	 */
	void insertElementAtSelection(Element element, boolean replaceSelection);

	/**
	 * Inserts hyperlink around current active selection.
	 * 
	 * @param anchor Anchor element to be inserted
	 */
	void insertLinkAroundSelection(HTMLAnchorElement anchor);

	/**
	 * Pastes HTML markup to current location of the caret.
	 * <p>
	 * If the contents is collapsed the markup will be inserted at caret's position,
	 * otherwise the selection will be replaced.</p>
	 * 
	 * @param markup HTML markup to paste
	 */
	void pasteHTML(String markup);

	/**
	 * Pastes HTML markup to current location of the caret.
	 * <p>
	 * If the contents is collapsed the markup will be inserted at caret's position,
	 * otherwise the selection will be replaced.</p>
	 * 
	 * @param markup HTML markup to paste
	 * @param expectedtagName Expected tag name of the root tag
	 * @return Root tag of the inserted HTML or null if inserted HTML does not match expectedTagName
	 */
	Element pasteHTMLAndReturnInsertedTag(String markup, String expectedtagName);

	/**
	 * Creates node.
	 * <p>
	 * Creation of node itself is performed via document factory, thereafter it is inserted into the document's tree.
	 * <p>
	 * Creates new node of the specified type using document factory, inserts it to the
	 * tree under {@code parent} and {@code index}.</p>
	 * 
	 * @param type Type of the new node
	 * @param parent Parent node
	 * @param index Index of the new node in the parent node's children collection
	 * @return The newly created node.
	 */
	Node createNode(String type, Node parent, int index);

	/**
	 * Inserts node.
	 * <p>
	 * If the inserted node is a parent of another node first it's removed from another parent.</p>
	 * 
	 * @param node Node to be inserted
	 * @param parent Parent node
	 * @param index Index in the parent node's children collection
	 */
	void insertNode(Node node, Node parent, int index);

	/**
	 * Inserts new node relative to reference node. Newly created node becomes the reference node's sibling.
	 * <p>
	 * If the inserted node is a parent of another node first it's removed from another parent.</p>
	 * 
	 * @param node Node to be inserted
	 * @param parent Reference node's parent
	 * @param reference Reference node
	 */
	void insertNodeAfter(Node node, Node parent, Node reference);

	/**
	 * Splits node.
	 * <p>
	 * If it's able to split the node, the offset will be clippped to the nodes length,
	 * also offset 0 and node's length result in no split.</p>
	 * 
	 * @param node Node to split
	 * @param offset Preferred split offset
	 * @return If the split occurred returns newly created node, null otherwise
	 */
	Node splitNode(Node node, int offset);

	/**
	 * Deletes node.
	 * 
	 * @param node Node to be removed
	 */
	void deleteNode(Node node);

	/**
	 * Sets attribute's value.
	 * <p>
	 * If the attribute does not exist, it will be created, otherwise it's value will be set to {@code value}.</p>
	 * 
	 * @param node Element node
	 * @param name Name of the attribute
	 * @param value Value of the attribute
	 */
	void setAttribute(Element node, String name, String value);

	/**
	 * Removes attribute from node.
	 * <p>
	 * If the attribute exists it will be removed.
	 * 
	 * @param node Element node
	 * @param name Name of the attribute to remove
	 */
	void removeAttribute(Element node, String name);

	/**
	 * Checks if a node move operation is currently in progress.
	 * @return true if a node move operation is currently in progress
	 */
	boolean isMoveInProgress();
}
