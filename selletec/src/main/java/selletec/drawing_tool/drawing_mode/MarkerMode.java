/*
 * Collects the points of a left-button drag in image coordinates and, on release, adds them as a
 * marker region to the canvas's spread and marks the workspace as updated. The one instance is
 * shared by all canvases, so the stroke in progress lives in a single list that each press resets.
 * While dragging, paint draws the stroke scaled into label coordinates.
 */
package selletec.drawing_tool.drawing_mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import selletec.drawing_tool.ImageLabel;
import selletec.drawing_tool.SpreadCanvas;
import selletec.drawing_tool.view.MarkerView;
import selletec.logical.Region;
import selletec.swingui.GSMouseEvent;
import selletec.swingui.WorkspaceWindow;

/**
 * Tool > Marker: each left press-drag-release stroke becomes a marker region of the spread. Its
 * breadth starts at 10 pixels on the screen, and at least 5 in the image.
 */
public class MarkerMode extends DrawingModeAdapter {
	private static Mode singleton = new MarkerMode();
	/** the stroke being drawn, in image coordinates; null between strokes */
	private List<Point2D> points;

	private MarkerMode() {
	}

	public static Mode getInstance() {
		return singleton;
	}

	public void mousePressed(GSMouseEvent e, SpreadCanvas canvas) {
		points = null;
		if (e.getButton() == MouseEvent.BUTTON1) {
			points = new ArrayList<Point2D>();
			points.add(e.getPoint());
		}
	}

	public void mouseDragged(GSMouseEvent e, SpreadCanvas canvas) {
		// Skips a repeated point, so consecutive points of a stroke always differ.
		if (points != null && !e.getPoint().equals(points.get(points.size() - 1))) {
			points.add(e.getPoint());
		}
	}

	public void mouseReleased(GSMouseEvent e, SpreadCanvas canvas) {
		// A click with no movement leaves one point and adds nothing.
		if (points != null && points.size() >= 2) {
			canvas.getSpread().addRegion(new Region(canvas.getSpread(), new MarkerView(points, breadth(canvas))));
			WorkspaceWindow.setUpdated(true);
		}
		points = null;
	}

	public void paint(Graphics g, SpreadCanvas canvas) {
		if (points != null && points.size() >= 2) {
			ImageLabel label = canvas.getImageLabel();
			new MarkerView(points, breadth(canvas)).enlargedView(label.getRatio(), label.getGapWidth(), label.getGapHeight()).draw((Graphics2D) g);
		}
	}

	private static int breadth(SpreadCanvas canvas) {
		// Ten screen pixels divided by the zoom ratio: ratio 0.5 gives 20; ratio 4 gives 2.5,
		// rounded to 3 and raised to 5.
		return Math.max(5, (int) Math.round(10 / canvas.getImageLabel().getRatio()));
	}

	public void cancel() {
		points = null;
	}
}
