package selletec.swingui.toolbar.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import selletec.swingui.AbstractGSWindow;

// SKELETON: to be written (issue 5)
public class SaveLineSegmentsAndDscCompileAction implements ActionListener {
	private AbstractGSWindow parent;
	public SaveLineSegmentsAndDscCompileAction(AbstractGSWindow parent) { this.parent = parent; }
	public void actionPerformed(ActionEvent e) {}
}
