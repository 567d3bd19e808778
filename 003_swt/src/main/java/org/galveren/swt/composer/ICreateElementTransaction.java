/*
 * Subtype of ITransaction declaring no members, so it only marks element-creation transactions.
 */
package org.galveren.swt.composer;

public interface ICreateElementTransaction extends ITransaction {

}
