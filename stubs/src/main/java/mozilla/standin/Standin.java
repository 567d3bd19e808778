package mozilla.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Part of the stand-in for the Mozilla engine: what a user's pointer, keyboard and the engine's
 * own widgets would do, for the tests and the example, and what the engine remembered. An editor
 * is named by its SWT control's handle; an element by its tag name and index in document order.
 */
public final class Standin {

	public static final int ALT = Events.ALT;
	public static final int CTRL = Events.CTRL;
	public static final int SHIFT = Events.SHIFT;

	private Standin() {
	}

	private static Browser.Window window(long control) {
		return Browser.forControl(control).window;
	}

	private static Node element(long control, String tagName, int index) {
		Node node = window(control).document.getElementsByTagName(tagName.toLowerCase()).item(index);
		if (node == null) throw new IllegalArgumentException("no " + tagName + " #" + index);
		return node;
	}

	/** A DOM mouse event (mousedown, mouseup, dblclick, mousemove) at an element, as a click would fire it. */
	public static void mouse(long control, String type, String tagName, int index, int clientX, int clientY, int button, int modifiers) {
		Events.fireMouse(window(control), type, element(control, tagName, index), clientX, clientY, button, modifiers);
	}

	/** A DOM key event (keypress, keyup) at the caret, as a key press would fire it. */
	public static void key(long control, String type, int charCode, int keyCode, int modifiers) {
		Events.fireKey(window(control), type, charCode, keyCode, modifiers);
	}

	/** The editor's scroll bar (an anonymous element) moved: its attributes change. */
	public static void scroll(long control, String orient, int curpos, int maxpos, int pageIncrement) {
		Events.fireScroll(window(control), orient, curpos, maxpos, pageIncrement);
	}

	/**
	 * The pointer rests on an element: the engine asks the tooltip text provider for the element's
	 * text and shows it through the container window's nsITooltipListener, or hides the tooltip.
	 */
	public static void hover(long control, String tagName, int index, int x, int y) {
		Browser browser = Browser.forControl(control);
		Object provider = Components.get().service("@mozilla.org/embedcomp/tooltiptextprovider;1", Iface.named("nsITooltipTextProvider").iid);
		long[] text = new long[1];
		boolean[] found = new boolean[1];
		long node = Dom.address(element(control, tagName, index));
		if (provider instanceof Long) Vtables.callJava((Long) provider, 3, node, text, found);
		long[] listener = new long[1];
		if (Components.queryInterface(browser.chrome, Iface.named("nsITooltipListener").iid, listener) != Vtables.NS_OK) return;
		if (found[0]) Vtables.callJava(listener[0], 3, x, y, text[0]);
		else Vtables.callJava(listener[0], 4);
	}

	/** A preference as the engine stored it. */
	public static Object pref(String name) {
		return Components.Prefs.values.get(name);
	}

	/** The CSS cursor last set on the editor's window. */
	public static String cursor(long control) {
		return window(control).cursor;
	}

	/** The settings of each print job of the editor, in order. */
	public static List<Map<String, Object>> printed(long control) {
		return new ArrayList<>(Browser.forControl(control).printed);
	}

	/** A state parameter of a command of the editor, as GetCommandState gives it (null when absent). */
	public static Object commandState(long control, String command, String name) {
		CommandParams params = new CommandParams();
		Commands.getState(window(control), command, params);
		return params.get(name);
	}

	/** The override style sheets the editor has, in the order they were added. */
	public static List<String> overrideStyleSheets(long control) {
		return new ArrayList<>(window(control).editor.overrideStyleSheets);
	}

	/** The tag name of the element the positioning grabber is shown on, or null. */
	public static String grabber(long control) {
		Element grabber = window(control).editor.grabber;
		return grabber == null ? null : grabber.getTagName().toUpperCase();
	}

	/** The spec of every channel the engine's protocol handlers opened, in order. */
	public static List<String> requests() {
		return new ArrayList<>(Network.requests);
	}
}
