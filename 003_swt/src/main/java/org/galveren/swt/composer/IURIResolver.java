/*
 * Maps one URI to another through its single resolve method.
 */
package org.galveren.swt.composer;

import java.net.URI;

public interface IURIResolver {

	public URI resolve(URI URI);
	
}
