package selletec.drawing_tool.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import selletec.swingui.AbstractGSWindow;
import selletec.swingui.LineSegmentsEditingFrame;

/**
 * Line Segment > Edit Lines: opens the frame that scales and slides the spread's line segments.
 */
public class ChangeSizeAction implements ActionListener {
	private AbstractGSWindow parent;

	public ChangeSizeAction(AbstractGSWindow parent) {
		this.parent = parent;
	}

	public void actionPerformed(ActionEvent e) {
		// Without a selected spread only a message is shown and no frame opens.
		if (parent.getSpread() == null) {
			JOptionPane.showMessageDialog(parent, "No spread is selected.");
			return;
		}
		// A new frame each time, centred on the parent window.
		LineSegmentsEditingFrame frame = new LineSegmentsEditingFrame(parent);
		frame.setLocationRelativeTo(parent);
		frame.setVisible(true);
	}
}
