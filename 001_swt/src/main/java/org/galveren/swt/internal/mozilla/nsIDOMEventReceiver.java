package org.galveren.swt.internal.mozilla;

/**
 * Event receiver; it adds no wrapped methods to the event target binding.
 */
public class nsIDOMEventReceiver extends nsIDOMEventTarget {

	/**
	 * Highest slot of the receiver; the target binding ends at 5.
	 */
	static final int LAST_METHOD_ID = 10;
	public final static String NS_IDOMEVENTRECEIVER_IID_STRING = "025957f3-7b19-452b-9a61-edda32ef52ab";
	public final static nsID NS_IDOMEVENTRECEIVER_IID = new nsID(NS_IDOMEVENTRECEIVER_IID_STRING);

	public nsIDOMEventReceiver(long address) {
		super(address);
	}

}
