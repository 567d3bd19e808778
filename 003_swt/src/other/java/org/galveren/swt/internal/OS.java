package org.galveren.swt.internal;

/**
 * Load dll and handle some OS specific calls.
 */
public class OS {
  
  /**
   * Pointer size reported by the native library, fixed once at class load.
   */
  public static final int PTR_SIZEOF;
  
  static {
    // The library must be loaded before PTR_sizeof runs, since that call is native.
    System.loadLibrary("composer-mozilla");
    PTR_SIZEOF = PTR_sizeof();
  }
  final static native int PTR_sizeof();

  public static final native String getLibraryPath();
  public static final native int getControlWindow(int aControl);
}
