package selletec.smleditor.swingui;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

import com.hexidec.ekit.PasteListener;

import selletec.logical.SmartDocument;

/**
 * A window editing the source of one document that is not an IDAT (a users' note, a standard
 * document, an explanatory note).
 */
public class GSTextEditor extends JFrame implements PasteListener {
	private GSEditorTextPane textPane;

	public GSTextEditor(SmartDocument document) {
		super(document.getName());
		// Changes made here reach the panes of open GSEditor windows on the same document. Other
		// GSTextEditor windows are not in that list.
		textPane = new GSEditorTextPane(document);
		textPane.setPasteListener(this);
		getContentPane().add(new JScrollPane(textPane));
		setSize(800, 600);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	public void emphasize(String id) {
		textPane.emphasize(id);
	}

	public void stopDocumentListener() {
		textPane.stopDocumentListener();
	}

	public void startDocumentListener() {
		textPane.startDocumentListener();
	}

	public void paste() {
		textPane.pastePlainText();
	}

	public void learn() {
		textPane.learn();
	}
}
