/*
 * Wraps a native command-parameter object for reading and writing named boolean and string values.
 * When the native lookup fails, getters return null instead of raising an error, while setters
 * pass failures to MozillaEmbed.doError. createCommandParams builds a fresh native instance
 * through the component manager, which a new helper can then wrap and later Release.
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

    public Boolean getBooleanParam(String name) {
        boolean boolVal[] = new boolean[1];
        int rc = commandParams.getBooleanValue(Util.getNSString(name), boolVal);
        // Null, not false, marks a missing or unreadable value, so callers can tell the two apart.
        if (rc != XPCOM.NS_OK) return null;
        return new Boolean(boolVal[0]);
    }

    public void setBooleanParam(String name, boolean value) {
        int rc = commandParams.setBooleanValue(Util.getNSString(name), value);
        // Unlike the getters, a failed write is escalated to doError with the native result code.
        if (rc != XPCOM.NS_OK) doError(rc);
    }

    public String getStringParam(String name) {
        nsEmbedString data = new nsEmbedString();
        int rc = commandParams.getStringValue(Util.getNSString(name), data.getAddress());
        if (rc != XPCOM.NS_OK) {
            data.dispose();
            return null;
        }
        String value = data.toString();
        data.dispose();
        return value;
    }

    public String getCStringParam(String name) {
        long[] result = new long[1];
        int rc = commandParams.getCStringValue(Util.getNSString(name), result);
        if (rc != XPCOM.NS_OK) return null;
        // The native value is a null-terminated byte string, and its length sizes the Java copy,
        // for example 5 bytes for abcde.
        int len = XPCOM.strlen(result[0]);
        byte[] dest = new byte[len];
        XPCOM.memmove(dest, result[0], len);
        // the caller owns the native copy
        XPCOM.PR_Free(result[0]);
        // The bytes are decoded with the platform default charset.
        return new String(dest);
    }

    public void setCStringParam(String name, String value) {
        int rc = commandParams.setCStringValue(Util.getNSString(name), Util.getNSString(value));
        if (rc != XPCOM.NS_OK) {
            doError(XPCOM.NS_ERROR_FAILURE);
        }
    }

    public void Release() {
        commandParams.Release();
    }

    private static void doError(int result) {
        MozillaEmbed.doError(result);
    }

    public static nsICommandParams createCommandParams() {
        long [] result  = new long [1];
        int rc = XPCOM.NS_GetComponentManager(result);
        if (rc != XPCOM.NS_OK) doError(rc);
        // A zero pointer after a successful call is treated as a missing interface.
        if (result[0] == 0) doError(MozillaEmbed.NS_NOINTERFACE);
    
        nsIComponentManager componentManager = new nsIComponentManager(result[0]);
    
        nsID CID = new nsID("F7FA4581-238E-11D5-A73C-AB64FB68F2BC");
        rc = componentManager.CreateInstance(CID, 
                                   0, 
                                   nsICommandParams.NS_ICOMMANDPARAMS_IID,
                                   result);     
        if (rc != XPCOM.NS_OK) doError(rc);
        if (result[0] == 0) doError(MozillaEmbed.NS_NOINTERFACE);
    
        nsICommandParams params = new nsICommandParams(result[0]);
        // Released once the instance exists; the caller is then responsible for releasing the
        // returned params.
        componentManager.Release();
        return params;
    }
}
