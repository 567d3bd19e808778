package mozilla.standin;

import java.io.File;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Part of the stand-in for the Mozilla engine: the component manager, which is also the service
 * manager and the component registrar. Classes are created by CID, services by CID or contract ID;
 * a factory the project registers (an XPCOMObject) replaces the engine's class for its contract and
 * is then created and called through its slots.
 */
final class Components implements Component {

	private static Components instance;

	/** The engine's own classes by CID. */
	private final Map<String, Supplier<Object>> classes = new HashMap<>();
	/** Factories registered through RegisterFactory: CID to the project factory's address. */
	private final Map<String, Long> factories = new HashMap<>();
	private final Map<String, String> contracts = new HashMap<>();
	private final Map<String, Object> services = new HashMap<>();
	File binDirectory;

	static synchronized Components get() {
		if (instance == null) instance = new Components();
		return instance;
	}

	private Components() {
		builtIn("2d96b3df-c051-11d1-a827-0040959a28c9", null, AppShell::new);
		builtIn("f1eac761-87e9-11d3-af80-00a024ffc08c", null, Browser::new);
		builtIn("f7fa4581-238e-11d5-a73c-ab64fb68f2bc", null, CommandParams::new);
		builtIn("a6cf9124-15b3-11d2-932e-00805f8add32", null, Serializer::new);
		builtIn("dc26e0e0-ca94-11d1-a9a4-00805f8a7ac4", "@mozilla.org/preferences-service;1", Prefs::new);
		builtIn("9ac9e770-18bc-11d3-9337-00104ba0fd40", "@mozilla.org/network/io-service;1", Network.IOService::new);
		builtIn("fbc81170-1f69-11d3-9344-00104ba0fd40", "@mozilla.org/network/protocol;1?name=file", () -> new Network.Handler("file"));
		builtIn("4f47e42e-4d23-4dd3-bfda-eb29255e9ea3", "@mozilla.org/network/protocol;1?name=http", () -> new Network.Handler("http"));
		builtIn("bd6390c8-fbea-11d4-98f6-001083010e9b", "@mozilla.org/network/protocol;1?name=default", () -> new Network.Handler("default"));
		builtIn("2f277c00-0eaf-4ddb-b936-41326ba48aae", "@mozilla.org/gfx/printsettings-service;1", Printing.Options::new);
		builtIn("a6cf9115-15b3-11d2-932e-00805f8add32", "@mozilla.org/gfx/fontenumerator;1", Printing.Fonts::new);
		builtIn("7ef52eaf-b7e1-462b-87e2-5d1dbaca9048", "@mozilla.org/spellchecker/personaldictionary;1", Spelling.DictionaryFactory::new);
	}

	private void builtIn(String cid, String contract, Supplier<Object> supplier) {
		classes.put(cid, supplier);
		if (contract != null) contracts.put(contract, cid);
	}

	public String[] interfaces() {
		return new String[] {"nsIComponentManager", "nsIServiceManager", "nsIComponentRegistrar"};
	}

	int initEmbedding(LocalFile binDirectory) {
		this.binDirectory = binDirectory == null ? null : binDirectory.file;
		return Vtables.NS_OK;
	}

	/**
	 * A new instance of the class cid: an engine object, or the Long address of a project object as
	 * the interface iid (a project factory makes only the interfaces it knows).
	 */
	Object create(String cid, String iid) {
		Long factory = factories.get(cid);
		if (factory != null) {
			long id = Natives.newID(iid);
			long[] result = new long[1];
			int rc = (int) Vtables.callJava(factory, 3, 0L, id, result);
			Memory.free(id);
			if (rc != Vtables.NS_OK) throw new Failure(rc);
			return result[0];
		}
		Supplier<Object> supplier = classes.get(cid);
		if (supplier == null) throw new Failure(Failure.NS_ERROR_FACTORY_NOT_REGISTERED);
		return supplier.get();
	}

	/** The service of a contract ID, created as the interface iid on first use; null when nothing serves it. */
	Object service(String contract, String iid) {
		String cid = contracts.get(contract);
		return cid == null ? null : serviceOf(cid, iid);
	}

	private Object serviceOf(String cid, String iid) {
		Object service = services.get(cid);
		if (service == null) {
			service = create(cid, iid);
			services.put(cid, service);
		}
		return service;
	}

	/** Hands out target as iid into result[0]. */
	static int queryInterface(Object target, String iid, long[] result) {
		if (target instanceof Long) {
			long ppv = Memory.malloc(8);
			long id = Natives.newID(iid);
			int rc = (int) Vtables.callJava((Long) target, 0, id, ppv);
			result[0] = Memory.readLong(ppv);
			Memory.free(id);
			Memory.free(ppv);
			return rc;
		}
		return Vtables.queryInterface(target, iid, result);
	}

	static String string(byte[] s) {
		if (s == null) return null;
		int n = 0;
		while (n < s.length && s[n] != 0) n++;
		return new String(s, 0, n, Charset.defaultCharset());
	}

	// nsIComponentManager

	public int CreateInstance(String cid, long outer, String iid, long[] result) {
		return queryInterface(create(cid, iid), iid, result);
	}

	public int GetClassObjectByContractID(byte[] contract, String iid, long[] result) {
		String cid = contracts.get(string(contract));
		if (cid == null) throw new Failure(Failure.NS_ERROR_FACTORY_NOT_REGISTERED);
		Long factory = factories.get(cid);
		if (factory != null) return queryInterface(factory, iid, result);
		Object created = create(cid, iid);
		// Of the engine's own classes, only the personal dictionary factory is handed out as a
		// class object here. Mozilla gives the factory of any registered contract.
		if (!(created instanceof Spelling.DictionaryFactory)) throw new Failure(Failure.NS_ERROR_FACTORY_NOT_REGISTERED);
		return queryInterface(created, iid, result);
	}

	// nsIServiceManager

	public int GetService(String cid, String iid, long[] result) {
		return queryInterface(serviceOf(cid, iid), iid, result);
	}

	public int GetServiceByContractID(byte[] contract, String iid, long[] result) {
		Object service = service(string(contract), iid);
		if (service == null) {
			result[0] = 0;
			return Failure.NS_ERROR_FACTORY_NOT_REGISTERED;
		}
		return queryInterface(service, iid, result);
	}

	// nsIComponentRegistrar

	public int RegisterFactory(String cid, byte[] className, byte[] contract, long factory) {
		// The registry keeps a reference of its own.
		Vtables.callJava(factory, 1);
		factories.put(cid, factory);
		services.remove(cid);
		if (contract != null) {
			String old = contracts.put(string(contract), cid);
			if (old != null) services.remove(old);
		}
		return Vtables.NS_OK;
	}

	/** nsILocalFile made by NS_NewLocalFile. */
	static final class LocalFile implements Component {
		final File file;

		LocalFile(File file) {
			this.file = file;
		}

		public String[] interfaces() {
			return new String[] {"nsILocalFile"};
		}
	}

	/** nsIAppShell: the stand-in has no event loop of its own. */
	static final class AppShell implements Component {
		public String[] interfaces() {
			return new String[] {"nsIAppShell"};
		}

		public int Create(long argc, long[] argv) {
			return Vtables.NS_OK;
		}

		public int Spinup() {
			return Vtables.NS_OK;
		}
	}

	/** nsIPrefService and its one branch, nsIPrefBranch: the values are stored and read back. */
	static final class Prefs implements Component {
		static final Map<String, Object> values = new HashMap<>();

		public String[] interfaces() {
			return new String[] {"nsIPrefService", "nsIPrefBranch"};
		}

		/**
		 * The root is ignored here: every branch is this one object and takes names as given. In
		 * Mozilla, a branch puts its root in front of each name.
		 */
		public int GetBranch(byte[] root, long[] result) {
			result[0] = Vtables.address(this, "nsIPrefBranch");
			return Vtables.NS_OK;
		}

		public int SetBoolPref(byte[] name, boolean value) {
			values.put(string(name), value);
			return Vtables.NS_OK;
		}

		public int SetCharPref(byte[] name, byte[] value) {
			values.put(string(name), string(value));
			return Vtables.NS_OK;
		}

		public int SetIntPref(byte[] name, int value) {
			values.put(string(name), value);
			return Vtables.NS_OK;
		}
	}
}
