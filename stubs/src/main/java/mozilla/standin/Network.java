package mozilla.standin;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Part of the stand-in for the Mozilla engine: the IO service, URIs, the engine's own protocol
 * handlers and their channels. Pages and the resources a document names are read through the
 * protocol handler registered for their scheme, so a handler the project registers sees each
 * load. A file channel reads the file; there is no network, so other channels only remember
 * that they were opened.
 */
final class Network {

	/** The spec of every channel the engine's handlers opened, in order. */
	static final List<String> requests = new ArrayList<>();

	private Network() {
	}

	private static String contract(String scheme) {
		return "@mozilla.org/network/protocol;1?name=" + scheme;
	}

	/** The text at uri, read through its scheme's handler; null when there is none. */
	static String read(URI uri) {
		String iid = Iface.named("nsIProtocolHandler").iid;
		Object handler = Components.get().service(contract(uri.getScheme()), iid);
		if (handler == null) handler = Components.get().service(contract("default"), iid);
		long address = Vtables.address(new Uri(uri.toString()), "nsIURI");
		long[] result = new long[1];
		int rc = handler instanceof Long ? (int) Vtables.callJava((Long) handler, 7, address, result)
				: ((Handler) handler).NewChannel(address, result);
		if (rc != Vtables.NS_OK || result[0] == 0) return null;
		return Vtables.target(result[0], Channel.class).read();
	}

	/** Loads the images, style sheets, scripts and backgrounds the elements under root name. */
	static void loadSubresources(Browser.Window window, Node root) {
		if (window.location == null) return;
		NodeList elements = root instanceof org.w3c.dom.Document ? ((org.w3c.dom.Document) root).getElementsByTagName("*")
				: root instanceof Element ? ((Element) root).getElementsByTagName("*") : null;
		List<Element> all = new ArrayList<>();
		if (root instanceof Element) all.add((Element) root);
		for (int i = 0; elements != null && i < elements.getLength(); i++) all.add((Element) elements.item(i));
		for (Element e : all) {
			String name = e.getTagName().toLowerCase();
			String ref = name.equals("link") ? e.getAttribute("href") : e.hasAttribute("src") ? e.getAttribute("src") : e.getAttribute("background");
			if (ref.isEmpty()) continue;
			try {
				read(window.location.resolve(ref));
			} catch (IllegalArgumentException ignored) {
				// not a URI
			}
		}
	}

	/** nsIIOService. */
	static final class IOService implements Component {
		public String[] interfaces() {
			return new String[] {"nsIIOService"};
		}

		public int NewURI(long spec, byte[] charset, long base, long[] result) {
			// charset is ignored here; the engine uses it to encode the spec's non-ASCII
			// characters.
			return newURI(spec, base, result);
		}
	}

	static int newURI(long spec, long base, long[] result) {
		try {
			URI uri = URI.create(Memory.string(spec));
			if (base != 0) uri = URI.create(Vtables.target(base, Uri.class).spec).resolve(uri);
			if (uri.getScheme() == null) throw new IllegalArgumentException("relative with no base: " + uri);
			result[0] = Vtables.address(new Uri(uri.toString()), "nsIURI");
			return Vtables.NS_OK;
		} catch (IllegalArgumentException e) {
			result[0] = 0;
			return 0x804B000A; // NS_ERROR_MALFORMED_URI
		}
	}

	/** nsIURI. */
	static final class Uri implements Component {
		final String spec;

		Uri(String spec) {
			this.spec = spec;
		}

		public String[] interfaces() {
			return new String[] {"nsIURI"};
		}

		public int GetSpec(long result) {
			Memory.setString(result, spec);
			return Vtables.NS_OK;
		}

		public int GetScheme(long result) {
			Memory.setString(result, URI.create(spec).getScheme());
			return Vtables.NS_OK;
		}
	}

	/** The engine's own protocol handler of a scheme; the file handler is also an nsIFileProtocolHandler. */
	static final class Handler implements Component {
		final String scheme;

		Handler(String scheme) {
			this.scheme = scheme;
		}

		public String[] interfaces() {
			return scheme.equals("file") ? new String[] {"nsIFileProtocolHandler"} : new String[] {"nsIProtocolHandler"};
		}

		public int getScheme(long result) {
			Memory.setString(result, scheme);
			return Vtables.NS_OK;
		}

		public int getDefaultPort(int[] result) {
			// Only http gets a port here; the engine also gives 443 for https and 21 for ftp.
			result[0] = scheme.equals("http") ? 80 : -1;
			return Vtables.NS_OK;
		}

		public int getProtocolFlags(int[] result) {
			// This is always 0 here; the engine's handlers report flags such as URI_STD.
			result[0] = 0;
			return Vtables.NS_OK;
		}

		public int NewURI(long spec, byte[] charset, long base, long[] result) {
			return newURI(spec, base, result);
		}

		public int NewChannel(long uri, long[] result) {
			Uri u = Vtables.target(uri, Uri.class);
			requests.add(u.spec);
			// This channel implements no interface but nsISupports, unlike the engine's channels,
			// which implement nsIChannel.
			result[0] = Vtables.address(new Channel(u), "nsISupports");
			return Vtables.NS_OK;
		}

		public int AllowPort(int port, byte[] scheme, boolean[] result) {
			result[0] = false;
			return Vtables.NS_OK;
		}

		public int NewFileURI(long file, long[] result) {
			result[0] = Vtables.address(new Uri(Vtables.target(file, Components.LocalFile.class).file.toURI().toString()), "nsIURI");
			return Vtables.NS_OK;
		}

		public int GetURLSpecFromFile(long file, long result) {
			Memory.setString(result, Vtables.target(file, Components.LocalFile.class).file.toURI().toString());
			return Vtables.NS_OK;
		}

		public int GetFileFromURLSpec(long spec, long[] result) {
			result[0] = Vtables.address(new Components.LocalFile(new File(URI.create(Memory.string(spec)))), "nsILocalFile");
			return Vtables.NS_OK;
		}
	}

	/** A channel opened on a URI. */
	static final class Channel implements Component {
		final Uri uri;

		Channel(Uri uri) {
			this.uri = uri;
		}

		public String[] interfaces() {
			return new String[0];
		}

		String read() {
			URI u = URI.create(uri.spec);
			if (!"file".equals(u.getScheme())) return null;
			try {
				return new String(Files.readAllBytes(new File(u).toPath()), "UTF-8");
			} catch (IOException | IllegalArgumentException e) {
				return null;
			}
		}
	}
}
