package selletec.logical;

import selletec.logical.visitor.Visitor;

/**
 * Stands for a resource that no longer exists; connections to it are dropped on saving.
 */
public class Zombie extends GSResource {

	private String deadURI;

	public Zombie(String deadURI) {
		this.deadURI = deadURI;
		setURIs();
	}

	public String getDeadURI() {
		return deadURI;
	}

	@Override
	public String createURI() {
		// No name or parent is passed; the lost resource is known only through deadURI, not
		// through this URI.
		return URICreator.createURI(URIObject.ZOMBIE, null, null);
	}

	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}
}
