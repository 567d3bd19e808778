/*
 * ITransaction subtype with no members of its own, marking element-split transactions.
 */
package org.galveren.swt.composer;

public interface ISplitElementTransaction extends ITransaction {

}
