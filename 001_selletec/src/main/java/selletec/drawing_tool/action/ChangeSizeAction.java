package selletec.drawing_tool.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import selletec.swingui.AbstractGSWindow;

// SKELETON: to be written (issue 5)
public class ChangeSizeAction implements ActionListener {
	private AbstractGSWindow parent;
	public ChangeSizeAction(AbstractGSWindow parent) { this.parent = parent; }
	public void actionPerformed(ActionEvent e) {}
}
