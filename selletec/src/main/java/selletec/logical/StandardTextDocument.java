/*
 * A named document holding the given source, whose URI, made by URICreator, carries neither its
 * name nor a container.
 */
package selletec.logical;

import selletec.logical.visitor.Visitor;

/**
 * A plain text document that belongs to no spread.
 */
public class StandardTextDocument extends SmartDocument {

	public StandardTextDocument(String name, String source) {
		this.name = name;
		this.source = source;
		setURIs();
	}

	@Override
	public String createURI() {
		return URICreator.createURI(URIObject.STANDARD_TEXT_DOCUMENT, null, null);
	}

	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}
}
