package mozilla.standin;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSSerializer;

/**
 * Part of the stand-in for the Mozilla engine: nsIDOMSerializer (the XML serializer of
 * NS_XMLSERIALIZER_CID), through the JDK's DOM Load and Save serializer.
 */
final class Serializer implements Component {

	public String[] interfaces() {
		return new String[] {"nsIDOMSerializer"};
	}

	public int SerializeToString(long root, long result) {
		Node node = Dom.required(root);
		Document doc = node.getNodeType() == Node.DOCUMENT_NODE ? (Document) node : node.getOwnerDocument();
		LSSerializer serializer = ((DOMImplementationLS) doc.getImplementation()).createLSSerializer();
		serializer.getDomConfig().setParameter("xml-declaration", Boolean.FALSE);
		Dom.set(result, serializer.writeToString(node));
		return 0;
	}
}
