package mozilla.standin;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the Mozilla engine: the embedded web browser (there is no rendering: the
 * window calls are accepted and remembered), its content window and its editing session. A page
 * is read through the registered protocol handlers and parsed into a document; an editable window
 * then gets its editor and the command observers hear "obs_documentCreated".
 */
final class Browser implements Component {

	/** Browsers by the native window they were put in (InitWindow). */
	static final Map<Long, Browser> byControl = new HashMap<>();

	final Window window = new Window(this);
	final EditingSession session = new EditingSession();
	long chrome;
	long parentWindow;
	int x, y, width, height, itemType;
	boolean created, visible, active;
	final List<Map<String, Object>> printed = new ArrayList<>();

	public String[] interfaces() {
		return new String[] {"nsIWebBrowser", "nsIInterfaceRequestor", "nsIBaseWindow", "nsIDocShellTreeItem",
				"nsIWebNavigation", "nsIWebBrowserFocus", "nsIWebBrowserPrint", "nsIDocShell", "nsIWebBrowserFind"};
	}

	static Browser forControl(long control) {
		Browser browser = byControl.get(control);
		if (browser == null) throw new IllegalArgumentException("no editor in control " + control);
		return browser;
	}

	// nsIWebBrowser

	public int SetContainerWindow(long chrome) {
		this.chrome = chrome;
		return Vtables.NS_OK;
	}

	public int GetContentDOMWindow(long[] result) {
		result[0] = Vtables.address(window, "nsIDOMWindow");
		return Vtables.NS_OK;
	}

	// nsIInterfaceRequestor

	public int GetInterface(String iid, long[] result) {
		Iface iface = Iface.withIID(iid);
		String name = iface == null ? "" : iface.name;
		if (name.equals("nsICommandManager")) return Vtables.queryInterface(window.commands, iid, result);
		if (name.equals("nsIEditingSession")) return Vtables.queryInterface(session, iid, result);
		return Vtables.queryInterface(this, iid, result);
	}

	// nsIBaseWindow

	public int InitWindow(long parentNativeWindow, long parentWidget, int x, int y, int cx, int cy) {
		parentWindow = parentNativeWindow;
		byControl.put(parentNativeWindow, this);
		// The repaint flag is ignored and nothing is drawn, unlike Mozilla, which repaints when it
		// is true.
		return SetPositionAndSize(x, y, cx, cy, false);
	}

	public int Create() {
		created = true;
		return Vtables.NS_OK;
	}

	public int Destroy() {
		created = false;
		byControl.remove(parentWindow);
		return Vtables.NS_OK;
	}

	public int SetPositionAndSize(int x, int y, int cx, int cy, boolean repaint) {
		this.x = x;
		this.y = y;
		width = cx;
		height = cy;
		return Vtables.NS_OK;
	}

	public int SetVisibility(boolean visible) {
		this.visible = visible;
		return Vtables.NS_OK;
	}

	// nsIDocShellTreeItem

	public int SetItemType(int type) {
		itemType = type;
		return Vtables.NS_OK;
	}

	// nsIWebNavigation

	public int LoadURI(char[] uri, int loadFlags, long referrer, long postData, long headers) {
		// Loads at once and ignores the flags, referrer, post data and headers; Mozilla loads
		// asynchronously.
		window.load(URI.create(new String(uri, 0, Memory.length(uri))));
		return Vtables.NS_OK;
	}

	// nsIWebBrowserFocus

	public int Activate() {
		active = true;
		return Vtables.NS_OK;
	}

	public int Deactivate() {
		active = false;
		return Vtables.NS_OK;
	}

	// nsIWebBrowserPrint

	public int Print(long settings, long progressListener) {
		// Records a copy of the settings instead of printing, and ignores the progress listener;
		// Mozilla prints the page.
		Printing.Settings s = Vtables.target(settings, Printing.Settings.class);
		printed.add(new HashMap<>(s.values));
		return Vtables.NS_OK;
	}

	/** The content window: nsIDOMWindow, and the private and chrome window interfaces. */
	static final class Window implements Component {
		final Browser browser;
		final CommandManager commands = new CommandManager(this);
		org.w3c.dom.Document document;
		URI location;
		Editor editor;
		boolean editable;
		float textZoom = 1;
		String cursor;
		final BarProp scrollbars = new BarProp();

		Window(Browser browser) {
			this.browser = browser;
		}

		public String[] interfaces() {
			return new String[] {"nsIDOMWindow", "nsPIDOMWindow", "nsIDOMChromeWindow"};
		}

		/** Reads the page at uri through the protocol handlers and makes it the document. */
		void load(URI uri) {
			String text = Network.read(uri);
			location = uri;
			document = Html.parse(text == null ? "" : text, uri);
			Network.loadSubresources(this, document);
			if (editable) createEditor();
		}

		void createEditor() {
			editor = new Editor(this);
			commands.notify("obs_documentCreated");
		}

		public int GetScrollbars(long[] result) {
			result[0] = Vtables.address(scrollbars, "nsIDOMBarProp");
			return Vtables.NS_OK;
		}

		public int GetTextZoom(float[] result) {
			result[0] = textZoom;
			return Vtables.NS_OK;
		}

		public int SetTextZoom(float zoom) {
			textZoom = zoom;
			return Vtables.NS_OK;
		}

		// nsPIDOMWindow: this window is its own root; the root's chrome event handler takes the UI listeners.

		public int GetPrivateRoot(long[] result) {
			result[0] = Vtables.address(this, "nsPIDOMWindow");
			return Vtables.NS_OK;
		}

		public int GetChromeEventHandler(long[] result) {
			result[0] = Vtables.address(Events.receiver(this), "nsIDOMEventReceiver");
			return Vtables.NS_OK;
		}

		// nsIDOMChromeWindow

		public int SetCursor(long cursor) {
			this.cursor = Memory.string(cursor);
			return Vtables.NS_OK;
		}
	}

	/** nsIDOMBarProp of the window's scroll bars. */
	static final class BarProp implements Component {
		boolean visible = true;

		public String[] interfaces() {
			return new String[] {"nsIDOMBarProp"};
		}

		public int getVisible(boolean[] result) {
			result[0] = visible;
			return Vtables.NS_OK;
		}

		public int setVisible(boolean visible) {
			this.visible = visible;
			return Vtables.NS_OK;
		}
	}

	/** nsIEditingSession: an editable window gets an editor for each document loaded into it. */
	static final class EditingSession implements Component {
		public String[] interfaces() {
			return new String[] {"nsIEditingSession"};
		}

		public int MakeWindowEditable(long window, byte[] editorType, boolean doAfterUriLoad) {
			Window w = Vtables.target(window, Window.class);
			w.editable = true;
			if (w.document != null) w.createEditor();
			return Vtables.NS_OK;
		}

		public int WindowIsEditable(long window, boolean[] result) {
			result[0] = Vtables.target(window, Window.class).editable;
			return Vtables.NS_OK;
		}

		public int GetEditorForWindow(long window, long[] result) {
			result[0] = Vtables.address(Vtables.target(window, Window.class).editor, "nsIEditor");
			return result[0] == 0 ? Failure.NS_ERROR_FAILURE : Vtables.NS_OK;
		}

		public int tearDownEditorOnWindow(long window) {
			Window w = Vtables.target(window, Window.class);
			w.editable = false;
			w.editor = null;
			return Vtables.NS_OK;
		}
	}
}
