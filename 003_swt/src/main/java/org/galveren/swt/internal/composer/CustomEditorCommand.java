/*
 * Editor command that carries out its own state query and execution against a GeckoEditor.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.composer.EditorCommand;

public abstract class CustomEditorCommand extends EditorCommand {
  public abstract int getCommandState(GeckoEditor editor);

  public abstract void execCommand(GeckoEditor editor);
}
