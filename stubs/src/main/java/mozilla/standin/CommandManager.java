package mozilla.standin;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the Mozilla engine: the command manager of a window (nsICommandManager).
 * Commands run through Commands; observers registered for a topic hear it through nsIObserver
 * (slot 3, Observe).
 */
final class CommandManager implements Component {

	private final Browser.Window window;
	/** Pairs of observer address and topic. */
	private final List<Object[]> observers = new ArrayList<>();

	CommandManager(Browser.Window window) {
		this.window = window;
	}

	public String[] interfaces() {
		return new String[] {"nsICommandManager"};
	}

	/** Calls Observe(this, topic, null) on each observer of topic. */
	void notify(String topic) {
		for (Object[] o : new ArrayList<>(observers)) {
			if (o[1].equals(topic)) {
				Vtables.callJava((Long) o[0], 3, Vtables.address(this, "nsISupports"), topic.getBytes(), 0L);
			}
		}
	}

	public int AddCommandObserver(long observer, byte[] command) {
		observers.add(new Object[] {observer, Components.string(command)});
		return Vtables.NS_OK;
	}

	public int RemoveCommandObserver(long observer, byte[] command) {
		String topic = Components.string(command);
		for (Object[] o : observers) {
			if ((Long) o[0] == observer && o[1].equals(topic)) {
				observers.remove(o);
				return Vtables.NS_OK;
			}
		}
		return Failure.NS_ERROR_FAILURE;
	}

	public int IsCommandEnabled(byte[] command, long target, boolean[] result) {
		// The target is ignored here, and in the two calls below: commands always act on this
		// window.
		result[0] = Commands.isEnabled(window, Components.string(command));
		return Vtables.NS_OK;
	}

	public int GetCommandState(byte[] command, long target, long params) {
		return Commands.getState(window, Components.string(command), Vtables.target(params, CommandParams.class));
	}

	public int DoCommand(byte[] command, long params, long target) {
		return Commands.doCommand(window, Components.string(command), Vtables.target(params, CommandParams.class));
	}
}
