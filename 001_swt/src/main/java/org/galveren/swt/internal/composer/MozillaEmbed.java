/*
 * Starts and stops the embedded Mozilla engine that the composer relies on, counting callers so
 * the engine starts only when the count is zero. The spinup sequence loads native libraries,
 * initialises XPCOM embedding from the located Mozilla directory, creates and spins up the app
 * shell, registers helper components and sets startup preferences; spindown releases those helpers
 * and any cached DOM serializer. Preference access goes through getPrefService, and every XPCOM
 * failure code is routed to doError, which raises an SWTError.
 */
package org.galveren.swt.internal.composer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.galveren.swt.internal.mozilla.XPCOM;
import org.galveren.swt.internal.mozilla.nsEmbedString;
import org.galveren.swt.internal.mozilla.nsIAppShell;
import org.galveren.swt.internal.mozilla.nsIComponentManager;
import org.galveren.swt.internal.mozilla.nsILocalFile;
import org.galveren.swt.internal.mozilla.nsIPrefBranch;
import org.galveren.swt.internal.mozilla.nsIPrefService;
import org.galveren.swt.internal.mozilla.nsIServiceManager;
import org.galveren.swt.internal.ws.WebStart;
import org.w3c.dom.Node;

final class MozillaEmbed {
	/**
	 * Gates doWarning output to System.err.
	 */
	private static boolean DEBUG = false;
	/**
	 * When true and WebStart.detect() succeeds, unpacking is delegated to WebStart instead of the
	 * local directory check.
	 */
	private static boolean WEBSTART = true;	
	protected static boolean ENABLE_HTML_MODIFICATIONS = true;
	/**
	 * Subdirectory whose presence under the Mozilla path is what unpack treats as success.
	 */
	private static final String UNPACK_REQUIRED_ENTRY = "components";
	static final int NS_NOINTERFACE = 0x80004002;
	private static final String PREF_SPELLCHECKER_ENABLEREALTIMESPELL = "spellchecker.enablerealtimespell";
	private static final String PREF_SPELLCHECKER_DICTIONARY = "spellchecker.dictionary";
	private static final String PREF_BIDI_DIRECTION = "bidi.direction";
	private static final String PREF_PRINT_SHOW_PROGRESS = "print.show_print_progress";
	/**
	 * App shell created and spun up by spinup; held for the life of the embedding.
	 */
	private static nsIAppShell appShell;
	static private String mozillaPath = null;
	private static DOMSerializerHelper domSerializer = null;
	/**
	 * Reference count shared by load and unload; spinup runs only when it is zero and spindown
	 * only when unload brings it back to zero.
	 */
	private static int loadCount = 0;
	/**
	 * Cached on first call, so it reflects mozillaPath as it was at that time.
	 */
	private static URI blankURI = null;
	
	private MozillaEmbed() {
	}
	
	public static void load() {
		if (loadCount == 0) spinup();
		loadCount++;
	}
	
	public static void unload() {
		if (--loadCount == 0) spindown();
	}

	public static URI getBlankURI() {
		if (blankURI == null) {
			blankURI = new File(mozillaPath,"blank.html").toURI();
		}
		return blankURI;
	}
	
	public static URI getSpellURI() {
		return new File(new File(mozillaPath, "components"),"myspell").toURI();
	}	

	/**
	 * Writes bidi.direction on the root preference branch: 1 when style has SWT.LEFT_TO_RIGHT set,
	 * otherwise 2 (for example SWT.RIGHT_TO_LEFT alone gives 2).
	 */
	public static void setBidi(int style) {
		long[] result = new long[1];
		nsIPrefService prefService = getPrefService();
		int rc = prefService.GetBranch(null, result);
		if (rc != 0) MozillaEmbed.doError(rc);
		if (result[0] != 0) {
			nsIPrefBranch prefBranch = new nsIPrefBranch(result[0]);
			rc = prefBranch.SetIntPref(Util.getNSString(PREF_BIDI_DIRECTION), (style & SWT.LEFT_TO_RIGHT) != 0 ? 1 : 2);
			if (rc != 0) MozillaEmbed.doError(rc);
			prefBranch.Release();
		}
		prefService.Release();	
	}
	/**
	 * The order matters: the path must be known before the native libraries load, embedding must
	 * be initialised before the component manager can create the app shell, and the app shell must
	 * be created and spun up before helpers register and preferences are written.
	 */
	private static void spinup() {
		try {
			mozillaPath = MozillaEnvironment.getMozillaPath();
			if (mozillaPath == null) {
				throw new FileNotFoundException();
			}
		} catch (FileNotFoundException e) {
			SWT.error(SWT.ERROR_NO_HANDLES, null," [Unknown path]");
		}
		// A GTK1.2 widget library under components marks an install this code rejects before any
		// native library is loaded.
		File file = new File(mozillaPath, "components/libwidget_gtk.so");
		if (file.exists()) {
			SWT.error(SWT.ERROR_NO_HANDLES, null, " [Mozilla GTK2 required (GTK1.2 detected)]");
		}
		try {
			MozillaEnvironment.loadLibraries();
			System.loadLibrary("composer-mozilla");
			if (WEBSTART && WebStart.detect()) {
				if (WebStart.unpack(mozillaPath) == false) {
					MozillaEmbed.doError(0," [WebStart unpack failed "+mozillaPath+"]");	
				}				
			} else {
				if (unpack(mozillaPath) == false) {
					MozillaEmbed.doError(0," [Unpack failed "+mozillaPath+"]");	
				}
			}			
		} catch (UnsatisfiedLinkError e) {
			SWT.error(SWT.ERROR_NO_HANDLES, e);	
		}
		
		long[] result = new long[1];
		nsEmbedString path = new nsEmbedString(mozillaPath);
		int rc = XPCOM.NS_NewLocalFile(path.getAddress(), true, result);
		path.dispose();
		if (rc != 0) MozillaEmbed.doError(rc);
		// A zero pointer with a success code is still treated as failure.
		if (result[0] == 0) MozillaEmbed.doError(0x80004003); // NS_ERROR_NULL_POINTER
		nsILocalFile localFile = new nsILocalFile(result[0]);
		rc = XPCOM.NS_InitEmbedding(localFile.getAddress(), 0);
		localFile.Release();		
		if (rc != 0) MozillaEmbed.doError(rc," [NS_InitEmbedding "+mozillaPath+" error "+rc+"]");
		rc = XPCOM.NS_GetComponentManager(result);
		if (rc != 0) MozillaEmbed.doError(rc);
		if (result[0] == 0) MozillaEmbed.doError(XPCOM.NS_ERROR_NO_INTERFACE);
		nsIComponentManager componentManager = new nsIComponentManager(result[0]);
		// Cleared so a pointer left from the previous call cannot pass the zero check below if
		// CreateInstance writes nothing.
		result[0] = 0;
		rc = componentManager.CreateInstance(XPCOM.NS_APPSHELL_CID, 0, nsIAppShell.NS_IAPPSHELL_IID, result);
		if (rc != 0) MozillaEmbed.doError(rc);
		if (result[0] == 0) MozillaEmbed.doError(XPCOM.NS_ERROR_NO_INTERFACE);
		componentManager.Release();
		appShell = new nsIAppShell(result[0]);
		rc = appShell.Create(0, null);
		if (rc != 0) MozillaEmbed.doError(rc);
		rc = appShell.Spinup();
		if (rc != 0) MozillaEmbed.doError(rc);
		
		URIResolveHelper.register(new File(mozillaPath,"res").toURI(),new File(mozillaPath).toURI());
		TooltipTextProviderHelper.register();
		PersonalDictionaryHelper.register();
		nsIPrefService prefService = getPrefService();
		rc = prefService.GetBranch(null, result);
		if (rc != 0) MozillaEmbed.doError(rc);
		if (result[0] != 0) {
			nsIPrefBranch prefBranch = new nsIPrefBranch(result[0]);
			rc = prefBranch.SetBoolPref(Util.getNSString(PREF_SPELLCHECKER_ENABLEREALTIMESPELL), true);
			if (rc != 0) MozillaEmbed.doError(rc);
			rc = prefBranch.SetCharPref(Util.getNSString(PREF_SPELLCHECKER_DICTIONARY),Util.getNSString("en_US"));
			if (rc != 0) MozillaEmbed.doError(rc);
			rc = prefBranch.SetBoolPref(Util.getNSString(PREF_PRINT_SHOW_PROGRESS), false);
			if (rc != 0) MozillaEmbed.doError(rc);			
			prefBranch.Release();
		}
		prefService.Release();
		loadCount++;
	}
	
	private static void spindown() {
		TooltipTextProviderHelper.Release();
		PersonalDictionaryHelper.Release();
		URIResolveHelper.Release();
		if (domSerializer != null) {
			domSerializer.Release();
			domSerializer = null;
		}
	}
	
	private static boolean unpack(String fullpath) {
		File path = new File(fullpath);
		if (new File(path, UNPACK_REQUIRED_ENTRY).exists()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Walks the entries twice: the first pass creates every directory under zippath, so that the
	 * second pass can create files without missing parents. The zippath prefix is stripped, so
	 * entry "a/b/c.txt" with zippath "a/" lands at path/b/c.txt. Existing files are left
	 * untouched, and a file is copied only if createNewFile succeeds.
	 */
	protected static void extract(ZipFile zip, File path, String zippath) throws IOException {
		Enumeration entries = zip.entries(); 
		while (entries.hasMoreElements()) { 
			ZipEntry entry = (ZipEntry) entries.nextElement(); 
			String name = entry.getName();
			if (name.startsWith(zippath) == false) continue;
			File file = new File(path,name.substring(zippath.length()));		
			if (entry.isDirectory()) {
				if (file.exists() == false) {					file.mkdirs();
				}
			}
		}
		byte[] buffer = new byte[65536];
		Enumeration fileEntries = zip.entries();
		while (fileEntries.hasMoreElements()) {
			ZipEntry entry = (ZipEntry) fileEntries.nextElement();
			String name = entry.getName();
			if (name.startsWith(zippath) == false) continue;
			File file = new File(path,name.substring(zippath.length()));			
			if (entry.isDirectory() == false) {
				if (file.exists() == false) {
					if (file.createNewFile()) {
						OutputStream out = new FileOutputStream(file);
						InputStream in = zip.getInputStream(entry);
						int n;
						while ((n = in.read(buffer)) > 0) {
							out.write(buffer, 0, n);
						}
						in.close();
						out.close();
					}
				}
			}
		}
	}		
	/**
	 * Obtains the service manager, fetches the preference service from it and releases the
	 * manager; the caller owns the returned service and must call Release on it.
	 */
	private static nsIPrefService getPrefService() {
		long[] result = new long[1];
		int rc = XPCOM.NS_GetServiceManager(result);
		if (rc != 0) MozillaEmbed.doError(rc);
		if (result[0] == 0) MozillaEmbed.doError(XPCOM.NS_ERROR_NO_INTERFACE);
		nsIServiceManager serviceManager = new nsIServiceManager(result[0]);
		result[0] = 0;
		rc = serviceManager.GetService(XPCOM.NS_PREFSERVICE_CID, nsIPrefService.NS_IPREFSERVICE_IID, result);
		if (rc != 0) MozillaEmbed.doError(rc);
		if (result[0] == 0) MozillaEmbed.doError(XPCOM.NS_ERROR_NO_INTERFACE);
		serviceManager.Release();			
		return new nsIPrefService(result[0]);		
	}
	
	/**
	 * One serializer is created on first use and reused until spindown releases it; the argument
	 * must be a NodeImpl, since its wrapped native node is what gets serialized.
	 */
	protected static String serializeNode(Node node) {
		if (domSerializer  == null) {
			domSerializer = new DOMSerializerHelper();
		}
		return domSerializer.serializeToString(((NodeImpl) node).node);
	}
	
	public static void doError(int code) {
		doError(code, null);
	}

	/**
	 * Raises the error only when severe is true; otherwise the code is silently ignored.
	 */
	public static void doError(int code, boolean severe) {
		if (severe) doError(code, null);
	}

	/**
	 * SWT.error with ERROR_NO_HANDLES throws an SWTError, which is printed and rethrown. The shift
	 * pair prints the code as unsigned 32-bit hex: 0x80004002 as an int is negative, becomes
	 * 0xFFFFFFFF80004002 as a long, shifting left 32 then unsigned right 32 yields 0x80004002, so
	 * the message reads "80004002" and not a signed value.
	 */
	public static void doError(int code, String msg) {
		try {
			SWT.error(SWT.ERROR_NO_HANDLES, null,"XPCOM error #" + Long.toHexString((long)code<<32>>>32)+":"+msg);
		} catch (SWTError e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	public static void doWarning(String message) {
		if (DEBUG) {
		    System.err.println(message);
		}
	}
}
