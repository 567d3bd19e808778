/*
 * Wraps a native address under this interface's identifier. NotifyOfInsertion accepts the
 * insertion context and output arrays, but it returns 0 without calling native code or writing to
 * any array.
 */
package org.galveren.swt.internal.mozilla;

public class nsIContentFilter extends nsISupports {

	static final int LAST_METHOD_ID = 3;
	public final static String NS_ICONTENTFILTER_IID_STRING = "c18c49a8-62f0-4045-9884-4aa91e388f14";
	public final static nsID NS_ICONTENTFILTER_IID = new nsID(NS_ICONTENTFILTER_IID_STRING);

	public nsIContentFilter(long address) {
		super(address);
	}
	
	public int NotifyOfInsertion(long aMimetype, long aContentSourceURL, long aSourceDocument, boolean aWillDeleteSelection,
			long[] aDocFragment, long[] aContentStartNode, int[] aContentStartOffset, long[] aContentEndNode,
			int[] aContentEndOffset, long[] aInsertionPointNode, int[] aInsertionPointOffset, boolean[] aContinueWithInsertion) {
		return 0;
	}
}
