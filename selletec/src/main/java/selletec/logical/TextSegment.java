package selletec.logical;

import selletec.logical.visitor.Visitor;

/**
 * The element of a document's source that carries the id attribute with this segment's id.
 */
public class TextSegment extends GSResource {

	private SmartDocument document;
	private String tagName;

	public TextSegment(SmartDocument document, int id, String tagName) {
		this.document = document;
		this.tagName = tagName;
		setId(id);
		setURIs();
	}

	public SmartDocument getDocument() {
		return document;
	}

	public String getTagName() {
		return tagName;
	}

	@Override
	public String createURI() {
		// The document's URI follows "^", so URIObject's isATextSegmentFrom checks can tell which
		// kind of document holds this segment.
		return URICreator.createURI(URIObject.TEXT_SEGMENT, null, document.getURI());
	}

	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}
}
