package org.galveren.swt.internal.ws;

import java.io.File;

/**
 * Java Web Start support for the engine start-up: detection, and the check that the runtime
 * folder is in place.
 */
public class WebStart {

	private static final String UNPACK_REQUIRED_ENTRY = "components"; //$NON-NLS-1$

	private WebStart() {
	}

	/**
	 * Java Web Start sets this property for the programs it launches.
	 */
	public static boolean detect() {
		return System.getProperty("javawebstart.version") != null; //$NON-NLS-1$
	}

	/**
	 * Nothing is extracted; true when the runtime folder already has its "components" entry.
	 */
	public static boolean unpack(String path) {
		// A null path is allowed. File then resolves "components" against the working directory.
		return new File(path, UNPACK_REQUIRED_ENTRY).exists();
	}
}
