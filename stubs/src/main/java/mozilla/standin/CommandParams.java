package mozilla.standin;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the stand-in for the Mozilla engine: a command parameter set (nsICommandParams), named
 * values; asking for a value that is absent or of another type fails.
 */
final class CommandParams implements Component {

	private final Map<String, Object> values = new HashMap<>();

	public String[] interfaces() {
		return new String[] {"nsICommandParams"};
	}

	Object get(String name) {
		return values.get(name);
	}

	void put(String name, Object value) {
		values.put(name, value);
	}

	private Object value(byte[] name, Class<?> type) {
		Object value = values.get(Components.string(name));
		if (!type.isInstance(value)) throw new Failure(Failure.NS_ERROR_FAILURE);
		return value;
	}

	public int getBooleanValue(byte[] name, boolean[] result) {
		result[0] = (Boolean) value(name, Boolean.class);
		return Vtables.NS_OK;
	}

	public int getStringValue(byte[] name, long result) {
		Memory.setString(result, (String) value(name, String.class));
		return Vtables.NS_OK;
	}

	/** The char* handed out belongs to the engine, as the project does not free it. */
	public int getCStringValue(byte[] name, long[] result) {
		result[0] = Memory.newCString((String) value(name, String.class));
		return Vtables.NS_OK;
	}

	public int setBooleanValue(byte[] name, boolean value) {
		values.put(Components.string(name), value);
		return Vtables.NS_OK;
	}

	public int setCStringValue(byte[] name, byte[] value) {
		values.put(Components.string(name), Components.string(value));
		return Vtables.NS_OK;
	}
}
