/*
 * Serves as the native vtable for nsIWeakReference, with every slot forwarded to the owner.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.mozilla.XPCOMObject;

class PersonalDictionaryWeakReference extends XPCOMObject {
	final PersonalDictionary owner;

	/**
	 * Forwards the nsIWeakReference vtable calls to the owning
	 * PersonalDictionary.
	 */
	PersonalDictionaryWeakReference(PersonalDictionary owner, int[] methodTable) {
		super(methodTable);
		this.owner = owner;
	}

	public long method0(long[] args) {
		return owner.QueryInterface(args[0], args[1]);
	}
	public long method1(long[] args) {
		return owner.AddRef();
	}
	public long method2(long[] args) {
		return owner.Release();
	}
	/**
	 * Resolves on the owner itself, so a successful lookup raises the same shared count.
	 */
	public long method3(long[] args) {
		return owner.QueryReferent(args[0], args[1]);
	}

}
