/*
 * Routes Mozilla channel creation through a pluggable IURIResolver, so embedding code can rewrite
 * the URIs that file, http and default loads ask for. register builds a ProtocolHandlerFactory
 * around each scheme's existing handler and registers it under that handler's contract ID.
 * newChannel then turns the XPCOM URI into a java.net.URI and makes local files relative to the
 * system directory. It lets the resolver map the result and opens the channel on the handler for
 * the final scheme. Handlers and the IO service are cached in static fields shared by every call,
 * so register must run before newChannel, and Release frees those references.
 */
package org.galveren.swt.internal.composer;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.galveren.swt.composer.IURIResolver;
import org.galveren.swt.internal.mozilla.XPCOM;
import org.galveren.swt.internal.mozilla.nsEmbedCString;
import org.galveren.swt.internal.mozilla.nsIComponentManager;
import org.galveren.swt.internal.mozilla.nsIComponentRegistrar;
import org.galveren.swt.internal.mozilla.nsID;
import org.galveren.swt.internal.mozilla.nsIIOService;
import org.galveren.swt.internal.mozilla.nsIProtocolHandler;
import org.galveren.swt.internal.mozilla.nsIServiceManager;
import org.galveren.swt.internal.mozilla.nsIURI;

public class URIResolveHelper {
	/**
	 * Class ID under which the "default" factory is registered; the other schemes reuse the CIDs
	 * from XPCOM.
	 */
	private static final nsID DEFAULTPROTOCOLHANDLER_CID = new nsID(
			"94AEAD15-0937-44fa-93EC-3A4B50CA848B"); //$NON-NLS-1$
	
	/**
	 * Only static members; no instances are made.
	 */
	private URIResolveHelper() {		
	}

	
	/**
	 * References kept from register so Release can drop them; the "default" factory is not kept.
	 */
	private static ProtocolHandlerFactory httpProtocolFactory;
	private static ProtocolHandlerFactory fileProtocolFactory;

	/**
	 * Protocol handlers keyed by scheme name, filled lazily by getProtocolHandler and released in
	 * Release.
	 */
	private static Map protocolHandlers = new HashMap();
	private static nsIIOService ioService = null;
	/**
	 * Canonical appear directory with a trailing separator, so the prefix test in newChannel
	 * matches only whole directory names: /x/app/ does not match /x/apple/a.html.
	 */
	private static String appearDirPath;
	/**
	 * Base directory that file URIs are made relative to before they reach the resolver.
	 */
	private static URI relativizeURI;
	/**
	 * Compared case-insensitively with the relativized URI, so it matches only a file lying
	 * directly inside the system directory.
	 */
	private static final String excludeFile = "blank.html";

	private static IURIResolver uriResolver = null;

	public static void setURIResolver(IURIResolver uriResolver)
	{
	    URIResolveHelper.uriResolver = uriResolver;
	}
	 /**
	  * Fills aResult with the channel opened by the handler and returns its code. Returns
	  * NS_ERROR_NO_INTERFACE when no resolver is set, the spec has no colon, the file is excluded,
	  * the rewritten URI cannot be built or no handler exists for the scheme.
	  */
	 public static int newChannel(nsIURI iuri, long aResult[]) {
	    if(uriResolver != null) {

	        nsEmbedCString uriSpec = new nsEmbedCString();
	        iuri.GetSpec(uriSpec.getAddress());
	        String spec = uriSpec.toString();
	        uriSpec.dispose();

			try {
				URI uri = null;
				try {
					uri = new URI(spec);
				} catch (URISyntaxException ex) {
					// A spec that java.net.URI rejects, such as file:/a b.html, is split at the
					// first colon and rebuilt with the multi-argument constructor, which quotes
					// illegal characters: scheme file and part /a b.html give file:/a%20b.html.
					int colon = spec.indexOf(':');

					if (colon == -1) {
						return XPCOM.NS_ERROR_NO_INTERFACE;
					}

					String scheme = spec.substring(0, colon);
					String ssp = spec.substring(colon + 1);
					uri = new URI(scheme, null, ssp, null);
				}
				if("file".equals(uri.getScheme())) {
					if(uri.getFragment() == null) {
						try {
							// Files under the appear directory are refused outright. Any failure
							// in this block, such as an opaque URI that File cannot take or a path
							// that cannot be canonicalized, leaves uri as the absolute file URI.
							if (new File(uri).getCanonicalPath().startsWith(appearDirPath)) {
								return XPCOM.NS_ERROR_NO_INTERFACE;
							}
							uri = relativize(relativizeURI, uri);
							if(excludeFile.equalsIgnoreCase(uri.toString())) {
								return XPCOM.NS_ERROR_NO_INTERFACE;
							}
						} catch(Exception e) {
						}
					} else {
						// With a fragment the path is dropped, and the resolver sees only #name.
						uri = new URI("#" + uri.getFragment());
					}
				}
				URI uri2 = uriResolver.resolve(uri);
				// Only a different result becomes a new nsIURI; if building it fails, newURI
				// returns null and the check below ends with an error. An exception leaves iuri
				// unchanged.
				if(uri2 != null && !uri.equals(uri2)) {
					iuri = newURI(uri2.toString());
				}
			} catch(Exception ex) {
				ex.printStackTrace();
			}
	        if(iuri == null)
	            return XPCOM.NS_ERROR_NO_INTERFACE;

	        // The scheme is read from iuri after resolution, so a resolver that maps a file URI to
	        // http gets the http handler.
	        nsEmbedCString schemeString = new nsEmbedCString();
	        iuri.GetScheme(schemeString.getAddress());

	        String scheme = schemeString.toString();
			schemeString.dispose();
	        // For the schemes that register handles, the map already holds the handler fetched
	        // before its factory was registered, so this lookup does not go through that factory.
	        nsIProtocolHandler protocolHandler = getProtocolHandler(scheme);
	        if(protocolHandler == null)
	            return XPCOM.NS_ERROR_NO_INTERFACE;

	        return protocolHandler.NewChannel(iuri.getAddress(), aResult);
	    }

	    return XPCOM.NS_ERROR_NO_INTERFACE;
	}

    // Builds a path of "after" relative to the directory "before", using "../" to step up
    private static URI relativize(URI before, URI after)throws IOException, URISyntaxException {
    	String afterStr = new File(after).getCanonicalPath().toString();
    	StringBuffer afterSb = new StringBuffer( afterStr );
    	String beforeStr = new StringBuffer(new File(before).getCanonicalPath().toString())
    				.append(File.separatorChar)
    				.toString();

    	int start = 0;
        String rel = "";
        // Example: before is /s/app and after is /s/lib/x.html, so beforeStr is /s/app/. The
        // prefix loop stops at index 3 ('a' against 'l') with start 3, just past the second '/'.
        // One separator remains in app/, so rel is ../ and the result is ../lib/x.html.
        if (!afterStr.startsWith(beforeStr)) {
        	char[] a = beforeStr.toCharArray();
        	int i = 0;
        	// The common prefix ends at the end of after too, when after is an ancestor of before.
        	for (; i < a.length && i < afterSb.length(); i++) {
        		if(afterSb.charAt(i) == a[i]) {
        			if(a[i] == File.separatorChar) {
        				start = i + 1;
        			}
        		} else {
            		break;
            	}
        	}
        	int sep = 0;
        	for (; i < a.length; i++) {
        		if(a[i] == File.separatorChar) {
        			sep++;
        		}
        	}
        	StringBuffer sb = new StringBuffer();
        	String up = new StringBuffer("..").append(File.separatorChar).toString();
        	for(i=0; i<sep; i++) {
        		sb.append(up);
        	}
        	rel = sb.toString();
        } else {
        	// Inside before, the whole prefix is cut: /s/app/x.html becomes x.html.
        	start = beforeStr.length();
        }
        afterSb.replace(0, start, rel);
        String str = afterSb.toString();
        // URI paths use '/', so backslash separators are converted.
        if(File.separatorChar != '/') {
        	str = str.replace(File.separatorChar, '/');
        }
        // Scheme and authority are null, giving a relative, path-only URI.
        return new URI(null, null, str, null);
    }
	private static nsIURI newURI(String uri) {
		nsIIOService ioService = getIOService();
		long aResult[] = new long[1];
		byte bytes[] = uri.getBytes();
		long pSpec = XPCOM.nsEmbedCString_new(bytes, bytes.length);
		int rc = ioService.NewURI(pSpec, null, 0, aResult);
		// The native string is freed whatever NewURI returns; a failed call or a zero pointer
		// yields null.
		XPCOM.nsEmbedCString_delete(pSpec);
		if(rc != XPCOM.NS_OK) {
			return null;
		}
		if(aResult[0] == 0) {
			return null;
		}
		return new nsIURI(aResult[0]);
	}
	/**
	 * Created on the first call and reused until Release; failures go to doError, and the service
	 * manager reference is dropped once the IO service is obtained.
	 */
	private static nsIIOService getIOService() {
		if(ioService == null) {
			long aResult[] = new long[1];
			int rc2 = XPCOM.NS_GetServiceManager(aResult);
			if(rc2 != XPCOM.NS_OK) {
				doError(rc2);
			}
			if(aResult[0] == 0) {
				doError(XPCOM.NS_ERROR_NO_INTERFACE);
			}

			nsIServiceManager serviceManager = new nsIServiceManager(aResult[0]);
			aResult[0] = 0;
			rc2 = serviceManager.GetService(XPCOM.NS_IOSERVICE_CID, nsIIOService.NS_IIOSERVICE_IID, aResult);
			if(rc2 != XPCOM.NS_OK) {
				doError(rc2);
			}
			if(aResult[0] == 0) {
				doError(XPCOM.NS_ERROR_NO_INTERFACE);
			}
			serviceManager.Release();
			ioService = new nsIIOService(aResult[0]);
		}

		return ioService;
	}
	private static nsIProtocolHandler getProtocolHandler(String scheme) {
		nsIProtocolHandler protocolHandler = (nsIProtocolHandler)protocolHandlers.get(scheme);
		if(protocolHandler == null) {
			long aResult[] = new long[1];
			int rc2 = XPCOM.NS_GetServiceManager(aResult);
			if(rc2 != XPCOM.NS_OK) {
				doError(rc2);
			}
			if(aResult[0] == 0) {
				doError(XPCOM.NS_ERROR_NO_INTERFACE);
			}
			nsIServiceManager serviceManager = new nsIServiceManager(aResult[0]);

			aResult[0] = 0;
			// This is the contract ID that registerProtocolFactory registers under, so once
			// register has run this name leads to the registered factory.
			int rc = serviceManager.GetServiceByContractID(Util.getNSString("@mozilla.org/network/protocol;1?name=" + scheme), nsIProtocolHandler.NS_IPROTOCOLHANDLER_IID, aResult);
			serviceManager.Release();
			// NS_OK and this one other code are not reported. When no handler comes back, the
			// method returns null and caches nothing, so a later call tries again.
			if(rc != 0 && rc != -2147221164)
				doError(rc);

			if(aResult[0] == 0) {
				return null;
			}
			protocolHandler = new nsIProtocolHandler(aResult[0]);
			protocolHandlers.put(scheme, protocolHandler);
		}
		return protocolHandler;
	}
	/**
	 * Must run before newChannel so appearDirPath and relativizeURI are set; if appearDir cannot be
	 * canonicalized, appearDirPath stays null.
	 */
	public static void register(URI appearDir, URI systemDir) {
		relativizeURI = systemDir;
		try {
			appearDirPath = new File(appearDir).getCanonicalPath() + File.separator;
		} catch (IOException e) {
		}

		// Each call caches the scheme's current handler before its factory is registered; see
		// getProtocolHandler.
		fileProtocolFactory = registerProtocolFactory("file");
		httpProtocolFactory = registerProtocolFactory("http");
		// the helper's own references on the factories it holds, beside the registrar's; Release drops them
		fileProtocolFactory.AddRef();
		httpProtocolFactory.AddRef();
		// The default factory is not stored, so Release does not touch it; its handler is still
		// freed through the map.
		registerProtocolFactory("default");
	}

	private static ProtocolHandlerFactory registerProtocolFactory(String protocolName) {
		long[] aResult = new long[1];
		nsIProtocolHandler protocolHandler = getProtocolHandler(protocolName);
		
		int rc = XPCOM.NS_GetComponentManager(aResult);
		if(rc != XPCOM.NS_OK) {
			doError(rc);
		}
		if(aResult[0] == 0) {
			doError(XPCOM.NS_ERROR_NO_INTERFACE);
		}
		nsIComponentManager componentManager = new nsIComponentManager(aResult[0]);
		rc = componentManager.QueryInterface(nsIComponentRegistrar.NS_ICOMPONENTREGISTRAR_IID, aResult);
		if(rc != XPCOM.NS_OK) {
			doError(rc);
		}
		if(aResult[0] == 0) {
			doError(XPCOM.NS_ERROR_NO_INTERFACE);
		}
		nsIComponentRegistrar componentRegistrar = new nsIComponentRegistrar(aResult[0]);
		ProtocolHandlerFactory factory = new ProtocolHandlerFactory(protocolHandler);
		// This reference is held across RegisterFactory and dropped right after it.
		factory.AddRef();
		
		nsID classID = null;
		// Only http, https, file and default get a class ID; any other name passes null.
		if("http".equals(protocolName)) {
			classID = XPCOM.NS_HTTPPROTOCOLHANDLER_CID;
		}
		else if("https".equals(protocolName)) {
			classID = XPCOM.NS_HTTPSPROTOCOLHANDLER_CID;
		}
		else if("file".equals(protocolName)) {
			classID = XPCOM.NS_FILEPROTOCOLHANDLER_CID;			
		}
		else if("default".equals(protocolName)) {
			classID = DEFAULTPROTOCOLHANDLER_CID;
		}
		rc = componentRegistrar.RegisterFactory(classID, Util.getNSString(protocolName.toUpperCase() + " Protocol Factory"), Util.getNSString("@mozilla.org/network/protocol;1?name=" + protocolName), factory.getAddress());
		
		if(rc != XPCOM.NS_OK) {
			doError(rc);
		}
		factory.Release();
		componentRegistrar.Release();
		componentManager.Release();
		return factory;
	}
	/**
	 * Drops the two factory references added in register, every cached handler and the IO service;
	 * afterwards getProtocolHandler and getIOService fetch fresh objects.
	 */
	public static void Release() {
		if(httpProtocolFactory != null) {
			httpProtocolFactory.Release();
			httpProtocolFactory = null;
		}

		if(fileProtocolFactory != null) {
			fileProtocolFactory.Release();
			fileProtocolFactory = null;
		}

		for(Iterator i = protocolHandlers.values().iterator(); i.hasNext();) {
			nsIProtocolHandler handler = (nsIProtocolHandler) i.next();
			handler.Release();
		}
		protocolHandlers.clear();
		if(ioService != null) {
			ioService.Release();
			ioService = null;
		}
	}

	private static void doError(int rc) {
		MozillaEmbed.doError(rc);
	}	
}
