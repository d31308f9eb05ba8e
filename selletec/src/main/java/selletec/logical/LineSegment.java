package selletec.logical;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A polyline along a text line of a spread's image, in image coordinates.
 */
public class LineSegment {

	private List<Point2D> points;

	public LineSegment() {
		this(new ArrayList<Point2D>());
	}

	public LineSegment(List<Point2D> points) {
		// The list is kept, not copied, so changes to it show in both this segment and the caller.
		this.points = points;
	}

	public List<Point2D> getPoints() {
		return points;
	}

	public void addPoint(Point2D point) {
		points.add(point);
	}

	/**
	 * Scales every point from the image origin; 1.5 makes the line half as long again.
	 */
	public void changeSize(double magnification) {
		for (Point2D p : points) {
			// Points are moved in place, so anything holding the same Point2D objects sees the
			// change.
			p.setLocation(p.getX() * magnification, p.getY() * magnification);
		}
	}

	public void slideLine(double x, double y) {
		for (Point2D p : points) {
			p.setLocation(p.getX() + x, p.getY() + y);
		}
	}
}
