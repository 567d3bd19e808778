package org.galveren.swt.internal.mozilla;

/**
 * An object of the document that refers to a URI.
 */
public class nsIURIRefObject extends nsISupports {

	static final int LAST_METHOD_ID = 7;
	public final static String NS_IURIREFOBJECT_IID_STRING = "2226927c-1dd2-11b2-b57f-faab47288563";
	public final static nsID NS_IURIREFOBJECT_IID = new nsID(NS_IURIREFOBJECT_IID_STRING);

	public nsIURIRefObject(long address) {
		super(address);
	}

	/**
	 * The node is written into aNode[0].
	 */
	public int GetNode(long[] aNode) {
		// Pass an array of at least one element; only element 0 is written.
		return XPCOM.VtblCall(3, getAddress(), aNode);
	}

}
