package selletec.reasoning_web.logical;

import reasoning_web.logical.inter_face.RWElement;
import selletec.logical.GSResource;

/**
 * A workspace resource as an element of the reasoning web.
 */
public class GS_RWElement implements RWElement {

	private GSResource resource;

	/**
	 * URI and type string are read from the resource on each call, so they follow changes to it.
	 */
	public GS_RWElement(GSResource resource) {
		this.resource = resource;
	}

	public GSResource getResource() {
		return resource;
	}

	public String getURI() {
		return resource.getURI();
	}

	public String getTypeString() {
		return resource.getTypeString();
	}
}
