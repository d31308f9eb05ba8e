package selletec.drawing_tool;

import javax.swing.JLabel;

import selletec.drawing_tool.state.DefaultState;
import selletec.drawing_tool.state.State;

// SKELETON: to be written (issue 4)
public class ImageLabel extends JLabel {
	private static State state = DefaultState.getInstance();
	public static void setState(State s) { state = s; }
	public static State getState() { return state; }
	public static void setRectangleVisible(boolean visible) {}
	/** draw spread.getLines() or not (Show Line) */
	public void setLinesVisible(boolean visible) {}
	public boolean isLinesVisible() { return false; }
	/** a rectangle in image coordinates to show, e.g. an image search hit; null for none */
	public void setFoundRectangle(java.awt.Rectangle rectangle) {}
	public double getRatio() { return 1.0; }
	public double getGapWidth() { return 0; }
	public double getGapHeight() { return 0; }
}
