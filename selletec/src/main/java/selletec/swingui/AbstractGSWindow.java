package selletec.swingui;

import javax.swing.JFrame;

import selletec.drawing_tool.SpreadCanvas;
import selletec.logical.Spread;

/**
 * A window of the program that works on a spread: the workspace window and the spread editors.
 */
public abstract class AbstractGSWindow extends JFrame {

	public AbstractGSWindow(String title) {
		super(title);
	}

	/**
	 * The spread this window works on, or null when there is none.
	 */
	public abstract Spread getSpread();

	/**
	 * The canvas showing the spread, or null in a window without one.
	 */
	public SpreadCanvas getSpreadCanvas() {
		// Windows with a canvas override this; callers check for null before they repaint.
		return null;
	}
}
