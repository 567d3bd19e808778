/*
 * Embeds the engine's web browser in an SWT control, makes its content window editable, and turns
 * the engine's native callbacks into Java listener events and DOM wrappers. The constructor builds
 * nine native callback objects, creates and shows the browser window, registers the observer and
 * loads a blank page. When the observer sees the document-created topic, documentCreated rebuilds
 * the editor-scoped helpers and reapplies the stored settings. Setters store their value and also
 * push it to the engine once editorReady is true, so settings made earlier are not lost. Disposal
 * releases the editor helpers, then the window objects, then the callback objects, and finally
 * unloads the embedding.
 */
package org.galveren.swt.internal.composer;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.galveren.swt.composer.EditorCommand;
import org.galveren.swt.composer.IDocumentStateListener;
import org.galveren.swt.composer.IInsertionListener;
import org.galveren.swt.composer.IScrollListener;
import org.galveren.swt.composer.ISelection;
import org.galveren.swt.composer.ISelectionListener;
import org.galveren.swt.composer.ISpellCheck;
import org.galveren.swt.composer.ITooltipTextProvider;
import org.galveren.swt.composer.ITransactionListener;
import org.galveren.swt.composer.ITransactionManager;
import org.galveren.swt.composer.IURIResolver;
import org.galveren.swt.composer.IUndoStackListener;
import org.galveren.swt.composer.InsertionEvent;
import org.galveren.swt.composer.PrintOptions;
import org.galveren.swt.composer.ScrollEvent;
import org.galveren.swt.internal.OS;
import org.galveren.swt.internal.composer.dom.ElementCreator;
import org.galveren.swt.internal.mozilla.XPCOM;
import org.galveren.swt.internal.mozilla.XPCOMObject;
import org.galveren.swt.internal.mozilla.nsEmbedCString;
import org.galveren.swt.internal.mozilla.nsEmbedString;
import org.galveren.swt.internal.mozilla.nsIBaseWindow;
import org.galveren.swt.internal.mozilla.nsIContentFilter;
import org.galveren.swt.internal.mozilla.nsID;
import org.galveren.swt.internal.mozilla.nsIDOMDocument;
import org.galveren.swt.internal.mozilla.nsIDOMElement;
import org.galveren.swt.internal.mozilla.nsIDOMEvent;
import org.galveren.swt.internal.mozilla.nsIDOMEventListener;
import org.galveren.swt.internal.mozilla.nsIDOMEventReceiver;
import org.galveren.swt.internal.mozilla.nsIDOMEventTarget;
import org.galveren.swt.internal.mozilla.nsIDOMHTMLDocument;
import org.galveren.swt.internal.mozilla.nsIDOMNode;
import org.galveren.swt.internal.mozilla.nsIDOMWindow;
import org.galveren.swt.internal.mozilla.nsIDocShellTreeItem;
import org.galveren.swt.internal.mozilla.nsIDocumentStateListener;
import org.galveren.swt.internal.mozilla.nsIFontEnumerator;
import org.galveren.swt.internal.mozilla.nsIObserver;
import org.galveren.swt.internal.mozilla.nsISelection;
import org.galveren.swt.internal.mozilla.nsISelectionListener;
import org.galveren.swt.internal.mozilla.nsISupports;
import org.galveren.swt.internal.mozilla.nsITooltipListener;
import org.galveren.swt.internal.mozilla.nsITransaction;
import org.galveren.swt.internal.mozilla.nsITransactionListener;
import org.galveren.swt.internal.mozilla.nsIURI;
import org.galveren.swt.internal.mozilla.nsIURIRefObject;
import org.galveren.swt.internal.mozilla.nsIWebBrowserChrome;
import org.galveren.swt.internal.mozilla.nsIWebBrowserFocus;
import org.galveren.swt.internal.mozilla.nsIWebNavigation;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLAnchorElement;
import org.w3c.dom.html.HTMLDocument;

/**
 * The editor core: an SWT control that embeds the engine's web browser, makes its window editable
 * and joins the helpers of this package. The editor itself exists only once the engine has
 * reported "obs_documentCreated"; until then isEditorReady() is false and the stored settings
 * wait to be applied.
 */
public class GeckoEditor extends Composite implements IDOMDirtyListener, ITransactionManager {

	/**
	 * The topic Observe compares against; it is registered on the command manager in the
	 * constructor and removed again in onDispose.
	 */
	private static final String DOCUMENT_CREATED = "obs_documentCreated"; //$NON-NLS-1$
	/**
	 * addUIListeners and releaseEditor both loop over this array, so the listeners removed match
	 * the ones added; handleUIEvent maps these types to SWT events.
	 */
	private static final String[] UI_EVENTS = {"mousedown", "mouseup", "dblclick", "mousemove", "keypress", "keyup"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$

	/** The editor whose personal dictionary is the active one. */
	private static GeckoEditor activeEditor;

	/**
	 * The container window (chrome) is set on this browser, and the window, focus, command
	 * manager, editing session and navigation interfaces are all obtained from it.
	 */
	private WebBrowserHelper webBrowser;
	/**
	 * Created, sized and shown in the constructor, resized by onResize and destroyed in onDispose.
	 */
	private nsIBaseWindow baseWindow;
	/**
	 * The content window that is made editable; commands, zoom and the cursor style are applied to
	 * it.
	 */
	private nsIDOMWindow window;
	private nsIWebBrowserFocus focus;
	/**
	 * Carries the document-created observer and runs DoCommand, IsCommandEnabled and
	 * GetCommandState against the window.
	 */
	private CommandManagerHelper commandManager;
	/**
	 * Makes the window editable in the constructor and hands out the editor in documentCreated.
	 */
	private EditingSessionHelper editingSession;

	// editor-scoped, replaced on each "obs_documentCreated"
	private HTMLEditorHelper editor;
	private TableEditorHelper tableEditor;
	private TransactionManagerHelper txnManager;
	private SpellCheckHelper spellCheck;
	/**
	 * The document the mutation listener is registered on; releaseEditor unregisters from this
	 * same object.
	 */
	private nsIDOMDocument domDocument;
	/**
	 * Kept so releaseEditor removes the UI listeners from the target they were added to.
	 */
	private nsIDOMEventTarget eventTarget;
	/**
	 * Built lazily by getDocument and reset to null in releaseEditor, so it wraps the current
	 * editor's document.
	 */
	private HTMLDocumentImpl document;
	/**
	 * False until documentCreated has finished and again from the start of releaseEditor; getters
	 * and setters check it before touching the editor.
	 */
	private boolean editorReady;

	/**
	 * Created by createCOMInterfaces; each one answers QueryInterface, AddRef and Release in slots
	 * 0 to 2, and the engine calls the remaining slots.
	 */
	private XPCOMObject chrome, tooltipListener, observer, documentStateListener, selectionListener,
			contentFilter, transactionListener, mutationListener, uiListener;
	/**
	 * Raised by each successful queryInterface and by slot 1 of any callback object, lowered by
	 * slot 2.
	 */
	private int refCount;

	/**
	 * Listeners are notified from a toArray copy, so one may add or remove listeners while being
	 * notified without disturbing the loop.
	 */
	private ArrayList documentStateListeners = new ArrayList();
	private ArrayList insertionListeners = new ArrayList();
	private ArrayList eventListeners = new ArrayList();
	private ArrayList scrollListeners = new ArrayList();
	private ArrayList selectionListeners = new ArrayList();
	private ArrayList transactionListeners = new ArrayList();
	private ArrayList undoStackListeners = new ArrayList();

	/**
	 * Set by markDirty and cleared by resetDirty; isDirty combines it with the editor's own
	 * modified state.
	 */
	private boolean dirty;
	/**
	 * Stored so documentCreated can reapply it; while null no USE_CSS command is sent.
	 */
	private String flavour;
	/**
	 * A percentage; the engine receives it divided by 100, so 150 becomes 1.5.
	 */
	private float textZoom = 100;
	/**
	 * Remembered so the previous sheet can be removed before a new one is added and so a new
	 * editor gets it again.
	 */
	private String overrideStyleSheet;
	/**
	 * Answered by isResizingEnabled before the editor exists and applied in documentCreated.
	 */
	private boolean resizingEnabled = true;
	/**
	 * Set to true in documentCreated, where real-time spelling is switched on, and changed by
	 * enableSpellCheck.
	 */
	private boolean spellCheckEnabled;
	/**
	 * Kept per control because URIResolveHelper holds a single value; it is installed again on
	 * focus and on document creation.
	 */
	private IURIResolver uriResolver;
	private ITooltipTextProvider tooltipTextProvider;
	/**
	 * First element of the fragment accepted by the last NotifyOfInsertion;
	 * pasteHTMLAndReturnInsertedTag reads it.
	 */
	private Element insertedElement;
	/**
	 * One instance for the life of the control; it reads the spellCheck field at call time, so it
	 * follows whichever editor is current.
	 */
	private ISpellCheck spellCheckImpl = new SpellCheck();

	/**
	 * The embedding is loaded before any engine object is made, and the callback objects exist
	 * before the browser, because chrome is set as its container window right after the browser is
	 * created.
	 */
	public GeckoEditor(Composite parent, int style) {
		super(parent, style);
		MozillaEmbed.load();
		MozillaEmbed.setBidi(style);
		createCOMInterfaces();

		webBrowser = new WebBrowserHelper(WebBrowserHelper.createWebBrowser());
		webBrowser.setContainerWindow(chrome);
		nsIDocShellTreeItem item = webBrowser.getDocShellTreeItem();
		int rc = item.SetItemType(2); // typeContentWrapper
		if (rc != XPCOM.NS_OK) doError(rc);
		// The tree item is needed only to set its type, so its reference is dropped at once.
		item.Release();

		baseWindow = webBrowser.getBaseWindow();
		Rectangle rect = getClientArea();
		// The native window starts at the current client area; onResize keeps it matched
		// afterwards.
		rc = baseWindow.InitWindow(OS.getControlWindow(handle), 0, 0, 0, rect.width, rect.height);
		if (rc != XPCOM.NS_OK) doError(rc);
		rc = baseWindow.Create();
		if (rc != XPCOM.NS_OK) doError(rc);
		rc = baseWindow.SetVisibility(true);
		if (rc != XPCOM.NS_OK) doError(rc);

		// These interfaces are held until onDispose releases them.
		window = webBrowser.getContentDOMWindow();
		focus = webBrowser.getWebBrowserFocus();
		commandManager = new CommandManagerHelper(webBrowser.getCommandManager());
		// Registered before the blank page is loaded, so the engine's report of the new document
		// reaches Observe.
		commandManager.registerCommandObserver(observer, DOCUMENT_CREATED);
		editingSession = new EditingSessionHelper(webBrowser.getEditingSession());
		// No editor helpers exist yet after this call; documentCreated builds them.
		editingSession.makeEditable(window, true);

		// The engine may report "obs_documentCreated" from inside this call, so every field the
		// observer needs is set above.
		nsIWebNavigation navigation = webBrowser.getWebNavigation();
		rc = navigation.LoadURI(Util.getNSWString(MozillaEmbed.getBlankURI().toString()), 0, 0, 0, 0);
		// The navigation interface is released before rc is checked, so it is freed even when the
		// load fails.
		navigation.Release();
		if (rc != XPCOM.NS_OK) doError(rc);

		// One listener serves all four events; the dispose branch tears down the engine objects.
		Listener listener = new Listener() {
			public void handleEvent(Event e) {
				switch (e.type) {
					case SWT.Resize: onResize(); break;
					case SWT.FocusIn: onFocusIn(); break;
					case SWT.FocusOut: onFocusOut(); break;
					case SWT.Dispose: onDispose(); break;
				}
			}
		};
		addListener(SWT.Resize, listener);
		addListener(SWT.FocusIn, listener);
		addListener(SWT.FocusOut, listener);
		addListener(SWT.Dispose, listener);
	}

	private void createCOMInterfaces() {
		// Each array entry matches the argument count of the slot with the same index, as the
		// methods show: contentFilter's slot 3 reads args[0] to args[11] and its entry is 12.
		chrome = new XPCOMObject(new int[] {2, 0, 0, 2, 1, 1, 1, 1, 0, 2, 0, 1, 1}) {
			// Slot 4 hands out the browser, slots 6 and 11 write 0 into their out parameter, and
			// the other overridden slots accept the call without acting.
			public long method0(long[] args) {return queryInterface(this, nsIWebBrowserChrome.NS_IWEBBROWSERCHROME_IID, args[0], args[1]);}
			public long method1(long[] args) {return AddRef();}
			public long method2(long[] args) {return Release();}
			public long method3(long[] args) {return XPCOM.NS_OK;}
			public long method4(long[] args) {return GetWebBrowser(args[0]);}
			public long method5(long[] args) {return XPCOM.NS_OK;}
			public long method6(long[] args) {return writeInt(args[0], 0);}
			public long method7(long[] args) {return XPCOM.NS_OK;}
			public long method8(long[] args) {return XPCOM.NS_OK;}
			public long method9(long[] args) {return XPCOM.NS_OK;}
			public long method11(long[] args) {return writeInt(args[0], 0);}
			public long method12(long[] args) {return XPCOM.NS_OK;}
		};
		tooltipListener = new XPCOMObject(new int[] {2, 0, 0, 3, 0}) {
			public long method0(long[] args) {return queryInterface(this, nsITooltipListener.NS_ITOOLTIPLISTENER_IID, args[0], args[1]);}
			public long method1(long[] args) {return AddRef();}
			public long method2(long[] args) {return Release();}
			public long method3(long[] args) {
				// A null text pointer gives a null tooltip, which clears it; slot 4 below clears
				// it too.
				setToolTipText(args[2] == 0 ? null : Util.getWString(args[2]));
				return XPCOM.NS_OK;
			}
			public long method4(long[] args) {
				setToolTipText(null);
				return XPCOM.NS_OK;
			}
		};
		observer = new XPCOMObject(new int[] {2, 0, 0, 3}) {
			public long method0(long[] args) {return queryInterface(this, nsIObserver.NS_IOBSERVER_IID, args[0], args[1]);}
			public long method1(long[] args) {return AddRef();}
			public long method2(long[] args) {return Release();}
			// Only the topic in args[1] is read; the subject and data arguments are ignored.
			public long method3(long[] args) {return Observe(args[1]);}
		};
		documentStateListener = new XPCOMObject(new int[] {2, 0, 0, 0, 0, 1}) {
			public long method0(long[] args) {return queryInterface(this, nsIDocumentStateListener.NS_IDOCUMENTSTATELISTENER_IID, args[0], args[1]);}
			public long method1(long[] args) {return AddRef();}
			public long method2(long[] args) {return Release();}
			// Slots 3 and 4 are accepted without acting; slot 5 carries the modified flag.
			public long method3(long[] args) {return XPCOM.NS_OK;}
			public long method4(long[] args) {return XPCOM.NS_OK;}
			public long method5(long[] args) {
				// Listeners hear documentModified only when the flag is nonzero; a change back to
				// zero is not passed on.
				if (args[0] != 0) {
					Object[] listeners = documentStateListeners.toArray();
					for (int i = 0; i < listeners.length; i++) {
						((IDocumentStateListener) listeners[i]).documentModified();
					}
				}
				return XPCOM.NS_OK;
			}
		};
		selectionListener = new XPCOMObject(new int[] {2, 0, 0, 3}) {
			public long method0(long[] args) {return queryInterface(this, nsISelectionListener.NS_ISELECTIONLISTENER_IID, args[0], args[1]);}
			public long method1(long[] args) {return AddRef();}
			public long method2(long[] args) {return Release();}
			public long method3(long[] args) {
				nsISelection selection = new nsISelection(args[1]);
				// the wrapper handed to the listeners holds its own reference
				selection.AddRef();
				// One wrapper is shared by all listeners of this notification.
				ISelection sel = new SelectionImpl(GeckoEditor.this, selection);
				Object[] listeners = selectionListeners.toArray();
				for (int i = 0; i < listeners.length; i++) {
					((ISelectionListener) listeners[i]).selectionChanged(sel);
				}
				return XPCOM.NS_OK;
			}
		};
		contentFilter = new XPCOMObject(new int[] {2, 0, 0, 12}) {
			public long method0(long[] args) {return queryInterface(this, nsIContentFilter.NS_ICONTENTFILTER_IID, args[0], args[1]);}
			public long method1(long[] args) {return AddRef();}
			public long method2(long[] args) {return Release();}
			// All twelve arguments go to NotifyOfInsertion, which reads them in that order.
			public long method3(long[] args) {return NotifyOfInsertion(args);}
		};
		transactionListener = new XPCOMObject(new int[] {2, 0, 0, 3, 3, 3, 3, 3, 3, 2, 2, 2, 2, 4, 5}) {
			public long method0(long[] args) {return queryInterface(this, nsITransactionListener.NS_ITRANSACTIONLISTENER_IID, args[0], args[1]);}
			public long method1(long[] args) {return AddRef();}
			public long method2(long[] args) {return Release();}
			// Slots 3 to 8 are before/after pairs; only the pair at slots 5 and 6 is reported as
			// revoking, while 3/4 and 7/8 are both reported as performing.
			public long method3(long[] args) {return willTransaction(args[1], args[2], false);}
			public long method4(long[] args) {return didTransaction(args[1], false);}
			public long method5(long[] args) {return willTransaction(args[1], args[2], true);}
			public long method6(long[] args) {return didTransaction(args[1], true);}
			public long method7(long[] args) {return willTransaction(args[1], args[2], false);}
			public long method8(long[] args) {return didTransaction(args[1], false);}
			public long method9(long[] args) {return XPCOM.NS_OK;}
			public long method10(long[] args) {return XPCOM.NS_OK;}
			public long method11(long[] args) {return XPCOM.NS_OK;}
			// Slot 12 refreshes the undo-stack listeners; slots 9 to 11, 13 and 14 are accepted
			// without acting.
			public long method12(long[] args) {
				fireUndoStackChanged();
				return XPCOM.NS_OK;
			}
			public long method13(long[] args) {return XPCOM.NS_OK;}
			public long method14(long[] args) {return XPCOM.NS_OK;}
		};
		mutationListener = new XPCOMObject(new int[] {2, 0, 0, 1}) {
			public long method0(long[] args) {return queryInterface(this, nsIDOMEventListener.NS_IDOMEVENTLISTENER_IID, args[0], args[1]);}
			public long method1(long[] args) {return AddRef();}
			public long method2(long[] args) {return Release();}
			// Registered on the document through Util.registerMutationListeners in
			// documentCreated.
			public long method3(long[] args) {return handleMutationEvent(args[0]);}
		};
		uiListener = new XPCOMObject(new int[] {2, 0, 0, 1}) {
			public long method0(long[] args) {return queryInterface(this, nsIDOMEventListener.NS_IDOMEVENTLISTENER_IID, args[0], args[1]);}
			public long method1(long[] args) {return AddRef();}
			public long method2(long[] args) {return Release();}
			// Added to eventTarget for each type in UI_EVENTS by addUIListeners.
			public long method3(long[] args) {return handleUIEvent(args[0]);}
		};
	}

	/**
	 * Called from onDispose after the engine objects that could call back have been released.
	 */
	private void disposeCOMInterfaces() {
		XPCOMObject[] objects = {chrome, tooltipListener, observer, documentStateListener, selectionListener,
				contentFilter, transactionListener, mutationListener, uiListener};
		for (int i = 0; i < objects.length; i++) {
			objects[i].dispose();
		}
	}

	/**
	 * Answers nsISupports and iid with object itself; the container window also hands out its
	 * tooltip listener.
	 */
	private long queryInterface(XPCOMObject object, nsID iid, long riid, long ppvObject) {
		// Null pointers are rejected before anything is read or written.
		if (riid == 0 || ppvObject == 0) return XPCOM.NS_ERROR_NO_INTERFACE;
		nsID guid = new nsID();
		// The requested IID is copied into a Java nsID so it can be compared with Equals.
		XPCOM.memmove(guid, riid, nsID.sizeof);
		// The container window also answers for the tooltip interface by handing out the separate
		// tooltipListener object.
		if (object == chrome && guid.Equals(nsITooltipListener.NS_ITOOLTIPLISTENER_IID)) {
			object = tooltipListener;
		} else if (!guid.Equals(nsISupports.NS_ISUPPORTS_IID) && !guid.Equals(iid)) {
			// A refused interface writes a null pointer into the out parameter before reporting
			// the error.
			XPCOM.memmove(ppvObject, new long[] {0}, OS.PTR_SIZEOF);
			return XPCOM.NS_ERROR_NO_INTERFACE;
		}
		// On success the object's address is written out and a reference counted, as the caller
		// now holds one.
		XPCOM.memmove(ppvObject, new long[] {object.getAddress()}, OS.PTR_SIZEOF);
		AddRef();
		return XPCOM.NS_OK;
	}

	// One count for all the callback objects; they are disposed with the control.
	private int AddRef() {
		return ++refCount;
	}

	private int Release() {
		return --refCount;
	}

	private long GetWebBrowser(long aWebBrowser) {
		// The caller receives a reference of its own, so it is counted before the pointer is
		// written out.
		webBrowser.webBrowser.AddRef();
		XPCOM.memmove(aWebBrowser, new long[] {webBrowser.webBrowser.getAddress()}, OS.PTR_SIZEOF);
		return XPCOM.NS_OK;
	}

	private long Observe(long aTopic) {
		// The topic is a NUL-terminated byte string; strlen gives its byte length, which for
		// "obs_documentCreated" is 19.
		int length = XPCOM.strlen(aTopic);
		byte[] topic = new byte[length];
		XPCOM.memmove(topic, aTopic, length);
		// Any other topic is ignored.
		if (DOCUMENT_CREATED.equals(new String(topic))) documentCreated();
		return XPCOM.NS_OK;
	}

	/**
	 * The engine has (re)created the editor of the window: the helpers and listeners of the
	 * previous one are dropped and the stored settings applied to the new one.
	 */
	private void documentCreated() {
		// Dropping the previous editor first keeps a second report from leaving old listeners
		// registered twice.
		releaseEditor();
		editor = new HTMLEditorHelper(editingSession.getEditor(window));
		tableEditor = new TableEditorHelper(editor.getEditor());
		txnManager = new TransactionManagerHelper(editor.getTransactionManager());

		// releaseEditor removes these registrations in reverse order.
		editor.addDocumentStateListener(documentStateListener);
		editor.addSelectionListener(selectionListener);
		editor.addInsertionListener(contentFilter);
		txnManager.addTransactionListener(transactionListener);
		domDocument = editor.getDocument();
		Util.registerMutationListeners(domDocument, mutationListener);
		addUIListeners();

		// Real-time spelling is turned on for each new editor and spellCheckEnabled set to true,
		// whatever enableSpellCheck set before.
		spellCheck = editor.enableRealTimeSpell(true, true);
		spellCheckEnabled = true;
		// The new editor becomes the one whose personal dictionary is active.
		setActiveEditor();

		// Settings stored while no editor existed are applied here; a null flavour or style sheet
		// sends nothing.
		if (flavour != null) execCommand(GeckoEditorCommand.USE_CSS, "use_css".equals(flavour)); //$NON-NLS-1$
		editor.setObjectResizingEnabled(resizingEnabled);
		if (overrideStyleSheet != null) editor.addOverrideStyleSheet(overrideStyleSheet);
		// The stored percentage becomes a factor: 100 is sent as 1, 150 as 1.5.
		int rc = window.SetTextZoom(textZoom / 100);
		if (rc != XPCOM.NS_OK) doError(rc);
		URIResolveHelper.setURIResolver(uriResolver);
		TooltipTextProviderHelper.setTooltipTextProvider(tooltipTextProvider);

		// editorReady is set before resetDirty so that it also resets the engine's modification
		// count, which it skips while not ready.
		editorReady = true;
		resetDirty();
		// documentCreated listeners are told last, once the editor is fully usable.
		Object[] listeners = documentStateListeners.toArray();
		for (int i = 0; i < listeners.length; i++) {
			((IDocumentStateListener) listeners[i]).documentCreated();
		}
	}

	private void releaseEditor() {
		// On the first call from documentCreated there is no editor yet, so nothing is released.
		if (editor == null) return;
		// Cleared first so that getters fall back to stored values while the helpers are being
		// torn down.
		editorReady = false;
		for (int i = 0; i < UI_EVENTS.length; i++) {
			nsEmbedString type = new nsEmbedString(UI_EVENTS[i]);
			// Removed from the same eventTarget and for the same types as addUIListeners used.
			int rc = eventTarget.RemoveEventListener(type.getAddress(), uiListener.getAddress(), false);
			type.dispose();
			if (rc != XPCOM.NS_OK) doError(rc);
		}
		eventTarget.Release();
		Util.unregisterMutationListeners(domDocument, mutationListener);
		domDocument.Release();
		txnManager.removeTransactionListener(transactionListener);
		editor.removeInsertionListener(contentFilter);
		editor.removeSelectionListener(selectionListener);
		editor.removeDocumentStateListener(documentStateListener);

		// The document wrapper belongs to the old editor's document; it is released and nulled so
		// getDocument builds a new one.
		if (document != null) document.Release();
		spellCheck.Release();
		txnManager.Release();
		tableEditor.Release();
		editor.Release();
		// The fields are nulled after their release so no released helper is reached through them.
		document = null;
		spellCheck = null;
		txnManager = null;
		tableEditor = null;
		editor = null;
	}

	private void addUIListeners() {
		nsIDOMEventReceiver receiver = Util.getEventReceiver(window);
		long[] result = new long[1];
		// The window's event receiver is asked for its event target; the receiver itself is
		// released straight after.
		int rc = receiver.QueryInterface(nsIDOMEventTarget.NS_IDOMEVENTTARGET_IID, result);
		receiver.Release();
		if (rc != XPCOM.NS_OK) doError(rc);
		// A successful call that still returns a null pointer is treated as an error.
		if (result[0] == 0) doError(XPCOM.NS_NOINTERFACE);
		eventTarget = new nsIDOMEventTarget(result[0]);
		for (int i = 0; i < UI_EVENTS.length; i++) {
			nsEmbedString type = new nsEmbedString(UI_EVENTS[i]);
			rc = eventTarget.AddEventListener(type.getAddress(), uiListener.getAddress(), false);
			type.dispose();
			if (rc != XPCOM.NS_OK) doError(rc);
		}
	}

	private void setActiveEditor() {
		// The dictionary helper and the static field are updated together; onDispose clears both
		// together.
		PersonalDictionaryHelper.setActiveEditor(this);
		activeEditor = this;
	}

	private void onResize() {
		Rectangle rect = getClientArea();
		// The browser window is placed at the origin of the control and given its full client
		// area.
		int rc = baseWindow.SetPositionAndSize(0, 0, rect.width, rect.height, true);
		if (rc != XPCOM.NS_OK) doError(rc);
	}

	/**
	 * The resolver and tooltip provider are process-wide, so the focused editor installs its own.
	 */
	private void onFocusIn() {
		// The engine is told of focus changes so its own focus state follows the SWT control.
		int rc = focus.Activate();
		if (rc != XPCOM.NS_OK) doError(rc);
		setActiveEditor();
		URIResolveHelper.setURIResolver(uriResolver);
		TooltipTextProviderHelper.setTooltipTextProvider(tooltipTextProvider);
	}

	private void onFocusOut() {
		int rc = focus.Deactivate();
		if (rc != XPCOM.NS_OK) doError(rc);
	}

	private void onDispose() {
		// The editor helpers go first, then the window interfaces, then the native window, so no
		// helper outlives the window it uses.
		releaseEditor();
		commandManager.removeCommandObserver(observer, DOCUMENT_CREATED);
		editingSession.Release();
		commandManager.Release();
		focus.Release();
		window.Release();
		int rc = baseWindow.Destroy();
		if (rc != XPCOM.NS_OK) doError(rc);
		baseWindow.Release();
		webBrowser.Release();
		// The active-editor slot is cleared only when it still points at this control; another
		// editor that took focus keeps it.
		PersonalDictionaryHelper.disposeDictionaryForEditor(this);
		if (activeEditor == this) {
			PersonalDictionaryHelper.setActiveEditor(null);
			activeEditor = null;
		}
		// The callback objects are disposed after every engine object that might call them has
		// been released.
		disposeCOMInterfaces();
		// Pairs with MozillaEmbed.load in the constructor.
		MozillaEmbed.unload();
	}

	///////////////////////////////////////////////////////
	//
	//  engine callbacks
	//
	///////////////////////////////////////////////////////

	private long NotifyOfInsertion(long[] args) {
		// Argument layout: args[0] MIME type string, args[1] source URI, args[2] source document,
		// args[3] delete-selection flag, args[4] to args[10] in/out pointers, args[11] out flag
		// for whether to insert.
		final String mime = getAString(args[0]);
		final URL url = getURL(args[1]);
		final Document sourceDoc = (Document) wrapNode(args[2]);
		// This argument holds the boolean itself, not a pointer to it.
		final boolean deleteSelection = args[3] != 0;
		// The fragment, nodes and offsets are read through their pointers, because listeners may
		// replace them and the results are written back.
		long fragment = readPointer(args[4]);
		long startNode = readPointer(args[5]);
		int startOffset = readInt(args[6]);
		long endNode = readPointer(args[7]);
		int endOffset = readInt(args[8]);
		long pointNode = readPointer(args[9]);
		int pointOffset = readInt(args[10]);

		InsertionEvent event = new InsertionEvent(this) {
			{
				mimeType = mime;
				contentSourceURL = url;
				sourceDocument = sourceDoc;
				willDeleteSelection = deleteSelection;
			}
		};
		event.docFragment = wrapNode(fragment);
		event.contentStartNode = wrapNode(startNode);
		event.contentStartOffset = startOffset;
		event.contentEndNode = wrapNode(endNode);
		event.contentEndOffset = endOffset;
		event.insertionPointNode = wrapNode(pointNode);
		event.insertionPointOffset = pointOffset;
		// Insertion goes ahead unless a listener sets doit to false.
		event.doit = true;
		Object[] listeners = insertionListeners.toArray();
		for (int i = 0; i < listeners.length; i++) {
			((IInsertionListener) listeners[i]).notifyOfInsertion(event);
		}

		// The answer is written as a 4-byte int: 1 to insert, 0 to refuse.
		XPCOM.memmove(args[11], new int[] {event.doit ? 1 : 0}, 4);
		// Only values a listener changed are written back; unchanged nodes and offsets leave the
		// engine's values untouched.
		writeNode(args[4], fragment, event.docFragment);
		writeNode(args[5], startNode, event.contentStartNode);
		// For example, if the start offset was read as 3 and a listener set it to 5, 5 is written;
		// if it is still 3, nothing is written.
		if (event.contentStartOffset != startOffset) writeInt(args[6], event.contentStartOffset);
		writeNode(args[7], endNode, event.contentEndNode);
		if (event.contentEndOffset != endOffset) writeInt(args[8], event.contentEndOffset);
		writeNode(args[9], pointNode, event.insertionPointNode);
		if (event.insertionPointOffset != pointOffset) writeInt(args[10], event.insertionPointOffset);

		// Read now: the insertion moves the children out of the fragment.
		insertedElement = null;
		// Leading non-element children such as text are skipped: for a fragment of a whitespace
		// text node followed by a table, the table is kept.
		if (event.doit && event.docFragment != null) {
			Node node = event.docFragment.getFirstChild();
			while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
				node = node.getNextSibling();
			}
			// Stays null when the fragment holds no element.
			insertedElement = (Element) node;
		}
		return XPCOM.NS_OK;
	}

	private long willTransaction(long aTransaction, long aInterrupt, boolean revoke) {
		// txn is null when the engine's transaction has no TransactionImpl; listeners are still
		// called, with null.
		TransactionImpl txn = getTransaction(aTransaction);
		Object[] listeners = transactionListeners.toArray();
		for (int i = 0; i < listeners.length; i++) {
			if (revoke) {
				((ITransactionListener) listeners[i]).aboutToRevokeTransaction(this, txn);
			} else {
				((ITransactionListener) listeners[i]).aboutToPerformTransaction(this, txn);
			}
		}
		// Writing 1 to the interrupt flag stops the engine from going on with the transaction a
		// listener cancelled.
		if (txn != null && txn.isCancelled()) writeInt(aInterrupt, 1);
		return XPCOM.NS_OK;
	}

	private long didTransaction(long aTransaction, boolean revoked) {
		TransactionImpl txn = getTransaction(aTransaction);
		Object[] listeners = transactionListeners.toArray();
		for (int i = 0; i < listeners.length; i++) {
			if (revoked) {
				((ITransactionListener) listeners[i]).transactionRevoked(this, txn);
			} else {
				((ITransactionListener) listeners[i]).transactionPerformed(this, txn);
			}
		}
		// Each finished transaction also refreshes the undo-stack listeners.
		fireUndoStackChanged();
		return XPCOM.NS_OK;
	}

	private TransactionImpl getTransaction(long aTransaction) {
		TransactionImpl txn = TransactionImpl.getTransaction(new nsITransaction(aTransaction));
		// Points the transaction back at this editor as its IDOMDirtyListener.
		if (txn != null) txn.dirtyListener = this;
		return txn;
	}

	/**
	 * Each listener is told of both stacks, since one transaction can change either.
	 */
	private void fireUndoStackChanged() {
		Object[] listeners = undoStackListeners.toArray();
		for (int i = 0; i < listeners.length; i++) {
			((IUndoStackListener) listeners[i]).undoStackChanged(this);
			((IUndoStackListener) listeners[i]).redoStackChanged(this);
		}
	}

	private long handleMutationEvent(long event) {
		// Nobody listens: the event is not read at all.
		if (eventListeners.isEmpty() && scrollListeners.isEmpty()) return XPCOM.NS_OK;
		// The type is read only after the early return, so nothing native is touched when no one
		// listens.
		String type = getEventType(event);
		boolean attr = "DOMAttrModified".equals(type); //$NON-NLS-1$
		boolean data = "DOMCharacterDataModified".equals(type); //$NON-NLS-1$
		boolean node = "DOMNodeInserted".equals(type) || "DOMNodeRemoved".equals(type); //$NON-NLS-1$ //$NON-NLS-2$
		// The three flags are derived from the event type and passed on; they are not used again
		// here except attr.
		MutationEventImpl mutationEvent = Util.getMutationEvent(event, this, type, attr, attr || data, attr || node);
		// Events on ordinary document content go to the DOM event listeners.
		if (!mutationEvent.anonymous) {
			Object[] listeners = eventListeners.toArray();
			for (int i = 0; i < listeners.length; i++) {
				((EventListener) listeners[i]).handleEvent(mutationEvent);
			}
		} else if (attr) {
			// anonymous content is the engine's own, such as the scroll bars
			String name = mutationEvent.getAttrName();
			// Only these three attribute changes on anonymous content are turned into scroll
			// events; other anonymous changes are dropped.
			if ("curpos".equals(name) || "maxpos".equals(name) || "pageincrement".equals(name)) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				ScrollEvent scrollEvent = new ScrollEvent(mutationEvent);
				Object[] listeners = scrollListeners.toArray();
				for (int i = 0; i < listeners.length; i++) {
					((IScrollListener) listeners[i]).scrollbarChanged(scrollEvent);
				}
			}
		}
		return XPCOM.NS_OK;
	}

	private long handleUIEvent(long event) {
		String type = getEventType(event);
		// keypress is reported as SWT.KeyDown and keyup as SWT.KeyUp.
		if ("keypress".equals(type) || "keyup".equals(type)) { //$NON-NLS-1$ //$NON-NLS-2$
			Event e = Util.getKeyEvent(event);
			// a lone modifier key gives no event
			if (e != null) notifyListeners("keyup".equals(type) ? SWT.KeyUp : SWT.KeyDown, e); //$NON-NLS-1$
		} else if ("mousedown".equals(type)) { //$NON-NLS-1$
			// notifyListeners lets ordinary SWT mouse and key listeners on this control receive
			// input that the engine's window got.
			notifyListeners(SWT.MouseDown, Util.getMouseEvent(event, 1, this));
		} else if ("mouseup".equals(type)) { //$NON-NLS-1$
			notifyListeners(SWT.MouseUp, Util.getMouseEvent(event, 1, this));
		} else if ("dblclick".equals(type)) { //$NON-NLS-1$
			notifyListeners(SWT.MouseDoubleClick, Util.getMouseEvent(event, 2, this));
		} else if ("mousemove".equals(type)) { //$NON-NLS-1$
			notifyListeners(SWT.MouseMove, Util.getMouseEvent(event, 0, this));
		}
		return XPCOM.NS_OK;
	}

	private static String getEventType(long event) {
		nsEmbedString type = new nsEmbedString();
		// The string is disposed before doError runs, so it is freed on the failing path as well.
		int rc = new nsIDOMEvent(event).GetType(type.getAddress());
		String result = type.toString();
		type.dispose();
		if (rc != XPCOM.NS_OK) doError(rc);
		return result;
	}

	///////////////////////////////////////////////////////
	//
	//  native values
	//
	///////////////////////////////////////////////////////

	private static String getAString(long aString) {
		// Length is counted in UTF-16 units, so twice that many bytes are copied: 5 chars mean 10
		// bytes.
		int length = XPCOM.nsEmbedString_Length(aString);
		char[] chars = new char[length];
		XPCOM.memmove(chars, XPCOM.nsEmbedString_get(aString), length * 2);
		return new String(chars);
	}

	private static URL getURL(long aURI) {
		// A null URI gives a null URL, and so does a spec java.net.URL cannot parse, such as one
		// with a scheme it has no handler for.
		if (aURI == 0) return null;
		nsEmbedCString spec = new nsEmbedCString();
		new nsIURI(aURI).GetSpec(spec.getAddress());
		String s = spec.toString();
		spec.dispose();
		try {
			return new URL(s);
		} catch (MalformedURLException e) {
			return null;
		}
	}

	private static long readPointer(long address) {
		long[] result = new long[1];
		// Copies one pointer-sized value, so it works for 32-bit and 64-bit pointers.
		XPCOM.memmove(result, address, OS.PTR_SIZEOF);
		return result[0];
	}

	/**
	 * A PRInt32 is read as its 4 bytes, low byte first.
	 */
	private static int readInt(long address) {
		byte[] b = new byte[4];
		XPCOM.memmove(b, address, 4);
		// Masking with 0xFF stops sign extension: bytes 10 00 00 00 give 16, and FF FF FF FF give
		// -1.
		return (b[0] & 0xFF) | (b[1] & 0xFF) << 8 | (b[2] & 0xFF) << 16 | (b[3] & 0xFF) << 24;
	}

	private static long writeInt(long address, int value) {
		// Returns NS_OK so callback slots can return its result directly.
		XPCOM.memmove(address, new int[] {value}, 4);
		return XPCOM.NS_OK;
	}

	/**
	 * Writes node back into the in/out pointer when a listener replaced it; the engine owns the
	 * reference it gets.
	 */
	private static void writeNode(long address, long old, Node node) {
		// Example: if the listener kept the node, pointer equals old and nothing is written; if it
		// set null, 0 is written and nothing is counted.
		long pointer = node == null ? 0 : ((NodeImpl) node).node.getAddress();
		if (pointer == old) return;
		// The engine takes over the written reference, so one is added for it.
		if (pointer != 0) ((NodeImpl) node).node.AddRef();
		XPCOM.memmove(address, new long[] {pointer}, OS.PTR_SIZEOF);
	}

	private Node wrapNode(long node) {
		// A null native pointer gives a null Node; ElementCreator picks the wrapper class.
		if (node == 0) return null;
		return ElementCreator.createElement(new NodeImpl(this, new nsIDOMNode(node)));
	}

	private Element wrap(nsIDOMElement element) {
		// Takes an already typed element; a null one gives null.
		if (element == null) return null;
		return (Element) ElementCreator.createElement(new NodeImpl(this, element));
	}

	private static void doError(int rc) {
		MozillaEmbed.doError(rc);
	}

	///////////////////////////////////////////////////////
	//
	//  commands
	//
	///////////////////////////////////////////////////////

	public void execCommand(EditorCommand command) {
		// Custom commands run themselves and skip the engine's command manager.
		if (command instanceof CustomEditorCommand) {
			((CustomEditorCommand) command).execCommand(this);
			return;
		}
		GeckoEditorCommand cmd = (GeckoEditorCommand) command;
		// Commands without parameters are sent with no value.
		execCommand(cmd, cmd.haveParams() ? (String) cmd.getAttribute() : null);
	}

	private void execCommand(GeckoEditorCommand command, String value) {
		// A fresh parameter object is made for each call and released after DoCommand.
		CommandParamsHelper params = new CommandParamsHelper(CommandParamsHelper.createCommandParams());
		if (value != null) params.setCStringParam(GeckoEditorCommand.STATE_ATTRIBUTE, value);
		commandManager.DoCommand(window, params, command.getName());
		params.Release();
	}

	private void execCommand(GeckoEditorCommand command, boolean value) {
		CommandParamsHelper params = new CommandParamsHelper(CommandParamsHelper.createCommandParams());
		params.setBooleanParam(GeckoEditorCommand.STATE_ATTRIBUTE, value);
		commandManager.DoCommand(window, params, command.getName());
		params.Release();
	}

	public int queryCommandState(EditorCommand command) {
		if (command instanceof CustomEditorCommand) {
			// Custom commands answer before the readiness check, so they are asked even while no
			// editor exists.
			return ((CustomEditorCommand) command).getCommandState(this);
		}
		// Engine commands report DISABLED until documentCreated has finished.
		if (!editorReady) return EditorCommand.DISABLED;
		GeckoEditorCommand cmd = (GeckoEditorCommand) command;
		if (!commandManager.IsCommandEnabled(window, cmd.getName())) return EditorCommand.DISABLED;
		// A command without mixed state or attribute needs no state query and is just ENABLED.
		if (!cmd.mixedState() && cmd.getAttribute() == null) return EditorCommand.ENABLED;

		CommandParamsHelper params = new CommandParamsHelper(CommandParamsHelper.createCommandParams());
		int state = EditorCommand.ENABLED;
		// If the state query fails, the result stays ENABLED.
		if (commandManager.GetCommandState(window, params, cmd.getName())) {
			if (cmd.getAttribute() != null) {
				// alignment and positioning: latched when the engine reports this command's value
				if (cmd.getAttribute().equals(params.getCStringParam(GeckoEditorCommand.STATE_ATTRIBUTE))) {
					state = EditorCommand.LATCHED;
				}
			} else {
				Boolean mixed = params.getBooleanParam(GeckoEditorCommand.STATE_MIXED);
				Boolean all = params.getBooleanParam(GeckoEditorCommand.STATE_ALL);
				// Mixed is checked first, so a selection that is partly set shows NINCHED even if
				// the all flag is also true.
				if (mixed != null && mixed.booleanValue()) {
					state = EditorCommand.NINCHED;
				} else if (all != null && all.booleanValue()) {
					state = EditorCommand.LATCHED;
				}
			}
		}
		params.Release();
		return state;
	}

	///////////////////////////////////////////////////////
	//
	//  listeners
	//
	///////////////////////////////////////////////////////

	public void addDocumentStateListener(IDocumentStateListener listener) {
		// The listener lists accept duplicates, and remove drops the first matching entry.
		documentStateListeners.add(listener);
	}

	public void removeDocumentStateListener(IDocumentStateListener listener) {
		documentStateListeners.remove(listener);
	}

	public void addInsertionListener(IInsertionListener listener) {
		insertionListeners.add(listener);
	}

	public void removeInsertionListener(IInsertionListener listener) {
		insertionListeners.remove(listener);
	}

	public void addEventListener(EventListener listener) {
		eventListeners.add(listener);
	}

	public void removeEventListener(EventListener listener) {
		eventListeners.remove(listener);
	}

	public void addScrollListener(IScrollListener listener) {
		scrollListeners.add(listener);
	}

	public void removeScrollListener(IScrollListener listener) {
		scrollListeners.remove(listener);
	}

	public void addSelectionListener(ISelectionListener listener) {
		selectionListeners.add(listener);
	}

	public void removeSelectionListener(ISelectionListener listener) {
		selectionListeners.remove(listener);
	}

	public void addTransactionListener(ITransactionListener listener) {
		transactionListeners.add(listener);
	}

	public void removeTransactionListener(ITransactionListener listener) {
		transactionListeners.remove(listener);
	}

	public void addUndoStackListener(IUndoStackListener listener) {
		undoStackListeners.add(listener);
	}

	public void removeUndoStackListener(IUndoStackListener listener) {
		undoStackListeners.remove(listener);
	}

	///////////////////////////////////////////////////////
	//
	//  content and state
	//
	///////////////////////////////////////////////////////

	public String getContent() {
		// Needs a ready editor; it is not checked here.
		return editor.outputToString("text/html"); //$NON-NLS-1$
	}

	public void setContent(String content) {
		editor.rebuildDocumentFromSource(content);
	}

	public HTMLDocument getDocument() {
		// Built once per editor and cached until releaseEditor clears it.
		if (document == null) {
			nsIDOMDocument doc = editor.getDocument();
			long[] result = new long[1];
			int rc = doc.QueryInterface(nsIDOMHTMLDocument.NS_IDOMHTMLDOCUMENT_IID, result);
			// The plain document reference is released once the HTML interface is obtained.
			doc.Release();
			if (rc != XPCOM.NS_OK) doError(rc);
			if (result[0] == 0) doError(XPCOM.NS_NOINTERFACE);
			document = new HTMLDocumentImpl(this, new nsIDOMHTMLDocument(result[0]));
		}
		return document;
	}

	public ISelection getSelection() {
		// A new wrapper is made on each call.
		return new SelectionImpl(this, editor.getSelection());
	}

	public ISpellCheck getSpellCheck() {
		return spellCheckImpl;
	}

	public ITransactionManager getTransactionManager() {
		return this;
	}

	/**
	 * Dirty after a change through the DOM wrappers (markDirty) or through the editor.
	 */
	public boolean isDirty() {
		// The editor is consulted only once ready, since before that the helper is null.
		return dirty || (editorReady && editor.getDocumentModified());
	}

	public void markDirty() {
		dirty = true;
	}

	public void resetDirty() {
		dirty = false;
		// While no editor is ready only the local flag is cleared.
		if (editorReady) editor.resetModificationCount();
	}

	boolean isEditorReady() {
		return editorReady;
	}

	HTMLEditorHelper getEditor() {
		return editor;
	}

	TableEditorHelper getTableEditor() {
		return tableEditor;
	}

	///////////////////////////////////////////////////////
	//
	//  formatting
	//
	///////////////////////////////////////////////////////

	public String getBackgroundColor() {
		return editor.getBackgroundColor();
	}

	public void setBackgroundColor(String color) {
		// Colour, font face, font size and highlight setters go through engine commands with the
		// value as state attribute; their getters ask the editor helper.
		execCommand(GeckoEditorCommand.BACKGROUND_COLOR, color);
	}

	public String getFontColor() {
		return editor.getFontColor();
	}

	public void setFontColor(String color) {
		execCommand(GeckoEditorCommand.FONT_COLOR, color);
	}

	public String getFontFace() {
		return editor.getFontFace();
	}

	public void setFontFace(String face) {
		execCommand(GeckoEditorCommand.FONT_FACE, face);
	}

	public String getFontSize() {
		CommandParamsHelper params = new CommandParamsHelper(CommandParamsHelper.createCommandParams());
		commandManager.GetCommandState(window, params, GeckoEditorCommand.FONT_SIZE.getName());
		// Gives whatever the engine put in the state attribute, or null if nothing was set.
		String size = params.getCStringParam(GeckoEditorCommand.STATE_ATTRIBUTE);
		params.Release();
		return size;
	}

	public void setFontSize(String size) {
		execCommand(GeckoEditorCommand.FONT_SIZE, size);
	}

	public String getHighlightColor() {
		return editor.getHighlightColor();
	}

	public void setHighlightColor(String color) {
		execCommand(GeckoEditorCommand.HIGHLIGHT_COLOR, color);
	}

	public String getParagraphFormat() {
		return editor.getParagraphFormat();
	}

	public void setParagraphFormat(String format) {
		// Paragraph format is set on the editor helper directly rather than through a command.
		editor.setParagraphFormat(format);
	}

	public String getStyleClass() {
		return editor.getStyleClass();
	}

	public void addStyleClass(String styleClass) {
		// The boolean chooses the action: false adds the class, true removes it.
		editor.addOrRemoveStyleClass(styleClass, false);
	}

	public void removeStyleClass(String styleClass) {
		editor.addOrRemoveStyleClass(styleClass, true);
	}

	public void setDocumentTitle(String title) {
		editor.setDocumentTitle(title);
	}

	/**
	 * "use_css" makes the editor write CSS styles, anything else HTML elements.
	 */
	public void setFlavour(String flavour) {
		this.flavour = flavour;
		// Before the editor exists the value is only stored; documentCreated applies it.
		if (editorReady) execCommand(GeckoEditorCommand.USE_CSS, "use_css".equals(flavour)); //$NON-NLS-1$
	}

	/**
	 * Fonts the engine knows of, by family name.
	 */
	public String[] getFontList() {
		nsIFontEnumerator enumerator = Util.getFontEnumerator();
		int[] count = new int[1];
		long[] result = new long[1];
		// The engine returns a count and a native array of wide-string pointers.
		int rc = enumerator.EnumerateAllFonts(count, result);
		enumerator.Release();
		if (rc != XPCOM.NS_OK) doError(rc);
		String[] fonts = new String[count[0]];
		// With a null array the result keeps count null entries.
		if (result[0] != 0) {
			long[] names = new long[count[0]];
			XPCOM.memmove(names, result[0], count[0] * OS.PTR_SIZEOF);
			for (int i = 0; i < names.length; i++) {
				fonts[i] = Util.getWString(names[i]);
				// Each name and then the array are freed with PR_Free after being copied into Java
				// strings.
				XPCOM.PR_Free(names[i]);
			}
			XPCOM.PR_Free(result[0]);
		}
		return fonts;
	}

	///////////////////////////////////////////////////////
	//
	//  view
	//
	///////////////////////////////////////////////////////

	/**
	 * The percentage is given to the engine as a factor (100 is 1).
	 */
	public float getTextZoom() {
		// Before the editor exists the stored value is answered; afterwards the engine's factor is
		// scaled back, so 1.5 reads as 150.
		if (!editorReady) return textZoom;
		float[] zoom = new float[1];
		int rc = window.GetTextZoom(zoom);
		if (rc != XPCOM.NS_OK) doError(rc);
		return zoom[0] * 100;
	}

	public void setTextZoom(float percentage) {
		textZoom = percentage;
		if (editorReady) {
			// Stored first so a later editor gets the value even if none is ready now.
			int rc = window.SetTextZoom(percentage / 100);
			if (rc != XPCOM.NS_OK) doError(rc);
		}
	}

	public void setOverrideStyleSheet(String styleSheet) {
		if (editorReady) {
			// The previous sheet is removed before the new one is added, so two are never applied
			// together here.
			if (overrideStyleSheet != null) editor.removeOverrideStyleSheet(overrideStyleSheet);
			editor.addOverrideStyleSheet(styleSheet);
		}
		// Stored whether or not the editor is ready; documentCreated adds it later.
		overrideStyleSheet = styleSheet;
	}

	public void removeOverrideStyleSheet() {
		// Nothing to remove when no sheet was set.
		if (overrideStyleSheet == null) return;
		if (editorReady) editor.removeOverrideStyleSheet(overrideStyleSheet);
		overrideStyleSheet = null;
	}

	public boolean isResizingEnabled() {
		// Before the editor exists the stored value is answered.
		return editorReady ? editor.getObjectResizingEnabled() : resizingEnabled;
	}

	public void setResizingEnabled(boolean enable) {
		resizingEnabled = enable;
		if (editorReady) editor.setObjectResizingEnabled(enable);
	}

	/**
	 * reattach shows the resizers and the grabber again at the selection; otherwise they and the
	 * inline table editing handles are hidden.
	 */
	public void refreshUI(boolean reattach) {
		// Needs a ready editor; it is not checked here.
		if (reattach) {
			editor.refreshResizers();
			editor.refreshGrabber();
		} else {
			editor.hideResizers();
			editor.hideGrabber();
			editor.hideInlineTableEditingUI();
		}
	}

	public void showGrabberOnElement(Element element) {
		editor.showGrabberOnElement(((ElementImpl) element).element);
	}

	/**
	 * Maps an SWT.CURSOR_* constant to the CSS cursor shown over the document.
	 */
	public void setCursor(int cursor) {
		String css;
		// Paired constants share a CSS value, such as SIZEN and SIZENS both giving "n-resize"; any
		// constant not listed gives "auto".
		switch (cursor) {
			case SWT.CURSOR_ARROW: css = "default"; break; //$NON-NLS-1$
			case SWT.CURSOR_WAIT: css = "wait"; break; //$NON-NLS-1$
			case SWT.CURSOR_APPSTARTING: css = "progress"; break; //$NON-NLS-1$
			case SWT.CURSOR_CROSS: css = "crosshair"; break; //$NON-NLS-1$
			case SWT.CURSOR_HELP: css = "help"; break; //$NON-NLS-1$
			case SWT.CURSOR_IBEAM: css = "text"; break; //$NON-NLS-1$
			case SWT.CURSOR_HAND: css = "pointer"; break; //$NON-NLS-1$
			case SWT.CURSOR_NO: css = "not-allowed"; break; //$NON-NLS-1$
			case SWT.CURSOR_SIZEALL: css = "move"; break; //$NON-NLS-1$
			case SWT.CURSOR_SIZEN: case SWT.CURSOR_SIZENS: css = "n-resize"; break; //$NON-NLS-1$
			case SWT.CURSOR_SIZES: css = "s-resize"; break; //$NON-NLS-1$
			case SWT.CURSOR_SIZEE: case SWT.CURSOR_SIZEWE: css = "e-resize"; break; //$NON-NLS-1$
			case SWT.CURSOR_SIZEW: css = "w-resize"; break; //$NON-NLS-1$
			case SWT.CURSOR_SIZENE: case SWT.CURSOR_SIZENESW: css = "ne-resize"; break; //$NON-NLS-1$
			case SWT.CURSOR_SIZENW: case SWT.CURSOR_SIZENWSE: css = "nw-resize"; break; //$NON-NLS-1$
			case SWT.CURSOR_SIZESE: css = "se-resize"; break; //$NON-NLS-1$
			case SWT.CURSOR_SIZESW: css = "sw-resize"; break; //$NON-NLS-1$
			default: css = "auto"; //$NON-NLS-1$
		}
		Util.setCursor(window, css);
	}

	/**
	 * Null options print with fresh settings as they come; otherwise header and footer are split
	 * on PrintOptions.SEPARATOR into their left, center and right parts.
	 */
	public void print(PrintOptions options) {
		// A fresh settings object is made for each print and released afterwards.
		PrintSettingsHelper settings = new PrintSettingsHelper(Util.createPrintSettings());
		if (options != null) {
			if (options.header != null) {
				String[] header = splitPrintText(options.header);
				settings.setHeader(header[0], header[1], header[2]);
			}
			if (options.footer != null) {
				String[] footer = splitPrintText(options.footer);
				settings.setFooter(footer[0], footer[1], footer[2]);
			}
			// Shrink-to-fit is applied whenever options are given, while header, footer and URL
			// are applied only when set.
			settings.setShrinkToFit(options.shrinkToFit);
			if (options.documentURL != null) settings.setDocURL(options.documentURL);
		}
		webBrowser.print(settings.getAddress());
		settings.Release();
	}

	private static String[] splitPrintText(String text) {
		String[] parts = {"", "", ""}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// split treats SEPARATOR as a regular expression and keeps at most three parts; fewer are
		// padded with "", so "Title" gives "Title", "", "".
		String[] split = text.split(PrintOptions.SEPARATOR, 3);
		// Any separators beyond the second stay inside the third part.
		System.arraycopy(split, 0, parts, 0, split.length);
		return parts;
	}

	public IURIResolver getURIResolver() {
		return uriResolver;
	}

	public void setURIResolver(IURIResolver resolver) {
		uriResolver = resolver;
		// Installed at once because the helper holds a single value; onFocusIn and documentCreated
		// install it again.
		URIResolveHelper.setURIResolver(resolver);
	}

	public ITooltipTextProvider getTooltipTextProvider() {
		return tooltipTextProvider;
	}

	public void setTooltipTextProvider(ITooltipTextProvider provider) {
		tooltipTextProvider = provider;
		// Installed at once for the same reason; onFocusIn and documentCreated install it again.
		TooltipTextProviderHelper.setTooltipTextProvider(provider);
	}

	///////////////////////////////////////////////////////
	//
	//  elements and selection
	//
	///////////////////////////////////////////////////////

	public Element getElementOrParentByTagName(String tagName, Node node) {
		// A null node is passed to the engine as null.
		return wrap(editor.getElementOrParentByTagName(tagName, node == null ? null : ((NodeImpl) node).node));
	}

	/**
	 * The nodes the document's links and images refer to.
	 */
	public Node[] getLinkedNodes() {
		nsIURIRefObject[] objects = editor.getLinkedObjects();
		Node[] nodes = new Node[objects.length];
		long[] result = new long[1];
		for (int i = 0; i < objects.length; i++) {
			int rc = objects[i].GetNode(result);
			// Each reference object is released right after its node is read.
			objects[i].Release();
			if (rc != XPCOM.NS_OK) doError(rc);
			if (result[0] == 0) doError(XPCOM.NS_NOINTERFACE);
			// A null node pointer from a successful call is treated as an error.
			nodes[i] = ElementCreator.createElement(new NodeImpl(this, new nsIDOMNode(result[0])));
		}
		return nodes;
	}

	void selectElement(Element element) {
		editor.selectElement(((ElementImpl) element).element);
	}

	Element getSelectionContainer() {
		return wrap(editor.getSelectionContainer());
	}

	void setCaretAfterElement(Element element) {
		editor.setCaretAfterElement(((ElementImpl) element).element);
	}

	void scrollSelectionIntoView(boolean toAnchor) {
		editor.scrollSelectionIntoView(toAnchor);
	}

	void beginningOfDocument() {
		editor.beginningOfDocument();
	}

	void endOfDocument() {
		editor.endOfDocument();
	}

	Element getResizedElement() {
		return wrap(editor.getResizedObject());
	}

	/**
	 * The table cell the selection lies in, when it is one cell.
	 */
	Element getSingleCellSelection() {
		// Any state other than ENABLED, including DISABLED before the editor is ready, gives null.
		if (queryCommandState(TableEditorCommand.IS_SINGLE_CELL) != EditorCommand.ENABLED) return null;
		// The first entry of the returned array holds the table element.
		return wrap((nsIDOMElement) tableEditor.getSelectedOrParentTableElement()[0]);
	}

	///////////////////////////////////////////////////////
	//
	//  ITransactionManager
	//
	///////////////////////////////////////////////////////

	public boolean canUndo() {
		// Counts come from the transaction manager of the current editor.
		return txnManager.getUndoItems() > 0;
	}

	public boolean canRedo() {
		return txnManager.getRedoItems() > 0;
	}

	public int getUndoItemCount() {
		return txnManager.getUndoItems();
	}

	public int getRedoItemCount() {
		return txnManager.getRedoItems();
	}

	public void undo(int count) {
		editor.undo(count);
	}

	public void redo(int count) {
		editor.redo(count);
	}

	/**
	 * Begin and end are meant to be called as a pair around a group of changes.
	 */
	public void beginTransaction() {
		editor.beginTransaction();
	}

	public void endTransaction() {
		editor.endTransaction();
	}

	public void insertElementAtSelection(Element element, boolean replaceSelection) {
		editor.insertElementAtSelection(((ElementImpl) element).element, replaceSelection);
	}

	public void insertLinkAroundSelection(HTMLAnchorElement anchor) {
		editor.insertLinkAroundSelection(((ElementImpl) anchor).element);
	}

	public void pasteHTML(String markup) {
		editor.insertHTML(markup);
	}

	/**
	 * The root is the first element of the fragment the content filter saw for this paste.
	 */
	public Element pasteHTMLAndReturnInsertedTag(String markup, String expectedTagName) {
		// Cleared first so an element left from an earlier insertion is not returned.
		insertedElement = null;
		pasteHTML(markup);
		Element element = insertedElement;
		// The tag compare ignores case: an expected "table" matches "TABLE"; a different tag or no
		// element gives null.
		if (element != null && element.getTagName().equalsIgnoreCase(expectedTagName)) return element;
		return null;
	}

	public Node createNode(String type, Node parent, int index) {
		// The parent must be a NodeImpl wrapper, since its native node is read directly.
		return ElementCreator.createElement(new NodeImpl(this, editor.createNode(type, ((NodeImpl) parent).node, index)));
	}

	public void insertNode(Node node, Node parent, int index) {
		editor.insertNode(((NodeImpl) node).node, ((NodeImpl) parent).node, index);
	}

	public void insertNodeAfter(Node node, Node parent, Node reference) {
		editor.insertNodeAfter(((NodeImpl) node).node, ((NodeImpl) parent).node, ((NodeImpl) reference).node);
	}

	/**
	 * Offset 0 or the node's length splits nothing, so null is returned without asking the engine.
	 */
	public Node splitNode(Node node, int offset) {
		// Text-like nodes are measured in characters, other nodes in children.
		int length = node instanceof CharacterData ? ((CharacterData) node).getLength() : node.getChildNodes().getLength();
		// Example: for text "hello" of length 5, offsets 0 and 5 give null and offset 2 splits it.
		if (offset <= 0 || offset >= length) return null;
		return ElementCreator.createElement(new NodeImpl(this, editor.splitNode(((NodeImpl) node).node, offset)));
	}

	public void deleteNode(Node node) {
		editor.deleteNode(((NodeImpl) node).node);
	}

	public void setAttribute(Element element, String name, String value) {
		editor.setAttribute(((ElementImpl) element).element, name, value);
	}

	public void removeAttribute(Element element, String name) {
		editor.removeAttribute(((ElementImpl) element).element, name);
	}

	public boolean isMoveInProgress() {
		return editor.isLocalDND();
	}

	/**
	 * Spell checking of the editor; the word at the selection anchor is the current one.
	 */
	private class SpellCheck implements ISpellCheck {

		public void enableSpellCheck(boolean enable) {
			// Changes the current editor only; documentCreated turns spelling on again for a new
			// editor.
			editor.enableRealTimeSpell(enable, false);
			spellCheckEnabled = enable;
		}

		public boolean isSpellCheckEnabled() {
			return spellCheckEnabled;
		}

		public String getCurrentDictionary() {
			// Delegates to the spell checker of the current editor.
			return spellCheck.getCurrentDictionary();
		}

		public void setCurrentDictionary(String dictionary) {
			spellCheck.setCurrentDictionary(dictionary);
		}

		/**
		 * The names of the installed dictionary files.
		 */
		public String[] getDictionariesAvailable() {
			// list() gives null when the folder cannot be read, which yields an empty result.
			String[] files = new File(MozillaEmbed.getSpellURI()).list();
			ArrayList names = new ArrayList();
			for (int i = 0; files != null && i < files.length; i++) {
				// The ".dic" suffix is removed, so "en_US.dic" gives "en_US"; other files are
				// skipped.
				if (files[i].endsWith(".dic")) names.add(files[i].substring(0, files[i].length() - 4)); //$NON-NLS-1$
			}
			return (String[]) names.toArray(new String[names.size()]);
		}

		public String getMisspelledWord() {
			ISelection selection = getSelection();
			Node node = selection.getAnchorNode();
			if (node == null) return null;
			// The word is looked up at the selection anchor node and offset.
			return spellCheck.getMispelledWord(((NodeImpl) node).node, selection.getAnchorOffset());
		}

		public void replaceMisspelledWord(String correctSpelling) {
			ISelection selection = getSelection();
			Node node = selection.getAnchorNode();
			// Without an anchor node nothing is replaced.
			if (node == null) return;
			spellCheck.replaceWord(((NodeImpl) node).node, selection.getAnchorOffset(), correctSpelling);
		}

		public void ignoreWord(String word) {
			spellCheck.ignoreWordAllOccurrences(word);
		}

		public boolean isMisspelledWord(String word) {
			return spellCheck.checkCurrentWordNoSuggest(word);
		}

		public String[] getSuggestedWords(String misspelledWord) {
			spellCheck.checkCurrentWord(misspelledWord);
			ArrayList words = new ArrayList();
			String word;
			// Suggestions are read until the checker gives null or an empty string.
			while ((word = spellCheck.getSuggestedWord()) != null && word.length() > 0) {
				words.add(word);
			}
			return (String[]) words.toArray(new String[words.size()]);
		}

		public void clearPersonalDictionary() {
			// Words are removed one by one from the personal dictionary list read beforehand.
			String[] words = spellCheck.getPersonalDictionary();
			for (int i = 0; i < words.length; i++) {
				spellCheck.removeWordFromDictionary(words[i]);
			}
		}

		public void addToPersonalDictionary(String word) {
			spellCheck.addWordToDictionary(word);
		}
	}
}
