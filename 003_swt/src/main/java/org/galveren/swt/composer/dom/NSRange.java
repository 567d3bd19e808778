/*
 * Range contract that parses a markup string into a DOM DocumentFragment.
 */
package org.galveren.swt.composer.dom;

import org.w3c.dom.DOMException;
import org.w3c.dom.DocumentFragment;

public interface NSRange {
  public DocumentFragment createContextualFragment(String data) throws DOMException;
}
