package org.galveren.swt.composer;

/**
 * Commands supported by the WYSIWYGEditor.
 * @see {@link HyperComposer#execCommand(EditorCommand)}
 * @see {@link HyperComposer#queryCommandState(EditorCommand)}
 */
public abstract class EditorCommand {
	/**
	 * State codes for queryCommandState, DISABLED through NINCHED, running from 0 to 3.
	 */
	public static final int DISABLED = 0;
	public static final int ENABLED = 1;
	public static final int LATCHED = 2;
	public static final int NINCHED = 3;

}
