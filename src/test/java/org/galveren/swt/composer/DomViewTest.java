/*
 * Drives the document through the org.w3c.dom interfaces the composer returns: reading elements
 * and attributes, building and inserting nodes, inner and outer HTML, ranges and fragments, and
 * lookups by tag. It also checks that failing or unsupported calls throw DOMException with the
 * expected code. Finally, it checks that engine attributes beginning with _moz neither mark the
 * editor dirty nor count as specified.
 */
package org.galveren.swt.composer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.galveren.swt.composer.dom.NSHTMLElement;
import org.galveren.swt.composer.dom.NSNode;
import org.galveren.swt.composer.dom.NSRange;
import org.junit.Test;
import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.events.EventTarget;
import org.w3c.dom.html.HTMLAnchorElement;
import org.w3c.dom.html.HTMLDocument;
import org.w3c.dom.html.HTMLElement;
import org.w3c.dom.html.HTMLFormElement;
import org.w3c.dom.html.HTMLImageElement;
import org.w3c.dom.ranges.DocumentRange;
import org.w3c.dom.ranges.Range;

/**
 * The W3C DOM view of the document, and the DOM wrappers' error paths.
 */
public class DomViewTest extends ComposerTestCase {

	@Test
	public void domViewReadsAndEditsTheDocument() {
		load("<p id=\"a\" class=\"c\">one</p><a href=\"x.html\">two</a><img src=\"i.png\">");
		// The dirty flag is reset right after loading, so the later isDirty check shows that the
		// appendChild, not the load, made the document dirty.
		composer.resetDirty();
		HTMLDocument doc = composer.getDocument();
		HTMLElement body = doc.getBody();
		Element p = (Element) body.getFirstChild();
		assertEquals("P", p.getTagName());
		assertEquals("c", p.getAttribute("class"));
		// The two attributes are id and class.
		assertEquals(2, p.getAttributes().getLength());
		assertEquals(p, doc.getElementById("a"));
		assertEquals("one", p.getFirstChild().getNodeValue());
		HTMLAnchorElement a = (HTMLAnchorElement) doc.getElementsByTagName("A").item(0);
		assertEquals("x.html", a.getHref());
		assertEquals(p, a.getPreviousSibling());
		assertTrue(doc.getImages().item(0) instanceof HTMLImageElement);

		Element q = doc.createElement("P");
		q.appendChild(doc.createTextNode("new"));
		body.appendChild(q);
		assertTrue(composer.isDirty());
		// The new P lands after the img, the body's last child, because appendChild adds at the
		// end.
		assertTrue(composer.getContent().contains("<img src=\"i.png\"><p>new</p></body>"));

		((NSHTMLElement) q).setInnerHTML("<b>bold</b> text");
		assertEquals("<b>bold</b> text", ((NSHTMLElement) q).getInnerHTML());
		assertEquals("B", q.getFirstChild().getNodeName());
		assertEquals("<a href=\"x.html\">two</a>", ((NSNode) a).getOuterHTML());

		Range range = ((DocumentRange) doc).createRange();
		range.selectNodeContents(q);
		assertEquals("bold text", range.toString());
		DocumentFragment fragment = ((NSRange) range).createContextualFragment("<i>x</i><i>y</i>");
		assertEquals(2, fragment.getChildNodes().getLength());
		range.collapse(true);
		range.insertNode(fragment);
		assertEquals("<i>x</i><i>y</i><b>bold</b> text", ((NSHTMLElement) q).getInnerHTML());

		Node bold = q.getElementsByTagName("b").item(0).getFirstChild();
		// The lookup walks up from the text inside b to the enclosing p, and gives null when no
		// ancestor is a table.
		assertEquals(q, composer.getElementOrParentByTagName("p", bold));
		assertNull(composer.getElementOrParentByTagName("table", bold));
		composer.getSelection().collapse(a.getFirstChild(), 1);
		// With a null node the lookup starts from the selection, and "href" matches the link
		// element rather than a tag name.
		assertEquals("the selection's link", a, composer.getElementOrParentByTagName("href", null));
		// The anchor comes first and the image second, matching their order in the body.
		Node[] linked = composer.getLinkedNodes();
		assertEquals(2, linked.length);
		assertEquals(a, linked[0]);
		assertTrue(linked[1] instanceof HTMLImageElement);

		load("<form accept-charset=\"UTF-8\"></form>");
		HTMLFormElement form = (HTMLFormElement) composer.getDocument().getForms().item(0);
		assertEquals("UTF-8", form.getAcceptCharset());
		form.setAcceptCharset("ISO-8859-1");
		assertTrue(composer.getContent().contains("<form accept-charset=\"ISO-8859-1\"></form>"));
	}

	@Test
	public void failingEngineCallsAndUnsupportedOperationsThrowDOMException() {
		load("<p>one</p><p>two</p>");
		HTMLDocument doc = composer.getDocument();
		Element p = (Element) doc.getBody().getFirstChild();
		Node other = p.getNextSibling().getFirstChild();
		assertNull("an unknown id", doc.getElementById("nope"));
		assertNull("a missing collection item", doc.getForms().item(0));
		assertNull("a missing attribute", p.getAttributeNode("title"));
		// other is a child of the second paragraph, not of p, so removeChild fails with
		// INVALID_ACCESS_ERR.
		assertFails(DOMException.INVALID_ACCESS_ERR, () -> p.removeChild(other));
		assertFails(DOMException.NOT_SUPPORTED_ERR, () -> doc.getImplementation().hasFeature("HTML", "1.0"));
		assertFails(DOMException.NOT_SUPPORTED_ERR, () -> doc.write("x"));
		assertFails(DOMException.NOT_SUPPORTED_ERR, () -> ((EventTarget) p).addEventListener("click", null, false));
		assertFails(DOMException.NOT_SUPPORTED_ERR, () -> ((DocumentRange) doc).createRange().extractContents());
		assertNull("a missing list item is null", p.getChildNodes().item(5));
		// None of the failed calls changed the document.
		assertTrue(composer.getContent().contains("<body><p>one</p><p>two</p></body>"));

		// a new attribute node replaces none; one taken off its element can still be changed
		Attr title = doc.createAttribute("title");
		title.setValue("t");
		assertNull(p.setAttributeNode(title));
		assertTrue(composer.getContent().contains("<p title=\"t\">one</p>"));
		title = p.removeAttributeNode(p.getAttributeNode("title"));
		// The removed node is detached, so changing its value no longer touches p.
		title.setValue("u");
		assertEquals("u", title.getValue());
		assertFalse(p.hasAttribute("title"));
	}

	@Test
	public void engineAttributesStayOutOfDirtyStateAndContent() {
		load("<p>one</p>");
		Element p = (Element) composer.getDocument().getBody().getFirstChild();
		composer.resetDirty();
		// Setting and then removing _moz_dirty leaves the dirty flag off, reports the attribute as
		// unspecified, and keeps it out of getContent.
		p.setAttribute("_moz_dirty", "");
		assertFalse(composer.isDirty());
		assertFalse(p.getAttributeNode("_moz_dirty").getSpecified());
		assertTrue(composer.getContent().contains("<p>one</p>"));
		p.removeAttribute("_moz_dirty");
		assertFalse(composer.isDirty());

		// A type of "_moz" is reported as unspecified, but setting it still marks the editor
		// dirty, unlike _moz_dirty above.
		p.setAttribute("type", "_moz");
		assertTrue(composer.isDirty());
		assertFalse(p.getAttributeNode("type").getSpecified());
		p.setAttribute("align", "left");
		assertTrue(p.getAttributeNode("align").getSpecified());
	}

	/**
	 * A no-argument call with no checked exceptions, so each DOM call can be passed as a lambda.
	 */
	private interface Call {
		void run();
	}

	/**
	 * Passes only when the call throws a DOMException with exactly this code. fail's
	 * AssertionError is not a DOMException, so it is not caught, and any other exception also
	 * escapes and fails the test.
	 */
	private static void assertFails(short code, Call call) {
		try {
			call.run();
			fail("DOMException " + code + " expected");
		} catch (DOMException e) {
			assertEquals(code, e.code);
		}
	}
}
