package org.galveren.swt.internal.mozilla;

/**
 * An XPCOM interface or class ID: 16 bytes, read from "xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx".
 */
public class nsID {

	public int m0;
	public short m1;
	public short m2;
	public byte[] m3 = new byte[8];

	/**
	 * 4 + 2 + 2 + 8 bytes for m0, m1, m2 and m3.
	 */
	public static final int sizeof = 16;

	public nsID() {
	}

	public nsID(String id) {
		Parse(id);
	}

	public boolean Equals(nsID other) {
		// This is not Object.equals, so hash-based collections still compare nsID objects by
		// identity.
		if (other == null || m0 != other.m0 || m1 != other.m1 || m2 != other.m2) return false;
		for (int i = 0; i < m3.length; i++) {
			if (m3[i] != other.m3[i]) return false;
		}
		return true;
	}

	/**
	 * The dashes sit at fixed places, so the hex digits are read by position.
	 */
	public void Parse(String id) {
		String hex = id.replace("-", ""); //$NON-NLS-1$ //$NON-NLS-2$
		// Eight hex digits can exceed int range, so they are parsed as long; the cast wraps, and
		// ffffffff gives -1.
		m0 = (int) Long.parseLong(hex.substring(0, 8), 16);
		m1 = (short) Integer.parseInt(hex.substring(8, 12), 16);
		m2 = (short) Integer.parseInt(hex.substring(12, 16), 16);
		for (int i = 0; i < 8; i++) {
			m3[i] = (byte) Integer.parseInt(hex.substring(16 + i * 2, 18 + i * 2), 16);
		}
	}
}
