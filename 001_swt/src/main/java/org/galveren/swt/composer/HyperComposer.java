package org.galveren.swt.composer;

import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.widgets.Composite;
import org.galveren.swt.internal.composer.CompositeEditorCommand;
import org.galveren.swt.internal.composer.GeckoEditor;
import org.galveren.swt.internal.composer.GeckoEditorCommand;
import org.galveren.swt.internal.composer.TableEditorCommand;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLDocument;

/**
 * Wysiwyg HTML editor facade. 
 */

public class HyperComposer extends GeckoEditor {

	/**
	 * Abbreviation formatting
	 */
	public static final EditorCommand CMD_ABBR = GeckoEditorCommand.ABBR;
	
	/**
	 * Acronym formatting
	 */
	public static final EditorCommand CMD_ACRONYM = GeckoEditorCommand.ACRONYM;
	
	/**
	 * Bold font formatting
	 */
	public static final EditorCommand CMD_BOLD = GeckoEditorCommand.BOLD;
	
	/**
	 * Cite formatting
	 */
	public static final EditorCommand CMD_CITE = GeckoEditorCommand.CITE;

	/**
	 * Copy command.
	 */
	public static final EditorCommand CMD_COPY = GeckoEditorCommand.COPY;
	
	/**
	 * Cut command.
	 */
	public static final EditorCommand CMD_CUT = GeckoEditorCommand.CUT;
	
	/**
	 * Emphasis formatting
	 */
	public static final EditorCommand CMD_EM = GeckoEditorCommand.EM;

	/**
	 * Increase font size.
	 */
	public static final EditorCommand CMD_INCREASEFONT = GeckoEditorCommand.INCREASE_FONT;

	/**
	 * Decrease font size.
	 */
	public static final EditorCommand CMD_DECREASEFONT = GeckoEditorCommand.DECREASE_FONT;
	
	/**
	 * Indent formatting
	 */
	public static final EditorCommand CMD_INDENT = GeckoEditorCommand.INDENT;
	
	/**
	 * Italic font formatting
	 */
	public static final EditorCommand CMD_ITALIC = GeckoEditorCommand.ITALIC;
	
	/**
	 * Justification centered.
	 */
	public static final EditorCommand CMD_JUSTIFYCENTER = GeckoEditorCommand.ALIGN_CENTER;

	/**
	 * Justification left.
	 */
	public static final EditorCommand CMD_JUSTIFYLEFT = GeckoEditorCommand.ALIGN_LEFT;
	
	/**
	 * Justification right.
	 */
	public static final EditorCommand CMD_JUSTIFYRIGHT = GeckoEditorCommand.ALIGN_RIGHT;

	/**
	 * Justification justify.
	 */
	public static final EditorCommand CMD_JUSTIFYWIDTH = GeckoEditorCommand.ALIGN_JUSTIFY;

	/**
	 * Create no break element
	 */
	public static final EditorCommand CMD_NOBREAK = GeckoEditorCommand.NOBREAK;

	/**
	 * Ordered List format (OL).
	 */
	public static final EditorCommand CMD_ORDERLIST = GeckoEditorCommand.OL;
	
	/**
	 * Outdent formatting
	 */
	public static final EditorCommand CMD_OUTDENT = GeckoEditorCommand.OUTDENT;
	
	/**
	 * Paste command.
	 */
	public static final EditorCommand CMD_PASTE = GeckoEditorCommand.PASTE;

	/**
	 * Redo last undo operation.
	 */
	public static final EditorCommand CMD_REDO = GeckoEditorCommand.REDO;

	/**
	 * Select all.
	 */
	public static final EditorCommand CMD_SELECTALL = GeckoEditorCommand.SELECT_ALL;

	/**
	 * Strike through formatting.
	 */
	public static final EditorCommand CMD_STRIKETHROUGH = GeckoEditorCommand.STRIKETHROUGH;
	
	/**
	 * Strong formatting.
	 */
	public static final EditorCommand CMD_STRONG = GeckoEditorCommand.STRONG;
	
	/**
	 * Subscript formatting.
	 */
	public static final EditorCommand CMD_SUBSCRIPT = GeckoEditorCommand.SUBSCRIPT;
	
	/**
	 * Superscript formatting.
	 */
	public static final EditorCommand CMD_SUPERSCRIPT = GeckoEditorCommand.SUPERSCRIPT;
	
	/**
	 * Typewriter formatting
	 */
	public static final EditorCommand CMD_TT = GeckoEditorCommand.TT;
	
	/**
	 * Underline formatting.
	 */
	public static final EditorCommand CMD_UNDERLINE = GeckoEditorCommand.UNDERLINE;

	/**
	 * Undo last operation.
	 */
	public static final EditorCommand CMD_UNDO = GeckoEditorCommand.UNDO;

	/**
	 * Unordered List format (UL).
	 */
	public static final EditorCommand CMD_UNORDERLIST = GeckoEditorCommand.UL;

	/**
	 * Move caret to previous word
	 */
	public static final EditorCommand CMD_WORD_PREVIOUS = GeckoEditorCommand.WORD_PREVIOUS;
	
	/**
	 * Move caret to next word
	 */
	public static final EditorCommand CMD_WORD_NEXT = GeckoEditorCommand.WORD_NEXT;
	
	/**
	 * Select text to previous word
	 */
	public static final EditorCommand CMD_SELECT_WORD_PREVIOUS = GeckoEditorCommand.SELECT_WORD_PREVIOUS;
	
	/**
	 * Select text to next word
	 */
	public static final EditorCommand CMD_SELECT_WORD_NEXT = GeckoEditorCommand.SELECT_WORD_NEXT;

	/**
	 * Creates absolutely positioned div around selection.
	 */
	public static final EditorCommand CMD_ABSPOS = GeckoEditorCommand.ABS_POS;

	/**
	 * Brings node's position in front of other z-indexed nodes.
	 */
	public static final EditorCommand CMD_BRINGFRONT = GeckoEditorCommand.BRING_FRONT;
	
	/**
	 * Sends node's position behind other z-indexed nodes.
	 */
	public static final EditorCommand CMD_SENDBACK = GeckoEditorCommand.SEND_BACK;

	/**
	 * Removes styles from current selection. 
	 */
	public static final EditorCommand CMD_REMOVESTYLES = GeckoEditorCommand.REMOVE_STYLES;
	
	/**
	 * Removes links from current selection.
	 */
	public static final EditorCommand CMD_REMOVELINKS = GeckoEditorCommand.REMOVE_LINKS;
	
	/**
	 * Deletes previous word
	 */
	public static final EditorCommand DELETE_WORD_BACKWARD = GeckoEditorCommand.DELETE_WORD_BACKWARD;

	/**
	 * Deletes next word
	 */
	public static final EditorCommand DELETE_WORD_FORWARD = GeckoEditorCommand.DELETE_WORD_FORWARD;

	/**
	 * Delete to beginning of line
	 */
	public static final EditorCommand DELETE_TO_BEGINING_OF_LINE = GeckoEditorCommand.DELETE_TO_BEGINING_OF_LINE;
	
	/**
	 * Delete to end of line
	 */
	public static final EditorCommand DELETE_TO_END_OF_LINE= GeckoEditorCommand.DELETE_TO_END_OF_LINE;
	
	/**
	 * Moves caret to top of file
	 */
	public static final EditorCommand MOVE_TOP= GeckoEditorCommand.MOVE_TOP;
	
	/**
	 * Moves caret to bottom of file
	 */
	public static final EditorCommand MOVE_BOTTOM= GeckoEditorCommand.MOVE_BOTTOM;
	
	/**
	 * Selects top of file
	 */
	public static final EditorCommand SELECT_TOP= GeckoEditorCommand.SELECT_TOP;

	/**
	 * Selects bottom of file
	 */
	public static final EditorCommand SELECT_BOTTOM= GeckoEditorCommand.SELECT_BOTTOM;

	/**
	 * Moves caret to next line
	 */
	public static final EditorCommand LINE_NEXT = GeckoEditorCommand.LINE_NEXT;
	
	/**
	 * Moves caret to previous line
	 */
	public static final EditorCommand LINE_PREVIOUS = GeckoEditorCommand.LINE_PREVIOUS;

	/**
	 * Selects next line
	 */
	public static final EditorCommand SELECT_LINE_NEXT = GeckoEditorCommand.SELECT_LINE_NEXT;
	
	/**
	 * Selects previous line
	 */
	public static final EditorCommand SELECT_LINE_PREVIOUS = GeckoEditorCommand.SELECT_LINE_PREVIOUS;
	
	/**
	 * Moves caret to beginning of line
	 */
	public static final EditorCommand MOVE_TO_BEGINING_OF_LINE = GeckoEditorCommand.MOVE_TO_BEGINING_OF_LINE;
	
	/**
	 * Moves caret to end of line
	 */
	public static final EditorCommand MOVE_TO_END_OF_LINE = GeckoEditorCommand.MOVE_TO_END_OF_LINE;

	/**
	 * Selects to beginning of line
	 */
	public static final EditorCommand SELECT_TO_BEGINING_OF_LINE = GeckoEditorCommand.SELECT_TO_BEGINING_OF_LINE;
	
	/**
	 * Selects to end of line
	 */
	public static final EditorCommand SELECT_TO_END_OF_LINE = GeckoEditorCommand.SELECT_TO_END_OF_LINE;
	
	/**
	 * Insert row above in a table
	 */
	public static final EditorCommand CMD_INSERT_ROW_ABOVE = TableEditorCommand.INSERT_ROW_ABOVE;
	
	/**
	 * Insert row below in a table
	 */
	public static final EditorCommand CMD_INSERT_ROW_BELOW = TableEditorCommand.INSERT_ROW_BELOW;

	/**
	 * Insert column before in a table
	 */
	public static final EditorCommand CMD_INSERT_COLUMN_BEFORE = TableEditorCommand.INSERT_COLUMN_BEFORE;

	/**
	 * Insert column after in a table
	 */
	public static final EditorCommand CMD_INSERT_COLUMN_AFTER = TableEditorCommand.INSERT_COLUMN_AFTER;

	/**
	 * Insert cell before in a table
	 */
	public static final EditorCommand CMD_INSERT_CELL_BEFORE = TableEditorCommand.INSERT_CELL_BEFORE;

	/**
	 * Insert cell after in a table
	 */
	public static final EditorCommand CMD_INSERT_CELL_AFTER = TableEditorCommand.INSERT_CELL_AFTER;

	/**
	 * Delete row in a table
	 */
	public static final EditorCommand CMD_DELETE_ROW = TableEditorCommand.DELETE_ROW;

	/**
	 * Delete column in a table
	 */
	public static final EditorCommand CMD_DELETE_COLUMN = TableEditorCommand.DELETE_COLUMN;

	/**
	 * Delete cell in a table
	 */
	public static final EditorCommand CMD_DELETE_CELL = TableEditorCommand.DELETE_CELL;

	/**
	 * Delete table from document.
	 */
	public static final EditorCommand CMD_DELETE_TABLE = TableEditorCommand.DELETE_TABLE;

	/**
	 * Select row in a table
	 */
	public static final EditorCommand CMD_SELECT_ROW = TableEditorCommand.SELECT_ROW;

	/**
	 * Select column in a table
	 */
	public static final EditorCommand CMD_SELECT_COLUMN = TableEditorCommand.SELECT_COLUMN;

	/**
	 * Select cell in a table
	 */
	public static final EditorCommand CMD_SELECT_CELL = TableEditorCommand.SELECT_CELL;

	/**
	 * Select table.
	 */
	public static final EditorCommand CMD_SELECT_TABLE = TableEditorCommand.SELECT_TABLE;

	/**
	 * Join two TD cells into one if they are horizontally adjacent.
	 */
	public static final EditorCommand CMD_JOIN_CELLS = TableEditorCommand.JOIN_CELLS;
	
	/**
	 * Split a TD cell into two if it has a colspan of at least 2.
	 */
	public static final EditorCommand CMD_SPLIT_CELL = TableEditorCommand.SPLIT_CELL;

	/**
	 * Delete active selection. 
	 */
	public static final EditorCommand CMD_DELETE = new CompositeEditorCommand(new EditorCommand[] { GeckoEditorCommand.DELETE, GeckoEditorCommand.DELETE_CHAR_FORWARD});

	/**
	 * Flavour flag for standard HTML.
	 * <p>
	 * Enhanced elements and table support is activated.</p>
	 * @see org.galveren.swt.composer.HyperComposer#setFlavour(String)
	 */
	public static final String FLAVOUR_STD = "use_std";

	/**
	 * Flavour flag for CSS.
	 * <p>
	 * Applies formatting using style attributes.</p>
	 * @see org.galveren.swt.composer.HyperComposer#setFlavour(String)
	 */	
	public static final String FLAVOUR_CSS = "use_css";

	/**
	 * Public constructor.
	 * 
	 * @param parent Parent container
	 * @param style SWT style bits
	 */
    public HyperComposer(Composite parent, int style) {
        super(parent, style);
    }

    /**
     * Prints with null options, so the choice of print settings is left to
     * GeckoEditor.print(PrintOptions). checkWidget() runs first, so a disposed widget or a call
     * from a thread other than the UI thread fails with an SWTException before anything reaches
     * the editor.
     */
    public void print() {
    	checkWidget();
    	// Passes null rather than a PrintOptions instance. The two-argument overload below
    	// forwards its caller's options unchecked and skips checkWidget().
    	super.print((PrintOptions) null);
    }

    /**
     * Runs CMD_CUT through the same execCommand path as any other EditorCommand. checkWidget()
     * makes this fail fast on a disposed widget or on the wrong thread.
     */
    public void cut() {
    	checkWidget();
    	// Goes through this class's execCommand, which forwards to GeckoEditor. Overriding
    	// execCommand therefore also changes what cut() does.
    	execCommand(CMD_CUT);
    }

    /**
     * Runs CMD_COPY after the SWT widget check, in the same way as cut().
     */
    public void copy() {
    	checkWidget();
    	execCommand(CMD_COPY);
    }
    
    /**
     * Runs CMD_PASTE after the SWT widget check. What is pasted depends on how GeckoEditor handles
     * the command.
     */
    public void paste() {
    	checkWidget();
    	execCommand(CMD_PASTE);
    }

    /**
     * Runs CMD_SELECTALL after the SWT widget check. Only these four convenience methods and
     * print() call checkWidget() here; every delegating method below forwards without it.
     */
    public void selectAll() {
    	checkWidget();
    	execCommand(CMD_SELECTALL);
    }
    
    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#addDocumentStateListener(org.galveren.swt.composer.IDocumentStateListener)
     */
    public void addDocumentStateListener(IDocumentStateListener listener) {
        // Forwards unchanged. Any duplicate or null checks on the listener are left to
        // GeckoEditor.
        super.addDocumentStateListener(listener);
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#addInsertionListener(org.galveren.swt.composer.IInsertionListener)
     */
    public void addInsertionListener(IInsertionListener insertionListener) {
        // Forwards unchanged to GeckoEditor.
        super.addInsertionListener(insertionListener);
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#addEventListener(org.w3c.dom.events.EventListener)
     */
    public void addEventListener(EventListener listener) {
        // Forwards a W3C DOM EventListener unchanged. It pairs with removeEventListener below.
        super.addEventListener(listener);
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#addScrollListener(org.galveren.swt.composer.IScrollListener)
     */
    public void addScrollListener(IScrollListener scrollListener) {
        // Forwards unchanged. Scroll notifications reach listeners in whatever form GeckoEditor
        // builds; ScrollEvent reads them from a DOM mutation target.
        super.addScrollListener(scrollListener);
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#addSelectionListener(org.galveren.swt.composer.ISelectionListener)
     */
    public void addSelectionListener(ISelectionListener listener) {
        // Forwards unchanged. This takes the composer's own ISelectionListener type, not an SWT
        // selection listener.
        super.addSelectionListener(listener);
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#addMouseListener(org.eclipse.swt.events.MouseListener)
     */
    public void addMouseListener(MouseListener listener) {
        // Forwards unchanged to GeckoEditor's override of the SWT mouse listener registration.
        super.addMouseListener(listener);
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#addMouseMoveListener(org.eclipse.swt.events.MouseMoveListener)
     */
    public void addMouseMoveListener(MouseMoveListener listener) {
        // Forwards unchanged to GeckoEditor.
        super.addMouseMoveListener(listener);
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#execCommand(org.galveren.swt.composer.EditorCommand)
     */
    public void execCommand(EditorCommand command) {
        // Every CMD_* constant, including the composite CMD_DELETE, is dispatched through here.
        // cut, copy, paste and selectAll also route through this method, so an override here
        // affects them too.
        super.execCommand(command);
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#getBackgroundColor()
     */
    public String getBackgroundColor() {
        // Returns whatever string GeckoEditor produces. Its format and its value when nothing is
        // set are decided there.
        return super.getBackgroundColor();
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#getContent()
     */
    public String getContent() {
        // Returns the editor's current markup as produced by GeckoEditor.
        return super.getContent();
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#getDocument()
     */
    public HTMLDocument getDocument() {
        // Exposes the live HTMLDocument returned by GeckoEditor. The returned document is not
        // wrapped or checked here.
        return super.getDocument();
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#getFontColor()
     */
    public String getFontColor() {
        // Forwards unchanged. The colour string format is decided by GeckoEditor.
        return super.getFontColor();
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#getFontFace()
     */
    public String getFontFace() {
        // Forwards unchanged to GeckoEditor.
        return super.getFontFace();
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#getStyleClass()
     */
    public String getStyleClass() {
        // Forwards unchanged. This pairs with addStyleClass and removeStyleClass below.
        return super.getStyleClass();
    }
    
    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#getFontList()
     */
    public String[] getFontList() {
        // Returns the array from GeckoEditor as is.
        return super.getFontList();
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#getFontSize()
     */
    public String getFontSize() {
        // Font size is handled as a String, both here and in setFontSize.
        return super.getFontSize();
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#getHighlightColor()
     */
    public String getHighlightColor() {
        // Forwards unchanged to GeckoEditor.
        return super.getHighlightColor();
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#getLinkedNodes()
     */
    public Node[] getLinkedNodes() {
        // Returns the array from GeckoEditor as is.
        return super.getLinkedNodes();
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#getParagraphFormat()
     */
    public String getParagraphFormat() {
        // Paragraph format is exchanged as a String, symmetric with setParagraphFormat.
        return super.getParagraphFormat();
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#getSelection()
     */
    public ISelection getSelection() {
        // Forwards unchanged to GeckoEditor.
        return super.getSelection();
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#getSpellCheck()
     */
    public ISpellCheck getSpellCheck() {
        // Forwards unchanged to GeckoEditor.
        return super.getSpellCheck();
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#getTextZoom()
     */
    public float getTextZoom() {
        // Zoom is a float, matching the parameter of setTextZoom.
        return super.getTextZoom();
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#getTransactionManager()
     */
    public ITransactionManager getTransactionManager() {
        // Returns the manager through which node-level edits are made. Per its contract, those
        // edits must be wrapped in beginTransaction() and endTransaction().
        return super.getTransactionManager();
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#getURIResolver()
     */
    public IURIResolver getURIResolver() {
        // Forwards unchanged. This pairs with setURIResolver.
        return super.getURIResolver();
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#isDirty()
     */
    public boolean isDirty() {
        // Dirty state is owned by GeckoEditor. markDirty and resetDirty are thin forwards as well.
        return super.isDirty();
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#isResizingEnabled()
     */
    public boolean isResizingEnabled() {
        // Forwards unchanged. This pairs with setResizingEnabled.
        return super.isResizingEnabled();
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#markDirty()
     */
    public void markDirty() {
        // Forwards unchanged to GeckoEditor.
        super.markDirty();
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#queryCommandState(org.galveren.swt.composer.EditorCommand)
     */
    public int queryCommandState(EditorCommand command) {
        // Returns the raw int state from GeckoEditor. The meaning of its values is defined there.
        return super.queryCommandState(command);
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#removeDocumentStateListener(org.galveren.swt.composer.IDocumentStateListener)
     */
    public void removeDocumentStateListener(IDocumentStateListener listener) {
        // Forwards unchanged. This mirrors addDocumentStateListener.
        super.removeDocumentStateListener(listener);
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#removeInsertionListener(org.galveren.swt.composer.IInsertionListener)
     */
    public void removeInsertionListener(IInsertionListener insertionListener) {
        // Forwards unchanged. This mirrors addInsertionListener.
        super.removeInsertionListener(insertionListener);
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#removeEventListener(org.w3c.dom.events.EventListener)
     */
    public void removeEventListener(EventListener listener) {
        // Forwards unchanged. This mirrors addEventListener.
        super.removeEventListener(listener);
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#removeScrollListener(org.galveren.swt.composer.IScrollListener)
     */
    public void removeScrollListener(IScrollListener scrollListener) {
        // Forwards unchanged. This mirrors addScrollListener.
        super.removeScrollListener(scrollListener);
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#removeSelectionListener(org.galveren.swt.composer.ISelectionListener)
     */
    public void removeSelectionListener(ISelectionListener listener) {
        // Forwards unchanged. This mirrors addSelectionListener.
        super.removeSelectionListener(listener);
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#resetDirty()
     */
    public void resetDirty() {
        // Forwards unchanged to GeckoEditor.
        super.resetDirty();
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#setBackgroundColor(java.lang.String)
     */
    public void setBackgroundColor(String color) {
        // Forwards unchanged to GeckoEditor.
        super.setBackgroundColor(color);
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#setContent(java.lang.String)
     */
    public void setContent(String content) {
        // Replaces the content through GeckoEditor. Any effect on dirty state or undo history is
        // decided there.
        super.setContent(content);
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#setCursor(int)
     */
    public void setCursor(int cursor) {
        // Takes an int cursor code, forwarded unchanged.
        super.setCursor(cursor);
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#setFlavour(java.lang.String)
     */
    public void setFlavour(String flavour) {
        // Expected values are FLAVOUR_STD or FLAVOUR_CSS. The string is not validated here.
        super.setFlavour(flavour);
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#setFontColor(java.lang.String)
     */
    public void setFontColor(String color) {
        // Forwards unchanged to GeckoEditor.
        super.setFontColor(color);
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#setFontFace(java.lang.String)
     */
    public void setFontFace(String face) {
        // Forwards unchanged to GeckoEditor.
        super.setFontFace(face);
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#setFontSize(java.lang.String)
     */
    public void setFontSize(String size) {
        // Forwards unchanged to GeckoEditor.
        super.setFontSize(size);
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#addStyleClass(java.lang.String)
     */
    public void addStyleClass(String newStyleClass) {
        // Forwards unchanged to GeckoEditor.
        super.addStyleClass(newStyleClass);
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#removeStyleClass(String)
     */
    public void removeStyleClass(String styleClassToRemove) {
        // Forwards unchanged to GeckoEditor.
        super.removeStyleClass(styleClassToRemove);
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#setHighlightColor(java.lang.String)
     */
    public void setHighlightColor(String color) {
        // Forwards unchanged to GeckoEditor.
        super.setHighlightColor(color);
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#setOverrideStyleSheet(java.lang.String)
     */
    public void setOverrideStyleSheet(String styleSheet) {
        // Forwards unchanged. This pairs with removeOverrideStyleSheet.
        super.setOverrideStyleSheet(styleSheet);
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#removeOverrideStyleSheet()
     */
    public void removeOverrideStyleSheet() {
        // Forwards unchanged to GeckoEditor.
        super.removeOverrideStyleSheet();
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#setParagraphFormat(java.lang.String)
     */
    public void setParagraphFormat(String format) {
        // Forwards unchanged to GeckoEditor.
        super.setParagraphFormat(format);
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#setResizingEnabled(boolean)
     */
    public void setResizingEnabled(boolean enableResizing) {
        // Forwards unchanged to GeckoEditor.
        super.setResizingEnabled(enableResizing);
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#refreshUI(boolean)
     */
    public void refreshUI(boolean reattach) {
        // The reattach flag is passed straight through to GeckoEditor.
        super.refreshUI(reattach);
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#showGrabberOnElement(org.w3c.dom.Element)
     */
    public void showGrabberOnElement(Element element) {
        // Forwards unchanged to GeckoEditor.
        super.showGrabberOnElement(element);
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#setTextZoom(float)
     */
    public void setTextZoom(float percentage) {
        // Forwards unchanged. The parameter is named percentage, and its scale is decided by
        // GeckoEditor.
        super.setTextZoom(percentage);
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#setURIResolver(org.galveren.swt.composer.IURIResolver)
     */
    public void setURIResolver(IURIResolver resolver) {
        // Forwards unchanged to GeckoEditor.
        super.setURIResolver(resolver);
    }
    
    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#print(org.galveren.swt.composer.PrintOptions)
     */
    public void print(PrintOptions printOptions) {
    	// Unlike print(), this overload does no checkWidget() and forwards the options as given.
    	super.print(printOptions);
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#getTooltipTextProvider()
     */
    public ITooltipTextProvider getTooltipTextProvider() {
    	// Forwards unchanged to GeckoEditor.
    	return super.getTooltipTextProvider();
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#setTooltipTextProvider(org.galveren.swt.composer.ITooltipTextProvider)
     */
    public void setTooltipTextProvider(ITooltipTextProvider tooltipTextProvider) {
    	// Forwards unchanged to GeckoEditor.
    	super.setTooltipTextProvider(tooltipTextProvider);
    }
    
    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#addKeyListener(org.eclipse.swt.events.KeyListener)
     */
    public void addKeyListener(KeyListener listener) {
    	// Forwards unchanged to GeckoEditor.
    	super.addKeyListener(listener);
    }
    
    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#setDocumentTitle(java.lang.String)
     */
    public void setDocumentTitle(String title) {
    	// Forwards unchanged to GeckoEditor.
    	super.setDocumentTitle(title);
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#removeKeyListener(org.eclipse.swt.events.KeyListener)
     */
    public void removeKeyListener(KeyListener listener) {
    	// Forwards unchanged to GeckoEditor.
    	super.removeKeyListener(listener);
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#getElementOrParentByTagName(java.lang.String, org.w3c.dom.Node)
     */
    public Element getElementOrParentByTagName(String tagName, Node context) {
    	// Forwards unchanged to GeckoEditor.
    	return super.getElementOrParentByTagName(tagName, context);
    }

    /**
     * @see org.galveren.swt.internal.composer.GeckoEditor#setParent(org.eclipse.swt.widgets.Composite)
     */
    public boolean setParent(Composite parent) {
    	// Returns GeckoEditor's result. In SWT, false means the widget could not be reparented.
    	return super.setParent(parent);
    }
}
