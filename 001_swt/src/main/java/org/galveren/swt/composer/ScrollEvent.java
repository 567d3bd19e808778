/*
 * Converts a DOM mutation event into a snapshot of scroll state. The constructor reads the target
 * element's orientation, current position, maximum position and page increment once. The getters
 * only return those stored values, so later changes to the attributes are not reflected.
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

	public ScrollEvent(MutationEvent event) {

		// The event target must be an Element; any other target makes this cast throw
		// ClassCastException.
		Element element = (Element) event.getTarget();

		// The orientation is copied as it is, without checking it against HORIZONTAL or VERTICAL.
		this.orientation = element.getAttribute(ATTRIBUTE_ORIENTATION);

		// Any numeric attribute that Integer.parseInt rejects, such as "12px", is stored as 0
		// instead of failing the constructor.
		try {
			this.curpos = Integer.parseInt(element.getAttribute(ATTRIBUTE_CURPOS));
		} catch (NumberFormatException e) {
			this.curpos = 0;
		}

		try {
			this.maxpos = Integer.parseInt(element.getAttribute(ATTRIBUTE_MAXPOS));
		} catch (NumberFormatException e) {
			this.maxpos = 0;
		}

		try {
			this.pageincrement = Integer.parseInt(element.getAttribute(ATTRIBUTE_PAGEINCREMENT));
		} catch (NumberFormatException e) {
			this.pageincrement = 0;
		}
	}

	public int getCurpos() {
		return this.curpos;
	}

	public int getMaxpos() {
		return this.maxpos;
	}

	public String getOrientation() {
		return this.orientation;
	}

	public int getPageincrement() {
		return this.pageincrement;
	}
}
