/*
 * A named folder whose resources list callers fill in place through getResources; it holds notes
 * and nested folders.
 */
package selletec.logical;

import java.util.ArrayList;
import java.util.List;

import selletec.logical.visitor.Visitor;

/**
 * A folder of users' notes and of other such folders.
 */
public class UsersNoteDirectory extends GSResource {

	private List<GSResource> resources = new ArrayList<GSResource>();

	public UsersNoteDirectory(String name) {
		this.name = name;
		setURIs();
	}

	public List<GSResource> getResources() {
		return resources;
	}

	@Override
	public String createURI() {
		// Built directly rather than through URICreator, so the URI has no user or time stamp, and
		// two folders of the same name get the same URI.
		return URIObject.HEADER + URIObject.USERS_NOTE_DIRECTORY + URIObject.SEP1 + name + URIObject.SEP1;
	}

	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}
}
