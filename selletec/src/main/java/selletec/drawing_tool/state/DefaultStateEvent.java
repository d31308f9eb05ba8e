/*
 * When the mode changes, tells LineSegmentsEditingFrame to call polygonalLineSet if the mode is a
 * BrokenLineMode, and polygonalLineClaer for any other mode.
 */
package selletec.drawing_tool.state;

import selletec.drawing_tool.drawing_mode.BrokenLineMode;
import selletec.drawing_tool.drawing_mode.Mode;
import selletec.swingui.LineSegmentsEditingFrame;

public class DefaultStateEvent implements StateEvent {
	public void setMoveEvent( Mode mode) {
		if(!(mode instanceof BrokenLineMode)){
			LineSegmentsEditingFrame.polygonalLineClaer();
		}else{
			LineSegmentsEditingFrame.polygonalLineSet();
		}
	}
}
