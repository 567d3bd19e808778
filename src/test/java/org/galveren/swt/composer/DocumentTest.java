/*
 * Checks that setContent and getContent round-trip a document. Tags come back lower-cased,
 * newlines come back as CRLF, é is written as &eacute;, and a missing head is added. It also
 * checks that setDocumentTitle adds an escaped title that can be undone, and that a title set
 * through the DOM shows in the content too.
 */
package org.galveren.swt.composer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The document goes in and comes back out, and its title.
 */
public class DocumentTest extends ComposerTestCase {

	@Test
	public void contentRoundTripsWithEntitiesAndCrlf() {
		composer.setContent("<html><head><title>t</title></head><body bgcolor=\"red\"><p>a<b>b</b></p>\n<p>x &amp; &lt;y&gt; \u00e9&nbsp;z</p></body></html>");
		String content = composer.getContent();
		// The newline between the paragraphs comes back as CRLF and é as &eacute;, while &nbsp;
		// and the escaped markup come back unchanged.
		assertEquals("<html><head><title>t</title></head><body bgcolor=\"red\"><p>a<b>b</b></p>\r\n<p>x &amp; &lt;y&gt; &eacute;&nbsp;z</p></body></html>", content);
		assertFalse("every line ends in CRLF", content.replace("\r\n", "").contains("\n"));

		// the second content replaces the first; an upper-case BODY is read as well
		composer.setContent("<HTML><BODY TEXT=\"blue\"><P>two</P></BODY></HTML>");
		assertEquals("<html><head></head><body text=\"blue\"><p>two</p></body></html>", composer.getContent());
	}

	@Test
	public void documentTitleIsSetByEditorAndDocument() {
		composer.setContent("<html><body><p>no head</p></body></html>");
		composer.setDocumentTitle("First");
		assertEquals("First", composer.getDocument().getTitle());
		assertTrue(composer.getContent().startsWith("<html><head><title>First</title></head>"));

		composer.setDocumentTitle("Second & last");
		assertTrue(composer.getContent().contains("<title>Second &amp; last</title>"));
		// Undoing two steps removes both titles, including the title element first added to the
		// head, so the head is empty again.
		composer.getTransactionManager().undo(2);
		assertEquals("the editor's title changes are undoable", "<html><head></head><body><p>no head</p></body></html>",
				composer.getContent());

		composer.getDocument().setTitle("Third");
		assertTrue(composer.getContent().contains("<head><title>Third</title></head>"));
		assertEquals("Third", composer.getDocument().getTitle());
	}
}
