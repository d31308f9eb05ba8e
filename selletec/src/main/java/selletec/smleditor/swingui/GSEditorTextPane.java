package selletec.smleditor.swingui;

import java.awt.Color;
import java.awt.datatransfer.DataFlavor;
import java.util.Enumeration;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Element;
import javax.swing.text.ElementIterator;
import javax.swing.text.html.HTML;
import javax.swing.undo.UndoManager;

import com.hexidec.ekit.action.RedoAction;
import com.hexidec.ekit.action.UndoAction;
import com.hexidec.ekit.component.ExtendedHTMLEditorKit;

import landevan.swingui.GSHTMLEditorTextPane;
import selletec.logical.SmartDocument;
import selletec.swingui.WorkspaceWindow;

/**
 * A text pane on the source of a document: it shows the source, and every change of its text is
 * written back to the document, shown in the other panes on it and marks the workspace updated.
 */
public class GSEditorTextPane extends GSHTMLEditorTextPane {
	private SmartDocument document;
	private UndoManager undoManager;
	/**
	 * Every insert, removal or attribute change writes the whole text back through learn.
	 */
	private DocumentListener writeBack = new DocumentListener() {
		public void insertUpdate(DocumentEvent e) { learn(); }
		public void removeUpdate(DocumentEvent e) { learn(); }
		public void changedUpdate(DocumentEvent e) { learn(); }
	};

	public GSEditorTextPane(SmartDocument document) {
		// One undo manager is shared by the undo and redo actions and by the document's undoable
		// edit listener.
		this(document, new UndoManager());
	}

	private GSEditorTextPane(SmartDocument document, UndoManager undoManager) {
		super(new UndoAction(undoManager), new RedoAction(undoManager));
		this.document = document;
		this.undoManager = undoManager;
		setEditorKit(new ExtendedHTMLEditorKit());
		getDocument().addUndoableEditListener(undoManager);
		updateText();
	}

	/**
	 * Shows the document's source again (the superclass constructor calls this before the
	 * document is set).
	 */
	@Override
	public void updateText() {
		if (document == null) return;
		// The listener is off while the text is replaced, so setText does not write back. The undo
		// history is then dropped, so undo cannot step back past the loaded source.
		stopDocumentListener();
		setText(document.getSource());
		undoManager.discardAllEdits();
		startDocumentListener();
	}

	/** shows the source again if this pane is on document */
	public void updateText(SmartDocument document) {
		if (document == this.document) updateText();
	}

	public void startDocumentListener() {
		setDocumentListener(writeBack);
	}

	public void stopDocumentListener() {
		// Removing a listener that is not attached does nothing, so stopping twice is harmless.
		getDocument().removeDocumentListener(writeBack);
	}

	/** writes the text to the document's source, which the other panes on it then show */
	public void learn() {
		// This pane is passed as the changed one, so it does not reload the text being typed. The
		// other panes reload with their listeners stopped, so they do not write back again.
		document.setSource(getText());
		for (GSEditor editor : GSEditor.getEditors()) {
			editor.updateText(document, this);
		}
		WorkspaceWindow.setUpdated(true);
	}

	/** pastes the clipboard's text, without markup, over the selection */
	public void pastePlainText() {
		try {
			// A clipboard without text makes getData throw; the exception is only printed and
			// nothing is pasted.
			replaceSelection((String) getToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Highlights the element whose id attribute is id (a character tag such as span, or the text
	 * between the start and end marks of another tag) and moves the caret to it.
	 */
	@Override
	public void emphasize(String id) {
		super.emphasize(id);
		// Earlier highlights are removed first, so only one element is highlighted at a time.
		getHighlighter().removeAllHighlights();
		ElementIterator iterator = new ElementIterator(getDocument());
		int start = -1, end = -1;
		String markName = null;
		// Leaves are visited in document order, and the first leaf with the id sets the start. If
		// it is a tag mark (a name other than content), the range runs to the start of the next
		// leaf with the same name, its end mark. Otherwise the range grows over the following
		// leaves with the same id and stops at the first that lacks it.
		for (Element e = iterator.next(); e != null; e = iterator.next()) {
			if (!e.isLeaf()) continue;
			if (start < 0) {
				if (id.equals(getIdOf(e))) {
					start = e.getStartOffset();
					end = e.getEndOffset();
					markName = e.getName().equals("content") ? null : e.getName();
				}
			} else if (markName != null) {
				if (e.getName().equals(markName)) {
					end = e.getStartOffset();
					break;
				}
			} else if (id.equals(getIdOf(e))) {
				end = e.getEndOffset();
			} else {
				break;
			}
		}
		// No element has the id: highlights stay cleared and the caret stays where it was.
		if (start < 0) return;
		try {
			getHighlighter().addHighlight(start, end, new DefaultHighlighter.DefaultHighlightPainter(Color.YELLOW));
			setCaretPosition(start);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The id is taken from the element's own attributes, else from the first nested attribute set
	 * that has one, which is where Swing's HTML document keeps the attributes of character tags
	 * such as span.
	 */
	private static String getIdOf(Element element) {
		AttributeSet attributes = element.getAttributes();
		Object id = attributes.getAttribute(HTML.Attribute.ID);
		Enumeration<?> names = attributes.getAttributeNames();
		while (id == null && names.hasMoreElements()) {
			Object value = attributes.getAttribute(names.nextElement());
			if (value instanceof AttributeSet) id = ((AttributeSet) value).getAttribute(HTML.Attribute.ID);
		}
		return (id == null) ? null : id.toString();
	}
}
