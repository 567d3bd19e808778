package org.galveren.swt.composer;

/**
 * Interface used to monitor document modifications by transactions.
 *
 */
public interface ITransactionListener {

	/**
	 * Called by the transaction manager upon executing a transaction.
	 * @param manager
	 * @param transaction
	 */
	public void aboutToPerformTransaction(ITransactionManager manager, ITransaction transaction);

	/**
	 * Called by the transaction manager upon executing a transaction.
	 * @param manager
	 * @param transaction
	 */
	public void transactionPerformed(ITransactionManager manager, ITransaction transaction);

	/**
	 * Called by the transaction manager upon revoking a transaction from the undo stack.
	 * @param manager
	 * @param transaction
	 */
	public void aboutToRevokeTransaction(ITransactionManager manager, ITransaction transaction);

	/**
	 * Called by the transaction manager upon revoking a transaction from the undo stack.
	 * @param manager
	 * @param transaction
	 */
	public void transactionRevoked(ITransactionManager manager, ITransaction transaction);
	
}
