/*
 * Base node contract that returns the node's outer markup and may throw DOMException.
 */
package org.galveren.swt.composer.dom;

import org.w3c.dom.DOMException;

public interface NSNode {
  public String getOuterHTML() throws DOMException;
}
