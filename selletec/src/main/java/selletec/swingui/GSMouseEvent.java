package selletec.swingui;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

/**
 * A mouse event on a spread canvas with its point in image coordinates.
 */
public class GSMouseEvent {

	private MouseEvent event;
	private Point2D point;

	/**
	 * point is stored as given, with no conversion here, so it can differ from the event's own
	 * point.
	 */
	public GSMouseEvent(MouseEvent event, Point2D point) {
		this.event = event;
		this.point = point;
	}

	public MouseEvent getMouseEvent() {
		return event;
	}

	public int getButton() {
		return event.getButton();
	}

	public int getClickCount() {
		return event.getClickCount();
	}

	public boolean isControlDown() {
		return event.isControlDown();
	}

	/**
	 * The point in the coordinates of the spread's image.
	 */
	public Point2D getPoint() {
		return point;
	}

	/**
	 * The point on the component.
	 */
	public Point2D getOriginalPoint() {
		// Unlike getPoint(), this is the raw component position taken from the event.
		return event.getPoint();
	}
}
