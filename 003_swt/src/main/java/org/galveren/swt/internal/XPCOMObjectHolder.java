/*
 * Contract for objects whose COM interfaces can be created and later disposed.
 */
package org.galveren.swt.internal;

public interface XPCOMObjectHolder {
  void createCOMInterfaces();
  void disposeCOMInterfaces();
}
