package selletec.menu;

import javax.swing.JMenu;

import selletec.swingui.AbstractGSWindow;

// SKELETON: to be written
public class SearchMenu extends JMenu {
	public SearchMenu(String title, AbstractGSWindow parent) { super(title); }
}
