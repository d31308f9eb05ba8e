package selletec.logical;

import selletec.logical.visitor.Visitor;

/**
 * A resource of the workspace: spreads, their directories, documents, regions and text segments.
 * Each one is named by a URI (see URIObject) and keeps the URI it was first created with.
 */
public abstract class GSResource {

	protected String uri;
	protected String originalURI;
	protected String name;
	private String version = "1";
	private int id;

	public void setURIs(String uri, String originalURI) {
		this.uri = uri;
		this.originalURI = originalURI;
	}

	/**
	 * A new resource gets a new URI, which is also its original URI.
	 */
	public void setURIs() {
		// Subclass constructors call this after setting the fields their createURI reads, since
		// the URI is built here.
		setURIs(createURI(), null);
		this.originalURI = this.uri;
	}

	public abstract String createURI();

	public abstract void accept(Visitor visitor);

	public String getURI() { return uri; }
	public String getOriginalURI() { return originalURI; }

	/**
	 * The path-based URI of the format before URIObject; only spreads and directories have one.
	 */
	public String getOldVersionURI() { return createOldVersionURI(); }
	/**
	 * Empty by default; only subclasses with a path-based form override it.
	 */
	public String createOldVersionURI() { return ""; }

	public String getTypeString() { return URIObject.getTypeFrom(getURI()); }

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }

	public String getVersion() { return version; }
	public void setVersion(String version) { this.version = version; }

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }

	/**
	 * Goes through getName, so overrides such as Region's view title apply.
	 */
	public String toString() { return getName(); }
}
