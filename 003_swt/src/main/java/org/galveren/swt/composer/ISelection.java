package org.galveren.swt.composer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.ranges.Range;

/**
 * Offsets follow DOM Range rules. In an element node an offset is a child index, and in a text
 * node it is a character index.
 */
public interface ISelection  {

	// Gecko nsISelection wrapper

	public Node getAnchorNode();
	
	public int getAnchorOffset();
	
	public Node getFocusNode();

	public int getFocusOffset();
	
	public boolean isCollapsed();
	
	/**
	 * getRangeAt takes indexes from 0 to rangeCount() - 1.
	 */
	public int rangeCount();
	
	public Range getRangeAt(int index);
	
	public void collapse(Node parentNode, int offset);

	/**
	 * Moves the focus to parentNode and offset while the anchor stays put.
	 */
	public void extend(Node parentNode, int offset);

	public void collapseToStart();

	public void collapseToEnd();
	
	/**
	 * With partlyContained true, a node that only overlaps the selection also counts.
	 */
	public boolean containsNode(Node node, boolean partlyContained);

	public void selectAllChildren(Node parentNode);
	
	public void addRange(Range range);

	public void removeRange(Range range);

	public void removeAllRanges();

	public void deleteFromDocument();

	// WYSIWYGEditor extensions 
	
	/**
	 * Selects the specified element.
	 * @param element
	 */
	public void selectElement(Element element);

	/**
	 * Places the caret after the specified element.
	 * @param element
	 */
	public void setCaretAfterElement(Element element);

	/**
	 * Scrolls the selection into view.<br>
	 * Note, that this method may scroll an element into view, that is currently hidden. If the resized
	 * element is scrolled into view, its grabbers may appear after scrolling.
	 * @param align align to top
	 */
	public void scrollSelectionIntoView(boolean align);

	/**
	 * Returns the selection container.
	 * @return
	 */
	public Element getSelectionContainer();
	
	/**
	 * Places the caret in the beginning of the document.
	 */
	public void beginningOfDocument();

	/**
	 * Places the caret in the end of the document.
	 */
	public void endOfDocument();

	/**
	 * Returns resized element.
	 * @return resized element if any, otherwise null
	 */
	public Element getResizedElement();

	/**
	 * Returns single cell selection.
	 * @return single cell node
	 */
	public Element getSingleCellSelection();
	
}
