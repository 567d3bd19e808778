/*
 * Public editor widget that republishes the GeckoEditor API: nearly every override forwards its
 * arguments and result to the superclass unchanged, so behaviour and state live in GeckoEditor.
 * Only print, cut, copy, paste and selectAll add logic; each calls checkWidget before delegating,
 * and the last four go through this class's own execCommand. The static fields expose editor
 * commands for execCommand and queryCommandState. Most hold the objects of GeckoEditorCommand or
 * TableEditorCommand fields, while CMD_DELETE is a composite built here. Two flavour strings close
 * the class.
 */
package org.galveren.swt.composer;

import org.eclipse.swt.events.DisposeListener;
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

public class HyperComposer extends GeckoEditor {

	/**
	 * Passes parent and style straight to GeckoEditor; no other setup happens here.
	 */
	public HyperComposer(Composite parent, int style) {
		super(parent, style);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void print() {
		// Runs checkWidget, then calls super.print with null instead of a PrintOptions, which
		// skips this class's print(PrintOptions) override; that override only forwards, so the
		// outcome is the same.
		checkWidget();
		super.print(null);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void cut() {
		// checkWidget runs first; execCommand is dispatched through this class's override at run
		// time, so changing that override also changes cut, copy, paste and selectAll.
		checkWidget();
		execCommand(CMD_CUT);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void copy() {
		// Same pattern as cut, issuing CMD_COPY, which holds the GeckoEditorCommand.COPY object.
		checkWidget();
		execCommand(CMD_COPY);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void paste() {
		// Same pattern, with CMD_PASTE; what the command does is up to GeckoEditor.
		checkWidget();
		execCommand(CMD_PASTE);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void selectAll() {
		// Same pattern, with CMD_SELECTALL, mapped to GeckoEditorCommand.SELECT_ALL.
		checkWidget();
		execCommand(CMD_SELECTALL);
	}
		
	/**
	 * The listener registration and removal overrides from here on only forward to GeckoEditor,
	 * republishing those methods on this public class; none add checks of their own.
	 */
	@Override
	public void addDocumentStateListener(IDocumentStateListener listener) {
		super.addDocumentStateListener(listener);
	}
	
	@Override
	public void addInsertionListener(IInsertionListener listener) {
		super.addInsertionListener(listener);
	}
	
	@Override
	public void addEventListener(EventListener listener) {
		// Takes a W3C DOM EventListener, unlike the SWT-typed mouse and key listener methods.
		super.addEventListener(listener);		
	}

	@Override
	public void addScrollListener(IScrollListener listener) {
		super.addScrollListener(listener);
	}

	/**
	 * Takes this package's ISelectionListener, which receives an ISelection, not an SWT selection
	 * listener.
	 */
	@Override
	public void addSelectionListener(ISelectionListener listener) {
		super.addSelectionListener(listener);
	}
	
	@Override
	public void addMouseListener(MouseListener listener) {
		super.addMouseListener(listener);
	}
	
	@Override
	public void addMouseMoveListener(MouseMoveListener listener) {
		super.addMouseMoveListener(listener);
	}	
	
	/**
	 * Accepts any EditorCommand, so the GeckoEditorCommand, TableEditorCommand and
	 * CompositeEditorCommand values below all pass through this one method.
	 */
	@Override
	public void execCommand(EditorCommand cmd) {
		super.execCommand(cmd);
	}
	
	@Override
	public String getBackgroundColor() {
		return super.getBackgroundColor();
	}

	@Override
	public String getContent() {
		return super.getContent();
	}

	@Override
	public HTMLDocument getDocument() {
		return super.getDocument();
	}

	@Override
	public String getFontColor() {
		return super.getFontColor();
	}

	@Override
	public String getFontFace() {
		return super.getFontFace();
	}
	
	@Override
	public String getStyleClass() {
		return super.getStyleClass();
	}

	@Override
	public String[] getFontList() {
		return super.getFontList();
	}

	@Override
	public String getFontSize() {
		return super.getFontSize();
	}

	@Override
	public String getHighlightColor() {
		return super.getHighlightColor();
	}
	
	@Override
	public Node[] getLinkedNodes() {
		return super.getLinkedNodes();
	}

	@Override
	public String getParagraphFormat() {
		return super.getParagraphFormat();
	}

	@Override
	public ISelection getSelection() {
		return super.getSelection();
	}

	/**
	 * Returns the ISpellCheck interface for dictionary and misspelling operations, as GeckoEditor
	 * supplies it.
	 */
	@Override
	public ISpellCheck getSpellCheck() {
		return super.getSpellCheck();
	}
	
	@Override
	public float getTextZoom() {
		return super.getTextZoom();
	}

	/**
	 * Hands back the ITransactionManager for undo, redo and direct DOM edits; transaction
	 * listeners can be added there or through addTransactionListener on this class.
	 */
	@Override
	public ITransactionManager getTransactionManager() {
		return super.getTransactionManager();
	}	
	
	@Override
	public IURIResolver getURIResolver() {
		return super.getURIResolver();
	}
	
	/**
	 * isDirty, markDirty and resetDirty all forward to GeckoEditor, so any flag they share is held
	 * there.
	 */
	@Override
	public boolean isDirty() {
		return super.isDirty();
	}
	
	@Override
	public boolean isResizingEnabled() {
		return super.isResizingEnabled();
	}

	@Override
	public void markDirty() {
		super.markDirty();
	}
	
	/**
	 * The int result is passed through unmapped; EditorCommand, whose javadoc points to this
	 * method, defines DISABLED, ENABLED, LATCHED and NINCHED as 0 to 3.
	 */
	@Override
	public int queryCommandState(EditorCommand cmd) {
		return super.queryCommandState(cmd);
	}
	
	@Override
	public void removeDocumentStateListener(IDocumentStateListener listener) {
		super.removeDocumentStateListener(listener);
	}

	@Override
	public void removeInsertionListener(IInsertionListener listener) {
		super.removeInsertionListener(listener);
	}
	
	@Override
	public void removeEventListener(EventListener listener) {
		super.removeEventListener(listener);
	}
	
	@Override
	public void removeScrollListener(IScrollListener listener) {
		super.removeScrollListener(listener);
	}
	
	@Override
	public void removeSelectionListener(ISelectionListener listener) {
		super.removeSelectionListener(listener);
	}	
	
	@Override
	public void resetDirty() {
		super.resetDirty();
	}
	
	@Override
	public void setBackgroundColor(String bgcolorname) {
		super.setBackgroundColor(bgcolorname);
	}
	
	/**
	 * setContent and getContent pass strings through unchanged; any parsing or serialization is
	 * done by GeckoEditor.
	 */
	@Override
	public void setContent(String content) {
		super.setContent(content);
	}

	/**
	 * Takes an int cursor constant rather than a Cursor object.
	 */
	@Override
	public void setCursor(int swtcursor) {
		super.setCursor(swtcursor);
	}
	
	/**
	 * Takes a flavour string; FLAVOUR_STD and FLAVOUR_CSS at the end of this class are the two
	 * values defined here.
	 */
	@Override
	public void setFlavour(String flavour) {
		super.setFlavour(flavour);
	}

	@Override
	public void setFontColor(String fontcolorname) {
		super.setFontColor(fontcolorname);
	}

	@Override
	public void setFontFace(String font) {
		super.setFontFace(font);
	}
	
	@Override
	public void setFontSize(String size) {
		super.setFontSize(size);
	}
	
	/**
	 * addStyleClass and removeStyleClass take a cssClasses string and forward it as is; any
	 * splitting into several names happens in GeckoEditor.
	 */
	@Override
	public void addStyleClass(String cssClasses) {
		super.addStyleClass(cssClasses);
	}

	@Override
	public void removeStyleClass(String cssClasses) {
		super.removeStyleClass(cssClasses);		
	}
	
	@Override
	public void setHighlightColor(String textbkcolorname) {
		super.setHighlightColor(textbkcolorname);
	}
	
	/**
	 * setOverrideStyleSheet takes the URI as a String, while removeOverrideStyleSheet takes no
	 * argument.
	 */
	@Override
	public void setOverrideStyleSheet(String URI) {
		super.setOverrideStyleSheet(URI);
	}
	
	@Override
	public void removeOverrideStyleSheet() {
		super.removeOverrideStyleSheet();
	}
	
	@Override
	public void setParagraphFormat(String format) {
		super.setParagraphFormat(format);
	}

	@Override
	public void setResizingEnabled(boolean enable) {
		super.setResizingEnabled(enable);
	}
	
	/**
	 * Forwards the reattach flag unchanged; its meaning is defined in GeckoEditor.
	 */
	@Override
	public void refreshUI(boolean reattach) {
		super.refreshUI(reattach);
	}
	
	@Override
	public void showGrabberOnElement(Element element) {
		super.showGrabberOnElement(element);
	}
	
	/**
	 * setTextZoom and getTextZoom pass a float through unchanged; the accepted range is
	 * GeckoEditor's.
	 */
	@Override
	public void setTextZoom(float size) {
		super.setTextZoom(size);
	}
		
	@Override
	public void setURIResolver(IURIResolver resolver) {
		super.setURIResolver(resolver);
	}

	/**
	 * Public entry for printing with options; print() bypasses it by calling super.print(null)
	 * directly.
	 */
	@Override
	public void print(PrintOptions options) {
		super.print(options);
	}	
	
	@Override
	public ITooltipTextProvider getTooltipTextProvider() {
		return super.getTooltipTextProvider();
	}

	/**
	 * The provider set here is an ITooltipTextProvider, whose getNodeText receives a DOM node.
	 */
	@Override
	public void setTooltipTextProvider(ITooltipTextProvider tooltipTextProvider) {
		super.setTooltipTextProvider(tooltipTextProvider);
	}

	@Override
	public void addKeyListener(KeyListener listener) {
		super.addKeyListener(listener);
	}

	@Override
	public void setDocumentTitle(String newTitle) {
		super.setDocumentTitle(newTitle);
	}
	
	@Override
	public void removeKeyListener(KeyListener listener) {
		super.removeKeyListener(listener);
	}

	@Override
	public void removeMouseListener(MouseListener listener) {
		super.removeMouseListener(listener);
	}	
	
	/**
	 * Forwards the tag name and start node and returns GeckoEditor's Element result unchanged.
	 */
	@Override
	public Element getElementOrParentByTagName(String tagname, Node fromNode) {
		return super.getElementOrParentByTagName(tagname, fromNode);
	}	

	/**
	 * Passes the new parent Composite and returns GeckoEditor's boolean result unchanged.
	 */
	@Override
	public boolean setParent(Composite parent) {
		return super.setParent(parent);
	}	

	@Override
	public void addDisposeListener(DisposeListener listener) {
		super.addDisposeListener(listener);
	}
	
	/**
	 * Registers through GeckoEditor; ITransactionManager declares its own addTransactionListener,
	 * and whether the two share one list is decided outside this class.
	 */
	@Override
	public void addTransactionListener(ITransactionListener listener) {
		super.addTransactionListener(listener);
	}
	
	@Override
	public void removeTransactionListener(ITransactionListener listener) {
		super.removeTransactionListener(listener);
	}
	
	// list of public commands
	
	public static final EditorCommand CMD_ABBR               = GeckoEditorCommand.ABBR;
	/**
	 * Each CMD_ field holds the object its GeckoEditorCommand field referred to when this class
	 * was initialized, not a copy, so a reference comparison against either name matches; several
	 * public names differ from the internal ones, such as CMD_JUSTIFYWIDTH for ALIGN_JUSTIFY and
	 * CMD_ORDERLIST for OL.
	 */
	public static final EditorCommand CMD_ACRONYM            = GeckoEditorCommand.ACRONYM;
	public static final EditorCommand CMD_BOLD               = GeckoEditorCommand.BOLD;
	public static final EditorCommand CMD_CITE               = GeckoEditorCommand.CITE;
	public static final EditorCommand CMD_COPY               = GeckoEditorCommand.COPY;
	public static final EditorCommand CMD_CUT                = GeckoEditorCommand.CUT;
	public static final EditorCommand CMD_EM                 = GeckoEditorCommand.EM;
	/**
	 * CMD_INCREASEFONT and CMD_DECREASEFONT drop the underscore that GeckoEditorCommand uses in
	 * INCREASE_FONT and DECREASE_FONT.
	 */
	public static final EditorCommand CMD_INCREASEFONT       = GeckoEditorCommand.INCREASE_FONT;
	public static final EditorCommand CMD_DECREASEFONT       = GeckoEditorCommand.DECREASE_FONT;
	public static final EditorCommand CMD_INDENT             = GeckoEditorCommand.INDENT;
	public static final EditorCommand CMD_ITALIC             = GeckoEditorCommand.ITALIC;
	public static final EditorCommand CMD_JUSTIFYCENTER      = GeckoEditorCommand.ALIGN_CENTER;
	public static final EditorCommand CMD_JUSTIFYLEFT        = GeckoEditorCommand.ALIGN_LEFT;
	public static final EditorCommand CMD_JUSTIFYRIGHT       = GeckoEditorCommand.ALIGN_RIGHT;
	public static final EditorCommand CMD_JUSTIFYWIDTH       = GeckoEditorCommand.ALIGN_JUSTIFY;
	public static final EditorCommand CMD_NOBREAK            = GeckoEditorCommand.NOBREAK;
	public static final EditorCommand CMD_ORDERLIST          = GeckoEditorCommand.OL;
	public static final EditorCommand CMD_OUTDENT            = GeckoEditorCommand.OUTDENT;
	public static final EditorCommand CMD_PASTE              = GeckoEditorCommand.PASTE;
	public static final EditorCommand CMD_REDO               = GeckoEditorCommand.REDO;
	public static final EditorCommand CMD_SELECTALL          = GeckoEditorCommand.SELECT_ALL;
	public static final EditorCommand CMD_STRIKETHROUGH      = GeckoEditorCommand.STRIKETHROUGH;
	public static final EditorCommand CMD_STRONG             = GeckoEditorCommand.STRONG;
	public static final EditorCommand CMD_SUBSCRIPT          = GeckoEditorCommand.SUBSCRIPT;
	public static final EditorCommand CMD_SUPERSCRIPT        = GeckoEditorCommand.SUPERSCRIPT;
	public static final EditorCommand CMD_TT                 = GeckoEditorCommand.TT;
	public static final EditorCommand CMD_UNDERLINE          = GeckoEditorCommand.UNDERLINE;
	public static final EditorCommand CMD_UNDO               = GeckoEditorCommand.UNDO;
	public static final EditorCommand CMD_UNORDERLIST        = GeckoEditorCommand.UL;
	
	// extended commands 
	
	public static final EditorCommand CMD_WORD_PREVIOUS                 = GeckoEditorCommand.WORD_PREVIOUS;
	/**
	 * The extended commands follow the same aliasing as the list above.
	 */
	public static final EditorCommand CMD_WORD_NEXT                     = GeckoEditorCommand.WORD_NEXT;
	public static final EditorCommand CMD_SELECT_WORD_PREVIOUS          = GeckoEditorCommand.SELECT_WORD_PREVIOUS;
	public static final EditorCommand CMD_SELECT_WORD_NEXT              = GeckoEditorCommand.SELECT_WORD_NEXT;
	
	/**
	 * CMD_ABSPOS through CMD_REMOVELINKS map to GeckoEditorCommand fields with underscored names,
	 * such as ABS_POS and REMOVE_STYLES.
	 */
	public static final EditorCommand CMD_ABSPOS                        = GeckoEditorCommand.ABS_POS;
	public static final EditorCommand CMD_BRINGFRONT                    = GeckoEditorCommand.BRING_FRONT;
	public static final EditorCommand CMD_SENDBACK                      = GeckoEditorCommand.SEND_BACK;
	public static final EditorCommand CMD_REMOVESTYLES                  = GeckoEditorCommand.REMOVE_STYLES;
	public static final EditorCommand CMD_REMOVELINKS                   = GeckoEditorCommand.REMOVE_LINKS;
	
	/**
	 * These deletion, movement and selection constants carry no CMD_ prefix, so callers use names
	 * such as HyperComposer.DELETE_WORD_BACKWARD; each keeps the exact GeckoEditorCommand field
	 * name.
	 */
	public static final EditorCommand DELETE_WORD_BACKWARD              = GeckoEditorCommand.DELETE_WORD_BACKWARD;
	public static final EditorCommand DELETE_WORD_FORWARD               = GeckoEditorCommand.DELETE_WORD_FORWARD;
	public static final EditorCommand DELETE_TO_BEGINING_OF_LINE        = GeckoEditorCommand.DELETE_TO_BEGINING_OF_LINE;
	public static final EditorCommand DELETE_TO_END_OF_LINE             = GeckoEditorCommand.DELETE_TO_END_OF_LINE;

	public static final EditorCommand MOVE_TOP                          = GeckoEditorCommand.MOVE_TOP;
	public static final EditorCommand MOVE_BOTTOM                       = GeckoEditorCommand.MOVE_BOTTOM;
	public static final EditorCommand SELECT_TOP                        = GeckoEditorCommand.SELECT_TOP;
	public static final EditorCommand SELECT_BOTTOM                     = GeckoEditorCommand.SELECT_BOTTOM;
	
	public static final EditorCommand LINE_NEXT                         = GeckoEditorCommand.LINE_NEXT;
	public static final EditorCommand LINE_PREVIOUS                     = GeckoEditorCommand.LINE_PREVIOUS;
	public static final EditorCommand SELECT_LINE_NEXT                  = GeckoEditorCommand.SELECT_LINE_NEXT;
	public static final EditorCommand SELECT_LINE_PREVIOUS              = GeckoEditorCommand.SELECT_LINE_PREVIOUS;

	public static final EditorCommand MOVE_TO_BEGINING_OF_LINE          = GeckoEditorCommand.MOVE_TO_BEGINING_OF_LINE;
	public static final EditorCommand MOVE_TO_END_OF_LINE               = GeckoEditorCommand.MOVE_TO_END_OF_LINE;
	public static final EditorCommand SELECT_TO_BEGINING_OF_LINE        = GeckoEditorCommand.SELECT_TO_BEGINING_OF_LINE;
	public static final EditorCommand SELECT_TO_END_OF_LINE             = GeckoEditorCommand.SELECT_TO_END_OF_LINE;
	
	/**
	 * Table commands come from TableEditorCommand rather than GeckoEditorCommand but are typed
	 * EditorCommand, so execCommand and queryCommandState take them the same way.
	 */
	public static final EditorCommand CMD_INSERT_ROW_ABOVE              = TableEditorCommand.INSERT_ROW_ABOVE;
	public static final EditorCommand CMD_INSERT_ROW_BELOW              = TableEditorCommand.INSERT_ROW_BELOW;
	public static final EditorCommand CMD_INSERT_COLUMN_BEFORE          = TableEditorCommand.INSERT_COLUMN_BEFORE;
	public static final EditorCommand CMD_INSERT_COLUMN_AFTER           = TableEditorCommand.INSERT_COLUMN_AFTER;
	public static final EditorCommand CMD_INSERT_CELL_BEFORE            = TableEditorCommand.INSERT_CELL_BEFORE;
	public static final EditorCommand CMD_INSERT_CELL_AFTER             = TableEditorCommand.INSERT_CELL_AFTER;

	public static final EditorCommand CMD_DELETE_ROW                    = TableEditorCommand.DELETE_ROW;
	public static final EditorCommand CMD_DELETE_COLUMN                 = TableEditorCommand.DELETE_COLUMN;
	public static final EditorCommand CMD_DELETE_CELL                   = TableEditorCommand.DELETE_CELL;
	public static final EditorCommand CMD_DELETE_TABLE                  = TableEditorCommand.DELETE_TABLE;
	  
	public static final EditorCommand CMD_SELECT_ROW                    = TableEditorCommand.SELECT_ROW;
	public static final EditorCommand CMD_SELECT_COLUMN                 = TableEditorCommand.SELECT_COLUMN;
	public static final EditorCommand CMD_SELECT_CELL                   = TableEditorCommand.SELECT_CELL;
	public static final EditorCommand CMD_SELECT_TABLE                  = TableEditorCommand.SELECT_TABLE;

	public static final EditorCommand CMD_JOIN_CELLS                    = TableEditorCommand.JOIN_CELLS;
	public static final EditorCommand CMD_SPLIT_CELL                    = TableEditorCommand.SPLIT_CELL;

	/**
	 * Unlike the other constants, CMD_DELETE is a new CompositeEditorCommand built here from an
	 * array holding GeckoEditorCommand.DELETE then DELETE_CHAR_FORWARD, so it is identical to no
	 * GeckoEditorCommand field; how the two parts are run is up to CompositeEditorCommand.
	 */
	public static final EditorCommand CMD_DELETE                        = new CompositeEditorCommand(new EditorCommand[] {GeckoEditorCommand.DELETE, GeckoEditorCommand.DELETE_CHAR_FORWARD});
	
	/**
	 * Flavour strings for setFlavour; this class only defines them and passes neither anywhere
	 * itself.
	 */
	public static final String FLAVOUR_STD = "use_std";
	public static final String FLAVOUR_CSS = "use_css";
	
}
