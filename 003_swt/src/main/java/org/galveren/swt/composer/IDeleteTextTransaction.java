/*
 * ITransaction subtype with no members, only marking text-deletion transactions.
 */
package org.galveren.swt.composer;

public interface IDeleteTextTransaction extends ITransaction {

}
