package selletec.menu;

import javax.swing.JMenu;

import selletec.swingui.AbstractGSWindow;

// SKELETON: to be written
public class ConnectionMenu extends JMenu {
	public ConnectionMenu(String title, AbstractGSWindow parent) { super(title); }
}
