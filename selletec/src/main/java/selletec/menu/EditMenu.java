/*
 * Copy and Paste act on whichever text pane was set last. Their listeners read the field when
 * clicked, so setTextPane can swap the pane after the menu is built.
 */
package selletec.menu;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import landevan.swingui.EditorTextPane;
import selletec.smleditor.swingui.GSEditorTextPane;
import selletec.swingui.toolbar.GSEditorToolBar;

/**
 * Copy and Paste on the window's text pane; they are disabled while the window has none.
 */
public class EditMenu extends JMenu {
	private EditorTextPane textPane;
	private JMenuItem copy = new JMenuItem("Copy");
	private JMenuItem paste = new JMenuItem("Paste");

	public EditMenu(String title, GSEditorTextPane textPane, GSEditorToolBar toolBar) {
		super(title);
		// The lambda reads this.textPane at click time, not the constructor argument, so it
		// follows later setTextPane calls.
		copy.addActionListener(e -> this.textPane.copy());
		add(copy);
		paste.addActionListener(e -> this.textPane.paste(true));
		add(paste);
		// Called last, so both items start disabled when the window has no pane.
		setTextPane(textPane);
	}

	public void setTextPane(EditorTextPane textPane) {
		this.textPane = textPane;
		copy.setEnabled(textPane != null);
		paste.setEnabled(textPane != null);
	}
}
