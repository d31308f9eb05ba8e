package selletec.swingui.toolbar.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import selletec.swingui.AbstractGSWindow;

// SKELETON: to be written (issue 5)
public class ShowLinesActionListener implements ActionListener {
	private AbstractGSWindow parent;
	public ShowLinesActionListener(AbstractGSWindow parent) { this.parent = parent; }
	public void actionPerformed(ActionEvent e) {}
}
