package selletec.swingui.toolbar.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import selletec.drawing_tool.drawing_mode.BrokenLineMode;
import selletec.drawing_tool.state.DefaultState;

/**
 * Line Segment > Specify Line: the canvas's clicks then make a line segment.
 */
public class PolygonalLineActionListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {
		// Only the mode of the shared default state changes; no repaint is asked for here.
		DefaultState.getInstance().setMode(BrokenLineMode.getInstance());
	}
}
