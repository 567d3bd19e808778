package mozilla.standin;

import java.awt.GraphicsEnvironment;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the stand-in for the Mozilla engine: the print settings service and print settings (the
 * values are only remembered; there is no printer), and the font enumerator, which lists the JVM's
 * font families.
 */
final class Printing {

	private Printing() {
	}

	/** nsIPrintOptions, the print settings service. */
	static final class Options implements Component {
		public String[] interfaces() {
			return new String[] {"nsIPrintOptions"};
		}

		public int CreatePrintSettings(long[] result) {
			result[0] = Vtables.address(new Settings(), "nsIPrintSettings");
			return Vtables.NS_OK;
		}
	}

	/** nsIPrintSettings: each setter stores its value under the setter's name. */
	static final class Settings implements Component {
		final Map<String, Object> values = new HashMap<>();

		public String[] interfaces() {
			return new String[] {"nsIPrintSettings"};
		}

		private int set(String name, char[] value) {
			values.put(name, value == null ? null : new String(value, 0, Memory.length(value)));
			return Vtables.NS_OK;
		}

		public int setDocURL(char[] value) {
			return set("docURL", value);
		}

		public int setHeaderStrLeft(char[] value) {
			return set("headerStrLeft", value);
		}

		public int setHeaderStrCenter(char[] value) {
			return set("headerStrCenter", value);
		}

		public int setHeaderStrRight(char[] value) {
			return set("headerStrRight", value);
		}

		public int setFooterStrLeft(char[] value) {
			return set("footerStrLeft", value);
		}

		public int setFooterStrCenter(char[] value) {
			return set("footerStrCenter", value);
		}

		public int setFooterStrRight(char[] value) {
			return set("footerStrRight", value);
		}

		public int setShrinkToFit(boolean value) {
			values.put("shrinkToFit", value);
			return Vtables.NS_OK;
		}
	}

	/** nsIFontEnumerator. */
	static final class Fonts implements Component {
		public String[] interfaces() {
			return new String[] {"nsIFontEnumerator"};
		}

		/** A PR_Malloc'd array of PR_Malloc'd PRUnichar strings, which the caller frees. */
		public int EnumerateAllFonts(int[] count, long[] result) {
			String[] names = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
			long array = Memory.malloc(8 * names.length);
			for (int i = 0; i < names.length; i++) Memory.writeLong(array + 8 * i, Memory.newWString(names[i]));
			count[0] = names.length;
			result[0] = array;
			return Vtables.NS_OK;
		}
	}
}
