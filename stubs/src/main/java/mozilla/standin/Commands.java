package mozilla.standin;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Element;
import org.w3c.dom.ranges.Range;

/**
 * Part of the stand-in for the Mozilla engine: the editor commands of nsICommandManager.
 * cmd_undo, cmd_redo, cmd_selectAll, the deletions, cut, copy and paste (with a clipboard of the
 * stand-in) and the caret movements act on the undo stack, the selection and the DOM. Every other
 * command is recorded, not carried out: it goes through the transaction manager as one
 * transaction setting its state (a state command toggles state_all, a value command keeps its
 * state_attribute), and GetCommandState answers from what was recorded. The document settings
 * (cmd_setDocument*, cmd_insertBrOnReturn) are recorded without a transaction, their boolean
 * state_attribute as state_all, as the engine reports them.
 */
final class Commands {

	/** The commands whose state is a value (state_attribute). */
	private static final Set<String> VALUE_COMMANDS = new HashSet<>(Arrays.asList("cmd_paragraphState", "cmd_fontFace",
			"cmd_fontSize", "cmd_fontColor", "cmd_backgroundColor", "cmd_highlight", "cmd_align", "cmd_absPos"));

	/** The stand-in's clipboard: HTML, shared by the editors as the system clipboard would be. */
	private static String clipboard;

	private Commands() {
	}

	static int doCommand(Browser.Window w, String name, CommandParams params) {
		Editor editor = w.editor;
		if (editor == null) return Failure.NS_ERROR_NOT_INITIALIZED;
		Selection selection = editor.selection;
		switch (name) {
		case "cmd_undo":
			editor.transactions.undo(1);
			return 0;
		case "cmd_redo":
			editor.transactions.redo(1);
			return 0;
		case "cmd_selectAll":
			Element body = Html.body(editor.document);
			if (body != null) selection.select(body, 0, body, Ranges.length(body), false, Selection.SELECTALL);
			return 0;
		case "cmd_delete":
			editor.deleteSelection();
			return 0;
		case "cmd_deleteCharForward":
			if (selection.isCollapsed()) deleteNextCharacter(editor);
			else editor.deleteSelection();
			return 0;
		case "cmd_deleteWordBackward":
			return deleteTo(editor, "cmd_selectWordPrevious");
		case "cmd_deleteWordForward":
			return deleteTo(editor, "cmd_selectWordNext");
		case "cmd_deleteToBeginningOfLine":
			return deleteTo(editor, "cmd_selectBeginLine");
		case "cmd_deleteToEndOfLine":
			return deleteTo(editor, "cmd_selectEndLine");
		case "cmd_copy":
			copy(editor);
			return 0;
		case "cmd_cut":
			if (selection.isCollapsed()) return 0;
			copy(editor);
			editor.deleteSelection();
			return 0;
		case "cmd_paste":
			if (clipboard != null) editor.insertHTML(clipboard, "Paste");
			return 0;
		default:
			if (move(editor, name)) return 0;
			record(editor, name, params);
			return 0;
		}
	}

	static boolean isEnabled(Browser.Window w, String name) {
		Editor editor = w.editor;
		if (editor == null) return false;
		switch (name) {
		case "cmd_undo":
			return editor.transactions.undoCount() > 0;
		case "cmd_redo":
			return editor.transactions.redoCount() > 0;
		case "cmd_delete":
		case "cmd_cut":
		case "cmd_copy":
			return !editor.selection.isCollapsed();
		case "cmd_paste":
			return clipboard != null;
		default:
			return true;
		}
	}

	static int getState(Browser.Window w, String name, CommandParams params) {
		Editor editor = w.editor;
		if (editor == null) return Failure.NS_ERROR_NOT_INITIALIZED;
		Map<String, Object> state = editor.states.get(name);
		params.put("state_enabled", isEnabled(w, name));
		// Always false here; Mozilla reports mixed state for a selection with mixed formatting.
		params.put("state_mixed", Boolean.FALSE);
		params.put("state_all", state != null && Boolean.TRUE.equals(state.get("state_all")));
		if (state != null && state.containsKey("state_attribute")) params.put("state_attribute", state.get("state_attribute"));
		else if (VALUE_COMMANDS.contains(name)) params.put("state_attribute", "");
		return 0;
	}

	/** Records a command the stand-in does not carry out. */
	private static void record(Editor editor, String name, CommandParams params) {
		Object value = params == null ? null : params.get("state_attribute");
		Map<String, Object> old = editor.states.get(name);
		Map<String, Object> state = new HashMap<>();
		if (value instanceof Boolean) {
			state.put("state_all", value);
		} else if (value != null) {
			// Positioning toggles: a positioned selection is unpositioned.
			if (name.equals("cmd_absPos") && old != null && value.equals(old.get("state_attribute"))) value = "";
			state.put("state_attribute", value);
		} else {
			state.put("state_all", !(old != null && Boolean.TRUE.equals(old.get("state_all"))));
		}
		if (name.startsWith("cmd_setDocument") || name.equals("cmd_insertBrOnReturn")) editor.states.put(name, state);
		else editor.record(name, state);
	}

	private static void copy(Editor editor) {
		if (editor.selection.isCollapsed()) return;
		StringBuilder sb = new StringBuilder();
		for (Range r : editor.selection.ranges()) sb.append(Html.serialize(r.cloneContents(), 0));
		clipboard = sb.toString();
	}

	private static void deleteNextCharacter(Editor editor) {
		Selection selection = editor.selection;
		Caret caret = new Caret(Html.body(editor.document));
		int i = caret.index(selection.focusNode(), selection.focusOffset());
		while (i < caret.length() && caret.charAt(i) == '\n') i++;
		if (i >= caret.length()) return;
		Editor.Point p = caret.point(i);
		// Deletes a single UTF-16 char, so it can split a surrogate pair; Mozilla deletes the
		// whole character.
		editor.deleteText((CharacterData) p.node, p.offset, 1);
		selection.collapse(p.node, p.offset);
	}

	/** Deletes the selection, or from the caret to where the selecting movement goes. */
	private static int deleteTo(Editor editor, String movement) {
		if (editor.selection.isCollapsed()) move(editor, movement);
		editor.deleteSelection();
		return 0;
	}

	/** Caret movements: moves the selection's focus, collapsing it, or for the cmd_select... forms extends it. */
	private static boolean move(Editor editor, String name) {
		boolean extend = name.startsWith("cmd_select") && name.length() > 10;
		String movement = extend ? "cmd_" + Character.toLowerCase(name.charAt(10)) + name.substring(11) : name;
		Selection selection = editor.selection;
		Element body = Html.body(editor.document);
		Caret caret = new Caret(body);
		int i = caret.index(selection.focusNode(), selection.focusOffset());
		switch (movement) {
		case "cmd_wordNext": i = caret.wordNext(i); break;
		case "cmd_wordPrevious": i = caret.wordPrevious(i); break;
		case "cmd_lineNext": i = caret.lineNext(i); break;
		case "cmd_linePrevious": i = caret.linePrevious(i); break;
		case "cmd_beginLine": i = caret.lineStart(i); break;
		case "cmd_endLine": i = caret.lineEnd(i); break;
		case "cmd_moveTop":
		case "cmd_top": i = 0; break;
		case "cmd_moveBottom":
		case "cmd_bottom": i = caret.length(); break;
		default: return false;
		}
		Editor.Point p = caret.point(i);
		if (p == null) p = new Editor.Point(body, 0);
		if (extend && selection.anchorNode() != null) selection.extend(p.node, p.offset);
		else selection.collapse(p.node, p.offset);
		return true;
	}
}
