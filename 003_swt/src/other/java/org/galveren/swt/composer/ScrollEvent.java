/*
 * Reads the scroll state of the element that fired a mutation event: its orient attribute and
 * three integer attributes. All values are read once, in the constructor, and the getters return
 * that snapshot unchanged.
 */
package org.galveren.swt.composer;

import org.w3c.dom.Element;
import org.w3c.dom.events.MutationEvent;

public class ScrollEvent {
  
  public static final String HORIZONTAL = "horizontal";
  public static final String VERTICAL = "vertical";

  private static final String ATTRIBUTE_ORIENTATION = "orient";
  private static final String ATTRIBUTE_CURPOS = "curpos";
  private static final String ATTRIBUTE_MAXPOS = "maxpos";
  private static final String ATTRIBUTE_PAGEINCREMENT = "pageincrement";

  private String orientation;
  private int curpos;
  private int maxpos;
  private int pageincrement;
  
  public ScrollEvent(MutationEvent evt) {
    super();
    // The cast requires the event target to be an Element; any other target throws
    // ClassCastException.
    Element element = (Element) evt.getTarget();
    orientation = element.getAttribute(ATTRIBUTE_ORIENTATION);
    try {
      // An absent or non-numeric attribute makes parseInt throw NumberFormatException, so the
      // value falls back to zero rather than failing. The same rule applies to maxpos and
      // pageincrement below.
      curpos = Integer.parseInt(element.getAttribute(ATTRIBUTE_CURPOS));
    } catch (NumberFormatException e) {
      curpos = 0;
    }
    try {
      maxpos = Integer.parseInt(element.getAttribute(ATTRIBUTE_MAXPOS));
    } catch (NumberFormatException e) {
      maxpos = 0;
    }
    try {
      pageincrement = Integer.parseInt(element.getAttribute(ATTRIBUTE_PAGEINCREMENT));
    } catch (NumberFormatException e) {
      pageincrement = 0;
    }
  }

  public int getCurpos() {
    return curpos;
  }

  public int getMaxpos() {
    return maxpos;
  }

  public String getOrientation() {
    return orientation;
  }

  public int getPageincrement() {
    return pageincrement;
  }
}
