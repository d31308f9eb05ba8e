package selletec.menu;

import javax.swing.JMenu;

import selletec.swingui.AbstractGSWindow;

// SKELETON: to be written
public class ToolMenu extends JMenu {
	public ToolMenu(String title, AbstractGSWindow parent) { super(title); }
}
