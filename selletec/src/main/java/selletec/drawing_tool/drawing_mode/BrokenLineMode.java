package selletec.drawing_tool.drawing_mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import selletec.drawing_tool.ExLine2D;
import selletec.drawing_tool.SpreadCanvas;
import selletec.drawing_tool.view.LineView;
import selletec.logical.LineSegment;
import selletec.swingui.GSMouseEvent;
import selletec.swingui.WorkspaceWindow;

/**
 * Specifies a line segment (a polyline along a text line): each left press adds a point, a
 * double-click adds the polyline to the spread. Any other button drops it.
 */
public class BrokenLineMode extends DrawingModeAdapter {

	/**
	 * One instance for all canvases, so a polyline in progress belongs to the mode, not to a
	 * canvas.
	 */
	private static Mode singleton = new BrokenLineMode();

	/**
	 * The points pressed so far, in image coordinates.
	 */
	private List<Point2D> points = new ArrayList<Point2D>();

	/**
	 * Where the mouse is, the end of the segment being drawn from the last point.
	 */
	private Point2D end;

	private BrokenLineMode() {}

	public static Mode getInstance() {
		return singleton;
	}

	public void mousePressed(GSMouseEvent e, SpreadCanvas canvas) {
		// Any other button drops the polyline in progress, on press and on click alike.
		if (e.getButton() != MouseEvent.BUTTON1) {
			cancel();
			return;
		}
		// The second press of a double-click is at the point its first press added.
		if (e.getClickCount() == 1) {
			points.add(e.getPoint());
			end = e.getPoint();
		}
	}

	public void mouseClicked(GSMouseEvent e, SpreadCanvas canvas) {
		if (e.getButton() != MouseEvent.BUTTON1) {
			cancel();
			return;
		}
		// The first click of a double-click has count 1 and does nothing here.
		if (e.getClickCount() == 2) {
			// A line segment needs two points at least.
			if (points.size() >= 2) {
				canvas.getSpread().addLineSegment(new LineSegment(points));
				canvas.getImageLabel().setLinesVisible(true);
				WorkspaceWindow.setUpdated(true);
			}
			cancel();
			canvas.repaint();
		}
	}

	public void mouseMoved(GSMouseEvent e, SpreadCanvas canvas) {
		// Only plain moves update end; while dragging it stays where it was.
		end = e.getPoint();
	}

	/**
	 * Draws the polyline so far and the segment from its last point to the mouse.
	 */
	public void paint(Graphics g, SpreadCanvas canvas) {
		// end is set with every added point, so it is non-null whenever points is not empty.
		if (points.isEmpty()) {
			return;
		}
		double ratio = canvas.getImageLabel().getRatio();
		double gapX = canvas.getImageLabel().getGapWidth();
		double gapY = canvas.getImageLabel().getGapHeight();
		for (int i = 1; i < points.size(); i++) {
			new LineView(new ExLine2D(points.get(i - 1), points.get(i))).enlargedView(ratio, gapX, gapY).draw((Graphics2D) g);
		}
		new LineView(new ExLine2D(points.get(points.size() - 1), end)).enlargedView(ratio, gapX, gapY).draw((Graphics2D) g);
	}

	/**
	 * Drops the polyline in progress; the added line segment keeps its own list.
	 */
	public void cancel() {
		// A new list rather than clear(), so whatever received the old list keeps its points.
		points = new ArrayList<Point2D>();
		end = null;
	}
}
