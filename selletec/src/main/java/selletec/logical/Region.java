package selletec.logical;

import selletec.drawing_tool.view.View;
import selletec.logical.visitor.Visitor;

/**
 * An area drawn on a spread; its View holds the shape, title and protection.
 */
public class Region extends GSResource {

	private Spread spread;
	private View view;

	public Region(Spread spread, View view) {
		this.spread = spread;
		this.view = view;
		// spread and view are set first because createURI reads both.
		setURIs();
	}

	public View getView() {
		return view;
	}

	public Spread getSpread() {
		return spread;
	}

	/**
	 * The URI the region was created with; connections to a later or earlier URI of it are stale.
	 */
	public String getBaseURI() {
		return getOriginalURI();
	}

	/**
	 * The value of the XML attribute "protection".
	 */
	public String isProtected() {
		return view.isProtected() ? "protected" : "unprotected";
	}

	@Override
	public String getName() {
		// The name follows the view's title, so the inherited name field is not used.
		return view.getTitle();
	}

	@Override
	public String createURI() {
		return URICreator.createURI(view.getTypeString(), null, spread.getURI());
	}

	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}
}
