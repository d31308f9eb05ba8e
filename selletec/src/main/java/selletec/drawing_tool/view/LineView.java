/*
 * Holds one ExLine2D in image coordinates and gives it the View behaviour: hit testing within 5
 * pixels, translation, scaling into label coordinates, drawing, bounds and XML output.
 * enlargedView builds a new view rather than changing this one, so the stored line stays in image
 * coordinates.
 */
package selletec.drawing_tool.view;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import selletec.drawing_tool.ExLine2D;

/**
 * A straight line, as drawn while a polygon or a line segment is being made.
 */
public class LineView extends View {

	protected ExLine2D line;

	public LineView(ExLine2D line) {
		this.line = line;
	}

	public ExLine2D getLine() {
		return line;
	}

	public boolean contains(Point2D p) {
		return lineContains(line, 5, p);
	}

	/**
	 * Replaces the line object instead of changing it, so other holders of the old ExLine2D keep
	 * its ends.
	 */
	public void moveBy(Point2D d) {
		line = new ExLine2D(new Point2D.Double(line.getX1() + d.getX(), line.getY1() + d.getY()),
				new Point2D.Double(line.getX2() + d.getX(), line.getY2() + d.getY()));
	}

	/**
	 * Each end maps as x * ratio + gapX; with ratio 2 and gapX 10, an end at x 15 lands at 40.
	 * Selection, emphasis and protection are carried over.
	 */
	public LineView enlargedView(double ratio, double gapX, double gapY) {
		LineView view = new LineView(new ExLine2D(new Point2D.Double(line.getX1() * ratio + gapX, line.getY1() * ratio + gapY),
				new Point2D.Double(line.getX2() * ratio + gapX, line.getY2() * ratio + gapY)));
		view.isSelected = isSelected;
		view.isEmphasized = isEmphasized;
		view.isProtected = isProtected;
		return view;
	}

	protected void drawShape(Graphics2D g) {
		g.draw(line);
	}

	public void drawLinkedShape(Graphics2D g) {
		draw(g);
	}

	public Rectangle2D getRectangle2D() {
		return line.getBounds2D();
	}

	public String getTypeString() {
		return "line";
	}

	public String getTypeStringForDisplay() {
		return "Line";
	}

	public int getType() {
		return LINE;
	}

	/**
	 * Writes both ends as decimal attributes; no title attribute is written.
	 */
	public Element createXMLElement(Document document) {
		Element element = document.createElement("view");
		element.setAttribute("type", getTypeString());
		element.setAttribute("x1", Double.toString(line.getX1()));
		element.setAttribute("y1", Double.toString(line.getY1()));
		element.setAttribute("x2", Double.toString(line.getX2()));
		element.setAttribute("y2", Double.toString(line.getY2()));
		return element;
	}

	public Point getCenterPoint() {
		return new Point((int) getRectangle2D().getCenterX(), (int) getRectangle2D().getCenterY());
	}
}
