/*
 * Registers one DOM EventListener on the composer and records every event it hears in a shared
 * list. After each DOM change it checks, through only(), that exactly one event of the expected
 * type arrived and that its target, related node, attribute name, values and change kind match.
 * The list is cleared before each change so that earlier events cannot satisfy a later check. The
 * last check drives the engine's scroll bar and expects scroll events but no mutation events.
 */
package org.galveren.swt.composer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Text;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.events.MutationEvent;
import org.w3c.dom.html.HTMLDocument;

import mozilla.standin.Standin;

/**
 * DOM mutation listeners, and how the engine's mutation events are converted.
 */
public class MutationEventTest extends ComposerTestCase {

	/**
	 * This list is shared by the listener below and by only(); it is a raw list, so entries are
	 * cast back to MutationEvent.
	 */
	private final List events = new ArrayList();
	private final EventListener listener = new EventListener() {
		public void handleEvent(Event e) {
			events.add(e);
		}
	};

	/**
	 * Scans every recorded event and returns the single one with this type. It fails when there is
	 * none, and fails on a second match, so duplicate events are caught as well.
	 */
	private MutationEvent only(String type) {
		MutationEvent found = null;
		for (int i = 0; i < events.size(); i++) {
			MutationEvent e = (MutationEvent) events.get(i);
			if (e.getType().equals(type)) {
				assertNull("one " + type, found);
				found = e;
			}
		}
		assertTrue("no " + type + " in " + events, found != null);
		return found;
	}

	@Test
	public void mutationListenerHearsInsertionsAndAttributesUntilRemoved() {
		load("<p>one</p>");
		HTMLDocument doc = composer.getDocument();
		Element body = doc.getBody();
		// The listener is added after load, so mutations made while the document loads are never
		// recorded.
		composer.addEventListener(listener);

		Element p = doc.createElement("p");
		body.appendChild(p);
		MutationEvent inserted = only("DOMNodeInserted");
		assertEquals(p, inserted.getTarget());
		assertEquals(body, inserted.getRelatedNode());

		// The first call adds the attribute and the events from that are cleared. The second call
		// is therefore the only DOMAttrModified left, a MODIFICATION with prev "left" and new
		// "right".
		p.setAttribute("align", "left");
		events.clear();
		p.setAttribute("align", "right");
		MutationEvent modified = only("DOMAttrModified");
		assertEquals(p, modified.getTarget());
		assertEquals("align", modified.getAttrName());
		assertEquals("left", modified.getPrevValue());
		assertEquals("right", modified.getNewValue());
		assertEquals(MutationEvent.MODIFICATION, modified.getAttrChange());

		// After removal, neither detaching p nor changing the attribute of the detached p records
		// anything.
		composer.removeEventListener(listener);
		events.clear();
		body.removeChild(p);
		p.setAttribute("align", "center");
		assertEquals("[]", events.toString());
	}

	@Test
	public void eachEventTypeCarriesItsFieldsAndAnonymousOnesAreFiltered() {
		load("<p>one</p>");
		HTMLDocument doc = composer.getDocument();
		Element p = (Element) doc.getBody().getFirstChild();
		Text text = (Text) p.getFirstChild();
		composer.addEventListener(listener);

		// Changing the text yields a character data event carrying old and new text but no
		// attribute name or related node. It also yields a subtree event whose value and related
		// node fields are null.
		text.setData("two");
		MutationEvent data = only("DOMCharacterDataModified");
		assertEquals(text, data.getTarget());
		assertEquals("one", data.getPrevValue());
		assertEquals("two", data.getNewValue());
		assertNull(data.getAttrName());
		assertNull(data.getRelatedNode());
		MutationEvent subtree = only("DOMSubtreeModified");
		assertNull(subtree.getPrevValue());
		assertNull(subtree.getRelatedNode());

		events.clear();
		// Setting an attribute that did not exist is reported as an ADDITION.
		p.setAttribute("title", "t");
		assertEquals(MutationEvent.ADDITION, only("DOMAttrModified").getAttrChange());
		events.clear();
		p.removeAttribute("title");
		MutationEvent removal = only("DOMAttrModified");
		// For a removal the previous value is the removed "t", and the related node is the
		// attribute node itself, named "title".
		assertEquals(MutationEvent.REMOVAL, removal.getAttrChange());
		assertEquals("t", removal.getPrevValue());
		assertEquals("title", removal.getRelatedNode().getNodeName());

		events.clear();
		p.removeChild(text);
		// The removed child is the target and its former parent is the related node.
		MutationEvent removed = only("DOMNodeRemoved");
		assertEquals(text, removed.getTarget());
		assertEquals(p, removed.getRelatedNode());
		assertNull(removed.getAttrName());

		// the engine's own scroll bar changes its attributes: no event reaches the listener
		events.clear();
		final List scrolls = new ArrayList();
		composer.addScrollListener(new IScrollListener() {
			public void scrollbarChanged(ScrollEvent event) {
				scrolls.add(event);
			}
		});
		// The three scroll events prove the scroll bar changed, and the empty mutation list proves
		// those changes were held back from the DOM listener.
		Standin.scroll(composer.handle, "vertical", 10, 100, 20);
		assertEquals(3, scrolls.size());
		assertEquals("[]", events.toString());
	}
}
