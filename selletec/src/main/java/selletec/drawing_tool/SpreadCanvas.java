/*
 * Puts a spread's image label in the centre of a panel and routes every mouse and motion event on
 * that label through one listener to the state ImageLabel currently holds. Each event's point is
 * first mapped into image coordinates. The state is looked up anew on each event, so a state
 * switch takes effect on the next event. Enter and exit are the only events not followed by a
 * repaint.
 */
package selletec.drawing_tool;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import selletec.logical.Spread;
import selletec.swingui.GSMouseEvent;

/**
 * Shows a spread on an ImageLabel and hands the mouse events on it, in image coordinates, to the
 * current state of ImageLabel; the canvas is repainted after each.
 */
public class SpreadCanvas extends JPanel {
	private Spread spread;
	private ImageLabel imageLabel;

	public SpreadCanvas(Spread spread) {
		super(new BorderLayout());
		this.spread = spread;
		imageLabel = new ImageLabel(this);
		add(imageLabel, BorderLayout.CENTER);
		// One adapter serves as both mouse and motion listener, so drags and moves reach the same
		// state as presses.
		MouseAdapter listener = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				ImageLabel.getState().mouseClicked(toGSMouseEvent(e), SpreadCanvas.this);
				repaint();
			}
			public void mousePressed(MouseEvent e) {
				ImageLabel.getState().mousePressed(toGSMouseEvent(e), SpreadCanvas.this);
				repaint();
			}
			public void mouseReleased(MouseEvent e) {
				ImageLabel.getState().mouseReleased(toGSMouseEvent(e), SpreadCanvas.this);
				repaint();
			}
			public void mouseEntered(MouseEvent e) {
				ImageLabel.getState().mouseEntered(toGSMouseEvent(e), SpreadCanvas.this);
			}
			public void mouseExited(MouseEvent e) {
				ImageLabel.getState().mouseExited(toGSMouseEvent(e), SpreadCanvas.this);
			}
			public void mouseDragged(MouseEvent e) {
				ImageLabel.getState().mouseDragged(toGSMouseEvent(e), SpreadCanvas.this);
				repaint();
			}
			public void mouseMoved(MouseEvent e) {
				ImageLabel.getState().mouseMoved(toGSMouseEvent(e), SpreadCanvas.this);
				repaint();
			}
		};
		imageLabel.addMouseListener(listener);
		imageLabel.addMouseMotionListener(listener);
	}

	/**
	 * Wraps the event with its point mapped by the label into image coordinates; the label-space
	 * point stays reachable through the event.
	 */
	private GSMouseEvent toGSMouseEvent(MouseEvent e) {
		return new GSMouseEvent(e, imageLabel.toImagePoint(e.getPoint()));
	}

	public Spread getSpread() {
		return spread;
	}

	public ImageLabel getImageLabel() {
		return imageLabel;
	}
}
