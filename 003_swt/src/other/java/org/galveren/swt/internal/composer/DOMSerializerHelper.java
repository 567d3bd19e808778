/*
 * Creates a native XML serializer through the component manager and turns native DOM nodes into
 * Java strings. The constructor must succeed before serializeToString is used, and Release drops
 * the serializer reference once the helper is done. Each serialization fills its own native string
 * buffer, which is disposed on both the failure and the success path.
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
		int[] result = new int[1];
		int rc = XPCOM.NS_GetComponentManager(result);
		
		if (rc != XPCOM.NS_OK)
			doError(rc);
		if (result[0] == 0)
			doError(XPCOM.NS_ERROR_NO_INTERFACE);
		
		nsIComponentManager componentManager = new nsIComponentManager(result[0]);

		// Cleared so a CreateInstance that writes nothing leaves zero, which the check below
		// reports as a missing interface instead of reusing the manager's address.
		result[0] = 0;
		rc = componentManager.CreateInstance(XPCOM.NS_XMLSERIALIZER_CID,
				0, nsIDOMSerializer.NS_IDOMSERIALIZER_IID, result);
		
		// The manager is only needed to create the serializer, so its reference is dropped right
		// after it, whether or not the instance exists.
		componentManager.Release();
		
		if (rc != XPCOM.NS_OK)
			doError(rc);
		if (result[0] == 0)
			doError(XPCOM.NS_ERROR_NO_INTERFACE);
			
		serializer = new nsIDOMSerializer(result[0]);
	}
	
	public void Release() {
		serializer.Release();
	}

	public String serializeToString(nsIDOMNode node) {
		nsEmbedString output = new nsEmbedString();
        
		// The serializer writes into the native string, and its text is copied to a Java String
		// before the buffer is disposed.
		int rc = serializer.SerializeToString(node.getAddress(), output.getAddress());
        
		// The buffer is disposed before the error is reported, so it is not left allocated if
		// doError does not return.
		if (rc != XPCOM.NS_OK) {
			output.dispose();
			doError(rc);
		}
		
        String string = output.toString();
        
        output.dispose();
        
        return string;
	}

	/**
	 * All native failure codes in this class go to the shared embedding error handler.
	 */
	protected void doError(int rc) {
		MozillaEmbed.doError(rc);
	}
}
