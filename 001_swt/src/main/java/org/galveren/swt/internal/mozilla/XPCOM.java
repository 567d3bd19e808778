package org.galveren.swt.internal.mozilla;

/**
 * Natives of the library composer-mozilla: the XPCOM glue, native memory and the one vtable call.
 * Pointers are long; a long[], int[], short[] or boolean[] argument of VtblCall is an out-parameter
 * the engine fills, a byte[] a NUL-terminated C string, a char[] a NUL-terminated PRUnichar string.
 */
public class XPCOM {

	public static final int NS_OK = 0;
	/**
	 * These hex literals exceed the int range for positive values, so they are negative ints.
	 * Widened to long, they keep their sign.
	 */
	public static final int NS_ERROR_FAILURE = 0x80004005;
	public static final int NS_ERROR_NO_INTERFACE = 0x80004002;
	/**
	 * This has the same value as NS_ERROR_NO_INTERFACE, so both names mean one code.
	 */
	public static final int NS_NOINTERFACE = 0x80004002;
	public static final int NS_ERROR_NOT_IMPLEMENTED = 0x80004001;

	/**
	 * Each class ID is parsed from its hyphenated string form.
	 */
	public static final nsID NS_APPSHELL_CID = new nsID("2d96b3df-c051-11d1-a827-0040959a28c9"); //$NON-NLS-1$
	public static final nsID NS_PREFSERVICE_CID = new nsID("dc26e0e0-ca94-11d1-a9a4-00805f8a7ac4"); //$NON-NLS-1$
	public static final nsID NS_IOSERVICE_CID = new nsID("9ac9e770-18bc-11d3-9337-00104ba0fd40"); //$NON-NLS-1$
	public static final nsID NS_FILEPROTOCOLHANDLER_CID = new nsID("fbc81170-1f69-11d3-9344-00104ba0fd40"); //$NON-NLS-1$
	public static final nsID NS_HTTPPROTOCOLHANDLER_CID = new nsID("4f47e42e-4d23-4dd3-bfda-eb29255e9ea3"); //$NON-NLS-1$
	public static final nsID NS_HTTPSPROTOCOLHANDLER_CID = new nsID("dccbe7e4-7750-466b-a557-5ea36c8ff24e"); //$NON-NLS-1$
	public static final nsID NS_XMLSERIALIZER_CID = new nsID("a6cf9124-15b3-11d2-932e-00805f8add32"); //$NON-NLS-1$

	/**
	 * fnNumber is the vtable slot of the object whose vtable pointer is ppVtbl. The int result is
	 * that method's status code.
	 */
	public static final native int VtblCall(int fnNumber, long ppVtbl, Object... args);

	/**
	 * Size is in bytes, not elements. Copying 4 chars takes 8, and 4 longs take 32.
	 */
	public static final native void memmove(byte[] dest, long src, int size);
	public static final native void memmove(char[] dest, long src, int size);
	public static final native void memmove(nsID dest, long src, int size);
	public static final native void memmove(long[] dest, long src, int size);
	public static final native void memmove(long dest, char[] src, int size);
	public static final native void memmove(long dest, int[] src, int size);
	public static final native void memmove(long dest, long[] src, int size);

	public static final native int strlen(long s);
	public static final native int strlen_PRUnichar(long s);
	/**
	 * Memory from PR_Malloc must be released with PR_Free.
	 */
	public static final native long PR_Malloc(int size);
	public static final native void PR_Free(long ptr);

	/**
	 * Each handle from a _new call must be released with the matching _delete.
	 */
	public static final native long nsEmbedString_new();
	public static final native long nsEmbedString_new(char[] aString);
	public static final native int nsEmbedString_Length(long aString);
	public static final native long nsEmbedString_get(long aString);
	public static final native void nsEmbedString_delete(long aString);

	public static final native long nsEmbedCString_new();
	public static final native long nsEmbedCString_new(byte[] aString, int length);
	public static final native int nsEmbedCString_Length(long aString);
	public static final native long nsEmbedCString_get(long aString);
	public static final native void nsEmbedCString_delete(long aString);

	/**
	 * Each returns a status code, with the requested pointer coming back through result.
	 */
	public static final native int NS_GetComponentManager(long[] result);
	public static final native int NS_GetServiceManager(long[] result);
	public static final native int NS_InitEmbedding(long aMozBinDirectory, long aAppFileLocProvider);
	public static final native int NS_NewLocalFile(long path, boolean followLinks, long[] result);

	/**
	 * The content an nsIAttribute belongs to.
	 */
	public static final native long GetContent(long attribute);
	public static final native boolean IsNativeAnonymous(long content);

	/**
	 * Gives object a native address whose vtable slot N calls object.methodN; argCounts holds the
	 * argument count of each slot.
	 */
	public static final native long XPCOMObject_new(XPCOMObject object, int[] argCounts);
	public static final native void XPCOMObject_delete(long address);
}
