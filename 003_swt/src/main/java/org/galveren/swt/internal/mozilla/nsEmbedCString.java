/*
 * Owns a native C string handle. The constructors create it, toString copies its bytes into a Java
 * String, and dispose deletes it once, after which the handle is 0 and toString returns null.
 */
package org.galveren.swt.internal.mozilla;

public class nsEmbedCString {

	long handle;

	public nsEmbedCString () {
		handle = XPCOM.nsEmbedCString_new ();
	}

	/**
	 * A null aRep creates no native string and leaves handle at 0, so getAddress returns 0 and
	 * toString returns null.
	 */
	public nsEmbedCString (String aRep) {
		if (aRep != null) {
			// getBytes here and new String in toString both use the platform default charset. For
			// example, "abc" becomes 3 bytes and is created with length 3.
			byte [] bytes = aRep.getBytes();
			handle = XPCOM.nsEmbedCString_new (bytes, bytes.length);
		}
	}

	public long getAddress () {
		return handle;
	}
	
	public String toString() {
		if (handle == 0) {
			return null;
		}
		int length = XPCOM.nsEmbedCString_Length(handle);
		long ptr = XPCOM.nsEmbedCString_get(handle);
		byte [] dest = new byte[length];
		XPCOM.memmove(dest, ptr, length);
		return new String(dest);		
	}
	
	public void dispose() {
		if (handle == 0) return;
		XPCOM.nsEmbedCString_delete(handle);
		handle = 0;
	}	
	
}
