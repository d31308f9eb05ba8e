package selletec.drawing_tool.state;

import java.awt.Graphics;

import selletec.drawing_tool.SpreadCanvas;
import selletec.drawing_tool.drawing_mode.DefaultDrawingMode;
import selletec.drawing_tool.drawing_mode.Mode;
import selletec.swingui.GSMouseEvent;

// SKELETON: to be written (issue 4)
public class DefaultState implements State {
	private static DefaultState singleton = new DefaultState();
	private Mode mode = DefaultDrawingMode.getInstance();
	private StateEvent stateEvent = new DefaultStateEvent();
	public static DefaultState getInstance() { return singleton; }
	public void setMode(Mode mode) { this.mode.cancel(); this.mode = mode; stateEvent.setMoveEvent(mode); }
	public Mode getMode() { return mode; }
	public void mouseClicked(GSMouseEvent e, SpreadCanvas canvas) { mode.mouseClicked(e, canvas); }
	public void mouseDragged(GSMouseEvent e, SpreadCanvas canvas) { mode.mouseDragged(e, canvas); }
	public void mouseEntered(GSMouseEvent e, SpreadCanvas canvas) { mode.mouseEntered(e, canvas); }
	public void mouseExited(GSMouseEvent e, SpreadCanvas canvas) { mode.mouseExited(e, canvas); }
	public void mouseMoved(GSMouseEvent e, SpreadCanvas canvas) { mode.mouseMoved(e, canvas); }
	public void mousePressed(GSMouseEvent e, SpreadCanvas canvas) { mode.mousePressed(e, canvas); }
	public void mouseReleased(GSMouseEvent e, SpreadCanvas canvas) { mode.mouseReleased(e, canvas); }
	public void paint(Graphics g, SpreadCanvas canvas) { mode.paint(g, canvas); }
	public int getType() { return 1; }
}
