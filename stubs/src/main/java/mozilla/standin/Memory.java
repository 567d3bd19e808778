package mozilla.standin;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

/**
 * Part of the stand-in for the Mozilla engine: the simulated native memory. Addresses are numbers
 * handed out here; a block is a byte array. Pointers take 8 bytes little-endian, PRBool and PRInt32
 * 4, PRUnichar 2. Also holds the nsEmbedString and nsEmbedCString handles.
 */
final class Memory {

	private static final TreeMap<Long, byte[]> blocks = new TreeMap<>();
	private static long next = 0x10000;

	/** Value of each string handle; a CString keeps bytes, a String chars. */
	private static final Map<Long, Object> strings = new HashMap<>();
	/** The buffer handed out by the last nsEmbed(C)String_get of each handle. */
	private static final Map<Long, Long> buffers = new HashMap<>();

	private Memory() {
	}

	static synchronized long malloc(int size) {
		long address = next;
		next += (Math.max(size, 1) + 31) & ~15;
		blocks.put(address, new byte[Math.max(size, 1)]);
		return address;
	}

	static synchronized void free(long address) {
		blocks.remove(address);
	}

	private static Entry<Long, byte[]> block(long address, int size) {
		Entry<Long, byte[]> e = blocks.floorEntry(address);
		// Access past the end of a block throws here, whereas real native memory is read or
		// written unchecked.
		if (e == null || address + size > e.getKey() + e.getValue().length) {
			throw new IllegalArgumentException("bad native address " + Long.toHexString(address) + " (" + size + " bytes)");
		}
		return e;
	}

	static synchronized void read(long address, byte[] dest, int size) {
		if (size == 0) return;
		Entry<Long, byte[]> e = block(address, size);
		System.arraycopy(e.getValue(), (int) (address - e.getKey()), dest, 0, size);
	}

	static synchronized void write(long address, byte[] src, int size) {
		if (size == 0) return;
		Entry<Long, byte[]> e = block(address, size);
		System.arraycopy(src, 0, e.getValue(), (int) (address - e.getKey()), size);
	}

	static long readLong(long address) {
		byte[] b = new byte[8];
		read(address, b, 8);
		long v = 0;
		for (int i = 7; i >= 0; i--) v = (v << 8) | (b[i] & 0xff);
		return v;
	}

	static void writeLong(long address, long value) {
		write(address, bytes(value, 8), 8);
	}

	static int readInt(long address) {
		return (int) (readBytes(address, 4));
	}

	static void writeInt(long address, int value) {
		write(address, bytes(value, 4), 4);
	}

	private static long readBytes(long address, int size) {
		byte[] b = new byte[size];
		read(address, b, size);
		long v = 0;
		for (int i = size - 1; i >= 0; i--) v = (v << 8) | (b[i] & 0xff);
		return v;
	}

	static byte[] bytes(long value, int size) {
		byte[] b = new byte[size];
		for (int i = 0; i < size; i++) b[i] = (byte) (value >> (8 * i));
		return b;
	}

	/** Length of the NUL-terminated string of units of the given size at address. */
	static synchronized int length(long address, int unit) {
		if (address == 0) return 0;
		Entry<Long, byte[]> e = block(address, 0);
		byte[] b = e.getValue();
		int n = 0;
		for (int i = (int) (address - e.getKey()); i + unit <= b.length; i += unit, n++) {
			if (b[i] == 0 && (unit == 1 || b[i + 1] == 0)) return n;
		}
		return n;
	}

	/** Length of a NUL-terminated char array. */
	static int length(char[] s) {
		int n = 0;
		while (n < s.length && s[n] != 0) n++;
		return n;
	}

	static String cString(long address) {
		if (address == 0) return null;
		byte[] b = new byte[length(address, 1)];
		read(address, b, b.length);
		return new String(b, Charset.defaultCharset());
	}

	static String wString(long address) {
		if (address == 0) return null;
		int n = length(address, 2);
		byte[] b = new byte[n * 2];
		read(address, b, b.length);
		char[] c = new char[n];
		for (int i = 0; i < n; i++) c[i] = (char) ((b[2 * i] & 0xff) | (b[2 * i + 1] & 0xff) << 8);
		return new String(c);
	}

	/** A new block holding value and a NUL: the caller frees it. */
	static long newCString(byte[] value) {
		long address = malloc(value.length + 1);
		write(address, value, value.length);
		return address;
	}

	static long newCString(String value) {
		return newCString(value.getBytes(Charset.defaultCharset()));
	}

	static long newWString(String value) {
		long address = malloc(value.length() * 2 + 2);
		write(address, utf16(value), value.length() * 2);
		return address;
	}

	static byte[] utf16(String value) {
		byte[] b = new byte[value.length() * 2];
		for (int i = 0; i < value.length(); i++) {
			b[2 * i] = (byte) value.charAt(i);
			b[2 * i + 1] = (byte) (value.charAt(i) >> 8);
		}
		return b;
	}

	// nsEmbedString / nsEmbedCString handles

	static synchronized long newString(Object value) {
		long handle = malloc(8);
		strings.put(handle, value);
		return handle;
	}

	static synchronized void deleteString(long handle) {
		strings.remove(handle);
		Long buffer = buffers.remove(handle);
		if (buffer != null) free(buffer);
		free(handle);
	}

	/** The text of an nsEmbedString (AString) handle; null for the handle 0. */
	static synchronized String string(long handle) {
		Object value = strings.get(handle);
		if (value == null) return null;
		return value instanceof byte[] ? new String((byte[]) value, Charset.defaultCharset()) : (String) value;
	}

	static synchronized void setString(long handle, String value) {
		if (!strings.containsKey(handle)) throw new IllegalArgumentException("not a string handle " + Long.toHexString(handle));
		strings.put(handle, strings.get(handle) instanceof byte[] ? value.getBytes(Charset.defaultCharset()) : value);
	}

	static synchronized int stringLength(long handle) {
		Object value = strings.get(handle);
		return value instanceof byte[] ? ((byte[]) value).length : ((String) value).length();
	}

	/** The data of a handle copied to a NUL-terminated buffer that lives until the next get or delete. */
	static synchronized long stringData(long handle) {
		// Each get frees the previous buffer, so an older pointer becomes invalid; the engine's
		// Get pointer stays valid until the string changes.
		Long old = buffers.remove(handle);
		if (old != null) free(old);
		Object value = strings.get(handle);
		long buffer = value instanceof byte[] ? newCString((byte[]) value) : newWString((String) value);
		buffers.put(handle, buffer);
		return buffer;
	}
}
