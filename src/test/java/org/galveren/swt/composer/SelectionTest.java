/*
 * Exercises the ISelection calls one after another on a small loaded document: collapsing,
 * extending, containment, selecting whole elements, document-edge moves and range list edits. It
 * then checks that calls the engine rejects throw DOMException INVALID_ACCESS_ERR and leave the
 * selection as it was. It also checks that a selection listener hears each change once until it is
 * removed. Within a case each call starts from the state the previous call left, so the order
 * matters.
 */
package org.galveren.swt.composer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.ranges.DocumentRange;
import org.w3c.dom.ranges.Range;

/**
 * The selection API and the selection listener.
 */
public class SelectionTest extends ComposerTestCase {

	@Test
	public void selectionCollapsesExtendsAndSelectsElements() {
		load("<p>abc</p><p>def</p>");
		Element first = (Element) composer.getDocument().getBody().getFirstChild();
		Element second = (Element) first.getNextSibling();
		Node abc = first.getFirstChild(), def = second.getFirstChild();
		ISelection selection = composer.getSelection();

		selection.collapse(abc, 1);
		assertTrue(selection.isCollapsed());
		assertEquals(1, selection.getAnchorOffset());
		// The anchor stays at 1, so extending to 3 makes one range over "bc".
		selection.extend(abc, 3);
		assertEquals("bc", selection.toString());
		assertEquals(1, selection.rangeCount());
		assertEquals("bc", selection.getRangeAt(0).toString());
		// "abc" is only partly inside the selection. It counts as contained when partial
		// containment is allowed and not contained otherwise.
		assertTrue(selection.containsNode(abc, true));
		assertFalse(selection.containsNode(abc, false));
		assertFalse(selection.containsNode(def, true));
		assertEquals(first, selection.getSelectionContainer());
		// Extending back to 0 puts the focus before the anchor, yet the range still runs forward
		// from 0 to 1 and reads "a".
		selection.extend(abc, 0);
		assertEquals(abc, selection.getFocusNode());
		assertEquals("a", selection.getRangeAt(0).toString());
		// Collapsing to the end of a range running 0 to 1 leaves the caret at 1, the old anchor,
		// not at the focus.
		selection.collapseToEnd();
		assertEquals(1, selection.getFocusOffset());

		selection.selectElement(second);
		assertEquals("def", selection.toString());
		assertEquals(second, selection.getSelectionContainer());
		// The caret after the first paragraph is expressed in the body: child index 1, between the
		// two paragraphs.
		selection.setCaretAfterElement(first);
		assertEquals(composer.getDocument().getBody(), selection.getAnchorNode());
		assertEquals(1, selection.getAnchorOffset());
		// The document edges are the last text position, offset 3 in "def", and the first, offset
		// 0 in "abc".
		selection.endOfDocument();
		assertEquals(def, selection.getAnchorNode());
		assertEquals(3, selection.getAnchorOffset());
		selection.beginningOfDocument();
		assertEquals(abc, selection.getAnchorNode());
		assertEquals(0, selection.getAnchorOffset());

		DocumentRange doc = (DocumentRange) composer.getDocument();
		Range one = doc.createRange(), two = doc.createRange();
		// One range covers the whole first paragraph node and the other covers the characters of
		// "def". Together they read "abcdef".
		one.selectNode(first);
		two.selectNodeContents(def);
		selection.removeAllRanges();
		assertEquals(0, selection.rangeCount());
		selection.addRange(one);
		selection.addRange(two);
		assertEquals(2, selection.rangeCount());
		assertEquals("abcdef", selection.toString());
		// Once the first range is removed, the remaining range moves to index 0.
		selection.removeRange(one);
		assertEquals("def", selection.getRangeAt(0).toString());
		// The dirty flag is cleared first so that the check after the deletion can only see a
		// change caused by deleteFromDocument.
		composer.resetDirty();
		selection.deleteFromDocument();
		assertTrue(composer.getContent().contains("<body><p>abc</p><p></p></body>"));
		assertFalse("a deletion through the selection is no editor edit", composer.isDirty());
	}

	@Test
	public void selectionRefusesWhatTheEngineRefuses() {
		load("<p>abc</p>");
		Node abc = composer.getDocument().getBody().getFirstChild().getFirstChild();
		ISelection selection = composer.getSelection();
		selection.collapse(abc, 2);
		try {
			// "abc" has offsets 0 to 3 only, so 9 is rejected, and the caret stays at 2.
			selection.collapse(abc, 9);
			fail("no offset 9 in abc");
		} catch (DOMException e) {
			assertEquals(DOMException.INVALID_ACCESS_ERR, e.code);
		}
		assertEquals(2, selection.getAnchorOffset());
		// With no ranges left the anchor is null and the text is empty. Reading range 0 or
		// extending then throws INVALID_ACCESS_ERR.
		selection.removeAllRanges();
		assertNull(selection.getAnchorNode());
		assertEquals("", selection.toString());
		try {
			selection.getRangeAt(0);
			fail("no range 0 in an empty selection");
		} catch (DOMException e) {
			assertEquals(DOMException.INVALID_ACCESS_ERR, e.code);
		}
		try {
			selection.extend(abc, 1);
			fail("an empty selection has no anchor to extend from");
		} catch (DOMException e) {
			assertEquals(DOMException.INVALID_ACCESS_ERR, e.code);
		}
	}

	@Test
	public void selectionListenerHearsChangesUntilRemoved() {
		load("<p>abc</p>");
		Node abc = composer.getDocument().getBody().getFirstChild().getFirstChild();
		final List offsets = new ArrayList();
		ISelectionListener listener = new ISelectionListener() {
			public void selectionChanged(ISelection selection) {
				// Each notification records the anchor and focus offsets as "anchor-focus".
				offsets.add(selection.getAnchorOffset() + "-" + selection.getFocusOffset());
			}
		};
		composer.addSelectionListener(listener);
		ISelection selection = composer.getSelection();
		selection.collapse(abc, 1);
		selection.extend(abc, 2);
		composer.selectAll();
		// Collapse gives 1-1, extend gives 1-2, and selectAll gives 0-1. There is one entry per
		// change and no duplicates.
		assertEquals("[1-1, 1-2, 0-1]", offsets.toString());

		composer.removeSelectionListener(listener);
		selection.collapse(abc, 3);
		// After removal the collapse to 3 adds no entry, so the count stays at 3.
		assertEquals(3, offsets.size());
	}
}
