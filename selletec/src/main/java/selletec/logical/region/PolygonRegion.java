/*
 * A region on the given spread whose view is a PolygonView built from the given points.
 */
package selletec.logical.region;

import java.awt.geom.Point2D;
import java.util.List;

import selletec.drawing_tool.view.PolygonView;
import selletec.logical.Region;
import selletec.logical.Spread;

public class PolygonRegion extends Region {

	public PolygonRegion(Spread spread, List<Point2D> points) {
		super(spread, new PolygonView(points));
	}
}
