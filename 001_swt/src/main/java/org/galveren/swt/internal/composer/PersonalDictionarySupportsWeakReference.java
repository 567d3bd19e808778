/*
 * Serves as the native vtable for nsISupportsWeakReference. Slots 0–2 share the owner's reference
 * count, and slot 3 hands out the weak-reference wrapper.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.mozilla.XPCOMObject;

class PersonalDictionarySupportsWeakReference extends XPCOMObject {
	final PersonalDictionary owner;

	/**
	 * Forwards the nsISupportsWeakReference vtable calls to the owning
	 * PersonalDictionary.
	 */
	PersonalDictionarySupportsWeakReference(PersonalDictionary owner, int[] methodTable) {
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
	 * The owner writes the weak-reference address into the pointer in args[0] and adds a
	 * reference.
	 */
	public long method3(long[] args) {
		return owner.GetWeakReference(args[0]);
	}

}
