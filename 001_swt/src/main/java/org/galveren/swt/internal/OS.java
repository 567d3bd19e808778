/*
 * Loads composer-mozilla before PTR_SIZEOF's initializer runs, so the native PTR_sizeof call it
 * makes is already bound.
 */
package org.galveren.swt.internal;

public class OS {

	static {
		System.loadLibrary("composer-mozilla");
	}

	public static final int PTR_SIZEOF = PTR_sizeof();

	static final native int PTR_sizeof();
	
	public static final native long getControlWindow(long control);

	public static final native String getLibraryPath();
}
