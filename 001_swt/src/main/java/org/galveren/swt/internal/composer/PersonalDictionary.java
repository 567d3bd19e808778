/*
 * Builds one native-callable personal dictionary object out of three XPCOM wrappers that share a
 * single reference count. QueryInterface compares the requested interface ID and hands out the
 * matching wrapper's address, adding a reference each time; the Release that brings the count to
 * zero disposes all three wrappers. Word-list, check, add and remove calls go to the dictionary
 * returned by PersonalDictionaryHelper.getActiveDictionary, and any non-OK code is reported
 * through MozillaEmbed.doError. The remaining operations return NS_OK without doing work.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.OS;
import org.galveren.swt.internal.mozilla.XPCOM;
import org.galveren.swt.internal.mozilla.XPCOMObject;
import org.galveren.swt.internal.mozilla.mozIPersonalDictionary;
import org.galveren.swt.internal.mozilla.nsID;
import org.galveren.swt.internal.mozilla.nsISupports;
import org.galveren.swt.internal.mozilla.nsISupportsWeakReference;
import org.galveren.swt.internal.mozilla.nsIWeakReference;

public class PersonalDictionary {

	/**
	 * Each wrapper forwards its native calls back to this object; they are created together by the
	 * constructor and disposed together.
	 */
	private XPCOMObject supportsWeakReference, dictionary, weakReference;

	/**
	 * Shared by all three interfaces and starts at zero, so a caller must gain a reference through
	 * QueryInterface or GetWeakReference before calling Release.
	 */
	private int refCount = 0;

	PersonalDictionary() {
		createCOMInterfaces();
	}

	void createCOMInterfaces() {
		// Create each of the interfaces that this object implements
		supportsWeakReference = new PersonalDictionarySupportsWeakReference(this,
				new int[] { 2, 0, 0, 1 });
		weakReference = new PersonalDictionaryWeakReference(this, new int[] { 2,
				0, 0, 2 });
		// Each entry matches how many arguments the wrapper's methodN at that slot reads; for
		// example, slot 6 is 3 for Check(aWord, aLang, _retval).
		dictionary = new PersonalDictionaryComponent(this, new int[] { 2, 0,
				0, 0, 0, 1, 3, 2, 2, 1, 0, 3, 3, 3 });
	}

	/**
	 * The null checks make a second call a no-op. Afterwards the wrapper fields are null, so
	 * getAddress and the lookups in QueryInterface would fail.
	 */
	void disposeCOMInterfaces() {
		if (dictionary != null) {
			dictionary.dispose();
			dictionary = null;
		}
		if (weakReference != null) {
			weakReference.dispose();
			weakReference = null;
		}
		if (supportsWeakReference != null) {
			supportsWeakReference.dispose();
			supportsWeakReference = null;
		}
	}

	long getAddress() {
		return dictionary.getAddress();
	}

	/**
	 * Returns without writing the out pointer when either pointer is zero. Otherwise it copies
	 * nsID.sizeof bytes from riid into a Java nsID for comparison.
	 */
	long QueryInterface(long riid, long ppvObject) {
		if (riid == 0 || ppvObject == 0)
			return XPCOM.NS_ERROR_NO_INTERFACE;

		nsID guid = new nsID();
		XPCOM.memmove(guid, riid, nsID.sizeof);

		if (guid
				.Equals(nsISupportsWeakReference.NS_ISUPPORTSWEAKREFERENCE_IID)) {
			// AddRef the Object and OK
			XPCOM.memmove(ppvObject, new long[] { supportsWeakReference
					.getAddress() }, OS.PTR_SIZEOF);
			AddRef();
			return XPCOM.NS_OK;
		}

		if (guid.Equals(nsIWeakReference.NS_IWEAKREFERENCE_IID)) {
			// AddRef the Object and OK
			XPCOM.memmove(ppvObject, new long[] { weakReference.getAddress() },
					OS.PTR_SIZEOF);
			AddRef();
			return XPCOM.NS_OK;
		}

		// nsISupports is answered with the dictionary interface, the object's identity
		if (guid.Equals(nsISupports.NS_ISUPPORTS_IID) || guid.Equals(mozIPersonalDictionary.MOZ_PERSONALDICTIONARY_IID)) {
			// AddRef the Object and OK
			XPCOM.memmove(ppvObject, new long[] { dictionary.getAddress() },
					OS.PTR_SIZEOF);
			AddRef();
			return XPCOM.NS_OK;
		}

		// An unknown ID writes a null pointer to the out parameter, so the caller never sees a
		// stale value.
		XPCOM.memmove(ppvObject, new long[1], OS.PTR_SIZEOF);
		return XPCOM.NS_ERROR_NO_INTERFACE;
	}

	long AddRef() {
		refCount++;
		return refCount;
	}

	/**
	 * For example, two QueryInterface calls give a count of 2, and the second Release reaches 0
	 * and disposes. Disposal happens only when the count lands exactly on zero.
	 */
	long Release() {
		refCount--;
		if (refCount == 0) {
			disposeCOMInterfaces();
		}
		return refCount;
	}

	/**
	 * Resolves through the same QueryInterface, so the referent is this same object and the call
	 * adds a strong reference to the shared count.
	 */
	long QueryReferent(long riid, long ppvObject) {
		return QueryInterface(riid, ppvObject);
	}

	/**
	 * Adds a reference just as QueryInterface does, so the caller must Release it.
	 */
	long GetWeakReference(long ppvObject) {
		// AddRef the Object and OK
		XPCOM.memmove(ppvObject, new long[] { weakReference.getAddress() },
				OS.PTR_SIZEOF);
		AddRef();
		return XPCOM.NS_OK;
	}

	long Load() {
		return XPCOM.NS_OK;
	}

	long Save() {
		return XPCOM.NS_OK;
	}

	long getWordList(long _retval) {
		mozIPersonalDictionary dictionary = PersonalDictionaryHelper.getActiveDictionary();
		if (dictionary == null) {
			// NS_ERROR_NOT_INITIALIZED
			return -1041039359L;
		}
		long result[] = new long[1];
		int rc = dictionary.getWordList(result);
		// The pointer is copied before rc is checked, so on failure _retval receives whatever the
		// delegate left, which is 0 if it wrote nothing.
		XPCOM.memmove(_retval,result,OS.PTR_SIZEOF);
		if (rc != XPCOM.NS_OK) {
			MozillaEmbed.doError(rc);
		}
		return rc;
	}

	long Check(long aWord, long aLang, long _retval) {
		mozIPersonalDictionary dictionary = PersonalDictionaryHelper.getActiveDictionary();
		if (dictionary == null) {
			// NS_ERROR_NOT_INITIALIZED
			return -1041039359L;
		}
		long result[] = new long[1];
		int rc = dictionary.Check(aWord, aLang,result);
		// Any nonzero answer collapses to 1, and only 4 bytes are copied into _retval.
		XPCOM.memmove(_retval, new long[] {result[0] != 0 ? 1 : 0}, 4);
		if (rc != XPCOM.NS_OK) {
			MozillaEmbed.doError(rc);
		}
		return rc;
	}

	long AddWord(long aWord, long aLang) {
		mozIPersonalDictionary dictionary = PersonalDictionaryHelper.getActiveDictionary();
		if (dictionary == null) {
			// NS_ERROR_NOT_INITIALIZED
			return -1041039359L;
		}
		int rc = dictionary.AddWord(aWord,aLang);
		if (rc != XPCOM.NS_OK) {
			MozillaEmbed.doError(rc);
		}
		return rc;
	}

	long RemoveWord(long aWord, long aLang) {
		mozIPersonalDictionary dictionary = PersonalDictionaryHelper.getActiveDictionary();
		if (dictionary == null) {
			// NS_ERROR_NOT_INITIALIZED
			return -1041039359L;
		}
		int rc = dictionary.RemoveWord(aWord,aLang);
		if (rc != XPCOM.NS_OK) {
			MozillaEmbed.doError(rc);
		}
		return rc;
	}

	long EndSession() {
		return XPCOM.NS_OK;
	}

	/**
	 * The three correction methods succeed without reading or writing their arguments.
	 */
	long AddCorrection(long aWord, long aCorrection, long aLang) {
		return XPCOM.NS_OK;
	}

	long RemoveCorrection(long aWord, long aCorrection, long aLang) {
		return XPCOM.NS_OK;
	}

	long GetCorrection(long aWord, long aWords, long aCount) {
		return XPCOM.NS_OK;
	}

	long IgnoreWord(long aWord) {
		System.out.println("TODO: PersonalDictionary::IgnoreWord");
		return XPCOM.NS_OK;
	}
}
