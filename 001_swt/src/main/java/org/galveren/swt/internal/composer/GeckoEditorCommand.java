/*
 * Defines a fixed set of editor commands as static constants. Each constant pairs a native command
 * name string with two flags and an optional attribute value. All constructors are private, so no
 * other class can create instances. Every constructor fills the same four fields, and the
 * package-private getters expose them to other code in this package. A second group of constants
 * names state keys and sorts them by value type into BOOLEAN_STATES and STRING_STATES.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.composer.EditorCommand;

public class GeckoEditorCommand extends EditorCommand
{	
	// CHARACTER ATTRS 
		
	public static final GeckoEditorCommand BOLD = new GeckoEditorCommand("cmd_bold", false, true); //$NON-NLS-1$
	/**
	 * Like BOLD above, ITALIC through NOBREAK use the three-argument constructor with haveParams
	 * false and mixedState true, and leave the attribute null.
	 */
	public static final GeckoEditorCommand ITALIC = new GeckoEditorCommand("cmd_italic", false, true); //$NON-NLS-1$
	public static final GeckoEditorCommand UNDERLINE = new GeckoEditorCommand("cmd_underline", false, true); //$NON-NLS-1$

	public static final GeckoEditorCommand TT = new GeckoEditorCommand("cmd_tt", false, true); //$NON-NLS-1$
	public static final GeckoEditorCommand EM = new GeckoEditorCommand("cmd_em", false, true); //$NON-NLS-1$
	public static final GeckoEditorCommand STRONG = new GeckoEditorCommand("cmd_strong", false, true); //$NON-NLS-1$
	public static final GeckoEditorCommand CITE = new GeckoEditorCommand("cmd_cite", false, true); //$NON-NLS-1$
	public static final GeckoEditorCommand ACRONYM = new GeckoEditorCommand("cmd_acronym", false, true); //$NON-NLS-1$
	public static final GeckoEditorCommand ABBR = new GeckoEditorCommand("cmd_abbr", false, true); //$NON-NLS-1$

	public static final GeckoEditorCommand SUBSCRIPT = new GeckoEditorCommand("cmd_subscript", false, true); //$NON-NLS-1$
	public static final GeckoEditorCommand SUPERSCRIPT = new GeckoEditorCommand("cmd_superscript", false, true); //$NON-NLS-1$

	public static final GeckoEditorCommand STRIKETHROUGH = new GeckoEditorCommand("cmd_strikethrough", false, true); //$NON-NLS-1$
	public static final GeckoEditorCommand NOBREAK = new GeckoEditorCommand("cmd_nobreak", false, true); //$NON-NLS-1$

	/**
	 * CUT through REDO use the (String, boolean) constructor. A boolean literal matches that
	 * parameter exactly, without boxing, so Java picks it over the (String, Object) constructor.
	 * Both flags end up false.
	 */
	public static final GeckoEditorCommand CUT = new GeckoEditorCommand("cmd_cut", false); //$NON-NLS-1$
	public static final GeckoEditorCommand COPY = new GeckoEditorCommand("cmd_copy", false); //$NON-NLS-1$
	public static final GeckoEditorCommand PASTE = new GeckoEditorCommand("cmd_paste", false); //$NON-NLS-1$
	public static final GeckoEditorCommand SELECT_ALL = new GeckoEditorCommand("cmd_selectAll", false); //$NON-NLS-1$
	
	public static final GeckoEditorCommand UNDO = new GeckoEditorCommand("cmd_undo", false); //$NON-NLS-1$
	public static final GeckoEditorCommand REDO = new GeckoEditorCommand("cmd_redo", false); //$NON-NLS-1$
	
	// BLOCK ATTRS
	
	public static final GeckoEditorCommand OL = new GeckoEditorCommand("cmd_ol", false, true); //$NON-NLS-1$
	/**
	 * Like OL above, UL sets mixedState true and haveParams false.
	 */
	public static final GeckoEditorCommand UL = new GeckoEditorCommand("cmd_ul", false, true); //$NON-NLS-1$
	
	/**
	 * INDENT and OUTDENT carry no flags and no attribute.
	 */
	public static final GeckoEditorCommand INDENT = new GeckoEditorCommand("cmd_indent", false); //$NON-NLS-1$
	public static final GeckoEditorCommand OUTDENT = new GeckoEditorCommand("cmd_outdent", false); //$NON-NLS-1$
		
	// ALIGNMENT

	public static final GeckoEditorCommand ALIGN_LEFT = new GeckoEditorCommand("cmd_align", "left"); //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * Like ALIGN_LEFT above, the alignment constants pass a String as their second argument, which
	 * selects the (String, Object) constructor. Each one gets haveParams true, mixedState false
	 * and the text as its attribute. For example, ALIGN_RIGHT holds the name "cmd_align" and the
	 * attribute "right", so all four share one command name and differ only by attribute.
	 */
	public static final GeckoEditorCommand ALIGN_RIGHT = new GeckoEditorCommand("cmd_align", "right"); //$NON-NLS-1$ //$NON-NLS-2$
	public static final GeckoEditorCommand ALIGN_CENTER = new GeckoEditorCommand("cmd_align", "center"); //$NON-NLS-1$ //$NON-NLS-2$
	public static final GeckoEditorCommand ALIGN_JUSTIFY = new GeckoEditorCommand("cmd_align", "justify"); //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * The font-size steps and word movements that follow use the boolean form with false, so both
	 * flags are false and the attribute is null.
	 */
	public static final GeckoEditorCommand INCREASE_FONT = new GeckoEditorCommand("cmd_increaseFont", false); //$NON-NLS-1$
	public static final GeckoEditorCommand DECREASE_FONT = new GeckoEditorCommand("cmd_decreaseFont", false); //$NON-NLS-1$

	public static final GeckoEditorCommand WORD_PREVIOUS = new GeckoEditorCommand("cmd_wordPrevious", false); //$NON-NLS-1$
	public static final GeckoEditorCommand WORD_NEXT = new GeckoEditorCommand("cmd_wordNext", false); //$NON-NLS-1$

	public static final GeckoEditorCommand SELECT_WORD_PREVIOUS = new GeckoEditorCommand("cmd_selectWordPrevious", false); //$NON-NLS-1$
	public static final GeckoEditorCommand SELECT_WORD_NEXT = new GeckoEditorCommand("cmd_selectWordNext", false); //$NON-NLS-1$

	/**
	 * ABS_POS uses the attribute form with "absolute", so it has haveParams true. The two z-index
	 * commands after it carry no attribute and no flags.
	 */
	public static final GeckoEditorCommand ABS_POS = new GeckoEditorCommand("cmd_absPos", "absolute"); //$NON-NLS-1$ //$NON-NLS-2$
	public static final GeckoEditorCommand BRING_FRONT = new GeckoEditorCommand("cmd_increaseZIndex", false); //$NON-NLS-1$
	public static final GeckoEditorCommand SEND_BACK = new GeckoEditorCommand("cmd_decreaseZIndex", false); //$NON-NLS-1$

	public static final GeckoEditorCommand REMOVE_STYLES = new GeckoEditorCommand("cmd_removeStyles", false); //$NON-NLS-1$
	public static final GeckoEditorCommand REMOVE_LINKS = new GeckoEditorCommand("cmd_removeLinks", false); //$NON-NLS-1$

	/**
	 * Every deletion, movement and selection command from here through DELETE_CHAR_FORWARD uses
	 * the two-argument form with false, so each has both flags false and a null attribute.
	 */
	public static final GeckoEditorCommand DELETE_WORD_BACKWARD = new GeckoEditorCommand("cmd_deleteWordBackward", false); //$NON-NLS-1$
	public static final GeckoEditorCommand DELETE_WORD_FORWARD = new GeckoEditorCommand("cmd_deleteWordForward", false); //$NON-NLS-1$
	public static final GeckoEditorCommand DELETE_TO_BEGINING_OF_LINE = new GeckoEditorCommand("cmd_deleteToBeginningOfLine", false); //$NON-NLS-1$
	public static final GeckoEditorCommand DELETE_TO_END_OF_LINE = new GeckoEditorCommand("cmd_deleteToEndOfLine", false); //$NON-NLS-1$

	public static final GeckoEditorCommand MOVE_TOP = new GeckoEditorCommand("cmd_moveTop", false); //$NON-NLS-1$
	public static final GeckoEditorCommand MOVE_BOTTOM = new GeckoEditorCommand("cmd_moveBottom", false); //$NON-NLS-1$

	public static final GeckoEditorCommand SELECT_TOP = new GeckoEditorCommand("cmd_selectTop", false); //$NON-NLS-1$
	public static final GeckoEditorCommand SELECT_BOTTOM = new GeckoEditorCommand("cmd_selectBottom", false); //$NON-NLS-1$

	public static final GeckoEditorCommand LINE_NEXT = new GeckoEditorCommand("cmd_lineNext", false); //$NON-NLS-1$
	public static final GeckoEditorCommand LINE_PREVIOUS = new GeckoEditorCommand("cmd_linePrevious", false); //$NON-NLS-1$

	public static final GeckoEditorCommand SELECT_LINE_NEXT = new GeckoEditorCommand("cmd_selectLineNext", false); //$NON-NLS-1$
	public static final GeckoEditorCommand SELECT_LINE_PREVIOUS = new GeckoEditorCommand("cmd_selectLinePrevious", false); //$NON-NLS-1$

	public static final GeckoEditorCommand MOVE_TO_BEGINING_OF_LINE = new GeckoEditorCommand("cmd_beginLine", false); //$NON-NLS-1$
	public static final GeckoEditorCommand MOVE_TO_END_OF_LINE = new GeckoEditorCommand("cmd_endLine", false); //$NON-NLS-1$

	public static final GeckoEditorCommand SELECT_TO_BEGINING_OF_LINE = new GeckoEditorCommand("cmd_selectBeginLine", false); //$NON-NLS-1$
	public static final GeckoEditorCommand SELECT_TO_END_OF_LINE = new GeckoEditorCommand("cmd_selectEndLine", false); //$NON-NLS-1$

	public static final GeckoEditorCommand DELETE = new GeckoEditorCommand("cmd_delete", false); //$NON-NLS-1$
	public static final GeckoEditorCommand DELETE_CHAR_FORWARD = new GeckoEditorCommand("cmd_deleteCharForward", false); //$NON-NLS-1$

	// have params
	
	public static final GeckoEditorCommand FONT_FACE = new GeckoEditorCommand("cmd_fontFace", true, true); //$NON-NLS-1$
	/**
	 * Like FONT_FACE above, the size and color commands set both haveParams and mixedState true
	 * and keep a null attribute.
	 */
	public static final GeckoEditorCommand FONT_SIZE = new GeckoEditorCommand("cmd_fontSize", true, true); //$NON-NLS-1$
	public static final GeckoEditorCommand FONT_COLOR = new GeckoEditorCommand("cmd_fontColor", true, true); //$NON-NLS-1$
	public static final GeckoEditorCommand BACKGROUND_COLOR = new GeckoEditorCommand("cmd_backgroundColor", true, true); //$NON-NLS-1$
	public static final GeckoEditorCommand HIGHLIGHT_COLOR = new GeckoEditorCommand("cmd_highlight", true, true); //$NON-NLS-1$

	// package-private document settings
	
	static final GeckoEditorCommand USE_CSS = new GeckoEditorCommand("cmd_setDocumentUseCSS", true); //$NON-NLS-1$ 
	
	/**
	 * Like USE_CSS above, these document settings set haveParams true and mixedState false. Being
	 * package-private, they can be reached only from this package.
	 */
	static final GeckoEditorCommand INSERT_BR_ON_RETURN = new GeckoEditorCommand("cmd_insertBrOnReturn", true); //$NON-NLS-1$ 
	
	static final GeckoEditorCommand SET_READONLY = new GeckoEditorCommand("cmd_setDocumentReadOnly", true); //$NON-NLS-1$

	/**
	 * State key strings; none of them is passed to a constructor, so they stand apart from the
	 * command constants.
	 */
	static final String STATE_ATTRIBUTE = "state_attribute"; //$NON-NLS-1$
	static final String STATE_ALL = "state_all"; //$NON-NLS-1$
	static final String STATE_MIXED = "state_mixed"; //$NON-NLS-1$
	static final String STATE_ENABLED = "state_enabled"; //$NON-NLS-1$

	/**
	 * STATE_ATTRIBUTE is the only key in STRING_STATES; the other three keys make up
	 * BOOLEAN_STATES.
	 */
	static final String[] BOOLEAN_STATES = {STATE_ENABLED, STATE_MIXED, STATE_ALL};		
	static final String[] STRING_STATES = {STATE_ATTRIBUTE};		
	
	/**
	 * Set by the constructors; no method in this class changes them afterwards.
	 */
	private String command;
	private boolean haveParams;
	private boolean mixedState;
	
	/**
	 * Non-null only for constants built with the (String, Object) constructor, which are the four
	 * alignment constants and ABS_POS.
	 */
	private Object attribute;
	
	/**
	 * Delegates to the three-argument constructor with haveParams true and mixedState false, then
	 * stores the attribute. The delegation comes first because Java requires this(...) to be the
	 * first statement.
	 */
	private GeckoEditorCommand(String command, Object attribute) {
		this(command, true, false);
		this.attribute = attribute;
	}
	
	/**
	 * Leaves mixedState false and the attribute null.
	 */
	private GeckoEditorCommand(String command, boolean haveParams) {
		this(command, haveParams, false);
	}

	private GeckoEditorCommand(String command, boolean haveParams, boolean mixedState) {
		this.command = command;
		this.haveParams = haveParams;
		this.mixedState = mixedState;
	}	

	String getName() {
		return command;
	}
	
	boolean haveParams() {
		return haveParams;
	}
	
	boolean mixedState() {
		return mixedState;
	}
	
	/**
	 * Returns null for every constant not built with an attribute.
	 */
	Object getAttribute() {
		return attribute;
	}
}
