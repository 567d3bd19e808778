package org.galveren.swt.dnd;

import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;

public class HTMLClipboardFormat {
	private static final String VERSION = "Version:"; //$NON-NLS-1$

	private static final String START_HTML = "StartHTML:"; //$NON-NLS-1$

	private static final String END_HTML = "EndHTML:"; //$NON-NLS-1$

	private static final String START_FRAGMENT = "StartFragment:"; //$NON-NLS-1$

	private static final String END_FRAGMENT = "EndFragment:"; //$NON-NLS-1$

	private static final String SOURCE_URL = "SourceURL:"; //$NON-NLS-1$

	private static final String CRLF = "\r\n"; //$NON-NLS-1$

	/**
	 * Offsets are written as nine-digit zero-padded numbers, so the header length is fixed and
	 * every offset can be computed before any text is known.
	 */
	private static final String REPLACE = "000000000"; //$NON-NLS-1$

	// Null slots are filled in by toString() from the instance fields
	private static final String[] FORMAT = {
			VERSION + "1.0" + CRLF, START_HTML + REPLACE + CRLF, END_HTML + REPLACE + CRLF, //$NON-NLS-1$
			START_FRAGMENT + REPLACE + CRLF, END_FRAGMENT + REPLACE + CRLF, null, null,
			"<!--StartFragment-->" + CRLF, null, "<!--EndFragment-->" + CRLF, null }; //$NON-NLS-1$ //$NON-NLS-2$

	private static final DecimalFormat formater = new DecimalFormat(REPLACE);

	/**
	 * Length of the five header lines; the variable-length SourceURL line comes after them and is
	 * added in toString() as offset.
	 */
	private static final int HTML_START = FORMAT[0].length() + FORMAT[1].length() + FORMAT[2].length()
			+ FORMAT[3].length() + FORMAT[4].length();

	/**
	 * HTML_START plus the StartFragment marker line, i.e. where the fragment begins when begin is
	 * empty.
	 */
	private static final int FRAGMENT = HTML_START + FORMAT[7].length();

	/**
	 * Adds the EndFragment marker line, so this is the document end when begin, fragment and end
	 * are all empty.
	 */
	private static final int HTML_END = FRAGMENT + FORMAT[9].length();

	private String begin;

	private String end;

	private String fragment;

	private String source;

	public HTMLClipboardFormat(String fragment) {
		this(null, fragment, null, null);
	}

	public HTMLClipboardFormat(String begin, String fragment, String end, String source) {
		this.begin = begin != null ? begin : ""; //$NON-NLS-1$
		this.fragment = fragment != null ? fragment : ""; //$NON-NLS-1$
		this.end = end != null ? end : ""; //$NON-NLS-1$
		this.source = source != null ? source : ""; //$NON-NLS-1$
	}

	/**
	 * Builds the header and body in FORMAT order; each offset counts the SourceURL line plus every
	 * part before it. With an empty source, offset is 10 + 0 + 2 = 12. Offsets count the bytes of
	 * the text in UTF-8, the clipboard's encoding; the header lines are ASCII.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		int offset = SOURCE_URL.length() + length(source) + CRLF.length();
		for (int i = 0; i < FORMAT.length; i++) {
			switch (i) {
			case 0:
			case 7:
			case 9:
				sb.append(FORMAT[i]);
				break;
			case 1:
				// replaceFirst takes a regex, which only works because the nine zeros hold no
				// regex metacharacters.
				sb.append(FORMAT[i].replaceFirst(REPLACE, formater.format(HTML_START + offset)));
				break;
			case 2:
				sb.append(FORMAT[i].replaceFirst(REPLACE,
						formater.format(HTML_END + offset + length(begin) + length(fragment) + length(end))));
				break;
			case 3:
				// StartFragment points past begin and the StartFragment marker line, so the marker
				// comments stay outside the fragment.
				sb.append(FORMAT[i].replaceFirst(REPLACE, formater.format(FRAGMENT + offset + length(begin))));
				break;
			case 4:
				sb.append(FORMAT[i]
						.replaceFirst(REPLACE, formater.format(FRAGMENT + offset + length(begin) + length(fragment))));
				break;
			case 5:
				sb.append(SOURCE_URL).append(source).append(CRLF);
				break;
			case 6:
				sb.append(begin);
				break;
			case 8:
				sb.append(fragment);
				break;
			case 10:
				sb.append(end);
				break;
			}
		}
		return sb.toString();
	}

	/**
	 * The length of text in UTF-8 bytes, the unit of the offsets.
	 */
	private static int length(String text) {
		return text.getBytes(StandardCharsets.UTF_8).length;
	}

	public String getBegin() {
		return begin;
	}

	public String getEnd() {
		return end;
	}

	public String getFragment() {
		return fragment;
	}

	/**
	 * Throws IllegalArgumentException when a header is missing, has no CRLF or is not an integer;
	 * IndexOutOfBoundsException when the offsets are out of order or past the end. The offsets
	 * count the bytes of the text in UTF-8.
	 */
	public static HTMLClipboardFormat parse(String html) throws IllegalArgumentException {
		int startHtml = readIntValue(html, START_HTML);
		int endHtml = readIntValue(html, END_HTML);
		int startFragment = readIntValue(html, START_FRAGMENT);
		int endFragment = readIntValue(html, END_FRAGMENT);
		byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
		String beginText = new String(bytes, startHtml, startFragment - startHtml, StandardCharsets.UTF_8);
		String fragmentText = new String(bytes, startFragment, endFragment - startFragment, StandardCharsets.UTF_8);
		String endText = new String(bytes, endFragment, endHtml - endFragment, StandardCharsets.UTF_8);
		// the marker lines that toString writes around the fragment belong to neither begin nor end
		if (beginText.endsWith(FORMAT[7])) beginText = beginText.substring(0, beginText.length() - FORMAT[7].length());
		if (endText.startsWith(FORMAT[9])) endText = endText.substring(FORMAT[9].length());
		// SourceURL is required: input without that header is rejected even when the offsets are
		// valid.
		String sourceText = readStringValue(html, SOURCE_URL);
		return new HTMLClipboardFormat(beginText, fragmentText, endText, sourceText);
	}

	private static int readIntValue(String html, String name) {
		int i = html.indexOf(name);
		if (i == -1) {
			throw new IllegalArgumentException();
		}
		// The value runs from just after the name up to the next CRLF, so a header on the last
		// line without a trailing CRLF is rejected.
		int j = html.indexOf(CRLF, i);
		if (j == -1) {
			throw new IllegalArgumentException();
		}
		try {
			return Integer.parseInt(html.substring(i + name.length(), j));
		} catch (NumberFormatException nfe) {
			throw new IllegalArgumentException();
		}
	}

	private static String readStringValue(String html, String name) {
		int i = html.indexOf(name);
		if (i == -1) {
			throw new IllegalArgumentException();
		}
		int j = html.indexOf(CRLF, i);
		if (j == -1) {
			throw new IllegalArgumentException();
		}
		return html.substring(i + name.length(), j);
	}
}
