/*
 * Opens a viewer for whatever resource is visited. A Spread, a Region or an IDAT opens a GSEditor,
 * and an IDAT opens it on its owning spread. A text segment opens the editor for its containing
 * document and emphasizes its ID. Text documents and user notes open a GSTextEditor. Directories
 * and zombies only show a message dialog, and a basket opens a selection frame.
 */
package selletec.logical.visitor;

import javax.swing.JOptionPane;

import selletec.logical.IDAT;
import selletec.logical.Region;
import selletec.logical.ResourceBasket;
import selletec.logical.SmartDocument;
import selletec.logical.Spread;
import selletec.logical.SpreadDirectory;
import selletec.logical.StandardTextDocument;
import selletec.logical.TextSegment;
import selletec.logical.UsersNote;
import selletec.logical.UsersNoteDirectory;
import selletec.logical.Zombie;
import selletec.menu.action.ResourceListSelectionFrame;
import selletec.reasoning_web.logical.GSExplanatoryNote;
import selletec.smleditor.swingui.GSEditor;
import selletec.smleditor.swingui.GSTextEditor;

/**
 * GSResourceをどう表示するかを決定
 * 
 * */

public class ShowResourceVisitor implements Visitor {


	public void visit(Spread spread) {
		GSEditor gsEditor = new GSEditor(spread);
		gsEditor.setVisible(true);
	}

	public void visit(Region region) {
		GSEditor gsEditor = new GSEditor(region);
		gsEditor.setVisible(true);
	}

	public void visit(IDAT doc) {
		Spread spread = doc.getSpread();
		GSEditor gsEditor = new GSEditor(spread);
		gsEditor.setVisible(true);

	}

	/**
	 * The window depends on the concrete type of the segment's containing document.
	 */
	public void visit(TextSegment segment) {	
		SmartDocument doc = segment.getDocument();
		int id = segment.getId();
		
		if(doc instanceof IDAT){
			GSEditor gsEditor = new GSEditor(((IDAT)doc).getSpread());
			// Selects the tab for the IDAT's type and refreshes the text. The segment is
			// emphasized by its ID string after the window is visible.
			gsEditor.getSMLTabbedPane().setPanelToShow(((IDAT)doc).getType());
			gsEditor.updateText();
			gsEditor.setVisible(true);
			gsEditor.emphasize(String.valueOf(id));
		}else if(doc instanceof GSExplanatoryNote){
			
			((GSExplanatoryNote)doc).show();
		}else{
			GSTextEditor textEditor = new GSTextEditor(doc);
			// Only this branch sets a fixed 800 by 600 size and a title taken from the document's
			// name.
			textEditor.setSize(800,600);
			textEditor.setTitle(doc.getName());
			textEditor.setVisible(true);
			textEditor.emphasize(String.valueOf(id));
		}		
	}

	public void visit(SpreadDirectory directory) {		
		JOptionPane.showMessageDialog(null,"No way to show");
	}

	public void visit(StandardTextDocument textDocument) {
		GSTextEditor textEditor = new GSTextEditor(textDocument);
		textEditor.setVisible(true);
	}

	public void visit(GSExplanatoryNote note) {
		// Visiting a note directly only prints "_" to standard output and opens nothing.
		System.out.println("_");
	}

	public void visit(UsersNote usersNote) {
		GSTextEditor textEditor = new GSTextEditor(usersNote);
		textEditor.setVisible(true);
	}

	public void visit(UsersNoteDirectory usersNoteDirectory) {
		JOptionPane.showMessageDialog(null,"No way to show");
	}
	
	public void visit(Zombie zombie){
		// The message names the URI that the zombie replaced.
		JOptionPane.showMessageDialog(null,"Zombie of "+zombie.getDeadURI());
	}
	
	public void visit(ResourceBasket resourceBasket){
		ResourceListSelectionFrame selectFrame = new ResourceListSelectionFrame(resourceBasket);
		selectFrame.showResourceSelectionFrame();
	}

}
