/*
 * A menu that shows the given title and has no items of its own.
 */
package selletec.menu;

import javax.swing.JMenu;

import selletec.swingui.AbstractGSWindow;

public class ReasoningWebMenu extends JMenu {
	public ReasoningWebMenu(String title, AbstractGSWindow parent) { super(title); }
}
