package selletec.drawing_tool.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import selletec.drawing_tool.ExLine2D;

/**
 * A stroke drawn like a marker pen: a polyline through the points of a drag, drawn as wide as
 * its breadth (in image coordinates, at least 5). Its consecutive points differ.
 */
public class MarkerView extends View {
	private List<Point2D> points;
	private int breadth;

	public MarkerView(List<Point2D> points, int breadth) {
		this.points = points;
		this.breadth = breadth;
		this.defaultColor = Color.yellow;
	}

	public List<Point2D> getPoints() {
		return points;
	}

	public int getBreadth() {
		return breadth;
	}

	public void setBreadth(int breadth) {
		this.breadth = breadth;
	}

	public boolean contains(Point2D p) {
		for (int i = 0; i + 1 < points.size(); i++) {
			if (lineContains(new ExLine2D(points.get(i), points.get(i + 1)), breadth, p)) {
				return true;
			}
		}
		return false;
	}

	public void moveBy(Point2D d) {
		for (Point2D p : points) {
			p.setLocation(p.getX() + d.getX(), p.getY() + d.getY());
		}
	}

	/** the same stroke in label coordinates, its breadth scaled too (at least 1) */
	public MarkerView enlargedView(double ratio, double gapX, double gapY) {
		List<Point2D> enlarged = new ArrayList<Point2D>();
		for (Point2D p : points) {
			enlarged.add(new Point2D.Double(p.getX() * ratio + gapX, p.getY() * ratio + gapY));
		}
		MarkerView view = new MarkerView(enlarged, Math.max(1, (int) Math.round(breadth * ratio)));
		view.isSelected = isSelected;
		view.isEmphasized = isEmphasized;
		view.isProtected = isProtected;
		view.title = title;
		return view;
	}

	private Path2D getPath() {
		Path2D path = new Path2D.Double();
		for (int i = 0; i < points.size(); i++) {
			if (i == 0) {
				path.moveTo(points.get(i).getX(), points.get(i).getY());
			} else {
				path.lineTo(points.get(i).getX(), points.get(i).getY());
			}
		}
		return path;
	}

	/** the stroke in the colour View.draw chose, half transparent so the text stays readable */
	protected void drawShape(Graphics2D g) {
		Color c = g.getColor();
		g.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), 128));
		g.setStroke(new BasicStroke(breadth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g.draw(getPath());
	}

	public void drawLinkedShape(Graphics2D g) {
		draw(g);
	}

	public Rectangle2D getRectangle2D() {
		return getPath().getBounds2D();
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
		Element element = document.createElement("view");
		element.setAttribute("type", getTypeString());
		element.setAttribute("title", getTitle());
		element.setAttribute("breadth", Integer.toString(breadth));
		StringBuilder s = new StringBuilder();
		for (Point2D p : points) {
			s.append(s.length() == 0 ? "" : " ").append(p.getX()).append(",").append(p.getY());
		}
		element.setAttribute("points", s.toString());
		return element;
	}

	public Point getCenterPoint() {
		return new Point((int) getRectangle2D().getCenterX(), (int) getRectangle2D().getCenterY());
	}
}
