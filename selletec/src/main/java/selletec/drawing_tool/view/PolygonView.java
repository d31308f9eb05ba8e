/*
 * Keeps a list of points in image coordinates and builds its shape from them on demand:
 * getPolyline makes an open path through the points in order, and the closed path made from it
 * serves hit tests, bounds and drawing. Subclasses such as MarkerView reuse the open polyline,
 * enlargedPoints and withStateOf to build their own scaled copies.
 */
package selletec.drawing_tool.view;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A closed polygon through the points a user clicked.
 */
public class PolygonView extends View {

	/**
	 * The list passed in is kept as is, so moveBy also changes the caller's points.
	 */
	private List<Point2D> points;

	public PolygonView(List<Point2D> points) {
		this.points = points;
	}

	public List<Point2D> getPoints() {
		return points;
	}

	private Path2D getPath() {
		Path2D path = getPolyline();
		path.closePath();
		return path;
	}

	protected Path2D getPolyline() {
		Path2D path = new Path2D.Double();
		// The first point starts the path and each later one adds a straight edge; an empty list
		// gives an empty path.
		for (int i = 0; i < points.size(); i++) {
			if (i == 0) {
				path.moveTo(points.get(i).getX(), points.get(i).getY());
			} else {
				path.lineTo(points.get(i).getX(), points.get(i).getY());
			}
		}
		return path;
	}

	public boolean contains(Point2D p) {
		return getPath().contains(p);
	}

	public void moveBy(Point2D d) {
		for (Point2D p : points) {
			// Moves the point objects in place, so any other list sharing them moves as well.
			p.setLocation(p.getX() + d.getX(), p.getY() + d.getY());
		}
	}

	public PolygonView enlargedView(double ratio, double gapX, double gapY) {
		return withStateOf(new PolygonView(enlargedPoints(ratio, gapX, gapY)));
	}

	protected List<Point2D> enlargedPoints(double ratio, double gapX, double gapY) {
		List<Point2D> enlarged = new ArrayList<Point2D>();
		for (Point2D p : points) {
			enlarged.add(new Point2D.Double(p.getX() * ratio + gapX, p.getY() * ratio + gapY));
		}
		return enlarged;
	}

	/** view with this view's selection, emphasis, protection and title */
	protected <T extends PolygonView> T withStateOf(T view) {
		view.isSelected = isSelected;
		view.isEmphasized = isEmphasized;
		view.isProtected = isProtected;
		view.title = title;
		return view;
	}

	protected void drawShape(Graphics2D g) {
		g.draw(getPath());
	}

	public void drawLinkedShape(Graphics2D g) {
		draw(g);
	}

	public Rectangle2D getRectangle2D() {
		return getPath().getBounds2D();
	}

	public String getTypeString() {
		return "polygon";
	}

	public String getTypeStringForDisplay() {
		return "Polygon";
	}

	public int getType() {
		return POLYGON;
	}

	public Element createXMLElement(Document document) {
		Element element = document.createElement("view");
		element.setAttribute("type", getTypeString());
		element.setAttribute("title", getTitle());
		StringBuilder s = new StringBuilder();
		for (Point2D p : points) {
			// Points become x,y pairs separated by single spaces; two points give "1.0,2.0
			// 3.5,4.0".
			s.append(s.length() == 0 ? "" : " ").append(p.getX()).append(",").append(p.getY());
		}
		element.setAttribute("points", s.toString());
		return element;
	}

	public Point getCenterPoint() {
		return new Point((int) getRectangle2D().getCenterX(), (int) getRectangle2D().getCenterY());
	}
}
