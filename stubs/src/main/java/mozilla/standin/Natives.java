package mozilla.standin;

import java.io.File;

/**
 * Part of the stand-in for the Mozilla engine: the Java side of the stand-in library
 * composer-mozilla. Each native of the project's XPCOM and OS classes arrives here, in a static
 * method of the same name.
 */
public final class Natives {

	private Natives() {
	}

	public static int VtblCall(int fnNumber, long ppVtbl, Object[] args) {
		return Vtables.call(fnNumber, ppVtbl, args == null ? new Object[0] : args);
	}

	public static void memmove(byte[] dest, long src, int size) {
		Memory.read(src, dest, size);
	}

	public static void memmove(char[] dest, long src, int size) {
		byte[] b = new byte[size];
		Memory.read(src, b, size);
		for (int i = 0; i < size / 2; i++) dest[i] = (char) ((b[2 * i] & 0xff) | (b[2 * i + 1] & 0xff) << 8);
	}

	public static void memmove(long[] dest, long src, int size) {
		for (int i = 0; i < size / 8; i++) dest[i] = Memory.readLong(src + 8 * i);
	}

	/** dest is an nsID: m0 (4 bytes), m1, m2 (2 each), m3 (8). */
	public static void memmove(Object dest, long src, int size) {
		byte[] b = new byte[16];
		Memory.read(src, b, 16);
		try {
			Class<?> c = dest.getClass();
			c.getField("m0").setInt(dest, (b[0] & 0xff) | (b[1] & 0xff) << 8 | (b[2] & 0xff) << 16 | (b[3] & 0xff) << 24);
			c.getField("m1").setShort(dest, (short) ((b[4] & 0xff) | (b[5] & 0xff) << 8));
			c.getField("m2").setShort(dest, (short) ((b[6] & 0xff) | (b[7] & 0xff) << 8));
			System.arraycopy(b, 8, (byte[]) c.getField("m3").get(dest), 0, 8);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void memmove(long dest, char[] src, int size) {
		Memory.write(dest, Memory.utf16(new String(src)), size);
	}

	public static void memmove(long dest, int[] src, int size) {
		byte[] b = new byte[src.length * 4];
		for (int i = 0; i < src.length; i++) System.arraycopy(Memory.bytes(src[i], 4), 0, b, 4 * i, 4);
		Memory.write(dest, b, size);
	}

	public static void memmove(long dest, long[] src, int size) {
		byte[] b = new byte[src.length * 8];
		for (int i = 0; i < src.length; i++) System.arraycopy(Memory.bytes(src[i], 8), 0, b, 8 * i, 8);
		Memory.write(dest, b, size);
	}

	public static int strlen(long s) {
		return Memory.length(s, 1);
	}

	public static int strlen_PRUnichar(long s) {
		return Memory.length(s, 2);
	}

	public static long PR_Malloc(int size) {
		return Memory.malloc(size);
	}

	public static void PR_Free(long ptr) {
		Memory.free(ptr);
	}

	public static long nsEmbedString_new(char[] s) {
		String value = "";
		if (s != null) {
			int n = 0;
			while (n < s.length && s[n] != 0) n++;
			value = new String(s, 0, n);
		}
		return Memory.newString(value);
	}

	public static int nsEmbedString_Length(long s) {
		return Memory.stringLength(s);
	}

	public static long nsEmbedString_get(long s) {
		return Memory.stringData(s);
	}

	public static void nsEmbedString_delete(long s) {
		Memory.deleteString(s);
	}

	public static long nsEmbedCString_new(byte[] s, int length) {
		byte[] value = new byte[s == null ? 0 : length];
		if (s != null) System.arraycopy(s, 0, value, 0, length);
		return Memory.newString(value);
	}

	public static int nsEmbedCString_Length(long s) {
		return Memory.stringLength(s);
	}

	public static long nsEmbedCString_get(long s) {
		return Memory.stringData(s);
	}

	public static void nsEmbedCString_delete(long s) {
		Memory.deleteString(s);
	}

	public static int NS_GetComponentManager(long[] result) {
		result[0] = Vtables.address(Components.get(), "nsIComponentManager");
		return Vtables.NS_OK;
	}

	public static int NS_GetServiceManager(long[] result) {
		result[0] = Vtables.address(Components.get(), "nsIServiceManager");
		return Vtables.NS_OK;
	}

	public static int NS_InitEmbedding(long aMozBinDirectory, long aAppFileLocProvider) {
		// aAppFileLocProvider is ignored in this stub, unlike the real NS_InitEmbedding, which
		// passes that provider on so XPCOM can ask it for directory locations.
		return Components.get().initEmbedding(Vtables.target(aMozBinDirectory, Components.LocalFile.class));
	}

	public static int NS_NewLocalFile(long path, boolean followLinks, long[] result) {
		// followLinks is ignored here, while a real nsILocalFile keeps it to decide whether
		// symbolic links are followed.
		result[0] = Vtables.address(new Components.LocalFile(new File(Memory.string(path))), "nsILocalFile");
		return Vtables.NS_OK;
	}

	public static long GetContent(long attribute) {
		return Events.getContent(attribute);
	}

	public static boolean IsNativeAnonymous(long content) {
		return Events.isNativeAnonymous(content);
	}

	public static long XPCOMObject_new(Object object, int[] argCounts) {
		// argCounts is ignored in this stub; the real native uses the argument count of each
		// method to build the native function table that calls back into the Java object.
		return Vtables.newJava(object);
	}

	public static void XPCOMObject_delete(long address) {
		Vtables.deleteJava(address);
	}

	public static int PTR_sizeof() {
		// Always 8 in this stub, whereas the real native returns the pointer size of the platform
		// it was built for, which is 4 on a 32-bit build.
		return 8;
	}

	/** The stand-in has no native widgets: a control's window is the control handle itself. */
	public static long getControlWindow(long control) {
		return control;
	}

	/** The folder of java.library.path that holds this library: it is the stand-in Mozilla folder. */
	public static String getLibraryPath() {
		String name = System.mapLibraryName("composer-mozilla");
		for (String dir : System.getProperty("java.library.path").split(File.pathSeparator)) {
			if (new File(dir, name).exists()) return new File(dir).getAbsolutePath();
		}
		return null;
	}

	// IIDs

	static boolean isID(Object o) {
		return o != null && o.getClass().getName().equals("org.galveren.swt.internal.mozilla.nsID");
	}

	/** The "xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx" form of an nsID or of an IID string. */
	static String iid(Object id) {
		if (id instanceof String) return ((String) id).toLowerCase();
		try {
			Class<?> c = id.getClass();
			byte[] m3 = (byte[]) c.getField("m3").get(id);
			StringBuilder sb = new StringBuilder(String.format("%08x-%04x-%04x-", c.getField("m0").getInt(id),
					c.getField("m1").getShort(id) & 0xffff, c.getField("m2").getShort(id) & 0xffff));
			for (int i = 0; i < 8; i++) {
				if (i == 2) sb.append('-');
				sb.append(String.format("%02x", m3[i] & 0xff));
			}
			return sb.toString();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A new 16-byte native nsID; the caller frees it. */
	static long newID(String iid) {
		String hex = iid.replace("-", "");
		byte[] b = new byte[16];
		System.arraycopy(Memory.bytes(Long.parseLong(hex.substring(0, 8), 16), 4), 0, b, 0, 4);
		System.arraycopy(Memory.bytes(Long.parseLong(hex.substring(8, 12), 16), 2), 0, b, 4, 2);
		System.arraycopy(Memory.bytes(Long.parseLong(hex.substring(12, 16), 16), 2), 0, b, 6, 2);
		for (int i = 0; i < 8; i++) b[8 + i] = (byte) Integer.parseInt(hex.substring(16 + 2 * i, 18 + 2 * i), 16);
		long address = Memory.malloc(16);
		Memory.write(address, b, 16);
		return address;
	}

}
