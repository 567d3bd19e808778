/*
 * Swaps the personal dictionary component in XPCOM's registry for PersonalDictionaryFactory and
 * keeps the factory it replaced. That kept factory is used to make one native personal dictionary
 * per editor, keyed by the editor's handle. register must run before setActiveEditor can create
 * anything, because createPersonalDictionary returns null while no original factory is held.
 * setActiveEditor finds or creates an editor's dictionary and makes it the one getActiveDictionary
 * returns to package code; disposeDictionaryForEditor releases an editor's entry, and Release
 * drops both factory references.
 */
package org.galveren.swt.internal.composer;

import java.util.HashMap;
import java.util.Map;

import org.galveren.swt.internal.mozilla.XPCOM;
import org.galveren.swt.internal.mozilla.mozIPersonalDictionary;
import org.galveren.swt.internal.mozilla.nsIComponentManager;
import org.galveren.swt.internal.mozilla.nsIComponentRegistrar;
import org.galveren.swt.internal.mozilla.nsIFactory;

/**
 * Registers a {@link PersonalDictionaryFactory} in XPCOM's component registry
 * for the contract ID "@mozilla.org/spellchecker/personaldictionary;1" and
 * keeps one personal dictionary per editor, created from the originally
 * registered factory.
 */
public class PersonalDictionaryHelper {

	private static PersonalDictionaryFactory personalDictionaryFactory = null;
	private static nsIFactory originalDictionaryFactory = null;

	/**
	 * Maps a Long editor handle to the mozIPersonalDictionary that holds that editor's reference;
	 * entries leave only through disposeDictionaryForEditor.
	 */
	private static Map dictionaries = new HashMap();
	private static mozIPersonalDictionary activeDictionary = null;

	private PersonalDictionaryHelper() {}

	/**
	 * A null editor clears the active dictionary. A dictionary is created at most once per handle
	 * while its entry stays in the map; if creation yields null, nothing is stored and the next
	 * call tries again.
	 */
	public static void setActiveEditor(GeckoEditor editor) {
		activeDictionary = null;

		if(editor != null) {
			activeDictionary = (mozIPersonalDictionary)dictionaries.get(new Long(editor.handle));
			
			if(activeDictionary == null) {
				activeDictionary = createPersonalDictionary();
				if(activeDictionary != null) {
					dictionaries.put(new Long(editor.handle), activeDictionary);
				}
			}
		}
	}
	
	public static void disposeDictionaryForEditor(GeckoEditor editor) {
		// Removing and releasing the entry ends the reference taken when the dictionary was
		// created; an editor with no entry is ignored.
		mozIPersonalDictionary dictionary = (mozIPersonalDictionary)dictionaries.remove(new Long(editor.handle));
		if(dictionary != null) {
			dictionary.Release();
		}
	}
	
	static mozIPersonalDictionary getActiveDictionary() {
		return activeDictionary;
	}

	private static mozIPersonalDictionary createPersonalDictionary() {
		if (originalDictionaryFactory == null) return null;
		long[] result = new long[1];
		// The kept original factory is asked directly, so the dictionary made here is the
		// component registered before ours, not a PersonalDictionary.
		int rc = originalDictionaryFactory.CreateInstance(0, mozIPersonalDictionary.MOZ_PERSONALDICTIONARY_IID, result);
		if (rc != XPCOM.NS_OK) doError(rc);
		if (result[0] == 0) doError(XPCOM.NS_NOINTERFACE);

		return new mozIPersonalDictionary(result[0]);
	}

	public static void register() {
		personalDictionaryFactory = registerPersonalDictionaryFactory();
		// the helper's own reference, beside the registrar's; Release drops it
		personalDictionaryFactory.AddRef();
	}

	private static PersonalDictionaryFactory registerPersonalDictionaryFactory() {
		long[] result = new long[1];

		// access the default component manager factory registry
		int rc = XPCOM.NS_GetComponentManager(result);
		if (rc != XPCOM.NS_OK) doError(rc);
		if (result[0] == 0) doError(XPCOM.NS_NOINTERFACE);
		nsIComponentManager componentManager = new nsIComponentManager(result[0]);

		// obtain the factory for a "@mozilla.org/spellchecker/personaldictionary;1"
		rc = componentManager.GetClassObjectByContractID(Util.getNSString("@mozilla.org/spellchecker/personaldictionary;1"), nsIFactory.NS_IFACTORY_IID, result);
		if (rc != XPCOM.NS_OK) doError(rc);
		if (result[0] == 0) doError(XPCOM.NS_NOINTERFACE);
		originalDictionaryFactory = new nsIFactory(result[0]);

		// access the default registrar facility
		rc = componentManager.QueryInterface(nsIComponentRegistrar.NS_ICOMPONENTREGISTRAR_IID, result);
		if (rc != XPCOM.NS_OK) doError(rc);
		if (result[0] == 0) doError(XPCOM.NS_NOINTERFACE);
		nsIComponentRegistrar registrar = new nsIComponentRegistrar(result[0]);

		// register our custom factory
		PersonalDictionaryFactory factory = new PersonalDictionaryFactory();
		// This temporary reference keeps the count above zero while the registrar takes its own.
		// The Release after registration drops it, and register then adds the helper's reference.
		factory.AddRef();
		rc = registrar.RegisterFactory(mozIPersonalDictionary.MOZ_PERSONALDICTIONARY_IID, Util.getNSString("PersonalDictionary Factory"), Util.getNSString("@mozilla.org/spellchecker/personaldictionary;1"), factory.getAddress());
		if (rc != XPCOM.NS_OK) doError(rc);
		factory.Release();

		// The registrar and component manager are needed only during registration; releasing them
		// does not touch the factory's references.
		registrar.Release();
		componentManager.Release();
		return factory;
	}
	
	/**
	 * Afterwards createPersonalDictionary returns null until register runs again, while
	 * dictionaries already in the map remain until disposeDictionaryForEditor.
	 */
	public static void Release() {
		if (personalDictionaryFactory != null) {
			personalDictionaryFactory.Release();
			personalDictionaryFactory = null;
		}
		if (originalDictionaryFactory != null) {
			originalDictionaryFactory.Release();
			originalDictionaryFactory = null;
		}
	}

	private static void doError(int result) {
		MozillaEmbed.doError(result);
	}

}
