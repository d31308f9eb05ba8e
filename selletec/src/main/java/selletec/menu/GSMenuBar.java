package selletec.menu;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import selletec.smleditor.swingui.GSEditorTextPane;
import selletec.swingui.AbstractGSWindow;
import selletec.swingui.toolbar.GSEditorToolBar;

import landevan.swingui.EditorTextPane;

/**
 * This class is MenuBar.
 * This extends JMenuBar.
 *
 *
 */

public class GSMenuBar extends JMenuBar {
	private EditMenu editMenu;
	private GSEditorTextPane textPane;

	/// Constructor
	public GSMenuBar(AbstractGSWindow parent, GSEditorToolBar gsEditorToolBar) {
		super();
		/**
		 * Variable used in Constructor
		 * 0. parent			: Parent Component is AbstractGSWindow.
		 * 1. fileMenu			: File menu.
		 * 2. editMenu			: Edit menu.
		 * 3. toolMenu			: Tool menu.
		 * 4. searchMenu		: Search menu.
		 * 5. reasoningWebMenu	: Reasoning Web menu.
		 * 6. lineSegmentMenu	: Line Segment menu.
		 * 7. connectionMenu	: Connection menu.
		 * 8. preferenceMenu	: Preference menu.
		 */
		JMenu fileMenu = new FileMenu("File");
		// Menus appear on the bar in the order they are added.
		add(fileMenu);
		// textPane is still null at this point; the edit menu gets its pane later through
		// setEditorTextPane.
		editMenu = new EditMenu("Edit", textPane, gsEditorToolBar);
		add(editMenu);
		JMenu toolMenu = new ToolMenu("Tool", parent);
		add(toolMenu);
		JMenu searchMenu = new SearchMenu("Search", parent);
		add(searchMenu);
		JMenu reasoningWebMenu = new ReasoningWebMenu("RW", parent);
		add(reasoningWebMenu);
		JMenu lineSegmentMenu = new LineSegmentsMenu("Line Segment", parent);
		add(lineSegmentMenu);
		JMenu connectionMenu = new ConnectionMenu("Connection", parent);
		add(connectionMenu);
		JMenu preferenceMenu = new PreferenceMenu("Preference", parent);
		add(preferenceMenu);

	}

	/**
	 * Set the editor text pane.
	 * @param textPane
	 */
	public void setEditorTextPane(EditorTextPane textPane) {
		// Only the edit menu is updated; this bar's own textPane field is left as it is.
		this.editMenu.setTextPane(textPane);
		// Lays the bar out again after the edit menu has changed.
		this.validate();
	}
}
