package selletec.drawing_tool.state;

import selletec.drawing_tool.drawing_mode.Mode;

/**
 * Told when the drawing mode of a state changes.
 */
public interface StateEvent {
	/**
	 * DefaultState calls this after every setMode, with the new mode.
	 */
	public void setMoveEvent(Mode mode);
}
