/*
 * ITransaction subtype adding no members; it only marks element-join transactions.
 */
package org.galveren.swt.composer;

public interface IJoinElementTransaction extends ITransaction {

}
