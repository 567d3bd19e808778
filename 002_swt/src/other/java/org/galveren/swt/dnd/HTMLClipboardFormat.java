package org.galveren.swt.dnd;

/**
 * This class is part of the implementation of HTML clipboard.
 * It holds the begin, fragment, end and source parts of an HTML
 * clipboard entry.
 */
public class HTMLClipboardFormat {
	private String begin;
	private String end;
	private String fragment;
	private String source;
	
	/**
	 * Create a clip board format data object.
	 * This will use "" for begin, end and source.
	 * @param fragment The HTML data fragment for the clipboard.
	 */
	public HTMLClipboardFormat(String fragment) {
		// Passes null for begin, end and source so the full constructor substitutes "" for each,
		// keeping every field non-null.
		this(null, fragment, null, null);
	}

	/**
	 * Create a clip board format data object.
	 * If any argument is null it will be treated as a "".
	 * @param begin The HTML header for the data fragment
	 * @param fragment The HTML data fragment for the clipboard.
	 * @param end The HTML footer for the data fragment
	 * @param source The source URL of the fragment
	 */
	public HTMLClipboardFormat(String begin, String fragment, String end, String source) {
		// Null arguments become "" here, which is what lets every getter promise a non-null
		// result; callers can test with isEmpty() rather than for null.
		this.begin = begin != null ? begin : "";
		this.fragment = fragment != null ? fragment : "";
		this.end = end != null ? end : "";
		this.source = source != null ? source : "";
	}
	
	/**
	 * Returns the clipboard string form of this object, which is
	 * currently always empty.
	 */
	public String toString() {
		// The buffer is never appended to, so the result is always "", whatever the fields hold.
		StringBuffer sb = new StringBuffer();
		return sb.toString();
	}
	
	/**
	 * getter method for "begin" variable.
	 * @return the begin section, never null
	 */
	public String getBegin() {
		return begin;
	}

	/**
	 * getter method for "end" variable.
	 * @return the end section, never null
	 */
	public String getEnd() {
		return end;
	}

	/**
	 * getter method for "fragment" variable.
	 * @return the fragment, never null
	 */
	public String getFragment() {
		return fragment;
	}

	/**
	 * getter method for "source" variable.
	 * @return the source URL, never null
	 */
	public String getSource() {
		return source;
	}

	/**
	 * Creates a clipboard format object from a clip board string.
	 * The data is currently ignored and all parts are left empty.
	 * @param data the clip board string
	 * @return a new format object
	 * @throws IllegalArgumentException
	 */
	public static HTMLClipboardFormat parse(String data) throws IllegalArgumentException {
		// The data argument is not read and nothing is thrown, so even a null string yields an
		// object whose four parts are all "".
		return new HTMLClipboardFormat(null, null, null, null);
	}
	
}
