/*
 * Wraps a native HTML editor. It covers inserting HTML and elements, rebuilding the document from
 * source, setting the title and paragraph format, reading style states, finding elements by tag,
 * links, insertion listeners and anonymous elements, plus engine extensions for classes and drag
 * state. String inputs and outputs are native string pointers or handles, objects and flags come
 * back in element 0 of an array, and every method returns its call's int result.
 */
package org.galveren.swt.internal.mozilla;

/**
 * HTML editor binding. The last three methods are extensions of the engine; they follow the
 * standard slots.
 */
public class nsIHTMLEditor extends nsISupports {

	/**
	 * Highest slot of this interface; the extension getIsLocalDND at slot 59 is the last one
	 * wrapped.
	 */
	static final int LAST_METHOD_ID = 59;
	public final static String NS_IHTMLEDITOR_IID_STRING = "afc36593-5787-4420-93d9-b2c0ccbf0cad";
	public final static nsID NS_IHTMLEDITOR_IID = new nsID(NS_IHTMLEDITOR_IID_STRING);

	public nsIHTMLEditor(long address) {
		super(address);
	}

	/**
	 * The block check result lands in _retval[0].
	 */
	public int NodeIsBlock(long node, boolean[] _retval) {
		return XPCOM.VtblCall(14, getAddress(), node, _retval);
	}

	/**
	 * aInputString is a native string pointer holding the markup to insert.
	 */
	public int InsertHTML(long aInputString) {
		return XPCOM.VtblCall(15, getAddress(), aInputString);
	}

	public int RebuildDocumentFromSource(long aSourceString) {
		return XPCOM.VtblCall(17, getAddress(), aSourceString);
	}

	/**
	 * When aDeleteSelection is true, the element replaces the selected content.
	 */
	public int InsertElementAtSelection(long aElement, boolean aDeleteSelection) {
		return XPCOM.VtblCall(19, getAddress(), aElement, aDeleteSelection);
	}

	public int SetDocumentTitle(long aTitle) {
		return XPCOM.VtblCall(20, getAddress(), aTitle);
	}

	public int UpdateBaseURL() {
		return XPCOM.VtblCall(21, getAddress());
	}

	public int SelectElement(long aElement) {
		return XPCOM.VtblCall(22, getAddress(), aElement);
	}

	public int SetCaretAfterElement(long aElement) {
		return XPCOM.VtblCall(23, getAddress(), aElement);
	}

	public int SetParagraphFormat(long aParagraphFormat) {
		return XPCOM.VtblCall(24, getAddress(), aParagraphFormat);
	}

	/**
	 * _retval is a native string handle that receives the state; aMixed[0] tells whether it is
	 * mixed.
	 */
	public int GetParagraphState(boolean[] aMixed, long _retval) {
		return XPCOM.VtblCall(25, getAddress(), aMixed, _retval);
	}

	/**
	 * Reads the font face state the same way as GetParagraphState, and the color getters below
	 * follow the same pattern.
	 */
	public int GetFontFaceState(boolean[] aMixed, long _retval) {
		return XPCOM.VtblCall(26, getAddress(), aMixed, _retval);
	}

	public int GetFontColorState(boolean[] aMixed, long _retval) {
		return XPCOM.VtblCall(27, getAddress(), aMixed, _retval);
	}

	public int GetBackgroundColorState(boolean[] aMixed, long _retval) {
		return XPCOM.VtblCall(28, getAddress(), aMixed, _retval);
	}

	public int GetHighlightColorState(boolean[] aMixed, long _retval) {
		return XPCOM.VtblCall(29, getAddress(), aMixed, _retval);
	}

	/**
	 * aNode is 0 to start from the selection.
	 */
	public int GetElementOrParentByTagName(long aTagName, long aNode, long[] _retval) {
		return XPCOM.VtblCall(38, getAddress(), aTagName, aNode, _retval);
	}

	/**
	 * aAnchorElement is the link element that is wrapped around the selected content.
	 */
	public int InsertLinkAroundSelection(long aAnchorElement) {
		return XPCOM.VtblCall(43, getAddress(), aAnchorElement);
	}

	/**
	 * The collection is written into _retval[0].
	 */
	public int GetLinkedObjects(long[] _retval) {
		return XPCOM.VtblCall(46, getAddress(), _retval);
	}

	/**
	 * inFilter is a native pointer; remove it by passing the same pointer to
	 * RemoveInsertionListener.
	 */
	public int AddInsertionListener(long inFilter) {
		return XPCOM.VtblCall(49, getAddress(), inFilter);
	}

	public int RemoveInsertionListener(long inFilter) {
		return XPCOM.VtblCall(50, getAddress(), inFilter);
	}

	/**
	 * aIsCreatedHidden creates the element hidden; the new element lands in _retval[0].
	 */
	public int CreateAnonymousElement(long aTag, long aParentNode, long aAnonClass, boolean aIsCreatedHidden, long[] _retval) {
		return XPCOM.VtblCall(51, getAddress(), aTag, aParentNode, aAnonClass, aIsCreatedHidden, _retval);
	}

	public int GetSelectionContainer(long[] _retval) {
		return XPCOM.VtblCall(52, getAddress(), _retval);
	}

	public int IsAnonymousElement(long aElement, boolean[] _retval) {
		return XPCOM.VtblCall(54, getAddress(), aElement, _retval);
	}

	/**
	 * Extension.
	 */
	public int AddOrRemoveClass(long aClass, boolean aRemove) {
		return XPCOM.VtblCall(57, getAddress(), aClass, aRemove);
	}

	/**
	 * Extension.
	 */
	public int GetClassState(boolean[] aMixed, long _retval) {
		return XPCOM.VtblCall(58, getAddress(), aMixed, _retval);
	}

	/**
	 * Extension.
	 */
	public int getIsLocalDND(boolean[] aIsLocalDND) {
		return XPCOM.VtblCall(59, getAddress(), aIsLocalDND);
	}

}
