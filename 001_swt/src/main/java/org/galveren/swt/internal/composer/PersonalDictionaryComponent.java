/*
 * Serves as the native vtable for the dictionary interface. Native slot N calls methodN, which
 * unpacks the raw argument array and forwards it to the owner. Slots 0–2 are the shared
 * reference-count methods and slots 3–13 are the dictionary operations. The slot order must match
 * the method table the owner passes in.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.mozilla.XPCOMObject;

class PersonalDictionaryComponent extends XPCOMObject {
	/**
	 * All reference counting and state live in the owner, so this wrapper holds no state of its
	 * own.
	 */
	final PersonalDictionary owner;

	/**
	 * Forwards the mozIPersonalDictionary vtable calls to the owning
	 * PersonalDictionary.
	 */
	PersonalDictionaryComponent(PersonalDictionary owner, int[] methodTable) {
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
	public long method3(long[] args) {
		return owner.Load();
	}
	public long method4(long[] args) {
		return owner.Save();
	}
	public long method5(long[] args) {
		return owner.getWordList(args[0]);
	}
	public long method6(long[] args) {
		return owner.Check(args[0], args[1], args[2]);
	}
	public long method7(long[] args) {
		return owner.AddWord(args[0], args[1]);
	}
	public long method8(long[] args) {
		return owner.RemoveWord(args[0], args[1]);
	}
	/**
	 * Slot 9 is IgnoreWord, which comes before EndSession here even though the owner declares it
	 * last. The vtable order, not the owner's source order, decides which slot maps to which
	 * method.
	 */
	public long method9(long[] args) {
		return owner.IgnoreWord(args[0]);
	}
	public long method10(long[] args) {
		return owner.EndSession();
	}
	public long method11(long[] args) {
		return owner.AddCorrection(args[0], args[1], args[2]);
	}
	public long method12(long[] args) {
		return owner.RemoveCorrection(args[0], args[1], args[2]);
	}
	public long method13(long[] args) {
		return owner.GetCorrection(args[0], args[1], args[2]);
	}

}
