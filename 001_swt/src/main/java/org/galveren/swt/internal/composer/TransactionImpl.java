/*
 * Wraps a native editor transaction and exposes typed reads of its fields. getTransaction asks the
 * nsPIEditorTransaction interface for a description, cuts it at the first colon, and picks a
 * subclass by that name, falling back to an anonymous wrapper of type 0. Each field getter queries
 * nsPIEditorTransaction anew, reads one indexed field and releases that interface. It then wraps
 * the result as a DOM node or range carrying dirtyListener. Identity follows the native address,
 * so two wrappers around one transaction are equal.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.composer.ITransaction;
import org.galveren.swt.internal.composer.dom.ElementCreator;
import org.galveren.swt.internal.mozilla.XPCOM;
import org.galveren.swt.internal.mozilla.nsEmbedString;
import org.galveren.swt.internal.mozilla.nsIDOMNode;
import org.galveren.swt.internal.mozilla.nsIDOMRange;
import org.galveren.swt.internal.mozilla.nsITransaction;
import org.galveren.swt.internal.mozilla.nsPIEditorTransaction;
import org.w3c.dom.Node;
import org.w3c.dom.ranges.Range;

/**
 * Base implementation of the ITransaction interface.
 */
abstract class TransactionImpl implements ITransaction
{
  /**
   * Description names compared after the suffix is removed; each one selects a subclass in
   * getTransaction.
   */
  private static final String PLACEHOLDER_NAME = "PlaceholderTxn";
  private static final String EDITAGGREGATE_NAME = "EditAggregateTxn";
  private static final String DELETE_ELEMENT_NAME = "DeleteElementTxn";
  private static final String DELETE_RANGE_NAME = "DeleteRangeTxn";

  protected nsITransaction transaction;
  /**
   * Set only by cancel and read by isCancelled; nothing here resets it.
   */
  private boolean cancelled;

  /**
   * Handed to every node and range wrapper the field getters create; stays null if never assigned.
   */
  IDOMDirtyListener dirtyListener;
  
  
  protected TransactionImpl(nsITransaction transaction)
  {
    this.transaction = transaction;
  }


  /**
   * Returns null when the transaction does not support nsPIEditorTransaction, since txn is then
   * never assigned.
   */
  static TransactionImpl getTransaction(nsITransaction transaction)
  {
    TransactionImpl txn = null;
    long[] retVal = new long[1];
    long rc = transaction.QueryInterface(nsPIEditorTransaction.NS_PIEDITORTRANSACTION_IID, retVal);
    // 0 is NS_OK; a success code and a non-null pointer are both required.
    if (rc == 0 && retVal[0] != 0)
    {
      nsPIEditorTransaction txn2 = new nsPIEditorTransaction(retVal[0]);
      nsEmbedString description = new nsEmbedString();
      txn2.getTxnDescription(description.getAddress());
      // Released as soon as the description is read, since only the string is needed afterwards.
      txn2.Release();
      String txnName = description.toString();

      description.dispose();

      // strip off the implementation part of the name
      int pos = txnName.indexOf(':');
      // For example, "DeleteRangeTxn:impl" becomes "DeleteRangeTxn"; a name without a colon is
      // kept whole.
      if (pos != -1)
      {
        txnName = txnName.substring(0, pos);
      }

      if (PLACEHOLDER_NAME.equals(txnName))
      {
        txn = new PlaceholderTxn(transaction);
      } else if (EDITAGGREGATE_NAME.equals(txnName))
      {
        txn = new EditAggregateTxn(transaction);
      } else if (DELETE_ELEMENT_NAME.equals(txnName))
      {
        txn = new DeleteElementTxn(transaction);
      } else if (DELETE_RANGE_NAME.equals(txnName))
      {
        txn = new DeleteRangeTxn(transaction);
      } else
      {
        // Any other name gets a plain wrapper whose getType returns 0.
        txn = new TransactionImpl(transaction)
        {
          public int getType()
          {
            return 0;
          }
        };
      }
    }

    return txn;
  }

  
  public boolean equals(Object obj)
  {
    if (obj instanceof TransactionImpl)
    {
      // Equality is decided by the native address, not by the Java wrapper.
      if (transaction.getAddress() == ((TransactionImpl) obj).transaction
          .getAddress())
      {
        return true;
      }
      return false;
    }
    // Falls back to Object identity, which is false for an object of another class.
    return super.equals(obj);
  }


  public int hashCode()
  {
    // Truncates the address to an int; this agrees with equals, because equal addresses give equal
    // hashes.
    return (int) transaction.getAddress();
  }


  public void cancel()
  {
    cancelled = true;
  }


  public boolean isCancelled()
  {
    return cancelled;
  }


  public boolean isTransient()
  {
    boolean[] retVal = new boolean[1];
    int rc = transaction.getIsTransient(retVal);
    if (rc != XPCOM.NS_OK)
    {
      doError(rc);
    }

    return retVal[0];
  }


  protected Node getNodeField(int fieldIndex)
  {
    long[] retVal = new long[1];
    int rc = transaction.QueryInterface(nsPIEditorTransaction.NS_PIEDITORTRANSACTION_IID, retVal);
    if (rc != XPCOM.NS_OK)
    {
      doError(rc);
    }
    if (retVal[0] == 0)
    {
      doError(XPCOM.NS_ERROR_NO_INTERFACE);
    }

    nsPIEditorTransaction txn = new nsPIEditorTransaction(retVal[0]);
    // retVal is reused for the field, since the interface pointer is already held in txn.
    rc = txn.GetNodeField(fieldIndex, retVal);
    if (rc != XPCOM.NS_OK)
    {
      doError(rc);
    }
    txn.Release();

    // A null native field maps to a null Node rather than to an error.
    if (retVal[0] == 0)
    {
      return null;
    }
    return ElementCreator.createElement(new NodeImpl(dirtyListener, new nsIDOMNode(retVal[0])));
  }


  protected Range getRangeField(int fieldIndex)
  {
    long[] retVal = new long[1];
    int rc = transaction.QueryInterface(nsPIEditorTransaction.NS_PIEDITORTRANSACTION_IID, retVal);
    if (rc != XPCOM.NS_OK)
    {
      doError(rc);
    }
    if (retVal[0] == 0)
    {
      doError(XPCOM.NS_ERROR_NO_INTERFACE);
    }

    nsPIEditorTransaction txn = new nsPIEditorTransaction(retVal[0]);
    rc = txn.GetRangeField(fieldIndex, retVal);
    if (rc != XPCOM.NS_OK)
    {
      doError(rc);
    }
    txn.Release();

    if (retVal[0] == 0)
    {
      return null;
    }
    return new RangeImpl(dirtyListener, new nsIDOMRange(retVal[0]));
  }


  protected int getIntField(int fieldIndex)
  {
    long[] retVal = new long[1];
    int rc = transaction.QueryInterface(nsPIEditorTransaction.NS_PIEDITORTRANSACTION_IID, retVal);
    if (rc != XPCOM.NS_OK)
    {
      doError(rc);
    }
    if (retVal[0] == 0)
    {
      doError(XPCOM.NS_ERROR_NO_INTERFACE);
    }

    nsPIEditorTransaction txn = new nsPIEditorTransaction(retVal[0]);
    long[] retVal2 = new long[1];
    // The unsigned field is read into its own array and cast to int, so a value above
    // Integer.MAX_VALUE comes out negative.
    rc = txn.GetUIntField(fieldIndex, retVal2);
    if (rc != XPCOM.NS_OK)
    {
      doError(rc);
    }
    txn.Release();
    return (int) retVal2[0];
  }


  protected void Release()
  {
    // Drops the reference this wrapper holds on the native transaction, so the wrapper should not
    // be used afterwards.
    transaction.Release();
  }


  protected static void doError(int rc)
  {
    MozillaEmbed.doError(rc);
  }

  
  protected static void doError(int rc, boolean error)
  {
    MozillaEmbed.doError(rc, error);
  }
}
