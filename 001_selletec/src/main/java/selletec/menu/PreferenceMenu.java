package selletec.menu;

import javax.swing.JMenu;

import selletec.swingui.AbstractGSWindow;

// SKELETON: to be written
public class PreferenceMenu extends JMenu {
	public PreferenceMenu(String title, AbstractGSWindow parent) { super(title); }
}
