/*
 * Forwards two node calls to XPCOM.VtblCall at slots 5 and 7 with the address from getAddress.
 * getTextContent passes a native address for the text, and IsSameNode passes a boolean array for
 * the answer.
 */
package org.galveren.swt.internal.mozilla;

public class nsIDOM3Node extends nsISupports {

	static final int LAST_METHOD_ID = 14;
	public final static String NS_IDOM3NODE_IID_STRING = "29fb2a18-1dd2-11b2-8dd9-a6fd5d5ad12f";
	public final static nsID NS_IDOM3NODE_IID = new nsID(NS_IDOM3NODE_IID_STRING);

	public nsIDOM3Node(long address) {
		super(address);
	}
	
	public int getTextContent(long aTextContent) {
		return XPCOM.VtblCall(5, getAddress(), aTextContent);
	}
	
	public int IsSameNode(long aNode, boolean[] aIsSameNode) {
		return XPCOM.VtblCall(7, getAddress(), aNode, aIsSameNode);
	}

}
