/*
 * ITransaction subtype without members of its own, marking text-insertion transactions.
 */
package org.galveren.swt.composer;

public interface IInsertTextTransaction extends ITransaction {
	
}
