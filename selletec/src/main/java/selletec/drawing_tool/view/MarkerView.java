package selletec.drawing_tool.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import selletec.drawing_tool.ExLine2D;

/**
 * A stroke drawn like a marker pen: a polyline through the points of a drag, drawn as wide as
 * its breadth (in image coordinates, at least 5). Its consecutive points differ.
 */
public class MarkerView extends PolygonView {
	private int breadth;

	public MarkerView(List<Point2D> points, int breadth) {
		super(points);
		this.breadth = breadth;
		this.defaultColor = Color.yellow;
	}

	public int getBreadth() {
		return breadth;
	}

	public void setBreadth(int breadth) {
		this.breadth = breadth;
	}

	public boolean contains(Point2D p) {
		List<Point2D> points = getPoints();
		// With fewer than two points there is no segment, so nothing is hit.
		for (int i = 0; i + 1 < points.size(); i++) {
			// The breadth is the hit tolerance of each segment, in the same coordinates as p.
			if (lineContains(new ExLine2D(points.get(i), points.get(i + 1)), breadth, p)) {
				return true;
			}
		}
		return false;
	}

	/** the same stroke in label coordinates, its breadth scaled too (at least 1) */
	public MarkerView enlargedView(double ratio, double gapX, double gapY) {
		// Breadth 5 at ratio 2 becomes 10. At ratio 0.05 it is 0.25, which rounds to 0 and is
		// raised to 1.
		return withStateOf(new MarkerView(enlargedPoints(ratio, gapX, gapY), Math.max(1, (int) Math.round(breadth * ratio))));
	}

	/** the stroke in the colour View.draw chose, half transparent so the text stays readable */
	protected void drawShape(Graphics2D g) {
		Color c = g.getColor();
		// Alpha 128 replaces whatever alpha the chosen colour had.
		g.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), 128));
		g.setStroke(new BasicStroke(breadth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g.draw(getPolyline());
	}

	public String getTypeString() {
		return "marker";
	}

	public String getTypeStringForDisplay() {
		return "Marker";
	}

	public int getType() {
		return MARKER;
	}

	public Element createXMLElement(Document document) {
		Element element = super.createXMLElement(document);
		element.setAttribute("breadth", Integer.toString(breadth));
		return element;
	}
}
