package org.galveren.swt.internal.mozilla;

/**
 * Doc shell tree item binding; only the item type setter is wrapped.
 */
public class nsIDocShellTreeItem extends nsISupports {

	/**
	 * Slots 3 to 16 exist natively, but only slot 7, SetItemType, is wrapped here.
	 */
	static final int LAST_METHOD_ID = 16;
	public final static String NS_IDOCSHELLTREEITEM_IID_STRING = "7d935d63-6d2a-4600-afb5-9a4f7d68b825";
	public final static nsID NS_IDOCSHELLTREEITEM_IID = new nsID(NS_IDOCSHELLTREEITEM_IID_STRING);

	public nsIDocShellTreeItem(long address) {
		super(address);
	}

	public int SetItemType(int aItemType) {
		return XPCOM.VtblCall(7, getAddress(), aItemType);
	}

}
