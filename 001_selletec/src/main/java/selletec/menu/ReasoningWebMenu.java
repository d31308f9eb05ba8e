package selletec.menu;

import javax.swing.JMenu;

import selletec.swingui.AbstractGSWindow;

// SKELETON: to be written
public class ReasoningWebMenu extends JMenu {
	public ReasoningWebMenu(String title, AbstractGSWindow parent) { super(title); }
}
