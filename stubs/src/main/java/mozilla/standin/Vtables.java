package mozilla.standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.DOMException;

/**
 * Part of the stand-in for the Mozilla engine: engine objects by address, each address handing out
 * one interface of one object, with QueryInterface by IID and counted AddRef/Release; the vtable
 * calls into them by the slot numbers of the bindings (see Interfaces), and the calls into the
 * project's XPCOMObjects, whose slot N is their methodN(long[]).
 */
final class Vtables {

	static final int NS_OK = 0;

	private static final class Ref {
		final Object target;
		final Iface iface;
		int count;

		Ref(Object target, Iface iface) {
			this.target = target;
			this.iface = iface;
		}
	}

	private static final Map<Long, Ref> refs = new HashMap<>();
	private static final Map<Object, Map<Iface, Long>> addresses = new IdentityHashMap<>();
	/** The project's XPCOMObjects by address. */
	private static final Map<Long, Object> javaObjects = new HashMap<>();
	private static final Map<String, Method> methods = new HashMap<>();

	private Vtables() {
	}

	/** The address of target as the named interface, with one more reference; 0 for null. */
	static synchronized long address(Object target, String iface) {
		if (target == null) return 0;
		if (target instanceof Long) return (Long) target;
		Iface i = derived(target, Iface.named(iface));
		Map<Iface, Long> byIface = addresses.computeIfAbsent(target, t -> new HashMap<>());
		Long address = byIface.get(i);
		if (address == null) {
			address = Memory.malloc(8);
			byIface.put(i, address);
			refs.put(address, new Ref(target, i));
		}
		refs.get(address).count++;
		return address;
	}

	/** The first interface of target that is i or derives from it: an interface and its bases share one address. */
	private static Iface derived(Object target, Iface i) {
		if (!(target instanceof Component)) return i;
		for (String name : ((Component) target).interfaces()) {
			for (Iface j = Iface.named(name); j != null; j = j.parent) {
				if (j == i) return Iface.named(name);
			}
		}
		return i;
	}

	/** The engine object at address, null for 0; a project object's address comes back as a Long. */
	static synchronized Object target(long address) {
		if (address == 0) return null;
		Ref ref = refs.get(address);
		if (ref != null) return ref.target;
		if (javaObjects.containsKey(address)) return address;
		throw new Failure(Failure.NS_ERROR_INVALID_ARG);
	}

	@SuppressWarnings("unchecked")
	static <T> T target(long address, Class<T> type) {
		Object target = target(address);
		if (target != null && !type.isInstance(target)) throw new Failure(Failure.NS_ERROR_INVALID_ARG);
		return (T) target;
	}

	static synchronized int count(long address) {
		Ref ref = refs.get(address);
		return ref == null ? -1 : ref.count;
	}

	static synchronized boolean isJava(long address) {
		return javaObjects.containsKey(address);
	}

	static synchronized long newJava(Object object) {
		long address = Memory.malloc(8);
		javaObjects.put(address, object);
		return address;
	}

	static synchronized void deleteJava(long address) {
		javaObjects.remove(address);
		Memory.free(address);
	}

	/** Adds a project listener, holding a reference to it, unless it is there already. */
	static void addListener(List<Long> listeners, long listener) {
		if (!listeners.contains(listener)) {
			callJava(listener, 1);
			listeners.add(listener);
		}
	}

	static void removeListener(List<Long> listeners, long listener) {
		if (listeners.remove(Long.valueOf(listener))) callJava(listener, 2);
	}

	/** Whether the engine object answers to iface. */
	static boolean supports(Object target, Iface iface) {
		if (iface == null) return false;
		if (iface.name.equals("nsISupports")) return true;
		for (String name : ((Component) target).interfaces()) {
			for (Iface i = Iface.named(name); i != null; i = i.parent) {
				if (i == iface) return true;
			}
		}
		return false;
	}

	/** XPCOM.VtblCall: a call through slot of the interface at address. */
	static int call(int slot, long address, Object[] args) {
		if (isJava(address)) return (int) callJava(address, slot, args);
		Ref ref;
		synchronized (Vtables.class) {
			ref = refs.get(address);
		}
		if (ref == null) {
			new IllegalArgumentException("VtblCall(" + slot + ") on unknown address " + Long.toHexString(address)).printStackTrace();
			return Failure.NS_ERROR_NULL_POINTER;
		}
		try {
			switch (slot) {
			case 0:
				return queryInterface(ref.target, Natives.iid(args[0]), (long[]) args[1]);
			case 1:
				synchronized (Vtables.class) {
					return ++ref.count;
				}
			// Release only lowers the count and returns it. At zero, the object and its address
			// stay registered here, unlike XPCOM, where an object deletes itself when its last
			// reference is released.
			case 2:
				synchronized (Vtables.class) {
					return --ref.count;
				}
			default:
				return invoke(ref, slot, args);
			}
		} catch (Failure f) {
			return f.rc;
		}
	}

	static int queryInterface(Object target, String iid, long[] result) {
		Iface iface = Iface.withIID(iid);
		if (supports(target, iface)) {
			result[0] = address(target, iface.name);
			return NS_OK;
		}
		result[0] = 0;
		return Failure.NS_ERROR_NO_INTERFACE;
	}

	private static int invoke(Ref ref, int slot, Object[] args) {
		String name = ref.iface.method(slot);
		if (name == null) {
			new IllegalArgumentException("no slot " + slot + " in " + ref.iface.name).printStackTrace();
			return Failure.NS_ERROR_NOT_IMPLEMENTED;
		}
		Method m = method(ref.target.getClass(), ref.iface, name, args.length);
		for (int i = 0; i < args.length; i++) {
			if (Natives.isID(args[i])) args[i] = Natives.iid(args[i]);
		}
		try {
			Object result = m.invoke(ref.target, args);
			return result instanceof Integer ? (Integer) result : NS_OK;
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			if (t instanceof Failure) return ((Failure) t).rc;
			if (t instanceof DOMException) return 0x80530000 + ((DOMException) t).code;
			t.printStackTrace();
			return Failure.NS_ERROR_FAILURE;
		} catch (ReflectiveOperationException | IllegalArgumentException e) {
			new IllegalArgumentException(ref.iface.name + "." + name + " on " + ref.target.getClass().getSimpleName(), e).printStackTrace();
			return Failure.NS_ERROR_FAILURE;
		}
	}

	private static synchronized Method method(Class<?> type, Iface iface, String name, int arity) {
		String key = type.getName() + "/" + iface.name + "." + name + "/" + arity;
		Method m = methods.get(key);
		if (m == null) {
			// The interface's own name wins where two interfaces of one object share a method name.
			for (Iface i = iface; i != null && m == null; i = i.parent) {
				m = find(type, i.name + "_" + name, arity);
			}
			if (m == null) m = find(type, name, arity);
			if (m == null) throw new IllegalStateException("the stand-in has no " + iface.name + "." + name + " on " + type.getSimpleName());
			m.setAccessible(true);
			methods.put(key, m);
		}
		return m;
	}

	private static Method find(Class<?> type, String name, int arity) {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				if (m.getName().equals(name) && m.getParameterCount() == arity) return m;
			}
		}
		return null;
	}

	/**
	 * The engine calling slot of the project XPCOMObject at address. Numbers and booleans go by value;
	 * long[], int[], short[], boolean[] and float[] are out-parameters in native memory, copied back
	 * after the call; byte[], char[] and nsID arguments are copied into native memory for the call.
	 */
	static long callJava(long address, int slot, Object... args) {
		Object object;
		synchronized (Vtables.class) {
			object = javaObjects.get(address);
		}
		if (object == null) throw new Failure(Failure.NS_ERROR_NULL_POINTER);
		long[] raw = new long[args.length];
		long[] temp = new long[args.length];
		for (int i = 0; i < args.length; i++) {
			Object a = args[i];
			if (a == null) raw[i] = 0;
			else if (a instanceof Boolean) raw[i] = (Boolean) a ? 1 : 0;
			else if (a instanceof Number) raw[i] = ((Number) a).longValue();
			else if (a instanceof byte[]) raw[i] = temp[i] = Memory.newCString((byte[]) a);
			else if (a instanceof char[]) raw[i] = temp[i] = Memory.newWString(new String((char[]) a));
			else if (Natives.isID(a)) raw[i] = temp[i] = Natives.newID(Natives.iid(a));
			else if (a instanceof long[]) raw[i] = temp[i] = Memory.malloc(8 * ((long[]) a).length);
			else if (a instanceof int[] || a instanceof boolean[] || a instanceof float[]) raw[i] = temp[i] = Memory.malloc(4 * java.lang.reflect.Array.getLength(a));
			else if (a instanceof short[]) raw[i] = temp[i] = Memory.malloc(2 * ((short[]) a).length);
			else throw new IllegalArgumentException("cannot pass " + a.getClass());
		}
		long rc;
		try {
			Method m = xpcomObjectMethod(object.getClass(), slot);
			rc = (Long) m.invoke(object, (Object) raw);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		for (int i = 0; i < args.length; i++) {
			Object a = args[i];
			if (a instanceof long[]) {
				long[] out = (long[]) a;
				for (int j = 0; j < out.length; j++) out[j] = Memory.readLong(temp[i] + 8 * j);
			} else if (a instanceof int[]) {
				int[] out = (int[]) a;
				for (int j = 0; j < out.length; j++) out[j] = Memory.readInt(temp[i] + 4 * j);
			} else if (a instanceof boolean[]) {
				boolean[] out = (boolean[]) a;
				for (int j = 0; j < out.length; j++) out[j] = Memory.readInt(temp[i] + 4 * j) != 0;
			} else if (a instanceof float[]) {
				float[] out = (float[]) a;
				for (int j = 0; j < out.length; j++) out[j] = Float.intBitsToFloat(Memory.readInt(temp[i] + 4 * j));
			} else if (a instanceof short[]) {
				byte[] b = new byte[2];
				short[] out = (short[]) a;
				for (int j = 0; j < out.length; j++) {
					Memory.read(temp[i] + 2 * j, b, 2);
					out[j] = (short) ((b[0] & 0xff) | b[1] << 8);
				}
			}
			if (temp[i] != 0) Memory.free(temp[i]);
		}
		return rc;
	}

	private static synchronized Method xpcomObjectMethod(Class<?> type, int slot) throws NoSuchMethodException {
		// The slots are public methods of the public class XPCOMObject; subclasses override them.
		Class<?> c = type;
		while (!c.getName().equals("org.galveren.swt.internal.mozilla.XPCOMObject")) c = c.getSuperclass();
		return c.getMethod("method" + slot, long[].class);
	}
}
