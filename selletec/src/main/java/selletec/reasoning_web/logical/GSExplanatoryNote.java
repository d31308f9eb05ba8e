package selletec.reasoning_web.logical;

import selletec.logical.SmartDocument;
import selletec.logical.URICreator;
import selletec.logical.URIObject;
import selletec.logical.visitor.Visitor;
import selletec.smleditor.swingui.GSTextEditor;

/**
 * A note that explains an element of the reasoning web.
 */
public class GSExplanatoryNote extends SmartDocument {

	public GSExplanatoryNote(String name, String source) {
		this.name = name;
		this.source = source;
		// Name and source are set before setURIs, and createURI reads name.
		setURIs();
	}

	/**
	 * Opens the note in a text editor.
	 */
	public void show() {
		// Each call opens a new editor window on this note.
		GSTextEditor textEditor = new GSTextEditor(this);
		textEditor.setTitle(getName());
		textEditor.setVisible(true);
	}

	@Override
	public String createURI() {
		// Built from the explanatory note type and the name alone, with no third part.
		return URICreator.createURI(URIObject.EXPLANATORY_NOTE, name, null);
	}

	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}
}
