package org.galveren.swt.internal.mozilla;

/**
 * Owns a native PRUnichar string handle that must be released with dispose.
 */
public class nsEmbedString {

	long handle;

	public nsEmbedString() {
		handle = XPCOM.nsEmbedString_new();
	}

	/**
	 * A null argument leaves the handle at 0, so toString returns null and dispose does nothing.
	 */
	public nsEmbedString(String aString) {
		if (aString != null) {
			// The extra element stays zero and supplies the NUL terminator the native side
			// expects.
			char[] chars = new char[aString.length() + 1];
			aString.getChars(0, aString.length(), chars, 0);
			handle = XPCOM.nsEmbedString_new(chars);
		}
	}

	public long getAddress() {
		return handle;
	}

	public String toString() {
		if (handle == 0) {
			return null;
		}
		int length = XPCOM.nsEmbedString_Length(handle);
		long buffer = XPCOM.nsEmbedString_get(handle);
		// The length counts PRUnichars, so dest holds exactly the string without its terminator.
		// For example, 5 characters copy 10 bytes.
		char[] dest = new char[length];
		// Each PRUnichar is two bytes.
		XPCOM.memmove(dest, buffer, length * 2);
		return new String(dest);
	}

	public void dispose() {
		if (handle == 0) return;
		XPCOM.nsEmbedString_delete(handle);
		// Resetting the handle makes a second dispose, or a later toString, see 0.
		handle = 0;
	}
}
