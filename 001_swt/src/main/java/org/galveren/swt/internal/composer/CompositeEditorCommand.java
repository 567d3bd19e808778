package org.galveren.swt.internal.composer;

import org.galveren.swt.composer.EditorCommand;

/**
 * A custom command that delegates to a set of editor commands.
 * The first command whose state is not zero is the one that is
 * executed.
 */
public class CompositeEditorCommand extends CustomEditorCommand {
	
	private EditorCommand[] commands;
	
	/**
	 * Create a CompositeEditorCommand using an array of commands
	 * to delegate to.
	 * 
	 * @param supportedCommands the commands to delegate to.
	 */
	public CompositeEditorCommand(EditorCommand[] supportedCommands) {
		commands = supportedCommands;
	}
	
	/**
	 * Execute the first command whose state is not zero.
	 * 
	 * @see CustomEditorCommand#execCommand(GeckoEditor)
	 */
	public void execCommand(GeckoEditor geckoEditor) {
		// Order matters: earlier commands win when several have a non-zero state. An empty array
		// executes nothing.
		for (int i = 0; i < commands.length; i++) {
			if (geckoEditor.queryCommandState(commands[i]) != 0) {
				geckoEditor.execCommand(commands[i]);
				return;
			}		
		}
	}

	/**
	 * Get the state of the first command whose state is not zero,
	 * or zero if there is none.
	 * 
	 * @see CustomEditorCommand#getCommandState(GeckoEditor)
	 */
	public int getCommandState(GeckoEditor geckoEditor) {
		// Stays zero for an empty array or when every command reports zero.
		int state = 0;
		for (int i = 0; i < commands.length; i++) {
			state = geckoEditor.queryCommandState(commands[i]);
			if (state != 0)
				break;	
		}
		return state;
	}
}
