/*
 * Checks how DOM events fired through Standin on the composer's handle reach the registered
 * listeners. Scroll bar changes go to IScrollListener, and mouse, mouse-move and key events arrive
 * as SWT MouseEvent and KeyEvent objects. Every listener appends what it hears to one shared list,
 * so each test reads the order and count of deliveries from that list. Before a step whose count
 * matters, the test clears the list. Removal is checked by firing the same event again and seeing
 * that the list does not grow.
 */
package org.galveren.swt.composer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventListener;

import mozilla.standin.Standin;

/**
 * The scroll listener and the SWT mouse, mouse-move and key listeners, fed from
 * the engine's DOM events.
 */
public class UIEventsTest extends ComposerTestCase {

	/**
	 * Raw list shared by every listener in this class and by the scroll listener in the first
	 * test. It is an instance field, so under JUnit each test starts with it empty, and it keeps
	 * events in delivery order.
	 */
	private final List events = new ArrayList();

	/**
	 * Records down, up and double click alike, so a test tells them apart only by their position
	 * in the list and by the event fields.
	 */
	private final MouseListener mouse = new MouseListener() {
		public void mouseDown(MouseEvent e) {
			events.add(e);
		}

		public void mouseUp(MouseEvent e) {
			events.add(e);
		}

		public void mouseDoubleClick(MouseEvent e) {
			events.add(e);
		}
	};

	private final MouseMoveListener move = new MouseMoveListener() {
		public void mouseMove(MouseEvent e) {
			events.add(e);
		}
	};

	private final KeyListener keys = new KeyListener() {
		public void keyPressed(KeyEvent e) {
			events.add(e);
		}

		public void keyReleased(KeyEvent e) {
			events.add(e);
		}
	};

	/**
	 * Fires one key event into an empty list and fails unless exactly one event arrived, so it
	 * cannot be used for keys that should produce none. Those cases clear the list and call
	 * Standin.key directly.
	 */
	private KeyEvent key(String type, int charCode, int keyCode, int modifiers) {
		events.clear();
		Standin.key(composer.handle, type, charCode, keyCode, modifiers);
		assertEquals(1, events.size());
		return (KeyEvent) events.get(0);
	}

	@Test
	public void scrollListenerHearsTheScrollBarUntilRemoved() {
		IScrollListener listener = new IScrollListener() {
			public void scrollbarChanged(ScrollEvent event) {
				events.add(event);
			}
		};
		final List mutations = new ArrayList();
		composer.addEventListener(new EventListener() {
			public void handleEvent(Event e) {
				mutations.add(e);
			}
		});
		composer.addScrollListener(listener);
		// The arguments are orientation, current position 10, maximum 200 and page increment 50,
		// as the asserts below read them back.
		Standin.scroll(composer.handle, ScrollEvent.VERTICAL, 10, 200, 50);
		// one event per attribute: curpos, then maxpos, then pageincrement
		assertEquals(3, events.size());
		ScrollEvent first = (ScrollEvent) events.get(0), last = (ScrollEvent) events.get(2);
		assertEquals(10, first.getCurpos());
		// not set yet: no number gives 0
		assertEquals(0, first.getMaxpos());
		assertEquals(0, first.getPageincrement());
		assertEquals(ScrollEvent.VERTICAL, last.getOrientation());
		assertEquals(10, last.getCurpos());
		assertEquals(200, last.getMaxpos());
		assertEquals(50, last.getPageincrement());
		// the scroll bar is the engine's own content: no DOM listener hears it
		assertEquals(0, mutations.size());

		// After removal, the second scroll to position 20 must leave the three earlier events as
		// the only ones.
		composer.removeScrollListener(listener);
		Standin.scroll(composer.handle, ScrollEvent.VERTICAL, 20, 200, 50);
		assertEquals(3, events.size());
	}

	@Test
	public void mouseMoveAndKeyListenersHearDomEventsUntilRemoved() {
		load("<p>a<b>bold</b></p>");
		composer.addMouseListener(mouse);
		composer.addMouseMoveListener(move);
		composer.addKeyListener(keys);

		// The DOM button number arrives raised by one: 0 here becomes SWT button 1, and the
		// dblclick's 2 becomes 3.
		Standin.mouse(composer.handle, "mousedown", "B", 0, 5, 7, 0, 0);
		Standin.mouse(composer.handle, "dblclick", "P", 0, 1, 2, 2, 0);
		Standin.mouse(composer.handle, "mousemove", "B", 0, 3, 4, 0, 0);
		assertEquals(3, events.size());
		MouseEvent down = (MouseEvent) events.get(0);
		assertEquals(1, down.button);
		assertEquals(1, down.count);
		assertEquals(5, down.x);
		assertEquals(7, down.y);
		// The event's data holds the DOM target element, named by the tag passed to the call.
		assertEquals("B", ((Element) down.data).getTagName());
		MouseEvent dbl = (MouseEvent) events.get(1);
		assertEquals(3, dbl.button);
		assertEquals(2, dbl.count);
		assertEquals("P", ((Element) dbl.data).getTagName());
		assertEquals(3, ((MouseEvent) events.get(2)).x);

		// Char code 'A' with Shift gives keyCode 'a' and character 'A': the key code is the
		// lower-case letter, while the character keeps the case that was typed.
		KeyEvent typed = key("keypress", 'A', 0, Standin.SHIFT);
		assertEquals('a', typed.keyCode);
		assertEquals('A', typed.character);
		assertEquals(SWT.SHIFT, typed.stateMask);
		// Key code 116 with no char code comes out as SWT.F5.
		assertEquals(SWT.F5, key("keyup", 0, 116, 0).keyCode);
		// a lone Shift is no key event
		events.clear();
		Standin.key(composer.handle, "keypress", 0, 16, Standin.SHIFT);
		assertEquals(0, events.size());

		composer.removeKeyListener(keys);
		composer.removeMouseMoveListener(move);
		Standin.key(composer.handle, "keypress", 'x', 0, 0);
		Standin.mouse(composer.handle, "mousemove", "B", 0, 3, 4, 0, 0);
		assertEquals(0, events.size());
		// Only the mouse listener is still registered, so the mouseup alone is delivered.
		Standin.mouse(composer.handle, "mouseup", "B", 0, 3, 4, 0, 0);
		assertEquals(1, events.size());
	}

	@Test
	public void modifiersAndVirtualKeysAreConverted() {
		load("<p>a</p>");
		composer.addMouseListener(mouse);
		composer.addKeyListener(keys);
		// All three modifiers at once, which the mousedown below must carry as the full SWT mask.
		int all = Standin.CTRL | Standin.ALT | Standin.SHIFT;
		Standin.mouse(composer.handle, "mousedown", "P", 0, 0, 0, 1, all);
		Standin.mouse(composer.handle, "mouseup", "P", 0, 0, 0, 0, Standin.ALT);
		assertEquals(SWT.CTRL | SWT.ALT | SWT.SHIFT, ((MouseEvent) events.get(0)).stateMask);
		// Button argument 1 arrives as SWT button 2, following the same plus-one rule.
		assertEquals(2, ((MouseEvent) events.get(0)).button);
		assertEquals(SWT.ALT, ((MouseEvent) events.get(1)).stateMask);

		assertEquals(SWT.CTRL, key("keypress", 'c', 0, Standin.CTRL).stateMask);
		// A printable char code with no key code becomes the key code itself, here '-'.
		assertEquals('-', key("keypress", '-', 0, 0).keyCode);
		// 13 (Enter) has no entry: it stays 13, which is SWT.CR
		int[][] virtual = {{8, SWT.BS}, {96, SWT.KEYPAD_0}, {126, SWT.F15}, {13, SWT.CR}};
		for (int i = 0; i < virtual.length; i++) {
			// Each pair is a DOM key code followed by the expected SWT key code. The message names
			// the DOM code, for example "VK 96" if the keypad zero pair fails.
			assertEquals("VK " + virtual[i][0], virtual[i][1], key("keypress", 0, virtual[i][0], 0).keyCode);
		}
		// a lone Ctrl, Alt or Meta is no key event either
		events.clear();
		int[] lone = {17, 18, 224};
		for (int i = 0; i < lone.length; i++) {
			// keyup with key code 17, 18 or 224 alone must add nothing, which is checked once
			// after the loop.
			Standin.key(composer.handle, "keyup", 0, lone[i], 0);
		}
		assertTrue(events.isEmpty());
	}
}
