package selletec.drawing_tool;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * A line between two points.
 */
public class ExLine2D extends Line2D.Double {

	/**
	 * The line takes the points' coordinates; later changes to p1 or p2 do not move it.
	 */
	public ExLine2D(Point2D p1, Point2D p2) {
		super(p1, p2);
	}
}
