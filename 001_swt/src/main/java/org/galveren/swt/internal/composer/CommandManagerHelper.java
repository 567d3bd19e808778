/*
 * Wraps a native command manager so editor code can register observers and can check, run and
 * query named commands against a DOM window. Failed registrations and failed enabled checks go to
 * MozillaEmbed.doError with NS_ERROR_FAILURE. Failed commands and state queries only produce a
 * warning through MozillaEmbed.doWarning. Release drops the wrapped manager's reference.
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

    public void registerCommandObserver(XPCOMObject observer, String command) {
        int rc = commandManager.AddCommandObserver(observer.getAddress(), Util.getNSString(command));
        if (rc != XPCOM.NS_OK) doError(XPCOM.NS_ERROR_FAILURE);
    }

    public void removeCommandObserver(XPCOMObject observer, String command) {
        int rc = commandManager.RemoveCommandObserver(observer.getAddress(), Util.getNSString(command));
        if (rc != XPCOM.NS_OK) doError(XPCOM.NS_ERROR_FAILURE);
    }

    public boolean IsCommandEnabled(nsIDOMWindow window, String command) {
        boolean result[] = new boolean[1];
        // Preset to true, so true is returned if the native call leaves the flag unwritten.
        result[0] = true;
        int rc = commandManager.IsCommandEnabled(Util.getNSString(command), window.getAddress(), result);
        if (rc != XPCOM.NS_OK) doError(XPCOM.NS_ERROR_FAILURE);
        return result[0];
    }

    public void DoCommand(nsIDOMWindow window, CommandParamsHelper params, String command) {
        int rc = commandManager.DoCommand(Util.getNSString(command), params.commandParams.getAddress(), window.getAddress());
        if (rc != XPCOM.NS_OK) {
            // A failed command goes to doWarning rather than doError, with the command name in the
            // message.
            doWarning(new StringBuffer().append("execCommand(").append(command).append(") failed").toString());
        }
    }

    public boolean GetCommandState(nsIDOMWindow window, CommandParamsHelper params, String command) {
        int rc = commandManager.GetCommandState(Util.getNSString(command), window.getAddress(), params.commandParams.getAddress());
        if (rc != XPCOM.NS_OK)
            doWarning(new StringBuffer().append("queryCommandState(").append(command).append(") failed").toString());
        // True exactly when the native call returned zero; the value depends only on the call's
        // result code, not on anything read from params.
        return rc == 0 ? true : false;
    }

    public void Release() {
        commandManager.Release();
    }

    private void doError(int result) {
        MozillaEmbed.doError(result);
    }

    private void doWarning(String message) {
        MozillaEmbed.doWarning(message);
    }
}
