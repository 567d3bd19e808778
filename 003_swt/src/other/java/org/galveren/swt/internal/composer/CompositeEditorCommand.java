/*
 * Combines several editor commands into one that acts through the first command, in array order,
 * whose queried state is nonzero.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.composer.EditorCommand;

public class CompositeEditorCommand extends CustomEditorCommand {
  private EditorCommand[] commands;

  public CompositeEditorCommand(EditorCommand[] commands) {
    this.commands = commands;
  }

  /**
   * Runs at most one command, and none if every state is zero or the array is empty.
   */
  public void execCommand(GeckoEditor editor) {
    for (int i=0;i<commands.length;i++) {
      if (editor.queryCommandState(commands[i]) != 0) {
        editor.execCommand(commands[i]);
        break;
      }
    }
  }

  /**
   * Returns that first nonzero state, or 0 when all are zero or the array is empty.
   */
  public int getCommandState(GeckoEditor editor) {
    int state = 0;
    for (int i=0;i<commands.length;i++) {
      state = editor.queryCommandState(commands[i]);
      if ( state != 0) {
        break;
      }
    }
    return state;
  }
}
