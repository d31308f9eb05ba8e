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
	public double getRatio() { return 1.0; }
	public double getGapWidth() { return 0; }
	public double getGapHeight() { return 0; }
}
