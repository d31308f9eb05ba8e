/*
 * Base class for every drawable item in the drawing tool, holding its selection, emphasis and
 * protection flags, its title and the colors and strokes used for each state. draw is final: it
 * saves the caller's color and stroke, applies the style of the highest-priority active state,
 * delegates to the subclass's drawShape, then restores what it saved. Subclasses supply hit
 * testing, moving, scaled copies, bounds, type codes and XML output. lineContains is a shared
 * helper for testing a point against a thick line segment.
 */
package selletec.drawing_tool.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import selletec.drawing_tool.ExLine2D;

public abstract class View {
	/**
	 * Type codes returned by getType in subclasses, e.g. AnchorView returns ANCHOR.
	 */
	public static final int
		RECTANGLE=0,
		MARKER=1,
		POLYGON=2,
		LINE_SEGMENT=3,
		LINE=4,
		MEMOPAD=5,
		BOOKMARK=6,
		ANCHOR=7;
	
	public enum ViewColor {
		YELLOW, CYAN, MAGENTA, GREEN, TRANSPARENT, OPAQUE
	}

	/**
	 * 選択状態であるかどうかを表すフラグ
	 */
	protected boolean isSelected;

	/**
	 * 強調表示状態であるかどうかを表すフラグ
	 */
	protected boolean isEmphasized;
	
	/**
	 * 保護状態であるかどうかをを表すフラグ
	 */
	protected boolean isProtected;
	
	/**
	 * 選択することができるかどうかを表すフラグ
	 */
	protected boolean isSelectable = true;
	
	/**
	 * Viewのタイトル
	 */
	protected String title;
	
	/**
	 * Viewの色
	 */
	protected Color defaultColor;
	
	/**
	 * Viewの線の太さ
	 */
	protected Stroke defaultStroke;
	
	/**
	 * Viewの選択時の色
	 */
	protected Color selectionColor = Color.RED;
	
	/**
	 * Viewの選択時の線の太さ
	 */
	protected Stroke selectionStroke = new BasicStroke();
	
	/**
	 * Viewの強調表示時の色
	 */
	protected Color emphasizeColor = Color.RED;
	
	/**
	 * Viewの強調表示時の線の太さ
	 */
	protected Stroke emphasizeStroke = new BasicStroke(5.0f);
	
	/**
	 * Viewの保護時の色
	 */
	protected Color protectedColor = new Color(50, 150, 100);
	
	/**
	 * Viewの保護時の線の太さ
	 */
	protected Stroke protectedStroke = new BasicStroke(2.0f);
	
	/**
	 * Subclass constructors may replace this color after it is set.
	 */
	protected View() {
		defaultColor = Color.black;
	}
	
	public abstract boolean contains(Point2D p);
	public abstract void moveBy(Point2D d);
	public abstract View enlargedView(double ratio, double gapX, double gapY);
	public abstract String getTypeStringForDisplay();
	
	/**
	 * By default views have no resize corner and ignore resizing.
	 */
	public boolean containsInCorner(Point2D p) {
		return false;
	}
	
	public boolean isResizable() {
		return false;
	}
	
	public void resize(Point2D d) {}
	
	//getter setter関数の定義
	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
	public void setIsEmphasized(boolean isEmphasized) {
		this.isEmphasized = isEmphasized;
	}
	
	/**
	 * Only the exact lowercase string "protected" turns protection on; any other string turns it
	 * off, and null throws.
	 */
	public void setIsProtected(String protection) {
		isProtected = protection.equals("protected")?true:false;
	}

	/**
	 * 自身を描画する
	 * @param g グラフィックス属性
	 */
	public final void draw(Graphics2D g) {
		// The caller's color and stroke are saved so the Graphics2D is left as it was after
		// drawing.
		Color oldColor = g.getColor();
		Stroke oldStroke = g.getStroke();
		
		// Priority order: emphasized beats selected, selected beats protected, and protected beats
		// the default style.
		if (isEmphasized) {
			g.setColor(emphasizeColor);
			g.setStroke(emphasizeStroke);
		} else if (isSelected) {
			g.setColor(selectionColor);
			g.setStroke(selectionStroke);
		} else if (isProtected) {
			g.setColor(protectedColor);
			g.setStroke(protectedStroke);
		} else {
			g.setColor(defaultColor);
			// With no default stroke the caller's current stroke is kept.
			if (defaultStroke != null) {
				g.setStroke(defaultStroke);
			}
		}
		
		drawShape(g);
		
		g.setColor(oldColor);
		g.setStroke(oldStroke);
	}
	
	public boolean isProtected(){
		return isProtected;
	}
	
	/**
	 * View固有の情報を描画する
	 * @param g グラフィックス属性
	 */
	protected abstract void drawShape(Graphics2D g);
	
	public Color getSelectionColor() {
		return selectionColor;
	}
	
	public Stroke getSelectionStroke() {
		return selectionStroke;
	}
	public Color getProtectedColor() {
		return protectedColor;
	}
	
	public Stroke getProtectedStroke() {
		return protectedStroke;
	}
	
	public void setSelectionColor(Color color) {
		selectionColor = color;
	}
	
	public void setSelectionStroke(Stroke stroke) {
		selectionStroke = stroke;
	}
	
	public void setProtectedColor(Color color) {
		protectedColor = color;
	}
	
	public void setProtectedStroke(Stroke stroke) {
		protectedStroke = stroke;
	}
	
	public abstract Rectangle2D getRectangle2D();
	
	/**
	 * Each value is truncated toward zero, e.g. a rectangle at 10.7 with width 4.9 becomes 10 and
	 * 4.
	 */
	public final Rectangle getRectangle() {
		Rectangle2D rect = getRectangle2D();
		int x = (int)rect.getX();
		int y = (int)rect.getY();
		int width = (int)rect.getWidth();
		int height = (int)rect.getHeight();
		return new Rectangle(x, y, width, height);
	}
	
	public abstract String getTypeString();
	public abstract int getType();
	public abstract void drawLinkedShape(Graphics2D g);
	public abstract Element createXMLElement(Document document);

	/**
	 * The default ignores color changes; subclasses such as AnchorView override it.
	 */
	public void setViewColor(ViewColor c) {;}
	
	/**
	 * Hit test for a segment drawn breadth wide. Endpoints are ordered left to right, the angle is
	 * found with asin of the y difference over the length, and a rectangle that long and breadth
	 * thick, centered on the line, is rotated about the left endpoint. Example: (0,0)-(10,0) with
	 * breadth 4 gives the box (0,-2,10,4) with no rotation.
	 */
	public static boolean lineContains(ExLine2D line, double breadth,
			   						   Point2D p) {
		double x1, x2, y1, y2;
		
		if (line.getP1().getX() < line.getP2().getX()) {
			x1 = line.getP1().getX();
			y1 = line.getP1().getY();
			x2 = line.getP2().getX();
			y2 = line.getP2().getY();
		} else {
			x1 = line.getP2().getX();
			y1 = line.getP2().getY();
			x2 = line.getP1().getX();
			y2 = line.getP1().getY();
		}

		double d = line.getP1().distance(line.getP2());
		double y = (y2 - y1);
		double theta = Math.asin(y / d);
		AffineTransform rotate = AffineTransform.getRotateInstance(theta, x1, y1);

		Rectangle2D rect = new Rectangle2D.Double(x1, y1 - breadth / 2,
												  d, breadth);
		Shape shape = rotate.createTransformedShape(rect);
		return shape.contains(p);
	}
	
	/**
	 * The base class always returns 0.
	 */
	public int getIndex(){
		return 0;
	}
	
	/**
	 * A null or empty title is shown as "UNTITLED".
	 */
	public String getTitle(){
		if(this.title==null||this.title.equals("")){
			return "UNTITLED";
		}else {
			return this.title;
		}
	}
	
	public void setTitle(String title){
		this.title=title;
	}

	public abstract Point getCenterPoint();	
}
