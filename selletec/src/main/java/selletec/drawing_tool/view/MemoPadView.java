/*
 * A movable sticky-note shape for a drawing canvas: a filled rectangle holding wrapped text, with
 * arrows that run from its border out to free points, and with save and restore through XML. The
 * rectangle, the arrow list and the trio of fill color, frame color and transparency flag are the
 * shared state; drawShape reads all of them, and the color methods keep the trio consistent.
 * Moving the note keeps each arrow head where it is and re-derives the tail through getArrowPort,
 * which picks an edge midpoint or corner via getDirection. Text goes through wrap and then
 * drawStringList; colors and arrows are written as short strings and parsed back by restore.
 */
package selletec.drawing_tool.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import selletec.drawing_tool.ExLine2D;
import selletec.logical.Preference;
import selletec.swingui.WorkspaceWindow;

public class MemoPadView extends View {
	/**
	 * Applied on both sides: wrap gets the rectangle width minus twice this value, and text starts
	 * this far in from the left edge.
	 */
	private static int LEFT_MARGIN = 10;
	private static int TOP_MARGIN = 5;
	private static int DEFAULT_FONT_SIZE = 15;
	private static Font DEFAULT_FONT =
		new Font(Font.SERIF, Font.BOLD, DEFAULT_FONT_SIZE);
	/**
	 * Shared counter; every constructor chains to the first one, so each new instance adds one,
	 * including copies made by enlargedView.
	 */
	private static int id = 0;
	private static double MIN_WIDTH = 30;
	private static double MIN_HEIGHT = 20;
	/**
	 * Side of the bottom-right resize corner, used by the containsInCorner hit test and by the
	 * hatching drawn when selected.
	 */
	private static double DEFAULT_CORNER_SIZE = 10;
	/**
	 * Angle in degrees between each barb and the arrow shaft.
	 */
	private static int BARB_ANGLE = 20;
	private static final double DEFAULT_BARB_LENGTH = 12;
	/**
	 * Both sizes are scaled per instance by enlargedView, so copies keep their proportions.
	 */
	private double corner_size = DEFAULT_CORNER_SIZE;
	private double barb_length = DEFAULT_BARB_LENGTH;
	public static String defaultMemoPadText = "MemoPad";
	protected String memopadtext;
	protected Rectangle2D rectangle;
	protected Font font = DEFAULT_FONT;
	/**
	 * Each arrow's tail lies on this rectangle's border and its head is a free point.
	 */
	private ArrayList<Arrow> arrows;
	private Mode mode;
	/**
	 * -1 means that no arrow is being dragged.
	 */
	private int index_of_moving_arrow = -1;
	/**
	 * The preference name goes through stringToColor, so an unknown name gives green.
	 */
	private Color color = stringToColor(Preference.getInstance().getMemoPadColor());
	/**
	 * Frame color when not selected: black while opaque, or the fill's hue at full alpha while
	 * transparent.
	 */
	private Color stroke_color = Color.BLACK;
	private boolean transparency = false;
	public static Color MEMOPAD_YELLOW = new Color(255, 255, 153);
	public static Color MEMOPAD_CYAN = new Color(204, 255, 255);
	public static Color MEMOPAD_MAGENTA = new Color(255, 153, 255);
	public static Color MEMOPAD_GREEN = new Color(153, 255, 0);
	private ArrayList<Line2D> lines = new ArrayList<Line2D>();

	// コンストラクタ
	public MemoPadView(Rectangle2D rectangle, String memopadtext) {
		this.rectangle = rectangle;
		this.memopadtext = memopadtext;
		setArrows(new ArrayList<Arrow>());
		mode = Mode.NORMAL;
		id++;
	}
	public MemoPadView(Rectangle2D rectangle, String memopadtext, boolean isProtected) {
		this(rectangle, memopadtext);
		this.isProtected = isProtected;
	}
	public MemoPadView(Rectangle2D rectangle, String memopadtext,
					   boolean isSelected, boolean isEmphasized, boolean isProtected) {
		this(rectangle, memopadtext);
		this.isSelected = isSelected;
		this.isEmphasized = isEmphasized;
		this.isProtected = isProtected;
	}

	public String getMemoPadText() {
		return memopadtext;
	}
	public void setMemoPadText(String memopadtext) {
		this.memopadtext = memopadtext;
	}

	/**
	 * Tests only the shafts, each within a tolerance of 5; containsInArrowHead tests the heads.
	 */
	public boolean containsInArrow(Point2D point2d) {
		ArrayList<Arrow> arrows = this.getArrows();
		for (int i = 0; i < arrows.size(); i++) {
			if (arrows.get(i).contains(point2d)) return true;
		}
		return false;
	}

	public boolean contains(Point2D point2d) {
		return rectangle.contains(point2d);
	}

	/**
	 * Painting order is fill, frame, corner hatching, text, arrows, protection frame. The hatching
	 * uses the color and stroke left by setFrameStroke.
	 */
	public void drawShape(Graphics2D g) {
		setBackgroundColor(g);
		g.fill(rectangle);

		setFrameStroke(g);
		g.draw(rectangle);

		// メモパッド領域の描画
		float x = (float)rectangle.getX();
		float y = (float)rectangle.getY();

		double rect_width = rectangle.getWidth();
		double rect_height = rectangle.getHeight();

		// 文字列を描画する
		g.setFont(font);
		FontMetrics fm = g.getFontMetrics();
		// For a 120-wide rectangle the text wraps to lines of about 100 units.
		ArrayList<String> list = wrap(getMemoPadText(), rect_width - LEFT_MARGIN * 2, fm);// 左右に10ずつのあきを持たせる

		int fm_height = fm.getHeight();
		int asc = fm.getAscent();
		// With corner_size 10 this draws 10 diagonals, each one unit shorter than the last, which
		// fills a right triangle in the bottom-right corner.
		if (isSelected) {
			double d = corner_size;
			while (d > 0) {
				g.draw(new Line2D.Double(
				x + rect_width - d, y + rect_height,
				x + rect_width, y + rect_height - d));
				d -= 1;
			}
		}
		// When transparent, the text keeps the frame color set above: black if selected, otherwise
		// the opaque hue in stroke_color.
		if (!transparency) {
			g.setColor(Color.BLACK);
		}
		// The first baseline is placed at the top plus TOP_MARGIN plus the ascent, so the tallest
		// glyphs start TOP_MARGIN below the top edge.
		drawStringList(g, list, (int)x + LEFT_MARGIN, (int)y + TOP_MARGIN + asc, fm_height, rect_height);


		// 矢印を描画
		for (int i = 0; i < getArrows().size(); i++) {
			// An arrow whose head lies inside the rectangle is skipped. The stroke is set again
			// for each arrow because drawArrow sets it to 1 when the note is selected.
			if (contains(getArrows().get(i).head) == false) {
				g.setStroke(new BasicStroke(2));
				getArrows().get(i).drawArrow(g, isSelected, stroke_color);
			}
		}

		// 守られている場合
		if (isProtected) {
			// 外側に枠を描画
			double px = x - 4.0f;
			// The frame sits 4 units outside the rectangle on every side.
			double py = y - 4.0f;
			double pw = rect_width + 8.0f;
			double ph = rect_height + 8.0f;
			g.setColor(Color.BLACK);
			g.setStroke(new BasicStroke(1.0f));
			g.draw(new Rectangle2D.Double(px, py, pw, ph));
		}
	}

	public void setBackgroundColor(Graphics2D g) {
		g.setColor(color);
	}

	/**
	 * Protected notes get a dark green color and all others black.
	 */
	public void setStrokeColor(Graphics2D g) {
		if (isProtected) {
			g.setColor(new Color(51,102,0));
		} else {
			g.setColor(Color.BLACK);
		}
	}

	/**
	 * A selected frame is always black at width 2, whatever the transparency.
	 */
	public void setFrameStroke(Graphics2D g) {
		if (isSelected) {
			g.setColor(Color.black);
			g.setStroke(new BasicStroke(2));
		} else {
			g.setColor(stroke_color);
			g.setStroke(new BasicStroke(1));
		}
	}
	public int getType() {
		return MEMOPAD;
	}

	/**
	 * 指定されたベクトルだけ長方形を動かす
	 * @param d  移動量のベクトル
	 */
	public void moveBy(Point2D d) {
		double x = rectangle.getX();
		double y = rectangle.getY();
		double width = rectangle.getWidth();
		double height = rectangle.getHeight();
		// A new rectangle object is built rather than the old one being changed.
		rectangle =
			new Rectangle2D.Double(x + d.getX(), y + d.getY(), width, height);
		// Heads stay put and tails are recomputed, so every arrow keeps pointing at the same
		// target from the nearest port.
		for (int i = 0; i < arrows.size(); i++) {
			arrows.get(i).tail = getArrowPort(arrows.get(i).head);
		}
	}

	/**
	 * Maps each coordinate as value * ratio + gap; for example ratio 2 and gaps 10 turn (5, 5, 30,
	 * 20) into (20, 20, 60, 40). Arrows are rebuilt from their scaled heads through the new view's
	 * arrowTo, so tails and barbs match the new rectangle. The font and color are shared, not
	 * scaled.
	 */
	public MemoPadView enlargedView(double ratio, double gapX, double gapY) {
		double x = rectangle.getX();
		double y = rectangle.getY();
		double w = rectangle.getWidth();
		double h = rectangle.getHeight();
		String text = memopadtext;
		double cs = corner_size * ratio;
		double bl = barb_length * ratio;

		Rectangle2D rect =
			new Rectangle2D.Double(
			x * ratio + gapX, y * ratio + gapY, w * ratio, h * ratio);
		MemoPadView view =
			new MemoPadView(rect, text, isSelected, isEmphasized, isProtected);
		view.corner_size = cs;
		view.barb_length = bl;
		view.mode = mode;
		view.font = font;
		view.color = color;
		view.stroke_color = stroke_color;
		view.transparency = transparency;
		ArrayList<Arrow> list = new ArrayList<Arrow>();
		for (int i = 0; i < getArrows().size(); i++) {
			Arrow arrow = getArrows().get(i);
			list.add(
				view.arrowTo(new Point2D.Double(
				arrow.head.getX() * ratio + gapX,
				arrow.head.getY() * ratio + gapY)));
		}
		view.setArrows(list);
		return view;
	}

	public Rectangle2D getRectangle2D() {
		return rectangle;
	}

	public String getTypeString() {
		return "memopad";
	}

	/**
	 * The 5-unit blue outline is drawn over the normal shape, and the caller's color and stroke
	 * are restored afterwards. Selected notes take the inherited draw path instead.
	 */
	public void drawLinkedShape(Graphics2D g) {
		// 選択時は通常の描画を行う。
		if (isSelected) {
			draw(g);
			return;
		}
		// 元の設定を保持しておく。
		Color oldColor = g.getColor();
		Stroke oldStroke = g.getStroke();
		// 図形を描画する。
		drawShape(g);
		// ラインを設定。
		g.setColor(Color.BLUE);
		g.setStroke(new BasicStroke(5f));
		g.draw(rectangle);
		// 設定を戻す。
		g.setColor(oldColor);
		g.setStroke(oldStroke);
	}

	/**
	 * The fill is stored as a preset name, and transparency as a separate flag that restore
	 * applies again.
	 */
	public Element createXMLElement(Document document) {
		Element element = document.createElement("view");
		element.setAttribute("type", "memopad");
		element.setAttribute("x", String.valueOf(rectangle.getX()));
		element.setAttribute("y", String.valueOf(rectangle.getY()));
		element.setAttribute("width", String.valueOf(rectangle.getWidth()));
		element.setAttribute("height", String.valueOf(rectangle.getHeight()));
		element.setAttribute("text", String.valueOf(memopadtext));
		element.setAttribute("arrows", arrowsToString(arrows));
		// colorToString compares colors including alpha, so the color is given opaque.
		element.setAttribute("color", colorToString(new Color(color.getRGB())));
		element.setAttribute("transparency", String.valueOf(transparency));
		// When the attribute is left out, DOM getAttribute returns an empty string, and restore
		// reads that as unprotected.
		if (isProtected()) {
			element.setAttribute("protection", "PROTECTED");
		}
		return element;
	}

	/**
	 * Numeric attributes that fail to parse throw NumberFormatException. Arrow tails are restored
	 * exactly as saved, not recomputed.
	 */
	public static View restore(Element elem) {
		double x = new Double(elem.getAttribute("x"));
		double y = new Double(elem.getAttribute("y"));
		double width = new Double(elem.getAttribute("width"));
		double height = new Double(elem.getAttribute("height"));
		String text = new String(elem.getAttribute("text"));
		boolean isProtected = elem.getAttribute("protection").equals("PROTECTED");
		MemoPadView view = new MemoPadView(new Rectangle2D.Double(x, y, width, height), text, isProtected);
		view.arrows = stringToArrows(elem.getAttribute("arrows"));
		view.color = stringToColor(elem.getAttribute("color"));
		// Boolean parsing is true only for the text "true" in any case. transparentise or opaque
		// then derives the alpha and frame color from the restored hue.
		if (new Boolean(elem.getAttribute("transparency"))) {
			view.transparentise();
		} else {
			view.opaque();
		}
		return view;
	}

	/**
	 * メモパッドの長方形を設定する
	 * @param rectangle
	 */
	public void setRectangle(Rectangle2D rectangle) {
		this.rectangle = rectangle;
	}

	/**
	 * テキストの描画に使われるフォントを返す
	 * @return　テキストの描画に使われるフォント
	 */
	public Font getFont() {
		return font;
	}

	/**
	 * テキストを折りたたんで各行のテキストを格納するArrayList　を返す
	 */
	public static ArrayList<String> wrap(String text, double width, FontMetrics fm) {
		ArrayList<String> list = new ArrayList<String>();
		int i = 0;
		boolean cr = false;
		while (i < text.length()) {
			String s = "";
			int w = 0;
			// 横幅分だけ文字を取り出す。
			while (w < width && i < text.length() && !cr) {
				if (i + 2 < text.length()
				&& text.substring(i, i + 2).equals("\\\\")) {
					i += 2;
					cr = true;
					continue;
				}
				s += text.charAt(i);
				w = fm.stringWidth(s);
				i++;
			}
			// This compares references, not contents. It is true only when the inner loop appended
			// nothing: a break pair consumed at the start of a line makes a blank line, and with no
			// room at all wrapping stops.
			if (s == "" && !cr)
				return list;
			if (s.endsWith("\\\\")) {
				s = s.substring(0, s.length() - 2);
			}
			list.add(s);
			cr = false;
		}
		return list;
	}

	/**
	 * 指定した文字列のリストを指定した座標を基準点に描画する
	 */
	public static void drawStringList(Graphics2D g, ArrayList<String> text_list, int x, int y, int text_height, double rect_height) {
		int current_height = text_height;
		for (int i = 0; i < text_list.size(); i++) {
			if(current_height >= rect_height) {
				return;
			}
			// The last line is always drawn in full if its own bottom fits. An empty line at the
			// cutoff prints nothing.
			if(i != text_list.size() - 1 && current_height + text_height >= rect_height){
				String s = text_list.get(i);
				int l = s.length();
				if(l >= 1){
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
	 * 指定された点を右下にして長方形の大きさを変える
	 * ただし幅、高さが0にならないように最低のサイズを定義しておく
	 * @param d　長方形の右下の座標
	 */
	public void resize(Point2D d) {
		double x = rectangle.getX();
		double y = rectangle.getY();
		double width = d.getX() > x + MIN_WIDTH ? d.getX() - x : MIN_WIDTH;
		double height =
		d.getY() > y + MIN_HEIGHT ? d.getY() - y : MIN_HEIGHT;
		rectangle = new Rectangle2D.Double(x, y, width, height);
	}

	/**
	 * 指定された座標に矢印を移動させる
	 * @param index 移動させる矢印のインデックス
	 * @param d　移動先の座標
	 */
	public void arrowMoveBy(int index, Point2D d) {
		// A negative index, such as the -1 meaning no arrow, is ignored. An index past the end
		// throws from ArrayList.set.
		if (index < 0) {
			return;
		}
		Point2D point = new Point2D.Double(d.getX(), d.getY());
		// The arrow is replaced, not changed in place, and its tail is re-derived for the new
		// head.
		getArrows().set(index, arrowTo(point));
	}

	/**
	 * 指定された座標が右下のリサイズ用コーナーに含まれるかどうかを返す
	 * @param point コーナーに含まれるかどうかを判別するための座標
	 * @return point を含むならtrue そうでないならfalse を返す
	 */
	public boolean containsInCorner(Point2D point) {
		// The hit zone is a corner_size square inside the rectangle. For (0, 0, 100, 50) with size
		// 10, the point (95, 45) hits and (85, 45) does not.
		if (contains(point)) {
			Rectangle2D rect = rectangle;
			double x = rect.getX();
			double y = rect.getY();
			double w = rect.getWidth();
			double h = rect.getHeight();
			if (x + w - corner_size <= point.getX()
			&& y + h - corner_size <= point.getY()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 現在選択されている方形の大きさを変更できるなら true を返す
	 * @return　現在選択されている方形の大きさを変更できるなら true を返す
	 */
	public boolean isResizable() {
		if (mode == Mode.RESIZE) {
			return true;
		}
		return false;
	}
	/**
	 * リサイズするモードのオンオフを行う trueのときオン, falseのときオフ
	 * @param b
	 */
	public void setResizeMode(boolean b) {
		if (b) {
			mode = Mode.RESIZE;
		} else {
			mode = Mode.NORMAL;
		}
	}
	/**
	 * 矢印の頭が指定された座標にあるときこの長方形の輪郭の座標を返す
	 * @param point 矢印の頭の座標
	 * @return この長方形の輪郭の座標を返す
	 */
	public Point2D getArrowPort(Point2D point) {
		Direction dir = getDirection(point);
		double x = rectangle.getX();
		double y = rectangle.getY();
		double width = rectangle.getWidth();
		double height = rectangle.getHeight();
		switch (dir) {
			case NORTH :
				return new Point2D.Double(x + width / 2, y);
			case NORTH_EAST :
				return new Point2D.Double(x + width, y);
			case EAST :
				return new Point2D.Double(x + width, y + height / 2);
			case SOUTH_EAST :
				return new Point2D.Double(x + width, y + height);
			case SOUTH :
				return new Point2D.Double(x + width / 2, y + height);
			case SOUTH_WEST :
				return new Point2D.Double(x, y + height);
			case WEST :
				return new Point2D.Double(x, y + height / 2);
			case NORTH_WEST :
				return new Point2D.Double(x, y);
		}
		return new Point2D.Double(x + width / 2, y + height / 2);
	}

	/**
	 * Uses bounds moved one unit inward. For (0, 0, 100, 50) these are w = 1, e = 99, n = 1 and s
	 * = 49. The point (50, -20) is NORTH, (120, -5) is NORTH_EAST, and (0.5, 1) falls through to
	 * NORTH_WEST because WEST needs y > n. A point with w <= x < e and n <= y <= s is CENTER.
	 */
	public Direction getDirection(Point2D point2d) {
		double x = point2d.getX();
		double y = point2d.getY();
		Rectangle2D rect = rectangle;
		double w = rect.getX() + 1;
		double e = rect.getX() + rect.getWidth() - 1;
		double n = rect.getY() + 1;
		double s = rect.getY() + rect.getHeight() - 1;
		if (w <= x && x < e && y < n) {
			return Direction.NORTH;
		}
		if (e <= x && y < n) {
			return Direction.NORTH_EAST;
		}
		if (e <= x && n <= y && y <= s) {
			return Direction.EAST;
		}
		if (e <= x && s < y) {
			return Direction.SOUTH_EAST;
		}
		if (w <= x && x < e && s < y) {
			return Direction.SOUTH;
		}
		if (x < w && s < y) {
			return Direction.SOUTH_WEST;
		}
		if (x < w && n < y && y <= s) {
			return Direction.WEST;
		}
		if (x < w && y <= n) {
			return Direction.NORTH_WEST;
		}
		return Direction.CENTER;
	}

	public void addArrow(Arrow arrow) {
		this.getArrows().add(arrow);
	}

	/**
	 * 矢印の頭が指定された座標にあるときこの長方形の輪郭から伸びる矢印を表すArrowを返す
	 * @param head 矢印の頭の座標
	 * @return この長方形の輪郭から伸びる矢印を表すArrowを返す
	 */
	public Arrow arrowTo(Point2D head) {
		Point2D tail = getArrowPort(head);
		return new Arrow(tail, head, barb_length);
	}

	/**
	 * 頭に point を含む矢印を削除する
	 */
	public void deleteArrow(Point2D point2d) {
		// Searching from the end means the most recently added arrow under the point wins. At most
		// one arrow is removed, and only a removal marks the workspace as changed.
		for (int i = getArrows().size() - 1; i >= 0; i--) {
			if (getArrows().get(i).containsInHead(point2d)) {
				getArrows().remove(i);
				WorkspaceWindow.setUpdated(true);
				return;
			}
		}
	}

	/**
	 * Inclusive: a distance equal to r counts as near.
	 */
	private static boolean neighbour(Point2D p1, Point2D p2, double r) {
		if (getDistance(p1, p2) <= r) {
			return true;
		}
		return false;
	}

	private static double getDistance(Point2D p1, Point2D p2) {
		double x1 = p1.getX();
		double y1 = p1.getY();
		double x2 = p2.getX();
		double y2 = p2.getY();
		return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}

	/**
	 * Stores the given list itself, and getArrows returns that same live list.
	 */
	public void setArrows(ArrayList<Arrow> arrows) {
		this.arrows = arrows;
	}

	public ArrayList<Arrow> getArrows() {
		return arrows;
	}

	public void setDeleteArrowPointMode(boolean b) {
		if (b) {
			mode = Mode.DELETE_ARROW;
		} else {
			mode = Mode.NORMAL;
		}
	}

	/**
	 * Searches from the end like deleteArrow, so both pick the same arrow for a point. Returns -1
	 * when no head is near.
	 */
	public int IndexOfArrowContaining(Point2D point2d) {
		for (int i = arrows.size() - 1; i >= 0; i--) {
			if (arrows.get(i).containsInHead(point2d)) {
				return i;
			}
		}
		return -1;
	}

	public void setIndexOfMovingArrow(int index) {
		index_of_moving_arrow = index;
	}

	/**
	 * Leaves -1 when no head is near, so a later arrowMoveBy with that index does nothing.
	 */
	public void setIndexOfMovingArrow(Point2D point2d) {
		for (int i = arrows.size() - 1; i >= 0; i--) {
			if (arrows.get(i).containsInHead(point2d)) {
				index_of_moving_arrow = i;
				return;
			}
		}
		index_of_moving_arrow = -1;
	}

	public int getIndexOfMovingArrow() {
		return index_of_moving_arrow;
	}

	/**
	 * Returns true if any head is within the head radius, in whatever order.
	 */
	public boolean containsInArrowHead(Point2D point2d) {
		for (int i = 0; i < arrows.size(); i++) {
			if (arrows.get(i).containsInHead(point2d)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * On a transparent note, the new hue gets alpha 120 again and the frame color takes the same
	 * hue.
	 */
	public void setColor(Color c) {
		this.color = c;
		if (transparency == true) {
			transparentise();
		}
		WorkspaceWindow.getInstance().repaint();
	}

	/**
	 * The parameter is a ViewColor. A null value throws when the switch runs.
	 */
	public void setViewColor(ViewColor c) {
		// Choosing a named color clears the transparent flag and gives back the black frame.
		transparency = false;
		stroke_color = Color.BLACK;
		switch (c) {
		case YELLOW:
			color = MEMOPAD_YELLOW;
			WorkspaceWindow.getInstance().repaint();
			return;
		case CYAN:
			color = MEMOPAD_CYAN;
			WorkspaceWindow.getInstance().repaint();
			return;
		case MAGENTA:
			color = MEMOPAD_MAGENTA;
			WorkspaceWindow.getInstance().repaint();
			return;
		case GREEN:
			color = MEMOPAD_GREEN;
			WorkspaceWindow.getInstance().repaint();
			return;
		case TRANSPARENT:
			// transparentise keeps the current hue and sets the flag again, which was cleared
			// above.
			transparentise();
			WorkspaceWindow.getInstance().repaint();
			return;
		case OPAQUE:
			opaque();
			WorkspaceWindow.getInstance().repaint();
			return;
		}
		// Reached only for a constant that no case names; the color becomes green without a
		// repaint.
		color = MEMOPAD_GREEN;
		return;
	}

	/**
	 * Alpha 120 out of 255 lets the canvas show through. Calling it twice gives the same result
	 * because the RGB is kept.
	 */
	public void transparentise() {
		transparency = true;
		int red = color.getRed();
		int green = color.getGreen();
		int blue = color.getBlue();
		int alpha = 120;
		color = new Color(red, green, blue, alpha);
		stroke_color = new Color(red, green, blue, 255);
	}

	public void opaque() {
		transparency = false;
		int red = color.getRed();
		int green = color.getGreen();
		int blue = color.getBlue();
		int alpha = 255;
		color = new Color(red, green, blue, alpha);
		stroke_color = Color.BLACK;
	}

	public boolean isTransparent() {
		return transparency;
	}

	/**
	 * Color.equals includes alpha, and any color other than the first three presets is saved as
	 * "green".
	 */
	public static String colorToString(Color c) {
		if (c.equals(MEMOPAD_YELLOW)) {
			return "yellow";
		}
		if (c.equals(MEMOPAD_CYAN)) {
			return "cyan";
		}
		if (c.equals(MEMOPAD_MAGENTA)) {
			return "magenta";
		}
		return "green";
	}

	/**
	 * An unknown or empty name gives green. A null name throws, because equals is called on it.
	 */
	public static Color stringToColor(String s) {
		if (s.equals("yellow")) {
			return MEMOPAD_YELLOW;
		}
		if (s.equals("cyan")) {
			return MEMOPAD_CYAN;
		}
		if (s.equals("magenta")) {
			return MEMOPAD_MAGENTA;
		}
		return MEMOPAD_GREEN;
	}

	/**
	 * Arrows are separated by "/" and each one is five comma-separated numbers from
	 * Arrow.toString, for example "0.0,0.0,10.0,5.0,12.0/…". The trailing slash is cut off.
	 */
	private static String arrowsToString(ArrayList<Arrow> list) {
		String s = "";
		for (int i = 0; i < list.size(); i++) {
			s += list.get(i).toString() + "/";
		}
		if (s.length() > 0) {
			s = s.substring(0, s.length() - 1);
		}
		return s;
	}

	private static ArrayList<Arrow> stringToArrows(String s) {
		ArrayList<Arrow> list = new ArrayList<Arrow>();
		// An empty string gives an empty list, so a note with no arrows round-trips.
		if (s.equals("")) {
			return list;
		}
		String[] slist = s.split("/");
		for (int i = 0; i < slist.length; i++) {
			list.add(Arrow.stringToArrow(slist[i]));
		}
		return list;
	}

	private enum Mode {
		NORMAL, RESIZE, DELETE_ARROW, MOVE_ARROW
	}
	/**
	 * Eight regions around the border, and CENTER for points inside.
	 */
	private enum Direction {
		NORTH,
		NORTH_EAST,
		EAST,
		SOUTH_EAST,
		SOUTH,
		SOUTH_WEST,
		WEST,
		NORTH_WEST,
		CENTER
	};

	/**
	 * barbLength sets the barb size and, through barbLength / 1.5, the head's hit radius and the
	 * radius of its selection disc.
	 */
	public static class Arrow {
		private Point2D tail;
		private Point2D head;
		private double barbLength;

		public Arrow(Point2D tail, Point2D head, double barbLength) {
			this.tail = tail;
			this.head = head;
			this.barbLength = barbLength;
		}

		/**
		 * Any side other than "left" gives the right barb. Each barb goes back from the head at
		 * the shaft angle plus or minus 20 degrees; with length 12 it ends 12 units behind the
		 * head.
		 */
		public Line2D getBarb(String side) {
			double slope = getSlope(tail, head);
			double theta = Math.toRadians(BARB_ANGLE);
			double slant;
			if (side.equals("left")) {
				slant = slope + theta;
			} else {
				slant = slope - theta;
			}
			double x = head.getX() - Math.cos(slant) * barbLength;
			double y = head.getY() - Math.sin(slant) * barbLength;
			return new Line2D.Double(head, new Point2D.Double(x, y));
		}

		/**
		 * Returns an angle in radians from atan2, not a slope ratio, so vertical shafts with dx of
		 * 0 work.
		 */
		public double getSlope(Point2D ps, Point2D pe) {
			double dy = pe.getY() - ps.getY();
			double dx = pe.getX() - ps.getX();
			return Math.atan2(dy, dx);
		}

		public boolean containsInHead(Point2D point2d) {
			// With the default barb length of 12 the radius is 8.
			return neighbour(head, point2d, barbLength / 1.5);
		}

		public boolean contains(Point2D point2d) {
			ExLine2D line = new ExLine2D(tail, head);
			// Passes a tolerance of 5 units around the shaft.
			return lineContains(line, 5, point2d);
		}

		/**
		 * Shaft and barbs use the caller's color and stroke. When selected, a white disc with a
		 * black outline marks the head's grab area, and the stroke is left at 1.
		 */
		public void drawArrow(Graphics2D g, boolean isSelected, Color stroke_color) {
			g.draw(new Line2D.Double(tail, head));
			g.draw(getBarb("left"));
			g.draw(getBarb("right"));
			if (isSelected) {
				double r = barbLength / 1.5;
				double x = head.getX() - r;
				double y = head.getY() - r;
				g.setColor(Color.WHITE);
				g.fillOval((int)x, (int)y, (int)(r * 2), (int)(r * 2));
				g.setStroke(new BasicStroke(1f));
				if (isSelected) {
					g.setColor(Color.BLACK);
				} else {
					g.setColor(stroke_color);
				}
				g.drawOval((int)x, (int)y, (int)(r * 2), (int)(r * 2));
			}
		}

		public String toString() {
			// Produces the five fields in the order that stringToArrow reads them.
			return tail.getX() + "," + tail.getY() + "," + head.getX() + "," + head.getY() + "," + barbLength;
		}

		/**
		 * Needs at least five numeric fields; fewer throw an index error and bad numbers throw
		 * NumberFormatException.
		 */
		private static Arrow stringToArrow(String s) {
			String[] list = s.split(",");
			Point2D t = new Point2D.Double(new Double(list[0]).doubleValue(), new Double(list[1]).doubleValue());
			Point2D h = new Point2D.Double(new Double(list[2]).doubleValue(), new Double(list[3]).doubleValue());

			double bl = new Double(list[4]).doubleValue();
			return new Arrow(t, h, bl);
		}
	}
	/**
	 * The casts truncate the center toward zero.
	 */
	public Point getCenterPoint() {
		return new Point((int)(getRectangle2D().getCenterX()),(int)(getRectangle2D().getCenterY()));
	}


	@Override
	public String getTypeStringForDisplay() {
		return "MemoPad";
	}
	public enum MemoPadColor{
		YELLOW, CYAN, MAGENTA, GREEN, TRANSPARENT, OPAQUE
	}
}
