package org.galveren.swt.composer;

/**
 * Represents a transaction on the backing DOM tree.<br>
 */
public interface ITransaction {

	/**
	 * Codes reported by getType, running from 1 to 10. No kind uses 0, so 0 matches none of them.
	 */
	public static final int TYPE_INSERT_TEXT          = 1;
	public static final int TYPE_DELETE_TEXT          = 2;
	public static final int TYPE_CHANGE_ATTRIBUTE     = 3;
	public static final int TYPE_CHANGE_CSS_INLINE    = 4;
	public static final int TYPE_CREATE_ELEMENT       = 5;
	public static final int TYPE_INSERT_ELEMENT       = 6;
	public static final int TYPE_DELETE_ELEMENT       = 7;
	public static final int TYPE_DELETE_RANGE         = 8;
	public static final int TYPE_JOIN_ELEMENT         = 9;
	public static final int TYPE_SPLIT_ELEMENT        = 10;

	/**
	 * Compare with the TYPE_ constants above.
	 */
	public int getType();
	
	/**
	 * Cancels the transaction.
	 */
	public void cancel();

	/**
	 * Checks and returns <code>true</code> if the transaction was cancelled.
	 */
	public boolean isCancelled();
	
}
