package org.galveren.swt.internal.composer.dom;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.html.HTMLCollection;
import org.w3c.dom.html.HTMLElement;
import org.w3c.dom.html.HTMLTableCaptionElement;
import org.w3c.dom.html.HTMLTableElement;
import org.w3c.dom.html.HTMLTableSectionElement;

/**
 * Typed accessors for the table element's attributes. Caption, sections and rows are found and
 * changed through the element's children; the row and body collections are snapshots.
 */
public class HTMLTableElementImpl extends HTMLElementImpl implements HTMLTableElement {
	
	private static final String ATTR_ALIGN = "align";
	private static final String ATTR_BGCOLOR = "bgcolor";
	private static final String ATTR_BORDER = "border";
	private static final String ATTR_CELLPADDING = "cellpadding";
	private static final String ATTR_CELLSPACING = "cellspacing";
	private static final String ATTR_FRAME = "frame";
	private static final String ATTR_RULES = "rules";
	private static final String ATTR_SUMMARY = "summary";
	private static final String ATTR_WIDTH = "width";
	
	private static final String TAG_CAPTION = "caption";
	private static final String TAG_COL = "col";
	private static final String TAG_COLGROUP = "colgroup";
	private static final String TAG_THEAD = "thead";
	private static final String TAG_TBODY = "tbody";
	private static final String TAG_TFOOT = "tfoot";
	private static final String TAG_TR = "tr";
	
	HTMLTableElementImpl(HTMLElementImpl reference) {
		super(reference);
	}

	public String getAlign() {
		return getAttribute(ATTR_ALIGN);
	}

	public void setAlign(String align) {
		setAttribute(ATTR_ALIGN, align);
	}

	public String getBgColor() {
		return getAttribute(ATTR_BGCOLOR);
	}

	public void setBgColor(String bgColor) {
		setAttribute(ATTR_BGCOLOR, bgColor);
	}

	public String getBorder() {
		return getAttribute(ATTR_BORDER);
	}

	public void setBorder(String border) {
		setAttribute(ATTR_BORDER, border);
	}

	public String getCellPadding() {
		return getAttribute(ATTR_CELLPADDING);
	}

	public void setCellPadding(String cellPadding) {
		setAttribute(ATTR_CELLPADDING, cellPadding);
	}

	public String getCellSpacing() {
		return getAttribute(ATTR_CELLSPACING);
	}

	public void setCellSpacing(String cellSpacing) {
		setAttribute(ATTR_CELLSPACING, cellSpacing);
	}

	public String getFrame() {
		return getAttribute(ATTR_FRAME);
	}

	public void setFrame(String frame) {
		setAttribute(ATTR_FRAME, frame);
	}

	public String getRules() {
		return getAttribute(ATTR_RULES);
	}

	public void setRules(String rules) {
		setAttribute(ATTR_RULES, rules);
	}

	public String getSummary() {
		return getAttribute(ATTR_SUMMARY);
	}

	public void setSummary(String summary) {
		setAttribute(ATTR_SUMMARY, summary);
	}

	public String getWidth() {
		return getAttribute(ATTR_WIDTH);
	}

	public void setWidth(String width) {
		setAttribute(ATTR_WIDTH, width);
	}

	public HTMLTableCaptionElement getCaption() {
		// The cast assumes caption children implement HTMLTableCaptionElement. A plain element
		// would throw ClassCastException.
		return (HTMLTableCaptionElement) findChild(TAG_CAPTION);
	}

	/**
	 * Replaces the current caption; the new one becomes the first child.
	 */
	public void setCaption(HTMLTableCaptionElement caption) {
		// Deleting first keeps at most one caption, even when the given caption is already a
		// child.
		deleteCaption();
		// On an empty table, getFirstChild is null and insertBefore appends, so the caption still
		// ends up first.
		if (caption != null) insertBefore(caption, getFirstChild());
	}

	public HTMLElement createCaption() {
		HTMLElement caption = getCaption();
		if (caption == null) {
			caption = (HTMLElement) insertBefore(getOwnerDocument().createElement(TAG_CAPTION), getFirstChild());
		}
		return caption;
	}

	public void deleteCaption() {
		Node caption = getCaption();
		if (caption != null) removeChild(caption);
	}

	public HTMLTableSectionElement getTHead() {
		// Only the first thead counts. The rows of any later thead are ignored by getRows.
		return (HTMLTableSectionElement) findChild(TAG_THEAD);
	}

	/**
	 * Replaces the current header; the new one goes after the caption and the columns.
	 */
	public void setTHead(HTMLTableSectionElement tHead) {
		deleteTHead();
		// The position is computed after the delete, so the removed header cannot serve as the
		// reference node. A null position appends.
		if (tHead != null) insertBefore(tHead, getHeadPosition());
	}

	public HTMLElement createTHead() {
		HTMLElement tHead = getTHead();
		if (tHead == null) {
			tHead = (HTMLElement) insertBefore(getOwnerDocument().createElement(TAG_THEAD), getHeadPosition());
		}
		return tHead;
	}

	public void deleteTHead() {
		Node tHead = getTHead();
		if (tHead != null) removeChild(tHead);
	}

	public HTMLTableSectionElement getTFoot() {
		return (HTMLTableSectionElement) findChild(TAG_TFOOT);
	}

	/**
	 * Replaces the current footer; the new one becomes the last child.
	 */
	public void setTFoot(HTMLTableSectionElement tFoot) {
		deleteTFoot();
		// The footer goes last, after any bodies and direct rows.
		if (tFoot != null) appendChild(tFoot);
	}

	public HTMLElement createTFoot() {
		HTMLElement tFoot = getTFoot();
		if (tFoot == null) {
			tFoot = (HTMLElement) appendChild(getOwnerDocument().createElement(TAG_TFOOT));
		}
		return tFoot;
	}

	public void deleteTFoot() {
		Node tFoot = getTFoot();
		if (tFoot != null) removeChild(tFoot);
	}

	/**
	 * The header's rows first, then the rows of the bodies and of the table itself in document
	 * order, then the footer's rows.
	 */
	public HTMLCollection getRows() {
		// The collection is built once, so later tree changes do not show in it.
		List rows = new ArrayList();
		addChildren(rows, getTHead(), TAG_TR);
		// Only direct children are scanned, so rows of nested tables are never included.
		NodeList children = getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (isTag(child, TAG_TR)) {
				rows.add(child);
			} else if (isTag(child, TAG_TBODY)) {
				addChildren(rows, child, TAG_TR);
			}
		}
		addChildren(rows, getTFoot(), TAG_TR);
		return new HTMLCollectionList(rows);
	}

	public HTMLCollection getTBodies() {
		List bodies = new ArrayList();
		// Only tbody elements that are direct children of the table are collected.
		addChildren(bodies, this, TAG_TBODY);
		return new HTMLCollectionList(bodies);
	}

	/**
	 * The new row goes before the row at index, in that row's section; -1 or the row count appends
	 * it to the section of the last row. A table with no rows gets it in its last body, which is
	 * created when there is none.
	 */
	public HTMLElement insertRow(int index) throws DOMException {
		HTMLCollection rows = getRows();
		int length = rows.getLength();
		// Valid indices run from -1 to length inclusive. With 3 rows, -1, 0, 1, 2 and 3 are
		// accepted.
		if (index < -1 || index > length) {
			throw new DOMException(DOMException.INDEX_SIZE_ERR, "row index out of range"); //$NON-NLS-1$
		}
		Node row = getOwnerDocument().createElement(TAG_TR);
		// With no rows, the check above has only let -1 or 0 through, and both lead here.
		if (length == 0) {
			HTMLCollection bodies = getTBodies();
			// An existing last body is reused. Otherwise a new tbody is appended as the last
			// child.
			Node body = bodies.getLength() > 0 ? bodies.item(bodies.getLength() - 1) : appendChild(getOwnerDocument().createElement(TAG_TBODY));
			return (HTMLElement) body.appendChild(row);
		}
		if (index == -1 || index == length) {
			// The row joins whatever section holds the last row. If that is the footer, the new
			// row goes into the footer.
			return (HTMLElement) rows.item(length - 1).getParentNode().appendChild(row);
		}
		Node before = rows.item(index);
		// The new row takes the section of the row it precedes. Inserting at 1 in the example
		// above puts it in the body.
		return (HTMLElement) before.getParentNode().insertBefore(row, before);
	}

	public void deleteRow(int index) throws DOMException {
		HTMLCollection rows = getRows();
		// Valid indices run from 0 to length minus 1. Unlike insertRow, -1 is rejected.
		if (index < 0 || index >= rows.getLength()) {
			throw new DOMException(DOMException.INDEX_SIZE_ERR, "row index out of range"); //$NON-NLS-1$
		}
		Node row = rows.item(index);
		// A section left empty by this removal stays in the table.
		row.getParentNode().removeChild(row);
	}

	/**
	 * The first child element with the given tag name, or null.
	 */
	private Node findChild(String tag) {
		NodeList children = getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (isTag(child, tag)) return child;
		}
		return null;
	}

	/**
	 * The first child element that is not a caption or a column, before which a header goes; null
	 * when there is none.
	 */
	private Node getHeadPosition() {
		NodeList children = getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			// Text nodes such as whitespace are skipped, so only an element can serve as the
			// reference. Captions, col and colgroup stay ahead of the header.
			if (child.getNodeType() == Node.ELEMENT_NODE && !isTag(child, TAG_CAPTION) && !isTag(child, TAG_COL) && !isTag(child, TAG_COLGROUP)) return child;
		}
		return null;
	}

	private static void addChildren(List list, Node parent, String tag) {
		// A null parent adds nothing, which covers a table with no header or footer.
		if (parent == null) return;
		NodeList children = parent.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (isTag(child, tag)) list.add(child);
		}
	}

	private static boolean isTag(Node node, String tag) {
		// The comparison ignores case, so tag names in either case match.
		return node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equalsIgnoreCase(tag);
	}
}
