package org.galveren.swt.dnd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HTMLClipboardFormatTest {

	@Test
	public void buildsHeaderOffsetsThatPointAtTheParts() {
		String text = new HTMLClipboardFormat("<html><body>", "<b>x</b>", "</body></html>", "http://a/").toString();
		assertTrue(text.startsWith("Version:1.0\r\nStartHTML:000000122\r\nEndHTML:000000198\r\n"
				+ "StartFragment:000000156\r\nEndFragment:000000164\r\nSourceURL:http://a/\r\n"));
		assertEquals(198, text.length());
		assertEquals("<b>x</b>", text.substring(156, 164));
		assertEquals("<html><body>", text.substring(122, 134));
	}

	@Test
	public void parsesWhatItBuilds() {
		HTMLClipboardFormat parsed = HTMLClipboardFormat.parse(new HTMLClipboardFormat("<p>one &amp; two</p>").toString());
		assertEquals("<p>one &amp; two</p>", parsed.getFragment());
		assertEquals("<!--EndFragment-->\r\n", parsed.getEnd());
		parsed = HTMLClipboardFormat.parse(new HTMLClipboardFormat("<ul>", "<li>a</li><li>b</li>", "</ul>", null).toString());
		assertEquals("<li>a</li><li>b</li>", parsed.getFragment());
		assertEquals("<ul><!--StartFragment-->\r\n", parsed.getBegin());
	}

	@Test(expected = IllegalArgumentException.class)
	public void rejectsTextWithoutSourceURL() {
		HTMLClipboardFormat.parse(new HTMLClipboardFormat("<i>y</i>").toString().replace("SourceURL:", "SourceXYZ:"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void rejectsAnOffsetThatIsNotANumber() {
		HTMLClipboardFormat.parse(new HTMLClipboardFormat("<i>y</i>").toString().replace("StartHTML:000", "StartHTML:abc"));
	}
}
