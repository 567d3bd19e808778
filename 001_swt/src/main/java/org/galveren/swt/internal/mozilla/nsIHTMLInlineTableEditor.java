/*
 * Wraps the inline table editing part of a native HTML editor; the only call wrapped, at slot 6,
 * hides the inline table editing controls.
 */
package org.galveren.swt.internal.mozilla;

/**
 * Inline table editing part of the HTML editor.
 */
public class nsIHTMLInlineTableEditor extends nsISupports {

	static final int LAST_METHOD_ID = 8;
	public final static String NS_IHTMLINLINETABLEEDITOR_IID_STRING = "eda2e65c-a758-451f-9b05-77cb8de74ed2";
	public final static nsID NS_IHTMLINLINETABLEEDITOR_IID = new nsID(NS_IHTMLINLINETABLEEDITOR_IID_STRING);

	public nsIHTMLInlineTableEditor(long address) {
		super(address);
	}

	public int HideInlineTableEditingUI() {
		return XPCOM.VtblCall(6, getAddress());
	}

}
