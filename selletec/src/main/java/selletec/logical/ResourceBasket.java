package selletec.logical;

import java.util.ArrayList;
import java.util.List;

import selletec.logical.visitor.Visitor;

/**
 * A named list of resources; it is saved only when it holds any.
 */
public class ResourceBasket extends GSResource {

	private List<GSResource> resources = new ArrayList<GSResource>();

	public ResourceBasket(String name) {
		this.name = name;
		setURIs();
	}

	public List<GSResource> getResources() {
		return resources;
	}

	public boolean toBeSaved() {
		return !resources.isEmpty();
	}

	@Override
	public String createURI() {
		// No parent URI, since a basket does not belong to a spread.
		return URICreator.createURI(URIObject.RESOURCE_BASKET, null, null);
	}

	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}
}
