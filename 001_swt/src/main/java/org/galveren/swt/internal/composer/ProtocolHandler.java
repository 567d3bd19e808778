/*
 * Wraps an existing nsIProtocolHandler in a native XPCOM object that forwards protocol calls to
 * it, and also answers nsIFileProtocolHandler when the wrapped handler supports it. The
 * constructor builds three native vtables: nsISupportsWeakReference, nsIWeakReference and a
 * twelve-slot protocol table. Each vtable routes back into this class's QueryInterface, AddRef and
 * Release, so they share one reference count. Native callers reach the file methods through
 * QueryInterface, which probes the wrapped handler once and caches the nsIFileProtocolHandler it
 * gets. NewChannel first tries URIResolveHelper and uses the wrapped handler only if that fails.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.OS;
import org.galveren.swt.internal.XPCOMObjectHolder;
import org.galveren.swt.internal.XPCOMRefCount;
import org.galveren.swt.internal.mozilla.XPCOM;
import org.galveren.swt.internal.mozilla.XPCOMObject;
import org.galveren.swt.internal.mozilla.nsID;
import org.galveren.swt.internal.mozilla.nsIFileProtocolHandler;
import org.galveren.swt.internal.mozilla.nsIProtocolHandler;
import org.galveren.swt.internal.mozilla.nsISupports;
import org.galveren.swt.internal.mozilla.nsISupportsWeakReference;
import org.galveren.swt.internal.mozilla.nsIURI;
import org.galveren.swt.internal.mozilla.nsIWeakReference;

/**
 *
 * This class is used to wrap an existing nsIProtocolHandler and provide a
 * thunk that tries to match an nsIFileProtocolHandler.
 *
 */
public class ProtocolHandler implements XPCOMObjectHolder {

    private XPCOMObject supportsWeakReference;
    private XPCOMObject weakReference;
    private XPCOMObject protocol;

    /**
     * One count shared by all three vtables, since every AddRef and Release slot lands here.
     */
    private XPCOMRefCount refCount = new XPCOMRefCount(this);

    private nsIProtocolHandler protocolHandler;
    private nsIFileProtocolHandler fileProtocolHandler;
    /**
     * Set on the first nsIFileProtocolHandler query so the wrapped handler is probed at most once;
     * a failed probe is cached too, leaving fileProtocolHandler null.
     */
    private boolean fileChecked;

    ProtocolHandler(nsIProtocolHandler protocolHandler) {
        // The vtables are built before the handler is stored; nothing calls into them until an
        // address is handed out.
        createCOMInterfaces();
        this.protocolHandler = protocolHandler;
    }

    public void createCOMInterfaces() {
        // Each entry in the int array matches how many args the corresponding methodN reads, for
        // example 2 for QueryInterface and 0 for AddRef.
        supportsWeakReference = new XPCOMObject(new int[] { 2, 0, 0, 1 }) {
            @Override
            public long method0(long[] args) {
                return QueryInterface(args[0], args[1]);
            }

            public long method1(long[] args) {
                return AddRef();
            }

            public long method2(long[] args) {
                return Release();
            }

            public long method3(long[] args) {
                return GetWeakReference(args[0]);
            }
        };
        weakReference = new XPCOMObject(new int[] { 2, 0, 0, 2 }) {
            @Override
            public long method0(long[] args) {
                return QueryInterface(args[0], args[1]);
            }

            public long method1(long[] args) {
                return AddRef();
            }

            public long method2(long[] args) {
                return Release();
            }

            public long method3(long[] args) {
                return QueryReferent(args[0], args[1]);
            }
        };

        // Slots 0 to 8 follow nsIProtocolHandler and slots 9 to 11 hold the nsIFileProtocolHandler
        // methods, so one object can answer both interfaces.
        protocol = new XPCOMObject(new int[] { 2, 0, 0, 1, 1, 1, 4, 2, 3, 2, 2, 2 }) {
            @Override
            public long method0(long[] args) {
                return QueryInterface(args[0], args[1]);
            }

            public long method1(long[] args) {
                return AddRef();
            }

            public long method2(long[] args) {
                return Release();
            }

            public long method3(long[] args) {
                return GetScheme(args[0]);
            }

            public long method4(long[] args) {
                return GetDefaultPort(args[0]);
            }

            public long method5(long[] args) {
                return GetProtocolFlags(args[0]);
            }

            public long method6(long[] args) {
                return NewURI(args[0], args[1], args[2], args[3]);
            }

            public long method7(long[] args) {
                return NewChannel(args[0], args[1]);
            }

            public long method8(long[] args) {
                return AllowPort(args[0], args[1], args[2]);
            }

            public long method9(long[] args) {
                return NewFileURI(args[0], args[1]);
            }

            public long method10(long[] args) {
                return GetURLSpecFromFile(args[0], args[1]);
            }

            public long method11(long[] args) {
                return GetFileFromURLSpec(args[0], args[1]);
            }
        };
    }

    /**
     * Fields are nulled after disposal so a second call does nothing, and the cached file handler
     * gets the Release that balances the reference its QueryInterface returned.
     */
    public void disposeCOMInterfaces() {
        if (protocol != null) {
            protocol.dispose();
            protocol = null;
        }
        if (weakReference != null) {
            weakReference.dispose();
            weakReference = null;
        }
        if (supportsWeakReference != null) {
            supportsWeakReference.dispose();
            supportsWeakReference = null;
        }
        if (fileProtocolHandler != null) {
            fileProtocolHandler.Release();
            fileProtocolHandler = null;
        }
    }

    /**
     * Native code is given the protocol vtable, which also acts as this object's nsISupports
     * identity.
     */
    long getAddress() {
        return protocol.getAddress();
    }

    long QueryInterface(long riid, long ppvObject) {
        // A null IID or out pointer returns failure without writing anything.
        if (riid == 0 || ppvObject == 0) {
            return XPCOM.NS_ERROR_NO_INTERFACE;
        }

        nsID guid = new nsID();
        // The IID is copied from native memory so it can be compared with the known interface IDs.
        XPCOM.memmove(guid, riid, nsID.sizeof);

        if (guid.Equals(nsISupportsWeakReference.NS_ISUPPORTSWEAKREFERENCE_IID)) {
            XPCOM.memmove(ppvObject, new long[] { supportsWeakReference.getAddress() }, OS.PTR_SIZEOF);
            // Every successful branch adds a reference for the pointer it hands out, and the
            // caller is expected to Release it.
            AddRef();
            return XPCOM.NS_OK;
        }

        if (guid.Equals(nsIWeakReference.NS_IWEAKREFERENCE_IID)) {
            XPCOM.memmove(ppvObject, new long[] { weakReference.getAddress() }, OS.PTR_SIZEOF);
            AddRef();
            return XPCOM.NS_OK;
        }

        // nsISupports is answered with the protocol handler, the object's identity
        if (guid.Equals(nsISupports.NS_ISUPPORTS_IID) || guid.Equals(nsIProtocolHandler.NS_IPROTOCOLHANDLER_IID)) {
            XPCOM.memmove(ppvObject, new long[] { protocol.getAddress() }, OS.PTR_SIZEOF);
            AddRef();
            return XPCOM.NS_OK;
        }

        if (guid.Equals(nsIFileProtocolHandler.NS_IFILEPROTOCOLHANDLER_IID)) {
            // The wrapped handler is asked only on the first such query, and later queries reuse
            // the cached outcome.
            if (!fileChecked) {
                fileChecked = true;
                long[] result = new long[1];
                int rc = protocolHandler.QueryInterface(nsIFileProtocolHandler.NS_IFILEPROTOCOLHANDLER_IID, result);
                if (rc == XPCOM.NS_OK) {
                    fileProtocolHandler = new nsIFileProtocolHandler(result[0]);
                }
            }
            if (fileProtocolHandler != null) {
                // the protocol object also carries the nsIFileProtocolHandler methods
                XPCOM.memmove(ppvObject, new long[] { protocol.getAddress() }, OS.PTR_SIZEOF);
                AddRef();
                return XPCOM.NS_OK;
            }
        }

        // On failure a zeroed pointer is written, so the caller never sees a stale value.
        XPCOM.memmove(ppvObject, new long[1], OS.PTR_SIZEOF);
        return XPCOM.NS_ERROR_NO_INTERFACE;
    }

    long AddRef() {
        return refCount.acquire();
    }

    long Release() {
        return refCount.release();
    }

    long QueryReferent(long riid, long ppvObject) {
        // The weak reference resolves to this same object, so QueryReferent simply repeats
        // QueryInterface.
        return QueryInterface(riid, ppvObject);
    }

    long GetWeakReference(long ppvObject) {
        // The weak reference is one of this object's own vtables, so it shares the same count.
        XPCOM.memmove(ppvObject, new long[] { weakReference.getAddress() }, OS.PTR_SIZEOF);
        AddRef();
        return XPCOM.NS_OK;
    }

    long GetScheme(long _retval) {
        return protocolHandler.getScheme(_retval);
    }

    long GetDefaultPort(long _retval) {
        int[] result = new int[1];
        int rc = protocolHandler.getDefaultPort(result);
        // Only 4 bytes are copied because the port is a 32-bit int.
        XPCOM.memmove(_retval, result, 4);
        return rc;
    }

    long GetProtocolFlags(long _retval) {
        int[] result = new int[1];
        int rc = protocolHandler.getProtocolFlags(result);
        XPCOM.memmove(_retval, result, 4);
        return rc;
    }

    long NewURI(long aSpec, long aOriginCharset, long aBaseURI, long _retval) {
        byte[] charset = null;
        if (aOriginCharset != 0) {
            // strlen + 1 also copies the terminating NUL. A null charset pointer is passed on as a
            // null array rather than an empty one.
            charset = new byte[XPCOM.strlen(aOriginCharset) + 1];
            XPCOM.memmove(charset, aOriginCharset, charset.length);
        }
        long[] result = new long[1];
        int rc = protocolHandler.NewURI(aSpec, charset, aBaseURI, result);
        XPCOM.memmove(_retval, result, OS.PTR_SIZEOF);
        return rc;
    }

    long NewChannel(long aURI, long _retval) {
        long[] result = new long[1];

        // fall back to the wrapped handler when the URI can't be resolved here
        int rc = URIResolveHelper.newChannel(new nsIURI(aURI), result);
        if (rc != XPCOM.NS_OK) {
            rc = protocolHandler.NewChannel(aURI, result);
        }
        // The pointer is written even on failure, carrying whatever the last call left in result.
        XPCOM.memmove(_retval, result, OS.PTR_SIZEOF);
        return rc;
    }

    long AllowPort(long aPort, long aScheme, long _retval) {
        boolean[] result = new boolean[1];
        // The scheme is read from an nsEmbedCString by its stored length, so the byte array has no
        // terminator.
        byte[] scheme = new byte[XPCOM.nsEmbedCString_Length(aScheme)];
        XPCOM.memmove(scheme, XPCOM.nsEmbedCString_get(aScheme), scheme.length);
        int rc = protocolHandler.AllowPort((int) aPort, scheme, result);
        // The boolean is written as 1 or 0 into a 4-byte slot.
        XPCOM.memmove(_retval, new long[] { result[0] ? 1 : 0 }, 4);
        return rc;
    }

    long NewFileURI(long aFile, long _retval) {
        long[] result = new long[1];
        // This uses the handler cached by QueryInterface's nsIFileProtocolHandler branch, and it
        // is the only place fileProtocolHandler is set.
        int rc = fileProtocolHandler.NewFileURI(aFile, result);
        XPCOM.memmove(_retval, result, OS.PTR_SIZEOF);
        return rc;
    }

    long GetURLSpecFromFile(long aFile, long _retval) {
        // Unlike its neighbours, this passes the native out pointer straight through, so the
        // wrapped handler writes the spec itself.
        return fileProtocolHandler.GetURLSpecFromFile(aFile, _retval);
    }

    long GetFileFromURLSpec(long aSpec, long _retval) {
        long[] result = new long[1];
        int rc = fileProtocolHandler.GetFileFromURLSpec(aSpec, result);
        XPCOM.memmove(_retval, result, OS.PTR_SIZEOF);
        return rc;
    }
}
