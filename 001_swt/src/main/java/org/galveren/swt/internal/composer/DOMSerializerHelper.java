/*
 * Creates a native XML serializer once, in the constructor, and uses it to turn native DOM nodes
 * into strings. Creation goes through the component manager, and any non-OK code or zero pointer
 * is passed to MozillaEmbed.doError. Release must be called when the helper is no longer needed,
 * to drop the serializer reference.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.mozilla.XPCOM;
import org.galveren.swt.internal.mozilla.nsEmbedString;
import org.galveren.swt.internal.mozilla.nsIComponentManager;
import org.galveren.swt.internal.mozilla.nsIDOMNode;
import org.galveren.swt.internal.mozilla.nsIDOMSerializer;

final class DOMSerializerHelper {

    private nsIDOMSerializer serializer;

    public DOMSerializerHelper() {
        long[] result = new long[1];
        int rc = XPCOM.NS_GetComponentManager(result);
        if (rc != XPCOM.NS_OK)
            doError(rc);
        if (result[0] == 0)
            doError(MozillaEmbed.NS_NOINTERFACE);
        nsIComponentManager componentManager = new nsIComponentManager(
        result[0]);
        // Cleared so the zero check below reflects only what CreateInstance writes, not the
        // manager pointer still sitting in the slot.
        result[0] = 0;
        rc = componentManager.CreateInstance(XPCOM.NS_XMLSERIALIZER_CID, 0,
        nsIDOMSerializer.NS_IDOMSERIALIZER_IID, result);
        // The serializer stays valid after the manager is released because it holds its own
        // reference; the manager is released on the failure paths too.
        componentManager.Release();
        if (rc != XPCOM.NS_OK)
            doError(rc);
        if (result[0] == 0)
            doError(MozillaEmbed.NS_NOINTERFACE);
        serializer = new nsIDOMSerializer(result[0]);
    }

    public void Release() {
        serializer.Release();
    }

    public String serializeToString(nsIDOMNode node) {
        nsEmbedString xml = new nsEmbedString();
        int rc = serializer.SerializeToString(node.getAddress(), xml.getAddress());
        if (rc != XPCOM.NS_OK) {
            // The buffer is disposed before doError, so it is freed on the failure path.
            xml.dispose();
            doError(rc);
        }
        String result = xml.toString();
        xml.dispose();
        return result;
    }

    protected void doError(int errorCode) {
        MozillaEmbed.doError(errorCode);
    }
}
