package mozilla.standin;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.events.EventTarget;

/**
 * Part of the stand-in for the Mozilla engine: DOM events. The JDK DOM fires the mutation events
 * once a listener is registered; they reach the library's nsIDOMEventListener objects (slot 3
 * HandleEvent) as nsIDOMMutationEvent objects. The chrome event handler of a window takes the UI
 * listeners; mouse and key events have no source here, so Standin fires them through this class,
 * and a scroll is a DOMAttrModified of a native-anonymous scrollbar element.
 */
final class Events {

	/** Modifier masks for fireMouse and fireKey (those of nsIDOMNSEvent). */
	static final int ALT = 1, CTRL = 2, SHIFT = 4;

	private static final String ANONYMOUS = "mozilla.standin.anonymous";

	/** A listener the library added on a node of a document. */
	private static final class Registration {
		final Node target;
		final String type;
		final long listener;
		final boolean capture;
		final EventListener adapter;

		Registration(Node target, String type, long listener, boolean capture) {
			this.target = target;
			this.type = type;
			this.listener = listener;
			this.capture = capture;
			adapter = e -> {
				// Only mutation events reach the listener here: a listener added for any other
				// type never hears from this stub, whereas Mozilla hands it every event of that
				// type dispatched on the node.
				if (e instanceof org.w3c.dom.events.MutationEvent) deliver(listener, mutation((org.w3c.dom.events.MutationEvent) e));
			};
		}
	}

	private static final List<Registration> registrations = new ArrayList<>();
	private static final Map<Object, Receiver> receivers = new IdentityHashMap<>();
	/** The element an attribute belonged to when its last mutation event fired (a removed one has none). */
	private static final Map<Attr, Element> owners = new WeakHashMap<>();
	private static final Map<Document, Map<String, Element>> scrollbars = new WeakHashMap<>();

	private Events() {
	}

	static synchronized void addListener(Node target, String type, long listener, boolean capture) {
		if (find(target, type, listener, capture) != null) return;
		Registration r = new Registration(target, type, listener, capture);
		Vtables.callJava(listener, 1);
		registrations.add(r);
		((EventTarget) target).addEventListener(type, r.adapter, capture);
	}

	static synchronized void removeListener(Node target, String type, long listener, boolean capture) {
		Registration r = find(target, type, listener, capture);
		if (r == null) return;
		registrations.remove(r);
		((EventTarget) target).removeEventListener(type, r.adapter, capture);
		Vtables.callJava(listener, 2);
	}

	private static Registration find(Node target, String type, long listener, boolean capture) {
		for (Registration r : registrations) {
			if (r.target == target && r.type.equals(type) && r.listener == listener && r.capture == capture) return r;
		}
		return null;
	}

	private static MutationEvent mutation(org.w3c.dom.events.MutationEvent e) {
		Node related = e.getRelatedNode();
		if (related instanceof Attr && e.getTarget() instanceof Element) owners.put((Attr) related, (Element) e.getTarget());
		return new MutationEvent(e.getType(), (Node) e.getTarget(), related, e.getPrevValue(), e.getNewValue(),
				e.getAttrName(), e.getAttrChange());
	}

	/** HandleEvent of the listener; the library's failures are printed, not passed on. */
	private static void deliver(long listener, Event event) {
		try {
			Vtables.callJava(listener, 3, Vtables.address(event, event.interfaces()[0]));
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	// XPCOM.GetContent and XPCOM.IsNativeAnonymous

	/** The element (as nsIContent) that the attribute at attribute belongs or belonged to. */
	static long getContent(long attribute) {
		Attr attr = (Attr) Dom.required(attribute);
		Element owner = attr.getOwnerElement();
		if (owner == null) owner = owners.get(attr);
		return owner == null ? 0 : Vtables.address(Dom.of(owner), "nsIContent");
	}

	static boolean isNativeAnonymous(long content) {
		return isAnonymous(Dom.node(content));
	}

	/** Whether n is (inside) native-anonymous content: UI the engine makes, outside the document tree. */
	static boolean isAnonymous(Node n) {
		for (; n != null; n = n.getParentNode()) {
			if (n.getUserData(ANONYMOUS) != null) return true;
		}
		return false;
	}

	static void markAnonymous(Element e) {
		e.setUserData(ANONYMOUS, Boolean.TRUE, null);
	}

	// The chrome event handler and the UI events

	/** The chrome event handler of the window: the UI listeners are added on it. */
	static synchronized Receiver receiver(Browser.Window window) {
		return receivers.computeIfAbsent(window, w -> new Receiver());
	}

	/** A mouse event (mousedown, mouseup, click, dblclick, mousemove, ...) on target, as a pointer would make it. */
	static void fireMouse(Browser.Window window, String type, Node target, int clientX, int clientY, int button, int modifiers) {
		// The event goes only to listeners on the window's chrome event handler and never travels
		// through the document tree, so listeners added on document nodes do not get it as they
		// would in Mozilla.
		receiver(window).fire(type, new MouseEvent(type, target, clientX, clientY, button, modifiers));
	}

	/** A key event (keydown, keypress, keyup) on the element holding the caret, as a keyboard would make it. */
	static void fireKey(Browser.Window window, String type, int charCode, int keyCode, int modifiers) {
		Node target = null;
		if (window.editor != null) target = Ranges.elementOf(window.editor.selection.focusNode());
		if (target == null && window.document != null) target = Html.body(window.document);
		receiver(window).fire(type, new KeyEvent(type, target, charCode, keyCode, modifiers));
	}

	/**
	 * A scroll of the window's scrollbar of the orientation ("vertical" or "horizontal"): its
	 * curpos, maxpos and pageincrement attributes are set and each change reaches the document's
	 * DOMAttrModified listeners.
	 */
	static void fireScroll(Browser.Window window, String orient, int curpos, int maxpos, int pageIncrement) {
		Document doc = window.document;
		Element bar;
		synchronized (Events.class) {
			bar = scrollbars.computeIfAbsent(doc, d -> new java.util.HashMap<>()).computeIfAbsent(orient, o -> {
				Element e = doc.createElement("scrollbar");
				e.setAttribute("orient", o);
				markAnonymous(e);
				return e;
			});
		}
		String[][] values = {{"curpos", String.valueOf(curpos)}, {"maxpos", String.valueOf(maxpos)},
				{"pageincrement", String.valueOf(pageIncrement)}};
		for (String[] v : values) {
			boolean had = bar.hasAttribute(v[0]);
			String prev = bar.getAttribute(v[0]);
			if (had && prev.equals(v[1])) continue;
			bar.setAttribute(v[0], v[1]);
			Attr attr = bar.getAttributeNode(v[0]);
			MutationEvent event = new MutationEvent("DOMAttrModified", bar, attr, had ? prev : null, v[1], v[0],
					had ? org.w3c.dom.events.MutationEvent.MODIFICATION : org.w3c.dom.events.MutationEvent.ADDITION);
			List<Long> listeners = new ArrayList<>();
			synchronized (Events.class) {
				for (Registration r : registrations) {
					if (r.target == doc && r.type.equals("DOMAttrModified")) listeners.add(r.listener);
				}
			}
			for (long l : listeners) deliver(l, event);
		}
	}

	/** nsIDOMEventReceiver (an nsIDOMEventTarget): the chrome event handler of a window. */
	static final class Receiver implements Component {
		private final List<Object[]> listeners = new ArrayList<>();

		public String[] interfaces() {
			return new String[] {"nsIDOMEventReceiver"};
		}

		public synchronized int AddEventListener(long type, long listener, boolean useCapture) {
			String t = Dom.string(type);
			for (Object[] l : listeners) {
				if (l[0].equals(t) && (Long) l[1] == listener && (Boolean) l[2] == useCapture) return 0;
			}
			Vtables.callJava(listener, 1);
			listeners.add(new Object[] {t, listener, useCapture});
			return 0;
		}

		public synchronized int RemoveEventListener(long type, long listener, boolean useCapture) {
			String t = Dom.string(type);
			for (Object[] l : listeners) {
				if (l[0].equals(t) && (Long) l[1] == listener && (Boolean) l[2] == useCapture) {
					listeners.remove(l);
					Vtables.callJava(listener, 2);
					return 0;
				}
			}
			return 0;
		}

		void fire(String type, Event event) {
			List<Long> targets = new ArrayList<>();
			synchronized (this) {
				for (Object[] l : listeners) {
					if (l[0].equals(type)) targets.add((Long) l[1]);
				}
			}
			// useCapture is stored but ignored here: capturing and bubbling listeners are each
			// called once, in the order they were added, where Mozilla calls them in separate
			// phases.
			for (long l : targets) deliver(l, event);
		}
	}

	// The event objects

	/** nsIDOMEvent. */
	abstract static class Event implements Component {
		final String type;
		final Node target;

		Event(String type, Node target) {
			this.type = type;
			this.target = target;
		}

		public int GetType(long result) {
			Dom.set(result, type);
			return 0;
		}

		public int getTarget(long[] result) {
			result[0] = target == null ? 0 : Vtables.address(Dom.of(target), "nsIDOMEventTarget");
			return 0;
		}
	}

	/** nsIDOMMutationEvent. */
	static final class MutationEvent extends Event {
		final Node related;
		final String prevValue, newValue, attrName;
		final short attrChange;

		MutationEvent(String type, Node target, Node related, String prevValue, String newValue, String attrName, short attrChange) {
			super(type, target);
			this.related = related;
			this.prevValue = prevValue;
			this.newValue = newValue;
			this.attrName = attrName;
			this.attrChange = attrChange;
		}

		public String[] interfaces() {
			return new String[] {"nsIDOMMutationEvent"};
		}

		public int getRelatedNode(long[] result) {
			result[0] = Dom.address(related);
			return 0;
		}

		public int getPrevValue(long result) {
			Dom.set(result, prevValue);
			return 0;
		}

		public int getNewValue(long result) {
			Dom.set(result, newValue);
			return 0;
		}

		public int getAttrName(long result) {
			Dom.set(result, attrName);
			return 0;
		}

		public int getAttrChange(short[] result) {
			result[0] = attrChange;
			return 0;
		}
	}

	/** The modifier keys of a mouse or key event. */
	abstract static class InputEvent extends Event {
		final int modifiers;

		InputEvent(String type, Node target, int modifiers) {
			super(type, target);
			this.modifiers = modifiers;
		}

		public int GetCtrlKey(boolean[] result) {
			result[0] = (modifiers & CTRL) != 0;
			return 0;
		}

		public int GetAltKey(boolean[] result) {
			result[0] = (modifiers & ALT) != 0;
			return 0;
		}

		public int GetShiftKey(boolean[] result) {
			result[0] = (modifiers & SHIFT) != 0;
			return 0;
		}
	}

	/** nsIDOMMouseEvent. */
	static final class MouseEvent extends InputEvent {
		final int clientX, clientY, button;

		MouseEvent(String type, Node target, int clientX, int clientY, int button, int modifiers) {
			super(type, target, modifiers);
			this.clientX = clientX;
			this.clientY = clientY;
			this.button = button;
		}

		public String[] interfaces() {
			return new String[] {"nsIDOMMouseEvent"};
		}

		public int GetClientX(int[] result) {
			result[0] = clientX;
			return 0;
		}

		public int GetClientY(int[] result) {
			result[0] = clientY;
			return 0;
		}

		public int GetButton(short[] result) {
			result[0] = (short) button;
			return 0;
		}
	}

	/** nsIDOMKeyEvent. */
	static final class KeyEvent extends InputEvent {
		final int charCode, keyCode;

		KeyEvent(String type, Node target, int charCode, int keyCode, int modifiers) {
			super(type, target, modifiers);
			this.charCode = charCode;
			this.keyCode = keyCode;
		}

		public String[] interfaces() {
			return new String[] {"nsIDOMKeyEvent"};
		}

		public int GetCharCode(int[] result) {
			result[0] = charCode;
			return 0;
		}

		public int GetKeyCode(int[] result) {
			result[0] = keyCode;
			return 0;
		}
	}
}
