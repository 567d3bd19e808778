package org.galveren.swt.composer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.galveren.swt.internal.mozilla.XPCOM;
import org.galveren.swt.internal.mozilla.mozIPersonalDictionary;
import org.galveren.swt.internal.mozilla.nsID;
import org.galveren.swt.internal.mozilla.nsIProtocolHandler;
import org.galveren.swt.internal.mozilla.nsIServiceManager;
import org.galveren.swt.internal.mozilla.nsISupports;
import org.galveren.swt.internal.mozilla.nsITooltipTextProvider;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import mozilla.standin.Standin;

/**
 * The URI resolver behind the project's protocol handlers, and the tooltip text
 * provider behind the project's tooltip component.
 */
public class ResolverTooltipTest extends ComposerTestCase {

	/** The stand-in Mozilla folder: the engine's files, where blank.html is. */
	private static final File MOZILLA = new File(System.getProperty("java.library.path"));

	/**
	 * Every URI handed to the resolver, in call order; it is never cleared between loads, so a
	 * count taken after a second load includes the first.
	 */
	private final List resolved = new ArrayList();

	/** Records each URI; maps images/a.png to http://cdn/a.png, *.gif to null, *.jpg to ftp:, *.bmp to a relative URI. */
	private final IURIResolver resolver = new IURIResolver() {
		public URI resolve(URI uri) {
			resolved.add(uri.toString());
			if (uri.toString().equals("images/a.png")) return URI.create("http://cdn/a.png");
			if (uri.toString().endsWith(".gif")) return null;
			if (uri.toString().endsWith(".jpg")) return URI.create("ftp://host/x.jpg");
			if (uri.toString().endsWith(".bmp")) return URI.create("other.bmp");
			return uri;
		}
	};

	/** The specs the engine's protocol handlers open while the body is loaded. */
	private List requestsFor(String body) {
		// The request list keeps growing across loads, so its size before this load marks where
		// this body's requests start; the sublist is a view of that tail.
		int before = Standin.requests().size();
		load(body);
		List all = Standin.requests();
		return all.subList(before, all.size());
	}

	/**
	 * Absolute file: URI of a path under the engine folder, which is where the handler resolves a
	 * relative src; e.g. "images/b.png" becomes the file: URI of MOZILLA/images/b.png.
	 */
	private static String file(String path) {
		return new File(MOZILLA, path).toURI().toString();
	}

	/**
	 * Sets the provider before hovering, so the text read back comes from this provider; null when
	 * no text was found.
	 */
	private String tooltip(ITooltipTextProvider provider, String tagName) {
		composer.setTooltipTextProvider(provider);
		Standin.hover(composer.handle, tagName, 0, 3, 4);
		return composer.getToolTipText();
	}

	@Test
	public void resolverRedirectsTheImagesOfTheDocument() {
		composer.setURIResolver(resolver);
		List requests = requestsFor("<img src=\"images/a.png\"><img src=\"images/b.png\">");
		assertEquals(Arrays.asList("images/a.png", "images/b.png"), resolved);
		// a.png goes to the http handler; b.png, left as it is, to the file handler
		assertEquals(Arrays.asList("http://cdn/a.png", file("images/b.png")), requests);

		// With the resolver removed, the src reaches the file handler unchanged and resolved stays
		// at the two URIs of the first load.
		composer.setURIResolver(null);
		assertEquals(Arrays.asList(file("images/a.png")), requestsFor("<img src=\"images/a.png\">"));
		assertEquals(2, resolved.size());
	}

	@Test
	public void resolverSeesDocumentFilesOnlyRelativeToTheEngine() throws IOException {
		composer.setURIResolver(resolver);
		File outside = new File("/tmp/other/c.png");
		List requests = requestsFor("<img src=\"res/x.png\"><img src=\"result.png\"><img src=\"" + outside.toURI()
				+ "\"><img src=\"d.png#top\"><img src=\"e.gif\"><img src=\"f.jpg\"><img src=\"g.bmp\">");
		// The resolver gets a file outside the engine folder as a path relative to the canonical
		// folder; with the folder at /a/b this is ../../tmp/other/c.png.
		String relative = MOZILLA.getCanonicalFile().toPath().relativize(outside.toPath()).toString();
		// res/ is the engine's own; a fragment alone is resolved
		assertEquals(Arrays.asList("result.png", relative, "#top", "e.gif", "f.jpg", "g.bmp"), resolved);
		// null, a scheme no handler serves and a URI the engine cannot make fall back to the original
		assertEquals(Arrays.asList(file("res/x.png"), file("result.png"), outside.toURI().toString(),
				file("d.png") + "#top", file("e.gif"), file("f.jpg"), file("g.bmp")), requests);

		// a new editor loads blank.html past the resolver
		resolved.clear();
		// Creating an editor loads blank.html, and this must leave resolved empty.
		new HyperComposer(shell, SWT.NONE);
		assertEquals(0, resolved.size());
	}

	@Test
	public void theProjectsComponentsAnswerForNsISupports() {
		// the engine's identity checks and weak references ask a component for nsISupports
		String[] contracts = {"@mozilla.org/network/protocol;1?name=file", "@mozilla.org/embedcomp/tooltiptextprovider;1",
				"@mozilla.org/spellchecker/personaldictionary;1"};
		// Paired by index with contracts: the IID at i is the one requested for the contract at i.
		nsID[] iids = {nsIProtocolHandler.NS_IPROTOCOLHANDLER_IID, nsITooltipTextProvider.NS_ITOOLTIPTEXTPROVIDER_IID,
				mozIPersonalDictionary.MOZ_PERSONALDICTIONARY_IID};
		long[] result = new long[1];
		assertEquals(XPCOM.NS_OK, XPCOM.NS_GetServiceManager(result));
		nsIServiceManager services = new nsIServiceManager(result[0]);
		for (int i = 0; i < contracts.length; i++) {
			// XPCOM takes the contract ID as a NUL-terminated C string, hence the appended "\0".
			assertEquals(XPCOM.NS_OK, services.GetServiceByContractID((contracts[i] + "\0").getBytes(), iids[i], result));
			long component = result[0];
			// Identity rule: asking for nsISupports must give back the very pointer of the
			// component, or the engine treats two pointers as two objects.
			assertEquals(contracts[i], XPCOM.NS_OK, new nsISupports(component).QueryInterface(nsISupports.NS_ISUPPORTS_IID, result));
			assertEquals(contracts[i], component, result[0]);
			new nsISupports(component).Release();
		}
		// Releases the reference NS_GetServiceManager returned.
		services.Release();
	}

	@Test
	public void tooltipShowsTheProvidersText() {
		load("<p>a<img src=\"x.png\"></p>");
		ITooltipTextProvider provider = new ITooltipTextProvider() {
			public String getNodeText(Node node) {
				Element e = (Element) node;
				// HTML DOM tag names are upper case, so the comparison is with "IMG"; any other
				// element yields null, which is why P has no tooltip.
				return e.getTagName().equals("IMG") ? "Image " + e.getAttribute("src") : null;
			}
		};
		assertEquals("Image x.png", tooltip(provider, "IMG"));
		assertNull(tooltip(provider, "P"));
		// Without a provider there is no tooltip text at all.
		assertNull(tooltip(null, "IMG"));
	}

	@Test
	public void emptyTooltipTextIsFoundButNullIsNot() {
		load("<p>a</p>");
		ITooltipTextProvider empty = new ITooltipTextProvider() {
			public String getNodeText(Node node) {
				return "";
			}
		};
		// found with no text: shown empty, which SWT shows as no tooltip
		assertEquals("", tooltip(empty, "P"));
		// Null means no text was found, so the editor reports null rather than "".
		assertNull(tooltip(new ITooltipTextProvider() {
			public String getNodeText(Node node) {
				return null;
			}
		}, "P"));
	}
}
