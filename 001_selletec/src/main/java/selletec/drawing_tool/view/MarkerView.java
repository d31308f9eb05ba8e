package selletec.drawing_tool.view;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

// SKELETON: to be written (issue 4)
public class MarkerView extends View {
	private int breadth = 5;
	public int getBreadth() { return breadth; }
	public void setBreadth(int breadth) { this.breadth = breadth; }
	public boolean contains(Point2D p) { return false; }
	public void moveBy(Point2D d) {}
	public View enlargedView(double ratio, double gapX, double gapY) { return this; }
	public String getTypeStringForDisplay() { return "Marker"; }
	protected void drawShape(Graphics2D g) {}
	public Rectangle2D getRectangle2D() { return new Rectangle2D.Double(); }
	public String getTypeString() { return "marker"; }
	public int getType() { return MARKER; }
	public void drawLinkedShape(Graphics2D g) {}
	public Element createXMLElement(Document document) { return document.createElement("view"); }
	public Point getCenterPoint() { return new Point(); }
}
