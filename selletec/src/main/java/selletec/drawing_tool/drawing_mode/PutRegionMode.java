package selletec.drawing_tool.drawing_mode;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import selletec.drawing_tool.SpreadCanvas;
import selletec.drawing_tool.state.DefaultState;
import selletec.drawing_tool.view.AnchorView;
import selletec.drawing_tool.view.MemoPadView;
import selletec.drawing_tool.view.View;
import selletec.logical.Region;
import selletec.swingui.GSMouseEvent;
import selletec.swingui.WorkspaceWindow;

/**
 * Tool > Memo Pad and Tool > Anchor: a left press puts a memo pad (100 x 50 on the screen, with
 * the default text) or an anchor with its top left corner at the point, and goes back to the
 * default mode, where it can be moved at once.
 */
public class PutRegionMode extends DrawingModeAdapter {
	private static Mode memoPad = new PutRegionMode(false);
	private static Mode anchor = new PutRegionMode(true);
	private boolean isAnchor;

	private PutRegionMode(boolean isAnchor) {
		this.isAnchor = isAnchor;
	}

	public static Mode getMemoPadInstance() {
		return memoPad;
	}

	public static Mode getAnchorInstance() {
		return anchor;
	}

	public void mousePressed(GSMouseEvent e, SpreadCanvas canvas) {
		// Presses with other buttons leave this mode active and add nothing.
		if (e.getButton() != MouseEvent.BUTTON1) {
			return;
		}
		Point2D p = e.getPoint();
		View view;
		if (isAnchor) {
			// The anchor size is not divided by the ratio, because AnchorView.enlargedView keeps
			// width and height, so they are already screen units.
			view = new AnchorView(new Rectangle2D.Double(p.getX(), p.getY(), AnchorView.WIDTH, AnchorView.HEIGHT));
		} else {
			double ratio = canvas.getImageLabel().getRatio();
			// Dividing by the ratio makes the pad 100 x 50 on screen. At ratio 2 it is stored as
			// 50 x 25.
			view = new MemoPadView(new Rectangle2D.Double(p.getX(), p.getY(), 100 / ratio, 50 / ratio),
					MemoPadView.defaultMemoPadText);
		}
		canvas.getSpread().addRegion(new Region(canvas.getSpread(), view));
		WorkspaceWindow.setUpdated(true);
		// Each placement ends the tool, so placing another needs the tool chosen again.
		DefaultState.getInstance().setMode(DefaultDrawingMode.getInstance());
	}
}
