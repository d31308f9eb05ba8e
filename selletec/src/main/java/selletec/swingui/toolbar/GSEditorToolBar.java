/*
 * Builds a spread editor's tool bar. Its mode buttons set the drawing mode of DefaultState for the
 * parent window, and its save button hands the parent to SaveLineSegmentsAction.
 */
package selletec.swingui.toolbar;

import javax.swing.JButton;
import javax.swing.JToolBar;

import landevan.swingui.toolbar.action.SaveLineSegmentsAction;
import selletec.drawing_tool.ImageLabel;
import selletec.drawing_tool.drawing_mode.DefaultDrawingMode;
import selletec.drawing_tool.drawing_mode.Mode;
import selletec.drawing_tool.drawing_mode.PolygonMode;
import selletec.drawing_tool.state.DefaultState;
import selletec.swingui.AbstractGSWindow;

/**
 * The tool bar of a spread editor: Select (the default mode: select, move, resize), Polygon
 * (draw a polygon region) and Save Line Segments.
 */
public class GSEditorToolBar extends JToolBar {
	private AbstractGSWindow parent;

	public GSEditorToolBar(AbstractGSWindow parent) {
		this.parent = parent;
		addModeButton("Select", DefaultDrawingMode.getInstance());
		addModeButton("Polygon", PolygonMode.getInstance());
		JButton save = new JButton("Save Line Segments");
		save.addActionListener(new SaveLineSegmentsAction(parent));
		add(save);
	}

	private void addModeButton(String text, final Mode mode) {
		JButton button = new JButton(text);
		// The image label is put back in the default state before the mode is set. The canvas is
		// then repainted so the new mode shows; a window without a canvas skips the repaint.
		button.addActionListener(e -> {
			ImageLabel.setState(DefaultState.getInstance());
			DefaultState.getInstance().setMode(mode);
			if (parent.getSpreadCanvas() != null) {
				parent.getSpreadCanvas().repaint();
			}
		});
		add(button);
	}
}
