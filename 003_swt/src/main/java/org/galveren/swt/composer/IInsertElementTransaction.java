/*
 * ITransaction subtype adding no members; it only marks element-insertion transactions.
 */
package org.galveren.swt.composer;

public interface IInsertElementTransaction extends ITransaction {

}
