/*
 * Checks the text that HTMLClipboardFormat builds and parses. That text is a header of zero-padded
 * offsets and the source URL, followed by the begin part, the fragment and the end part. The tests
 * check that the offsets point at the parts and that parsing returns the parts and rewrites the
 * same text. They also check that offsets count UTF-8 bytes and that a header with a renamed field
 * or a non-numeric offset is rejected.
 */
package org.galveren.swt.dnd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class HTMLClipboardFormatTest {

	@Test
	public void buildsHeaderOffsetsThatPointAtTheParts() {
		String text = new HTMLClipboardFormat("<html><body>", "<b>x</b>", "</body></html>", "http://a/").toString();
		// The header lines are 13, 21, 19, 25, 23 and 21 characters long, which add up to 122,
		// where the begin part starts. Each offset is nine digits.
		assertTrue(text.startsWith("Version:1.0\r\nStartHTML:000000122\r\nEndHTML:000000198\r\n"
				+ "StartFragment:000000156\r\nEndFragment:000000164\r\nSourceURL:http://a/\r\n"));
		assertEquals(198, text.length());
		// The fragment spans 156 to 164, eight characters. The 22 characters between the end of
		// the begin part at 134 and 156 belong to neither part.
		assertEquals("<b>x</b>", text.substring(156, 164));
		assertEquals("<html><body>", text.substring(122, 134));
	}

	@Test
	public void parsesWhatItBuilds() {
		HTMLClipboardFormat parsed = HTMLClipboardFormat.parse(new HTMLClipboardFormat("<p>one &amp; two</p>").toString());
		assertEquals("<p>one &amp; two</p>", parsed.getFragment());
		// Built from a fragment alone, the parsed end part is empty.
		assertEquals("", parsed.getEnd());
		// This text is built with a null source URL and rewritten below with an empty one, and the
		// two texts must be equal.
		String text = new HTMLClipboardFormat("<ul>", "<li>a</li><li>b</li>", "</ul>", null).toString();
		parsed = HTMLClipboardFormat.parse(text);
		assertEquals("<li>a</li><li>b</li>", parsed.getFragment());
		assertEquals("<ul>", parsed.getBegin());
		assertEquals("</ul>", parsed.getEnd());
		// written again, it is the same text: the marker lines are not doubled
		assertEquals(text, new HTMLClipboardFormat(parsed.getBegin(), parsed.getFragment(), parsed.getEnd(), "").toString());
	}

	@Test
	public void offsetsCountUTF8Bytes() {
		String text = new HTMLClipboardFormat("<p title=\"é\">", "café €", "</p>", "http://a/ü").toString();
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		// In UTF-8, é takes two bytes and € takes three, so byte offsets differ from character
		// indexes. EndHTML must equal the byte count of the whole text.
		assertTrue(text.contains("EndHTML:" + String.format("%09d", bytes.length) + "\r\n"));
		// 14 and 12 are the lengths of "StartFragment:" and "EndFragment:", and nine digits follow
		// each.
		int start = Integer.parseInt(text.substring(text.indexOf("StartFragment:") + 14, text.indexOf("StartFragment:") + 23));
		int end = Integer.parseInt(text.substring(text.indexOf("EndFragment:") + 12, text.indexOf("EndFragment:") + 21));
		assertEquals("café €", new String(bytes, start, end - start, StandardCharsets.UTF_8));
		HTMLClipboardFormat parsed = HTMLClipboardFormat.parse(text);
		assertEquals("<p title=\"é\">", parsed.getBegin());
		assertEquals("café €", parsed.getFragment());
		assertEquals("</p>", parsed.getEnd());
	}

	@Test(expected = IllegalArgumentException.class)
	public void rejectsTextWithoutSourceURL() {
		// Renaming the SourceURL field must make parsing fail.
		HTMLClipboardFormat.parse(new HTMLClipboardFormat("<i>y</i>").toString().replace("SourceURL:", "SourceXYZ:"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void rejectsAnOffsetThatIsNotANumber() {
		// Letters in place of the StartHTML digits must make parsing throw instead of reading an
		// offset.
		HTMLClipboardFormat.parse(new HTMLClipboardFormat("<i>y</i>").toString().replace("StartHTML:000", "StartHTML:abc"));
	}
}
