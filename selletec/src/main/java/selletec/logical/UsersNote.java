package selletec.logical;

import selletec.logical.visitor.Visitor;

/**
 * A text document written by the user, kept in the users' notes directory.
 */
public class UsersNote extends SmartDocument {

	private UsersNoteDirectory directory;

	public UsersNote(UsersNoteDirectory directory, String name, String source) {
		this.directory = directory;
		this.name = name;
		this.source = source;
		setURIs();
	}

	@Override
	public String createURI() {
		// The note's URI extends its directory's URI, so the same name in another directory gives
		// a different URI.
		return URICreator.createURI(URIObject.USERS_NOTE, name, directory.getURI());
	}

	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}
}
