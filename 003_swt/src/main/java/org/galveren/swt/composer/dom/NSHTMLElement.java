/*
 * Declares an HTML element view that reads and replaces its inner markup and reports the element's
 * offset position and size.
 */
package org.galveren.swt.composer.dom;

import org.w3c.dom.DOMException;

public interface NSHTMLElement extends NSNode {
  public String getInnerHTML() throws DOMException;
  public void setInnerHTML(String innerHTML) throws DOMException;

  public int getOffsetTop();
  public int getOffsetLeft();

  public int getOffsetWidth();
  public int getOffsetHeight();
}
