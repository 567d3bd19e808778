package org.eclipse.ui.statushandlers;

import org.eclipse.core.runtime.IStatus;

/**
 * Stand-in for the Eclipse workbench's status manager, which only works inside a running Eclipse
 * platform: it writes each status to standard error.
 */
public class StatusManager {

	private static final StatusManager MANAGER = new StatusManager();

	public static StatusManager getManager() {
		return MANAGER;
	}

	public void handle(IStatus status) {
		System.err.println(status);
	}
}
