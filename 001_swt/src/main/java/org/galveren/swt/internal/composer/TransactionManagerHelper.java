/*
 * Thin wrapper over a native transaction manager: each call forwards to the manager and passes any
 * result other than NS_OK to MozillaEmbed.doError. Release drops the native reference and clears
 * the field, so no other method may be called after it.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.mozilla.XPCOM;
import org.galveren.swt.internal.mozilla.XPCOMObject;
import org.galveren.swt.internal.mozilla.nsITransactionManager;

class TransactionManagerHelper 
{
  private nsITransactionManager manager;
  public TransactionManagerHelper(nsITransactionManager transactionManager) 
  {
    this.manager = transactionManager;
  }
  
  public void addTransactionListener(XPCOMObject listener) 
  {
    // The listener is registered by its vtable address, so removal must pass the same XPCOMObject
    // for the addresses to match.
    int rc = manager.AddListener(listener.getAddress());
    if (rc != XPCOM.NS_OK)
    {
      doError(rc);
    }
  }
  
  public void removeTransactionListener(XPCOMObject listener) 
  {
    int rc = manager.RemoveListener(listener.getAddress());
    if (rc != XPCOM.NS_OK)
    {
      doError(rc);
    }
  }
  
  public int getUndoItems() 
  {
    long[] retVal = new long[1];
    int rc = manager.getNumberOfUndoItems(retVal);
    if (rc != XPCOM.NS_OK)
    {
      doError(rc);
    }
    // The native count is narrowed to int.
    return (int)retVal[0];
  }
  
  public int getRedoItems() 
  {
    long[] retVal = new long[1];
    int rc = manager.getNumberOfRedoItems(retVal);
    if (rc != XPCOM.NS_OK)
    {
      doError(rc);
    }
    return (int)retVal[0];
  }
  
  public void setMaxTransactionCount(int count)
  {
    int rc = manager.SetMaxTransactionCount(count);
    if (rc != XPCOM.NS_OK)
    {
      doError(rc);
    }
  }
  
  public void Release()
  {
    manager.Release();
    // Cleared after the native Release, so any later call on this helper fails on the null
    // manager.
    manager = null;
  }
  
  protected void doError(int rc)
  {
    MozillaEmbed.doError(rc);
  }
}
