/*
 * Gives typed access to a native command-parameter set, which CommandManagerHelper uses to pass
 * arguments into commands and read state out. Getters return null when the native lookup fails, so
 * a missing parameter is told apart from false or empty. Setters send failures to
 * MozillaEmbed.doError. createCommandParams builds a fresh native parameter object through the
 * XPCOM component manager.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.mozilla.XPCOM;
import org.galveren.swt.internal.mozilla.nsEmbedString;
import org.galveren.swt.internal.mozilla.nsICommandParams;
import org.galveren.swt.internal.mozilla.nsIComponentManager;
import org.galveren.swt.internal.mozilla.nsID;

class CommandParamsHelper {
  nsICommandParams commandParams;

  public CommandParamsHelper(nsICommandParams commandParams) {
    this.commandParams = commandParams;
  }

  public Boolean getBooleanParam(String param) {
    boolean[] result = new boolean[1];
    int rc = commandParams.getBooleanValue(Util.getNSString(param), result);

    if (rc != XPCOM.NS_OK)
      return null;

    // Boxed so that null can stand for a failed lookup.
    return new Boolean(result[0]);
  }

  public void setBooleanParam(String param, boolean b) {
    int rc = commandParams.setBooleanValue(Util.getNSString(param), b);

    // Boolean failures pass the native code on, while setCStringParam below always reports
    // NS_ERROR_FAILURE.
    if (rc != XPCOM.NS_OK)
      doError(rc);
  }

  public String getStringParam(String param) {
    nsEmbedString data = new nsEmbedString();
    int rc = commandParams.getStringValue(Util.getNSString(param), data.getAddress());

    if (rc != XPCOM.NS_OK) {
      data.dispose();
      return null;
    }

    String value = data.toString();
    data.dispose();

    return value;
  }

  public String getCStringParam(String param) {
    int[] result = new int[1];
    int rc = commandParams.getCStringValue(Util.getNSString(param), result);

    if (rc != XPCOM.NS_OK)
      return null;
    
    // The native value is read up to its terminator and copied into a Java array before the native
    // copy is freed.
    int length = XPCOM.strlen(result[0]);
    byte[] dest = new byte[length];
    XPCOM.memmove(dest, result[0], length);
    // the caller owns the native copy
    XPCOM.PR_Free(result[0]);
    // Decoded with the platform default charset.
    return new String(dest);
  }

  public void setCStringParam(String param, String value) {
    int rc = commandParams.setCStringValue(Util.getNSString(param), Util.getNSString(value));

    if (rc != XPCOM.NS_OK)
      doError(XPCOM.NS_ERROR_FAILURE);
  }

  public void Release() {
    commandParams.Release();
  }

  private static void doError(int rc) {
    MozillaEmbed.doError(rc);
  }

  /**
   * Gets the component manager, creates a parameter instance by class and interface ID, then
   * releases the manager. The returned object is not released here, and the caller must release it
   * eventually.
   */
  public static nsICommandParams createCommandParams() {
    int[] result = new int[1];
    int rc = XPCOM.NS_GetComponentManager(result);

    if (rc != XPCOM.NS_OK)
      doError(rc);

    // A zero address with an NS_OK status is treated as a missing interface.
    if (result[0] == 0)
      doError(XPCOM.NS_NOINTERFACE);

    nsIComponentManager componentManager = new nsIComponentManager(result[0]);
    nsID NS_ICOMMANDPARAMS_CID = new nsID("F7FA4581-238E-11D5-A73C-AB64FB68F2BC");
    rc = componentManager.CreateInstance(NS_ICOMMANDPARAMS_CID, 0, nsICommandParams.NS_ICOMMANDPARAMS_IID, result);
    
    if (rc != XPCOM.NS_OK)
      doError(rc);

    if (result[0] == 0)
      doError(XPCOM.NS_NOINTERFACE);

    nsICommandParams commandParams = new nsICommandParams(result[0]);

    // The manager is needed only to create the instance, so it is released once the instance
    // exists.
    componentManager.Release();
    return commandParams;
  }

}
