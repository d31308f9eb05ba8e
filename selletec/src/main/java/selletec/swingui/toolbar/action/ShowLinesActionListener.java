package selletec.swingui.toolbar.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import selletec.drawing_tool.ImageLabel;
import selletec.drawing_tool.SpreadCanvas;
import selletec.swingui.AbstractGSWindow;

/**
 * Line Segment > Show Line: turns the drawing of the spread's line segments on or off.
 */
public class ShowLinesActionListener implements ActionListener {
	private AbstractGSWindow parent;

	public ShowLinesActionListener(AbstractGSWindow parent) {
		this.parent = parent;
	}

	public void actionPerformed(ActionEvent e) {
		SpreadCanvas canvas = parent.getSpreadCanvas();
		// A window without a canvas has no lines to show.
		if (canvas == null) {
			return;
		}
		ImageLabel label = canvas.getImageLabel();
		// Each call flips the flag, so a second click restores the earlier view.
		label.setLinesVisible(!label.isLinesVisible());
		canvas.repaint();
	}
}
