package selletec.drawing_tool;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import javax.swing.JLabel;

import selletec.drawing_tool.state.DefaultState;
import selletec.drawing_tool.state.State;
import selletec.drawing_tool.view.LineView;
import selletec.logical.LineSegment;
import selletec.logical.Region;
import selletec.logical.Spread;

/**
 * Shows the spread's image fitted into the label, with its regions' views, its line segments
 * when they are on, a found rectangle and what the state and mode draw.
 */
public class ImageLabel extends JLabel {
	/**
	 * How every canvas answers the mouse: DefaultState, or MultiSelectedState while regions are
	 * multi-selected.
	 */
	private static State state = DefaultState.getInstance();
	/**
	 * Shared by all labels: hiding the found rectangle hides it on every canvas.
	 */
	private static boolean rectangleVisible = true;

	private SpreadCanvas canvas;
	private boolean linesVisible = false;
	private Rectangle foundRectangle;

	public ImageLabel(SpreadCanvas canvas) {
		this.canvas = canvas;
		// Only a size hint; painting fits the image to whatever size the label really has.
		setPreferredSize(new Dimension(600, 600));
	}

	public static void setState(State s) {
		state = s;
	}

	public static State getState() {
		return state;
	}

	public static void setRectangleVisible(boolean visible) {
		rectangleVisible = visible;
	}

	/** draw spread.getLines() or not (Show Line) */
	public void setLinesVisible(boolean visible) {
		linesVisible = visible;
		repaint();
	}

	public boolean isLinesVisible() {
		return linesVisible;
	}

	/** a rectangle in image coordinates to show, e.g. an image search hit; null for none */
	public void setFoundRectangle(Rectangle rectangle) {
		foundRectangle = rectangle;
		repaint();
	}

	/**
	 * The scale from image to label: the largest that shows the whole image; 1 while the label
	 * or the image has no size.
	 */
	public double getRatio() {
		Spread spread = canvas.getSpread();
		if (getWidth() <= 0 || getHeight() <= 0 || spread.getWidth() <= 0 || spread.getHeight() <= 0) {
			return 1.0;
		}
		// Example: a 600x400 label and a 1200x600 image give min(0.5, 0.667) = 0.5, drawing the
		// image at 600x300 with a 50-pixel gap above and below.
		return Math.min((double) getWidth() / spread.getWidth(), (double) getHeight() / spread.getHeight());
	}

	/** the free space left of the centred image */
	public double getGapWidth() {
		// Clamped at 0 for a label with no size yet, where ratio 1 would make the difference
		// negative.
		return Math.max(0, (getWidth() - canvas.getSpread().getWidth() * getRatio()) / 2);
	}

	/** the free space above the centred image */
	public double getGapHeight() {
		return Math.max(0, (getHeight() - canvas.getSpread().getHeight() * getRatio()) / 2);
	}

	/** a point on the label in image coordinates */
	public Point2D toImagePoint(Point2D p) {
		double ratio = getRatio();
		// The inverse of painting's x * ratio + gap; a point in a gap maps outside the image, to a
		// negative or too large coordinate.
		return new Point2D.Double((p.getX() - getGapWidth()) / ratio, (p.getY() - getGapHeight()) / ratio);
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		Spread spread = canvas.getSpread();
		double ratio = getRatio();
		double gapX = getGapWidth();
		double gapY = getGapHeight();
		Image image = spread.getImage();
		if (image != null) {
			g2.drawImage(image, (int) gapX, (int) gapY, (int) (spread.getWidth() * ratio),
					(int) (spread.getHeight() * ratio), this);
		}
		// Drawn in the order image, regions, lines, found rectangle, then the state last, so the
		// state's drawing lies on top.
		for (Region region : spread.getRegions()) {
			region.getView().enlargedView(ratio, gapX, gapY).draw(g2);
		}
		if (linesVisible) {
			for (LineSegment line : spread.getLines()) {
				List<Point2D> points = line.getPoints();
				// A line segment with fewer than two points draws nothing.
				for (int i = 0; i + 1 < points.size(); i++) {
					new LineView(new ExLine2D(points.get(i), points.get(i + 1))).enlargedView(ratio, gapX, gapY).draw(g2);
				}
			}
		}
		if (rectangleVisible && foundRectangle != null) {
			g2.setColor(Color.RED);
			g2.draw(new Rectangle2D.Double(foundRectangle.x * ratio + gapX, foundRectangle.y * ratio + gapY,
					foundRectangle.width * ratio, foundRectangle.height * ratio));
		}
		state.paint(g, canvas);
	}
}
