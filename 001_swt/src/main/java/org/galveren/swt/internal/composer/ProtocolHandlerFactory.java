/*
 * Exposes a native factory object whose method table calls back into Java: slot 0 is
 * QueryInterface, 1 AddRef, 2 Release, 3 CreateInstance and 4 LockFactory. Each CreateInstance for
 * the protocol-handler interface builds a new ProtocolHandler around the nsIProtocolHandler given
 * to the constructor. A reference count that starts at 0 controls lifetime, and the native table
 * is disposed when Release brings the count back to 0.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.OS;
import org.galveren.swt.internal.mozilla.XPCOM;
import org.galveren.swt.internal.mozilla.XPCOMObject;
import org.galveren.swt.internal.mozilla.nsID;
import org.galveren.swt.internal.mozilla.nsIFactory;
import org.galveren.swt.internal.mozilla.nsIProtocolHandler;
import org.galveren.swt.internal.mozilla.nsISupports;

public class ProtocolHandlerFactory {
	private XPCOMObject factory;
	private int refCount = 0;
	private nsIProtocolHandler protocolHandler;

	ProtocolHandlerFactory(nsIProtocolHandler protocolHandler) {
		createCOMInterfaces();
		this.protocolHandler = protocolHandler;
	}

	void createCOMInterfaces() {
		// Create each of the interfaces that this object implements
		factory = new XPCOMObject(new int[] { 2, 0, 0, 3, 1 }) {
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
				return CreateInstance(args[0], args[1], args[2]);
			}

			public long method4(long[] args) {
				return LockFactory(args[0]);
			}
		};
	}

	void disposeCOMInterfaces() {
		if (factory != null) {
			factory.dispose();
			factory = null;
		}
	}

	long getAddress() {
		return factory.getAddress();
	}

	final long QueryInterface(long riid, long ppvObject) {
		if (riid == 0 || ppvObject == 0) {
			return XPCOM.NS_ERROR_NO_INTERFACE;
		}
		nsID guid = new nsID();
		XPCOM.memmove(guid, riid, nsID.sizeof);

		if (guid.Equals(nsISupports.NS_ISUPPORTS_IID)) {
			// Both nsISupports and nsIFactory resolve to this same table, and the out pointer is
			// handed over with one added reference.
			XPCOM.memmove(ppvObject, new long[] { getAddress() }, OS.PTR_SIZEOF);
			AddRef();
			return XPCOM.NS_OK;
		}
		if (guid.Equals(nsIFactory.NS_IFACTORY_IID)) {
			XPCOM.memmove(ppvObject, new long[] { getAddress() }, OS.PTR_SIZEOF);
			AddRef();
			return XPCOM.NS_OK;
		}

		XPCOM.memmove(ppvObject, new long[1], OS.PTR_SIZEOF); // E_NOINTERFACE
		return XPCOM.NS_ERROR_NO_INTERFACE;
	}

	long AddRef() {
		return ++refCount;
	}

	/**
	 * Example: after one QueryInterface the count is 1, and a single Release drops it to 0 and
	 * disposes the table, after which getAddress can no longer be called.
	 */
	long Release() {
		--refCount;
		if (refCount == 0) {
			disposeCOMInterfaces();
		}
		return refCount;
	}

	/**
	 * aOuter is not examined. The new handler is AddRef'd before its address is written out, so
	 * the caller receives it already holding one reference.
	 */
	long CreateInstance(long aOuter, long iid, long ppvObject) {
		if (iid == 0 || ppvObject == 0) { return XPCOM.NS_ERROR_NO_INTERFACE; }
		nsID guid = new nsID();
		XPCOM.memmove(guid, iid, nsID.sizeof);

		if (guid.Equals(nsIProtocolHandler.NS_IPROTOCOLHANDLER_IID)) {
			ProtocolHandler handler = new ProtocolHandler(protocolHandler);
			handler.AddRef();
			XPCOM.memmove(ppvObject, new long[] { handler.getAddress() }, OS.PTR_SIZEOF);
			return XPCOM.NS_OK;
		}

		XPCOM.memmove(ppvObject, new long[1], OS.PTR_SIZEOF); // E_NOINTERFACE
		return XPCOM.NS_ERROR_NO_INTERFACE;
	}

	long LockFactory(long lock) {
		return XPCOM.NS_OK;
	}
}
