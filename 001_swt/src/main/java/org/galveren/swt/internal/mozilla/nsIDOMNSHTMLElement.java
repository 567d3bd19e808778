package org.galveren.swt.internal.mozilla;

/**
 * Non-standard HTML element members: layout offsets and inner HTML.
 */
public class nsIDOMNSHTMLElement extends nsISupports {

	/**
	 * Highest slot; slots 7 and 10 to 22 are counted but not wrapped.
	 */
	static final int LAST_METHOD_ID = 22;
	public final static String NS_IDOMNSHTMLELEMENT_IID_STRING = "da83b2ec-8264-4410-8496-ada3acd2ae42";
	public final static nsID NS_IDOMNSHTMLELEMENT_IID = new nsID(NS_IDOMNSHTMLELEMENT_IID_STRING);

	public nsIDOMNSHTMLElement(long address) {
		super(address);
	}

	/**
	 * The offset is written into element 0 of the array.
	 */
	public int getOffsetTop(long[] aOffsetTop) {
		return XPCOM.VtblCall(3, getAddress(), aOffsetTop);
	}

	/**
	 * The left, width and height values also come back through element 0.
	 */
	public int getOffsetLeft(long[] aOffsetLeft) {
		return XPCOM.VtblCall(4, getAddress(), aOffsetLeft);
	}

	public int getOffsetWidth(long[] aOffsetWidth) {
		return XPCOM.VtblCall(5, getAddress(), aOffsetWidth);
	}

	public int getOffsetHeight(long[] aOffsetHeight) {
		return XPCOM.VtblCall(6, getAddress(), aOffsetHeight);
	}

	/**
	 * aInnerHTML is a native string handle that receives the markup.
	 */
	public int getInnerHTML(long aInnerHTML) {
		return XPCOM.VtblCall(8, getAddress(), aInnerHTML);
	}

	/**
	 * aInnerHTML is a native string handle holding the markup that replaces the children.
	 */
	public int setInnerHTML(long aInnerHTML) {
		return XPCOM.VtblCall(9, getAddress(), aInnerHTML);
	}

}
