/*
 * ITransaction subtype that also exposes a DOM Node through getNode.
 */
package org.galveren.swt.composer;

import org.w3c.dom.Node;

public interface IDeleteElementTransaction extends ITransaction {

	public Node getNode();
	
}
