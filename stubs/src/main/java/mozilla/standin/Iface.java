package mozilla.standin;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the stand-in for the Mozilla engine: one XPCOM interface as the bindings number it, read
 * from the table in Interfaces: its name, IID, base interface and the method name of each slot.
 */
final class Iface {

	private static final Map<String, Iface> byName = new HashMap<>();
	private static final Map<String, Iface> byIID = new HashMap<>();

	final String name;
	final String iid;
	Iface parent;
	private final Map<Integer, String> slots = new HashMap<>();

	static {
		Map<Iface, String> parents = new HashMap<>();
		for (String line : Interfaces.TABLE) {
			String[] f = line.split(" ");
			Iface i = new Iface(f[0], f[2].equals("-") ? null : f[2].toLowerCase());
			parents.put(i, f[1]);
			for (int k = 3; k < f.length; k++) {
				int colon = f[k].indexOf(':');
				i.slots.put(Integer.valueOf(f[k].substring(0, colon)), f[k].substring(colon + 1));
			}
			byName.put(i.name, i);
			if (i.iid != null) byIID.put(i.iid, i);
		}
		for (Map.Entry<Iface, String> e : parents.entrySet()) e.getKey().parent = byName.get(e.getValue());
	}

	private Iface(String name, String iid) {
		this.name = name;
		this.iid = iid;
	}

	static Iface named(String name) {
		Iface i = byName.get(name);
		if (i == null) throw new IllegalArgumentException("no interface " + name);
		return i;
	}

	static Iface withIID(String iid) {
		return byIID.get(iid.toLowerCase());
	}

	/** The method name of slot, looked up in the base interfaces too. */
	String method(int slot) {
		for (Iface i = this; i != null; i = i.parent) {
			String m = i.slots.get(slot);
			if (m != null) return m;
		}
		return null;
	}
}
