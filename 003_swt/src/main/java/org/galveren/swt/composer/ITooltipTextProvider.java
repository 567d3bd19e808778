package org.galveren.swt.composer;

import org.w3c.dom.Node;

/**
 * WYSIWYGEditor provider for tooltip text assigned to UI graphicsl elements. 
 */
public interface ITooltipTextProvider {

	/**
	 * Get text to show UI graphical element.
	 * @param node DOM
	 * @return text or empty text to not show tooltip
	 */
	public String getNodeText(Node node);
	
}
