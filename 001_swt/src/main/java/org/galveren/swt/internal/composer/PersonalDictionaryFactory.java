/*
 * Implements a native XPCOM factory in Java. An XPCOMObject supplies the native method table, and
 * its five slots call QueryInterface, AddRef, Release, CreateInstance and LockFactory on this
 * object. CreateInstance answers only the personal dictionary interface and returns a new
 * PersonalDictionary with one reference already taken for the caller. A Java-side reference count
 * decides when the native object is disposed, so getAddress works only while a reference is held.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.OS;
import org.galveren.swt.internal.mozilla.XPCOM;
import org.galveren.swt.internal.mozilla.XPCOMObject;
import org.galveren.swt.internal.mozilla.mozIPersonalDictionary;
import org.galveren.swt.internal.mozilla.nsID;
import org.galveren.swt.internal.mozilla.nsIFactory;
import org.galveren.swt.internal.mozilla.nsISupports;

/**
 * XPCOM factory registered for the contract ID
 * <pre>"@mozilla.org/spellchecker/personaldictionary;1"</pre>
 * in XPCOM's component registry. It hands out instances of our
 * {@link PersonalDictionary} implementation instead of the default one.
 * <p>
 * Failures are reported as NS_NOINTERFACE (0x80004002).
 */
public class PersonalDictionaryFactory {

	private XPCOMObject factory;
	/**
	 * Counts native references; when Release brings it to zero, the native object is disposed and
	 * factory becomes null.
	 */
	private int refCount = 0;

	PersonalDictionaryFactory() {
		createCOMInterfaces();
	}

	void createCOMInterfaces() {
		// Each array entry is the argument count of the matching methodN, in nsISupports then
		// nsIFactory slot order: two for QueryInterface, none for AddRef and Release, three for
		// CreateInstance and one for LockFactory.
		factory = new XPCOMObject(new int[]{2, 0, 0, 3, 1}) {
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
			return XPCOM.NS_NOINTERFACE;
		}
		nsID guid = new nsID();
		// The interface ID is copied out of native memory into an nsID so it can be compared with
		// the known IDs.
		XPCOM.memmove(guid, riid, nsID.sizeof);
		if (guid.Equals(nsISupports.NS_ISUPPORTS_IID)) {
			// Both nsISupports and nsIFactory get the same native pointer, and each hand-out adds
			// a reference that the caller must release.
			XPCOM.memmove(ppvObject, new long[]{factory.getAddress()}, OS.PTR_SIZEOF);
			AddRef();
			return XPCOM.NS_OK;
		}
		if (guid.Equals(nsIFactory.NS_IFACTORY_IID)) {
			XPCOM.memmove(ppvObject, new long[]{factory.getAddress()}, OS.PTR_SIZEOF);
			AddRef();
			return XPCOM.NS_OK;
		}
		// An unknown interface gets a null out pointer before the error result is returned.
		XPCOM.memmove(ppvObject, new long[]{0}, OS.PTR_SIZEOF);
		return XPCOM.NS_NOINTERFACE;
	}

	long AddRef() {
		return ++refCount;
	}

	long Release() {
		refCount--;
		if (refCount == 0) disposeCOMInterfaces();
		return refCount;
	}

	long CreateInstance(long pOuter, long iid, long ppResult) {
		if (iid == 0 || ppResult == 0) {
			return XPCOM.NS_NOINTERFACE;
		}
		nsID guid = new nsID();
		XPCOM.memmove(guid, iid, nsID.sizeof);
		if (guid.Equals(mozIPersonalDictionary.MOZ_PERSONALDICTIONARY_IID)) {
			// The reference added here belongs to the caller that receives the pointer.
			PersonalDictionary dictionary = new PersonalDictionary();
			dictionary.AddRef();
			XPCOM.memmove(ppResult, new long[]{dictionary.getAddress()}, OS.PTR_SIZEOF);
		} else {
			XPCOM.memmove(ppResult, new long[]{0}, OS.PTR_SIZEOF);
			return XPCOM.NS_NOINTERFACE;
		}
		return XPCOM.NS_OK;
	}

	long LockFactory(long lock) {
		// A lock request is accepted and ignored; only the reference count controls disposal.
		return XPCOM.NS_OK;
	}
}
