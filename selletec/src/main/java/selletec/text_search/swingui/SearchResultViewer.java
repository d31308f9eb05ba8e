/*
 * Shows text search results in a window with one list row per hit, and opens the hit's document on
 * a double-click. The constructor resolves each result's document URL once into the parallel
 * documents list, so index i in results, documents and the JList names the same hit. The renderer
 * takes each row's HTML from toHTML and greys results whose wasShown flag is set. open sets that
 * flag and repaints, so the grey appears at once.
 */
package selletec.text_search.swingui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import selletec.logical.IDAT;
import selletec.logical.SmartDocument;
import selletec.logical.Spread;
import selletec.logical.UsersNote;
import selletec.logical.UsersNoteTree;
import selletec.smleditor.swingui.GSEditor;
import selletec.smleditor.swingui.GSTextEditor;
import selletec.swingui.WorkspaceWindow;
import selletec.text_search.logical.SearchResult;

/**
 * Lists the hits of a text search, each as its document and its snippet with the hit in bold;
 * a double-click opens the document. Results already opened are grey.
 */
public class SearchResultViewer extends JFrame {
	private ArrayList<SearchResult> results;
	/**
	 * Parallel to results; an entry is null when no workspace IDAT or users' note had that URL
	 * when the window was built.
	 */
	private List<SmartDocument> documents = new ArrayList<SmartDocument>();
	JList<SearchResult> list;

	public SearchResultViewer(String queryText, ArrayList<SearchResult> results) {
		super("Search Result: " + queryText + " (" + results.size() + ")");
		this.results = results;
		for (SearchResult result : results) {
			documents.add(findDocument(result.getDocumentURL()));
		}
		list = new JList<SearchResult>(results.toArray(new SearchResult[0]));
		list.setCellRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList<?> l, Object value, int index, boolean selected, boolean focus) {
				// The default renderer is given this row's HTML from toHTML instead of value;
				// index is what ties the row to results and documents.
				super.getListCellRendererComponent(l, toHTML(index), index, selected, focus);
				// Forces a plain font so that only the bold span from toHTML stands out.
				setFont(getFont().deriveFont(Font.PLAIN));
				if (SearchResultViewer.this.results.get(index).wasShown() && !selected) {
					setForeground(Color.GRAY);
				}
				return this;
			}
		});
		list.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int index = list.locationToIndex(e.getPoint());
				// locationToIndex gives -1 on an empty list, and the check keeps that from
				// reaching open.
				if (e.getClickCount() == 2 && index >= 0) {
					open(index);
				}
			}
		});
		add(new JScrollPane(list));
		setSize(600, 400);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	/**
	 * The IDAT (of a workspace spread) or users' note whose URI is uri, or null.
	 */
	static SmartDocument findDocument(String uri) {
		// The three IDATs of every spread are checked before any users' note, so on a shared URI
		// an IDAT wins.
		for (Spread spread : WorkspaceWindow.getInstance().getRootDirectory().getSpreads()) {
			for (IDAT idat : new IDAT[] {spread.getFirstIDAT(), spread.getSecondIDAT(), spread.getThirdIDAT()}) {
				if (idat.getURI().equals(uri)) {
					return idat;
				}
			}
		}
		for (UsersNote note : UsersNoteTree.getInstance().getUsersNotes()) {
			if (note.getURI().equals(uri)) {
				return note;
			}
		}
		return null;
	}

	String toHTML(int index) {
		SmartDocument doc = documents.get(index);
		String name = (doc == null) ? results.get(index).getDocumentURL() : doc.getName();
		if (doc instanceof IDAT) {
			Spread spread = ((IDAT) doc).getSpread();
			name = spread.getPageViewIndex() + ": " + spread.getName() + " " + name;
		}
		TextToShow t = results.get(index).getTextToShow();
		String s = t.getText();
		// offset and offset + length must lie within the text, or substring throws; e.g. text
		// "abcdef", offset 2, length 3 gives "ab", bold "cde", then "f".
		int end = t.getOffset() + t.getLength();
		return "<html>" + escape(name) + ": " + escape(s.substring(0, t.getOffset())) + "<b>"
			+ escape(s.substring(t.getOffset(), end)) + "</b>" + escape(s.substring(end)) + "</html>";
	}

	private static String escape(String s) {
		// & is replaced first so the entities made for < and > are not escaped again; newlines
		// become spaces to keep each row on one line.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", " ");
	}

	void open(int index) {
		SmartDocument doc = documents.get(index);
		if (doc instanceof IDAT) {
			GSEditor editor = new GSEditor(((IDAT) doc).getSpread());
			editor.getSMLTabbedPane().setPanelToShow(((IDAT) doc).getType());
			editor.setVisible(true);
		} else if (doc != null) {
			new GSTextEditor(doc).setVisible(true);
		} else {
			JOptionPane.showMessageDialog(this, "The document is no longer in the workspace.");
			// Returns before marking, so a document that could not be opened stays black and can
			// be tried again.
			return;
		}
		results.get(index).setWasShown(true);
		list.repaint();
	}
}
