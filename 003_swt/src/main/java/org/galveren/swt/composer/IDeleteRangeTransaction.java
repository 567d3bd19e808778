/*
 * ITransaction subtype that also exposes a W3C DOM Range through getRange.
 */
package org.galveren.swt.composer;

import org.w3c.dom.ranges.Range;

public interface IDeleteRangeTransaction extends ITransaction {

	public Range getRange();
	
}
