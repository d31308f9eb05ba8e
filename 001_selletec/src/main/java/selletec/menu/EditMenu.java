package selletec.menu;

import javax.swing.JMenu;

import landevan.swingui.EditorTextPane;
import selletec.smleditor.swingui.GSEditorTextPane;
import selletec.swingui.toolbar.GSEditorToolBar;

// SKELETON: to be written (issue 3)
public class EditMenu extends JMenu {
	private EditorTextPane textPane;
	public EditMenu(String title, GSEditorTextPane textPane, GSEditorToolBar toolBar) { super(title); this.textPane = textPane; }
	public void setTextPane(EditorTextPane textPane) { this.textPane = textPane; }
}
