/*
 * An empty menu that carries only the given title.
 */
package selletec.menu;

import javax.swing.JMenu;

import selletec.swingui.AbstractGSWindow;

public class ConnectionMenu extends JMenu {
	public ConnectionMenu(String title, AbstractGSWindow parent) { super(title); }
}
