/*
 * Counts acquire and release calls for one holder and disposes the holder's COM interfaces when
 * the count falls back to zero. Each change is logged as an INFO status through the Eclipse
 * workbench status manager, giving the holder's class, its hash code, the operation and the new
 * count.
 */
package org.galveren.swt.internal;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.statushandlers.StatusManager;

public class XPCOMRefCount {
  
  public XPCOMRefCount(XPCOMObjectHolder o) {
    super();
    object = o;
  }

  protected int count = 0;
  protected XPCOMObjectHolder object; 

  /**
   * Disposal runs only when the count lands exactly on zero, so a release that takes it below zero
   * does not dispose a second time.
   */
  public int release() {
    count--;
    trace("release");

    if (count == 0) {
      object.disposeCOMInterfaces();
    }
    
    return count;
  }
  
  public int acquire() {
    count++;
    trace("acquire");
    return count;
  }
  
  public boolean hasReferences() {
    if (count > 0) return true;
    return false;
  }
  
  public int getCount() {
    return count;
  }

  protected StatusManager statusManager = StatusManager.getManager();
  
  protected void trace(String op) {
    String msg = String.format("COM interface reference counter(%s,%s) %s -> %d", 
        object.getClass(), new Integer(object.hashCode()), op, new Integer(count));
    IStatus status = new Status(IStatus.INFO, "org.galveren.swt.composer", msg);
    StatusManager.getManager().handle(status);
  }
}
