/*
 * Thin wrapper over a native command manager that converts command names to native strings and
 * passes the target window's address. Failures are handled in two ways. Observer registration and
 * enablement checks report NS_ERROR_FAILURE to MozillaEmbed.doError. Executing or querying a
 * command only logs a warning through MozillaEmbed.doWarning.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.mozilla.XPCOM;
import org.galveren.swt.internal.mozilla.XPCOMObject;
import org.galveren.swt.internal.mozilla.nsICommandManager;
import org.galveren.swt.internal.mozilla.nsIDOMWindow;

class CommandManagerHelper {
  private nsICommandManager commandManager;
  
  public CommandManagerHelper(nsICommandManager commandManager) {
    this.commandManager = commandManager;
  }
  
  public void registerCommandObserver(XPCOMObject commandObserver, String command) {
    // The observer and command name are handed over by address. Any failure is reported as
    // NS_ERROR_FAILURE, not the native code in rc.
    int rc = commandManager.AddCommandObserver(commandObserver.getAddress(), Util.getNSString(command));
    if (rc != XPCOM.NS_OK)
      doError(XPCOM.NS_ERROR_FAILURE);
  }

  public void removeCommandObserver(XPCOMObject commandObserver, String command) {
    int rc = commandManager.RemoveCommandObserver(commandObserver.getAddress(), Util.getNSString(command));
    if (rc != XPCOM.NS_OK)
      doError(XPCOM.NS_ERROR_FAILURE);
  }

  public boolean IsCommandEnabled(nsIDOMWindow domWindow, String command) {
    // The result starts as true, so if the native call fails and doError returns, the command is
    // reported as enabled.
    boolean[] result = new boolean[] { true };
    int rc = commandManager.IsCommandEnabled(Util.getNSString(command), domWindow.getAddress(), result);

    if (rc != XPCOM.NS_OK)
      doError(XPCOM.NS_ERROR_FAILURE);

    return result[0];
  }

  public void DoCommand(nsIDOMWindow domWindow, CommandParamsHelper commandParamsHelper, String command) {
    // Command arguments travel in the helper's native parameter object, which must be filled
    // before the call.
    int rc = commandManager.DoCommand(Util.getNSString(command), commandParamsHelper.commandParams.getAddress(),
        domWindow.getAddress());

    if (rc != XPCOM.NS_OK)
      doWarning("execCommand(" + command + ") failed");
  }

  /**
   * Returns only whether the native call succeeded. The state itself is written into
   * commandParamsHelper's parameters, where the caller reads it with that helper's getters.
   */
  public boolean GetCommandState(nsIDOMWindow domWindow, CommandParamsHelper commandParamsHelper, String command) {
    int rc = commandManager.GetCommandState(Util.getNSString(command), domWindow.getAddress(),
        commandParamsHelper.commandParams.getAddress());

    if (rc != XPCOM.NS_OK)
      doWarning("queryCommandState(" + command + ") failed");

    if (rc == XPCOM.NS_OK)
      return true;
    else
      return false;
  }

  /**
   * Releases the native manager; the helper must not be used afterwards.
   */
  public void Release() {
    commandManager.Release();
  }

  private void doError(int rc) {
    MozillaEmbed.doError(rc);
  }

  private void doWarning(String message)  {
    MozillaEmbed.doWarning(message);
  }
}
