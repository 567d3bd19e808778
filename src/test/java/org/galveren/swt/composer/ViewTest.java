/*
 * Checks view settings that the composer hands to the engine and reads back. Each print call is
 * recorded as a map of print settings, and text zoom and the override style sheet read back as
 * they were set. The resizing flag, the grabber target and the font list are checked as well.
 * Standin exposes the recorded state for the composer's handle, so the asserts compare it with
 * what was set.
 */
package org.galveren.swt.composer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.w3c.dom.Element;

import mozilla.standin.Standin;

/**
 * Printing, text zoom, override style sheet, resizing and grabber, font
 * list.
 */
public class ViewTest extends ComposerTestCase {

	@Test
	public void printGivesTheEngineTheOptions() {
		// With no options, the first recorded job must be an empty settings map.
		composer.print();
		PrintOptions options = new PrintOptions();
		// The header is split on SEPARATOR into left, center and right parts. The footer has no
		// separator, so all of it lands in the left slot and the other two are empty strings.
		options.header = "left" + PrintOptions.SEPARATOR + "center" + PrintOptions.SEPARATOR + "right";
		options.footer = "page " + PrintOptions.PAGE_TAG;
		options.shrinkToFit = false;
		options.documentURL = "http://host/doc.html";
		composer.print(options);

		List jobs = Standin.printed(composer.handle);
		assertEquals(2, jobs.size());
		// no options: the settings as they come
		assertTrue(((Map) jobs.get(0)).isEmpty());
		Map settings = (Map) jobs.get(1);
		assertEquals("left", settings.get("headerStrLeft"));
		assertEquals("center", settings.get("headerStrCenter"));
		assertEquals("right", settings.get("headerStrRight"));
		assertEquals("page &P", settings.get("footerStrLeft"));
		assertEquals("", settings.get("footerStrCenter"));
		assertEquals("", settings.get("footerStrRight"));
		assertEquals(Boolean.FALSE, settings.get("shrinkToFit"));
		assertEquals("http://host/doc.html", settings.get("docURL"));
	}

	@Test
	public void textZoomIsKept() {
		composer.setTextZoom(150);
		// The zoom is a float, so it is compared with a tolerance of 0.001.
		assertEquals(150, composer.getTextZoom(), 0.001);
		composer.setTextZoom(75);
		assertEquals(75, composer.getTextZoom(), 0.001);
	}

	@Test
	public void overrideStyleSheetIsSetReplacedAndRemoved() {
		load("<p>a</p>");
		String content = composer.getContent();
		composer.setOverrideStyleSheet("file:///tmp/one.css");
		// The second call replaces the first, leaving only two.css in the engine's list.
		composer.setOverrideStyleSheet("file:///tmp/two.css");
		assertEquals(Arrays.asList("file:///tmp/two.css"), Standin.overrideStyleSheets(composer.handle));
		composer.removeOverrideStyleSheet();
		assertTrue(Standin.overrideStyleSheets(composer.handle).isEmpty());
		// none left to remove
		composer.removeOverrideStyleSheet();
		// Neither setting the sheets nor removing them may change the content taken before them.
		assertEquals(content, composer.getContent());
	}

	@Test
	public void resizingAndGrabberUI() {
		load("<p>a<img src=\"x.png\"></p>");
		// Resizing starts enabled after a document is loaded.
		assertTrue(composer.isResizingEnabled());
		composer.setResizingEnabled(false);
		assertFalse(composer.isResizingEnabled());
		composer.setResizingEnabled(true);
		assertTrue(composer.isResizingEnabled());
		assertNull(composer.getSelection().getResizedElement());

		composer.showGrabberOnElement((Element) composer.getDocument().getElementsByTagName("img").item(0));
		// The grabber is recorded by the element's upper-case tag name.
		assertEquals("IMG", Standin.grabber(composer.handle));
		composer.refreshUI(true);
		composer.refreshUI(false);
		// Refreshing in either mode still leaves no element marked as being resized.
		assertNull(composer.getSelection().getResizedElement());
	}

	@Test
	public void fontListIsTheInstalledFamilies() {
		// The list must hold the same names in the same order as AWT reports, since
		// assertArrayEquals compares by position.
		assertArrayEquals(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(),
				composer.getFontList());
	}
}
