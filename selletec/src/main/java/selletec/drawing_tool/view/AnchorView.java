/*
 * Draws an anchor as a small filled, framed box carrying a fixed two-character label, and saves it
 * to and loads it from XML. The fill color, frame color and transparency flag are kept consistent
 * by setViewColor, setColor, transparentise and opaque, which each rewrite the fill alpha and
 * frame color together. drawShape reads the selection and protection flags inherited from View to
 * choose a red fill, a thicker frame and an extra outer outline. A class-wide default color is
 * copied into each new view when it is built. enlargedView returns a scaled copy for zoomed
 * display.
 */
package selletec.drawing_tool.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AnchorView extends View {
	/**
	 * Offsets from the box's top-left corner to the label's text baseline.
	 */
	private static int LEFT_MARGIN = 6;
	private static int TOP_MARGIN = 16;
	
	private static int DEFAULT_FONT_SIZE = 15;
	private static Font DEFAULT_FONT = new Font("Serif", Font.BOLD, DEFAULT_FONT_SIZE);
	private static int id = 0;
	
	public static double WIDTH = 20;
	public static double HEIGHT = 25;
	
	public static Color  ANCHOR_YELLOW = new Color(0xff, 0xff, 0x99);
	public static Color  ANCHOR_CYAN = new Color(0xcc, 0xff, 0xff);
	public static Color  ANCHOR_MAGENTA = new Color(0xff, 0x99, 0xff);
	public static Color  ANCHOR_GREEN = new Color(0x99, 0xff, 0x00);
	public static Color  ANCHOR_RED = new Color(0xff, 0x33, 0x33); 
	
	/**
	 * Read by the color field initializer, so changing it only affects anchors constructed
	 * afterwards.
	 */
	public static Color DEFAULT_COLOR = ANCHOR_YELLOW;
	
	/**
	 * Replaces the black default set by View; drawShape then sets its own colors after View.draw
	 * has applied this one.
	 */
	public AnchorView(Rectangle2D rectangle) {
		this.rectangle = rectangle;
		this.defaultColor = Color.yellow;
	}
	
	public AnchorView(Rectangle2D rectangle, boolean isProtected){
		this(rectangle);
		this.isProtected = isProtected;
	}

	public AnchorView(Rectangle2D rectangle, 
					  boolean isSelected, boolean isEmphasized, boolean isProtected) {
		this(rectangle);
		this.isSelected = isSelected;
		this.isEmphasized = isEmphasized;
		this.isProtected = isProtected;
	}
	
	protected Rectangle2D rectangle;
	protected Font font = DEFAULT_FONT;
	/**
	 * Fill color; while transparency is on its alpha is 120, otherwise 255 after opaque.
	 */
	private Color color = DEFAULT_COLOR;
	/**
	 * Frame color: black when opaque, or the fill's RGB at full alpha when transparent.
	 */
	private Color stroke_color = Color.BLACK;
	private boolean transparency = false;

	/**
	 * Set only by enlargedView on the view it is called on; the copy it returns keeps the default
	 * of 0.
	 */
	private double imageScale;
	@Override
	public boolean contains(Point2D p) {
		double x = rectangle.getX();
		double y = rectangle.getY();
		double w = rectangle.getWidth()/imageScale;
		double h = rectangle.getHeight()/imageScale;		
		
		Rectangle2D newRectangle = new Rectangle2D.Double(x, y, w, h);
		
		return newRectangle.contains(p);
	}

	@Override
	protected void drawShape(Graphics2D g) {
		setBackgroundColor(g);
		g.fill(rectangle);
		setFrameStroke(g);
		g.draw(rectangle);
		
		float x = (float)rectangle.getX();
		float y = (float)rectangle.getY();
		double rect_width = rectangle.getWidth();
		double rect_height = rectangle.getHeight();
		
		g.setFont(font);
		// When transparent, the label keeps the color setFrameStroke just set: black if selected,
		// otherwise the opaque frame color.
		if (!transparency) {
			g.setColor(Color.BLACK);
		}
		g.drawString("\ufffd\ufffd", x + LEFT_MARGIN,y + TOP_MARGIN);
		
		// Protected anchors get a 1-pixel outline 4 pixels outside each side, e.g. a 20x25 box at
		// (10,10) gets an outline at (6,6) of size 28x33.
		if(isProtected){
			double px = x-4;
			double py = y-4;
			double pw = rect_width+8;
			double ph = rect_height+8;
			g.setColor(Color.BLACK);
			g.setStroke(new BasicStroke(1));
			g.draw(new Rectangle2D.Double(px, py, pw, ph));
		}
	}
	
	public void setBackgroundColor(Graphics2D g) {
		if (isSelected) {
			g.setColor(ANCHOR_RED);
		} else {
			g.setColor(color);
		}
	}
	
	public void setStrokeColor(Graphics2D g) {
		if (isProtected) {
			g.setColor(new Color(0x33, 0x66, 0x00));
		} else {
			g.setColor(Color.BLACK);
		}
	}
	
	public void setFrameStroke(Graphics2D g) {
		if (isSelected) {
			g.setColor(Color.BLACK);
			g.setStroke(new BasicStroke(2));
		} else {
			g.setColor(stroke_color);
			g.setStroke(new BasicStroke(1));
		}
	}

	@Override
	public int getType() {
		return ANCHOR;
	}

	@Override
	public void moveBy(Point2D d) {
		double x = rectangle.getX();
		double y = rectangle.getY();
		double width = rectangle.getWidth();
		double height = rectangle.getHeight();
		
		rectangle = new Rectangle2D.Double(x + d.getX(), y + d.getY(), width, height);
	}

	@Override
	public AnchorView enlargedView(double ratio, double gapX, double gapY) {

		imageScale=ratio;
		
		double x = rectangle.getX();
		double y = rectangle.getY();
		double w = rectangle.getWidth();
		double h = rectangle.getHeight();
		
		Rectangle2D rect = new Rectangle2D.Double(x * ratio + gapX,
									              y * ratio + gapY,
									              w, h);
		AnchorView view = new AnchorView(rect, isSelected, isEmphasized, isProtected);
		view.font = font;
		view.color =  color;
		view.stroke_color = stroke_color;
		view.transparency = transparency;
		return view;
	}

	@Override
	public Rectangle2D getRectangle2D() {
		return rectangle;
	}

	@Override
	public String getTypeString() {
		return "anchor";
	}

	@Override
	public void drawLinkedShape(Graphics2D g) {
		drawShape(g);
	}

	@Override
	public Element createXMLElement(Document document) {
		Element element = document.createElement("view");
		
		element.setAttribute("type", "anchor");
		element.setAttribute("x", new String("" + rectangle.getX()));
		element.setAttribute("y", new String("" + rectangle.getY()));
		element.setAttribute("width", new String("" + rectangle.getWidth()));
		element.setAttribute("height", new String("" + rectangle.getHeight()));
		// The four palette colors are written by name and any other color as #rrggbb.
		// Color.equals also compares alpha, so the color is compared opaque.
		element.setAttribute("color", colorToString(new Color(this.color.getRGB())));
		element.setAttribute("transparency", new String("" + transparency));
		if(isProtected()){
			element.setAttribute("protected", "PROTECTED");
		}
		return element;
	}
	
	/**
	 * Rebuilds an anchor from the attributes written by createXMLElement.
	 */
	public static View restore(Element elem) {
		double x = new Double(elem.getAttribute("x"));
		double y = new Double(elem.getAttribute("y"));
		double width = new Double(elem.getAttribute("width"));
		double height = new Double(elem.getAttribute("height"));
		boolean isProtected = 
			elem.getAttribute("protected").equals("PROTECTED");
		
		AnchorView view = new AnchorView(new Rectangle2D.Double(x, y, width, height),isProtected);
		
		// The color must be set before transparentise or opaque runs, since both derive the new
		// fill and frame from the current color.
		view.color = stringToColor(elem.getAttribute("color"));
		
		if (new Boolean(elem.getAttribute("transparency"))) {
			view.transparentise();
		} else {
			view.opaque();
		}
		
		return view;
	}

	public void setRectangle(Rectangle2D rectangle) {
		this.rectangle = rectangle;
	}
	
	public Font getFont() {
		return font;
	}
	
	/**
	 * Draws lines downward from y, one text_height apart, while the running height stays below
	 * rect_height. If the next line would not fit and more lines remain, the current line is drawn
	 * with its last character replaced by ".." and drawing stops.
	 */
	public static void drawStringList(Graphics2D g, ArrayList<String> text_list,
 									  int x, int y,
 									  int text_height, double rect_height) {
		int current_height = text_height;
		for (int i = 0; i < text_list.size(); i++) {
			if (current_height >= rect_height) {
				break;
			}

			// Example: text_height 15, rect_height 40, three lines: line one is drawn at height
			// 15; at height 30 the next step would reach 45, so line two is drawn truncated and
			// line three is skipped.
			if (i != (text_list.size() - 1) &&
				(current_height + text_height) >= rect_height) {
				
				String s = text_list.get(i);
				int l = s.length();
				if (l >= 1) {
					String ss = s.substring(0, l - 1) + "..";
					g.drawString(ss, x, y);
				}
				return;
			}
			g.drawString(text_list.get(i), x, y);
			
			y += text_height;
			current_height += text_height;
		}
	}
	
	/**
	 * When transparency is on, transparentise is called again so the new color gets alpha 120 and
	 * a matching frame.
	 */
	public void setColor(Color c) {
		this.color = c;
		if (transparency) {
			// viewとしてtransparencyが有効な場合
			transparentise();
		}
	}

	@Override
	public void setViewColor(ViewColor c) {
		// Transparency is cleared first, so a palette pick always yields an opaque fill and a black
		// frame. The TRANSPARENT case then switches it back on.
		transparency = false;
		stroke_color = Color.BLACK;
		switch (c) {
		case YELLOW:
			this.color = ANCHOR_YELLOW;
			break;
		case CYAN:
			this.color = ANCHOR_CYAN;
			break;
		case MAGENTA:
			this.color = ANCHOR_MAGENTA;
			break;
		case GREEN:
			this.color = ANCHOR_GREEN;
			break;
		case TRANSPARENT:
			transparentise();
			break;
		case OPAQUE:
			opaque();
			break;
		default:
			this.color = ANCHOR_YELLOW;
		}
	}

	/**
	 * Example: yellow (ff,ff,99) becomes a fill of (ff,ff,99) at alpha 120 and a frame of
	 * (ff,ff,99) at alpha 255.
	 */
	public void transparentise() {
		transparency = true;
		int red = color.getRed();
		int green = color.getGreen();
		int blue = color.getBlue();
		this.color = new Color(red, green, blue, 120);
		this.stroke_color = new Color(red, green, blue, 255);
	}

	/**
	 * Restores full alpha on the fill and puts the frame back to black.
	 */
	public void opaque() {
		transparency = false;
		int red = color.getRed();
		int green = color.getGreen();
		int blue = color.getBlue();
		this.color = new Color(red, green, blue, 255);
		this.stroke_color = Color.BLACK;
	}

	public boolean isTransparent() {
		return transparency;
	}
	
	/**
	 * RED, TRANSPARENT and OPAQUE have no case here, so they fall through to yellow.
	 */
	public static void setDefaultColor(AnchorColor c) {
		switch (c) {
		case YELLOW:
			DEFAULT_COLOR = ANCHOR_YELLOW;
			break;
		case CYAN:
			DEFAULT_COLOR = ANCHOR_CYAN;
			break;
		case MAGENTA:
			DEFAULT_COLOR = ANCHOR_MAGENTA;
			break;
		case GREEN:
			DEFAULT_COLOR = ANCHOR_GREEN;
			break;
		default:
			DEFAULT_COLOR = ANCHOR_YELLOW;
		}
	}
	
	public enum AnchorColor {
		YELLOW, CYAN, MAGENTA, GREEN, RED, TRANSPARENT, OPAQUE
	}
	
	/**
	 * Unnamed colors become six hex digits of RGB with alpha masked off, e.g. pure red gives
	 * "#ff0000".
	 */
	private static String colorToString(Color c) {
		if (c.equals(ANCHOR_YELLOW)) {
			return "yellow";
		} else if (c.equals(ANCHOR_CYAN)) {
			return "cyan";
		} else if (c.equals(ANCHOR_MAGENTA)) {
			return "magenta";
		} else if (!c.equals(ANCHOR_GREEN)) {
			return String.format("#%06x", c.getRGB() & 0xffffff);
		} else {
			return "green";
		}
	}
	
	/**
	 * Strings starting with "#" are parsed by Color.decode; any other unmatched string, including
	 * "green", yields green.
	 */
	private static Color stringToColor(String s) {
		if (s.equals("yellow")) {
			return ANCHOR_YELLOW;
		} else if (s.equals("cyan")) {
			return ANCHOR_CYAN;
		} else if (s.equals("magenta")) {
			return ANCHOR_MAGENTA;
		} else if (s.startsWith("#")) {
			return Color.decode(s);
		} else {
			return ANCHOR_GREEN;
		}
	}

	@Override
	public Point getCenterPoint() {
		return new Point((int)this.getRectangle2D().getCenterX(), 
						 (int)this.getRectangle2D().getCenterY());
	}
	
	/**
	 * Any color is accepted; one outside the palette is saved by colorToString in hex form.
	 */
	public static void setDefaultColor(Color color){
		DEFAULT_COLOR = color;
	}

	@Override
	public String getTypeStringForDisplay() {
		return "Anchor";
	}
}
